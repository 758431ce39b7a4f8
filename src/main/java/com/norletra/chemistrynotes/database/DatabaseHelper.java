/*
 * Stores notifications in a local SQLite table through SQLiteOpenHelper; each row has an integer
 * id and title, message and link text columns. addNotification inserts one row,
 * getAllNotifications reads every row back as NotificationModel objects, and clearAllNotifications
 * deletes them all. Each of these opens the database and closes it when its try-with-resources
 * block ends. Any exception is printed and swallowed, so callers get no error signal.
 */
package com.norletra.chemistrynotes.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norletra.chemistrynotes.models.NotificationModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "notifications.db";
    /**
     * Raising this makes onUpgrade run, which drops the table and recreates it empty, so stored
     * notifications are lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NOTIFICATIONS = "notifications";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_MESSAGE = "message";
    private static final String COLUMN_LINK = "link";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is INTEGER PRIMARY KEY and is never set on insert, so SQLite assigns it from the
        // row id.
        String CREATE_NOTIFICATIONS_TABLE = "CREATE TABLE " + TABLE_NOTIFICATIONS + "("
                + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_TITLE + " TEXT, "
                + COLUMN_MESSAGE + " TEXT,"
                + COLUMN_LINK + " TEXT"
                + ")";
        db.execSQL(CREATE_NOTIFICATIONS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);
        onCreate(db);
    }

    // Method to add a notification to the database
    public void addNotification(String title, String message, String link) {
        Log.d("DatabaseHelper", "Adding notification to the database: " + title + ", " + message + ", " + link);
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_TITLE, title);
            values.put(COLUMN_MESSAGE, message);
            values.put(COLUMN_LINK, link);
            // insert reports failure through its return value, which is ignored here; a failed row
            // is simply not stored.
            db.insert(TABLE_NOTIFICATIONS, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method to fetch all notifications from the database
    public List<NotificationModel> getAllNotifications() {
        List<NotificationModel> notifications = new ArrayList<>();
        try (SQLiteDatabase db = this.getReadableDatabase();
             Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NOTIFICATIONS, null)) {
            if (cursor.moveToFirst()) {
                do {
                    String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
                    String message = cursor.getString(cursor.getColumnIndex(COLUMN_MESSAGE));
                    String link = cursor.getString(cursor.getColumnIndex(COLUMN_LINK));
                    notifications.add(new NotificationModel(title, message, link));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // If reading fails partway, the rows collected so far are still returned; an empty
            // table gives an empty list.
            e.printStackTrace();
        }
        return notifications;
    }

    // Method to clear all notifications from the database
    public void clearAllNotifications() {
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            db.execSQL("DELETE FROM " + TABLE_NOTIFICATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
