package com.norletra.chemistrynotes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norletra.chemistrynotes.activities.MainActivity;
import com.norletra.chemistrynotes.activities.notes.ListActivity;
import com.norletra.chemistrynotes.activities.notes.PdfViewerActivity;
import com.norletra.chemistrynotes.activities.notes.PdfViewerAssetsActivity;
import com.norletra.chemistrynotes.activities.notes.SubCategoryActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesTest extends TestSupport {

    @Test
    public void notesTabRoutesCategoriesByContent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.nav_notes);
        shadowOf(getMainLooper()).idle();
        RecyclerView rv = main.findViewById(R.id.myRecycler);

        row(rv, 0).performClick(); // Physical Chemistry: items
        // getNextStartedActivity removes the intent it returns, so each later call sees only what
        // the latest click started.
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Physical Chemistry", list.getStringExtra("title"));
        assertTrue(list.getStringExtra("data").contains("pdfs/atomic_structure.pdf"));

        row(rv, 1).performClick(); // Organic Chemistry: sub-categories
        Intent sub = shadowOf(main).getNextStartedActivity();
        assertEquals(SubCategoryActivity.class.getName(), sub.getComponent().getClassName());
        assertTrue(sub.getStringExtra("category").contains("Functional Groups"));

        // A category with neither items nor sub-categories starts no activity, so the queue stays
        // empty and only the toast appears.
        row(rv, 3).performClick(); // Analytical Chemistry: neither
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("We are adding new data soon!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subCategoryRoutesNestedAndLeaf() {
        // The first sub-category holds further categories and the second holds items. One tap
        // should therefore open another SubCategoryActivity, and the other should reach the leaf
        // ListActivity.
        Intent in = new Intent().putExtra("title", "Organic").putExtra("category", "{\"category_title\":\"Organic\","
                + "\"categories\":[{\"category_title\":\"Groups\",\"categories\":[{\"category_title\":\"Alcohols\"}]},"
                + "{\"category_title\":\"Hydrocarbons\",\"items\":[" + item("Alkanes", "pdfs/hydrocarbons.pdf") + "]}]}");
        Activity a = Robolectric.buildActivity(SubCategoryActivity.class, in).setup().get();
        RecyclerView rv = a.findViewById(R.id.myRecycler);

        row(rv, 0).performClick();
        Intent nested = shadowOf(a).getNextStartedActivity();
        assertEquals(SubCategoryActivity.class.getName(), nested.getComponent().getClassName());
        assertTrue(nested.getStringExtra("category").contains("Alcohols"));

        row(rv, 1).performClick();
        Intent leaf = shadowOf(a).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), leaf.getComponent().getClassName());
        assertTrue(leaf.getStringExtra("data").contains("pdfs/hydrocarbons.pdf"));
    }

    @Test
    public void remoteItemDownloadsReadsAndDeletes() throws Exception {
        Activity a = list(item("Electro", server.url() + "/files/electrochemistry.pdf"));
        RecyclerView rv = a.findViewById(R.id.myRecycler);
        // The download is expected under the name file_ plus the item title plus .pdf, here
        // file_Electro.pdf. The Read intent later passes this name as a path beginning with a
        // slash.
        File file = new File(a.getFilesDir(), "file_Electro.pdf");
        assertEquals("Download", button(rv, 0).getText().toString());

        button(rv, 0).performClick();
        // The download runs off the main thread and posts its result back. The test therefore
        // polls for both the file and the button text instead of idling once.
        TestSupport.idleUntil(() -> file.exists() && "Read".equals(button(rv, 0).getText().toString()));
        // Comparing with the length of the file the server sends catches a truncated or empty
        // download.
        assertEquals(new File("stubs/host/data/files/electrochemistry.pdf").length(), file.length());
        assertEquals(View.VISIBLE, button(rv, 0).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.deleteButton).getVisibility());

        button(rv, 0).performClick();
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("/file_Electro.pdf", read.getStringExtra("file_path"));

        row(rv, 0).findViewById(R.id.deleteButton).performClick();
        // The test confirms through the dialog's btn_delete, then idles so the row rebinds and
        // shows Download again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals("Download", button(rv, 0).getText().toString());
    }

    @Test
    public void downloadStateStaysWithItsItemWhenTheRowIsRecycled() throws Exception {
        Activity a = list(item("Electro", server.url() + "/files/electrochemistry.pdf") + ","
                + item("Atoms", "pdfs/atomic_structure.pdf") + "," + item("Bonds", "pdfs/chemical_bonding.pdf"));
        RecyclerView rv = a.findViewById(R.id.myRecycler);
        // With no view cache, a row scrolled out of view goes straight to the recycled pool and is
        // rebound for another position. This lets one row view move from Electro to Bonds.
        rv.setItemViewCacheSize(0);
        View started = only(rv, 0);
        // only() never idles the looper, so the download cannot post its completion while rows are
        // moved. The in-progress state is therefore what the assertions below see.
        started.findViewById(R.id.downloadButton).performClick();
        only(rv, 1);
        assertSame(started, only(rv, 2)); // the row view that started the download now shows "Bonds"
        // Bonds is an asset, so its reused view must show the button again, not the progress left
        // over from Electro's download.
        assertEquals(View.VISIBLE, started.findViewById(R.id.downloadButton).getVisibility());
        // Back at row 0, the visible progress bar and hidden button must come from the item's
        // state, not from whichever view now holds it.
        View electro = only(rv, 0);
        assertEquals(View.VISIBLE, electro.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.INVISIBLE, electro.findViewById(R.id.downloadButton).getVisibility());

        TestSupport.idleUntil(() -> "Read".equals(button(rv, 0).getText().toString()));
        assertEquals(View.VISIBLE, button(rv, 0).getVisibility());
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void unreachableDownloadShowsErrorAndLeavesNoFile() throws Exception {
        Activity a = list(item("Gone", "http://127.0.0.1:1/x.pdf"));
        RecyclerView rv = a.findViewById(R.id.myRecycler);
        button(rv, 0).performClick();
        TestSupport.idleUntil(() -> "Download Error!".equals(ShadowToast.getTextOfLatestToast()));
        String[] left = a.getFilesDir().list();
        assertEquals(0, left == null ? 0 : left.length);
        assertEquals("Download", button(rv, 0).getText().toString());
    }

    @Test
    public void bundledItemReadOpensAssetViewer() {
        Activity a = list(item("Atoms", "pdfs/atomic_structure.pdf"));
        RecyclerView rv = a.findViewById(R.id.myRecycler);
        // An asset path needs no download, so the row shows Read straight away and hands the path
        // to the asset viewer unchanged.
        assertEquals("Read", button(rv, 0).getText().toString());
        button(rv, 0).performClick();
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(PdfViewerAssetsActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("pdfs/atomic_structure.pdf", read.getStringExtra("file_path"));
    }

    @Test
    public void adRowAfterEveryFourItems() {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            items.append(i == 0 ? "" : ",").append(item("N" + i, "pdfs/p.pdf"));
        }
        Activity a = list(items.toString());
        RecyclerView rv = a.findViewById(R.id.myRecycler);
        // An ad row follows every fourth item. N0 to N3 fill positions 0 to 3, an ad sits at 4, N4
        // to N7 fill 5 to 8, another ad sits at 9, and N8 is at 10. That gives 9 items plus 2 ads,
        // or 11 rows, with no ad after N8.
        assertEquals(11, rv.getAdapter().getItemCount());
        assertNull(row(rv, 4).findViewById(R.id.itemNameTextView));
        assertNull(row(rv, 9).findViewById(R.id.itemNameTextView));
        assertEquals("N4", title(rv, 5));
        assertEquals("N8", title(rv, 10));
    }

    /**
     * Values are inserted without escaping, so titles and URLs must not contain quotes or
     * backslashes.
     */
    private static String item(String title, String url) {
        return "{\"item_title\":\"" + title + "\",\"item_url\":\"" + url + "\",\"encryption\":false}";
    }

    private static Activity list(String items) {
        Intent in = new Intent().putExtra("title", "Notes")
                .putExtra("data", "{\"category_title\":\"Notes\",\"items\":[" + items + "]}");
        return Robolectric.buildActivity(ListActivity.class, in).setup().get();
    }

    /** The laid-out row at position i, the list made tall enough to hold every row. */
    private static View row(RecyclerView rv, int i) {
        shadowOf(getMainLooper()).idle();
        // A height of 20000 px lets every row of these short lists be laid out and so get a view
        // holder. The looper is idled first so pending adapter changes are applied.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Lays the list out one pixel high at row i, with no looper run, and returns that row. */
    private static View only(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static TextView button(RecyclerView rv, int i) {
        return row(rv, i).findViewById(R.id.downloadButton);
    }

    private static String title(RecyclerView rv, int i) {
        return ((TextView) row(rv, i).findViewById(R.id.itemNameTextView)).getText().toString();
    }
}
