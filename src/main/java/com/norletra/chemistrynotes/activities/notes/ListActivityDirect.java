package com.norletra.chemistrynotes.activities.notes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.models.notes.Item;
import com.norletra.chemistrynotes.tools.AdManager;
import com.norletra.chemistrynotes.tools.Utilities;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists PDF notes described by a JSON asset, mixing items bundled in assets with items downloaded
 * into the app's files directory, and inserts a native ad row after every four items.
 */
public class ListActivityDirect extends AppCompatActivity {

    List<Item> itemList;
    private ItemAdapter itemAdapter;
    private SharedPreferences sharedPreferences;
    String config;
    String title;
    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the intent and extract the config file name and title
        Intent intent = getIntent();
        // The extra "config_name" is the asset file name that loadJSONFromAsset opens, so it must
        // name a file under assets.
        config = intent.getStringExtra("config_name");
        title = intent.getStringExtra("title");

        Utilities.getTheme(this);
        setContentView(R.layout.activity_pdf_list);
        Utilities.setNavigation(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        RecyclerView recyclerView = findViewById(R.id.myRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemList = new ArrayList<>();
        itemAdapter = new ItemAdapter(itemList);
        recyclerView.setAdapter(itemAdapter);
        // Download ids and download flags are both kept in this "DownloadStatus" file, keyed by
        // item title.
        sharedPreferences = getSharedPreferences("DownloadStatus", Context.MODE_PRIVATE);

        Utilities.setupToolbar(this, toolbar, title, true);

        adManager = new AdManager(this);
        adManager.initAds();
        adManager.loadBannerAd(1);
        adManager.loadInterstitialAd();
        // Runs after the adapter is attached, so the notifyDataSetChanged inside getListData
        // reaches the list.
        getListData();
    }

    /**
     * Any URL without "http" in it is treated as a path inside assets; everything else goes
     * through the download flow.
     */
    private boolean isLocalFile(Item item) {
        return !item.getItem_url().contains("http");
    }

    /**
     * The interstitial is requested after the viewer is started, so it appears over the viewer.
     */
    private void openPDFFromAssets(Item item) {
        Intent intent = new Intent(this, PdfViewerAssetsActivity.class);
        intent.putExtra("file_encrypted", item.isEncryption());
        intent.putExtra("file_name", item.getItem_title());
        intent.putExtra("file_path", item.getItem_url());
        startActivity(intent);
        adManager.showInterstitialAd(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    void getListData() {
        // On an IOException loadJSONFromAsset returns null instead of JSON text.
        String json = loadJSONFromAsset();
        try {
            JSONArray jsonArray = new JSONArray(json);
            // Iterate through the JSON array and create Item objects
            for (int i = 0; i < jsonArray.length(); i++) {
                Item item = new Item();
                // Every entry needs "item_title", "item_url" and "encryption". A missing key or
                // wrong type throws JSONException, which ends the loop; entries already added stay
                // in itemList.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Extract data from JSON object and set it to Item object
                item.setItem_title(jsonObject.getString("item_title"));
                item.setItem_url(jsonObject.getString("item_url"));
                item.setEncryption(jsonObject.getBoolean("encryption"));
                itemList.add(item);
            }
            // Notify the adapter that the dataset has changed
            itemAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset in one call, into a buffer sized by available(), and decodes the bytes
     * as UTF-8.
     */
    private String loadJSONFromAsset() {
        String json;
        try {
            InputStream is = getAssets().open(config);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8); // Specify UTF-8 charset
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    /**
     * Adapter positions include the ad rows, while itemList holds only items, so every item lookup
     * goes through getAdjustedPosition.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        private static final int TYPE_ITEM = 0;
        private static final int TYPE_NATIVE_AD = 1;

        private final List<Item> itemList;
        // Items whose download is running. Rows are recycled meanwhile, so each bind shows the
        // state of the item it binds, not of the row that started the download.
        private final Set<Item> downloading = new HashSet<>();

        public ItemAdapter(List<Item> itemList) {
            this.itemList = itemList;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            if (viewType == TYPE_ITEM) {
                View view = inflater.inflate(R.layout.item_notes_list, parent, false);
                return new ItemViewHolder(view);
            } else if (viewType == TYPE_NATIVE_AD) {
                View view = inflater.inflate(R.layout.item_notes_list_ad, parent, false);
                return new NativeAdViewHolder(view);
            } else {
                throw new IllegalArgumentException("Invalid view type");
            }
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            int viewType = getItemViewType(position);

            if (viewType == TYPE_ITEM) {
                // Maps the row position back to an itemList index by skipping the ad rows before
                // it.
                int adjustedPosition = getAdjustedPosition(position);
                Item item = itemList.get(adjustedPosition);
                holder.itemNameTextView.setText(item.getItem_title());
                boolean running = downloading.contains(item);
                holder.downloadButton.setVisibility(running ? View.INVISIBLE : View.VISIBLE);
                holder.progressBar.setVisibility(running ? View.VISIBLE : View.INVISIBLE);
                holder.progressTextView.setVisibility(running ? View.VISIBLE : View.INVISIBLE);
                holder.progressBar.setProgress(item.getDownloadProgress());
                holder.progressTextView.setText(item.getDownloadProgress() + "%");
                updateButtonStatus(holder, item);
                // Bundled files are never downloaded, so progress and delete controls are hidden
                // and the button always reads.
                if (isLocalFile(item)) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progressTextView.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.GONE);
                    holder.downloadButton.setText(R.string.read);
                    holder.downloadButton.setBackgroundColor(ContextCompat.getColor(ListActivityDirect.this, R.color.button_color_open));
                    holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPDFFromAssets(item);
                        }
                    });
                }else {
                    updateButtonStatus(holder, item);
                    // Whether the file exists is checked at click time, so a file deleted since
                    // binding starts a new download.
                    holder.downloadButton.setOnClickListener(view -> {
                        if (isFileDownloaded(item)) {
                            // If already downloaded, open the PDF
                            openPDF(item);
                        } else {
                            // If not downloaded, start the download process
                            holder.progressBar.setVisibility(View.VISIBLE);
                            // INVISIBLE rather than GONE keeps the row's layout from shifting
                            // while the progress views take over.
                            holder.downloadButton.setVisibility(View.INVISIBLE);
                            holder.progressTextView.setVisibility(View.VISIBLE);
                            downloadPDF(item, holder);
                        }
                    });
                    holder.deleteButton.setOnClickListener(view -> {
                                showDeleteDialog(item, holder);
                            }
                    );
                }
            } else if (viewType == TYPE_NATIVE_AD) {
                // Ad rows carry no item and only host the native ad view.
                adManager.loadNativeAdView(holder.itemView, 1);
            }
        }

        /**
         * Example: position 10 has two ad rows before it (4 and 9), so 10 - 11/5 = 10 - 2 = 8.
         */
        private int getAdjustedPosition(int position) {
            // Adjust the position based on the number of ads
            return position - (position + 1) / 5;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 4, 9, 14… (every fifth row) are ads.
            if ((position + 1) % 5 == 0) {
                return TYPE_NATIVE_AD;
            }
            return TYPE_ITEM;
        }

        @Override
        public int getItemCount() {
            // Add one ad slot for every 4 items
            int adCount = itemList.size() / 4; // Every 5th position is an ad
            // Example: 8 items give 8/4 = 2 ads, so 10 rows, with ads at 4 and 9. With 3 items,
            // 3/4 = 0 and no ad is added.
            return itemList.size() + adCount;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView itemNameTextView;
            public Button downloadButton;
            public ProgressBar progressBar;
            public TextView progressTextView;
            private final ImageView deleteButton;

            public ItemViewHolder(View itemView) {
                super(itemView);
                itemNameTextView = itemView.findViewById(R.id.itemNameTextView);
                downloadButton = itemView.findViewById(R.id.downloadButton);
                progressBar = itemView.findViewById(R.id.progressBar);
                progressTextView = itemView.findViewById(R.id.progressTextView);
                deleteButton = itemView.findViewById(R.id.deleteButton);
            }
        }

        // NativeAdViewHolder
        public class NativeAdViewHolder extends ItemViewHolder {
            /**
             * Extends ItemViewHolder so the adapter can keep a single holder type for both item
             * rows and ad rows.
             */
            public NativeAdViewHolder(View itemView) {
                super(itemView);
            }
        }

        private void downloadPDF(Item item, ItemViewHolder holder) {
            String downloadUrl = item.getItem_url(); // URL of the PDF file
            // This "file_<title>.pdf" name is rebuilt in isFileDownloaded, openPDF and the delete
            // dialog. All four must stay in step, and renaming a title orphans the saved file.
            String fileName = "file_" + item.getItem_title() + ".pdf"; // Name of the downloaded file

            // Get the application's internal storage directory
            File internalDir = getApplicationContext().getFilesDir();
            File file = new File(internalDir, fileName); // Create File object for the destination
            // The callbacks update the item and rebind its row, since the holder may by then show
            // another row.
            int position = holder.getBindingAdapterPosition();
            downloading.add(item);

            int downloadId = PRDownloader.download(downloadUrl, file.getParent(), fileName)
                    .build()
                    .setOnProgressListener(progress -> {
                        // Update progress and calculate percentage
                        int progressPercentage = (int) ((progress.currentBytes * 100) / progress.totalBytes);
                        // Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25, shown as "25%".
                        item.setDownloadProgress(progressPercentage);
                        // The payload lets the row keep its view while it is rebound.
                        itemAdapter.notifyItemChanged(position, progressPercentage);
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            item.setDownloaded(true);
                            // Rebinding hides the progress views, and updateButtonStatus sees the
                            // new file and switches the button to "Read".
                            downloading.remove(item);
                            itemAdapter.notifyDataSetChanged();
                            saveDownloadStatus(item.getItem_title(), true);
                            adManager.showInterstitialAd(1);
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            Toasty.info(ListActivityDirect.this, "Download Error!").show();
                            downloading.remove(item);
                            itemAdapter.notifyItemChanged(position);
                        }

                    });
            // Save the download ID to SharedPreferences
            saveDownloadId(item.getItem_title(), downloadId);
        }

        private void openPDF(Item item) {
            // Open the PDF using PdfViewerActivity
            Intent intent = new Intent(ListActivityDirect.this, PdfViewerActivity.class);
            intent.putExtra("file_encrypted", item.isEncryption());
            intent.putExtra("file_name", item.getItem_title());
            // This path is relative. PdfViewerActivity prefixes it with the files directory and a
            // separator.
            intent.putExtra("file_path", "/file_" + item.getItem_title() + ".pdf");
            startActivity(intent);
            adManager.showInterstitialAd(1);
        }

        /**
         * Uses the title as the key, the same key saveDownloadStatus writes, so whichever call
         * runs last holds the entry.
         */
        private void saveDownloadId(String itemTitle, int downloadId) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(itemTitle, downloadId);
            editor.apply();
        }

        private void saveDownloadStatus(String itemTitle, boolean isDownloaded) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(itemTitle, isDownloaded);
            editor.apply();
        }

        /**
         * Method to show delete dialog.
         *
         * @param item   Item whose file is to be deleted.
         * @param holder ViewHolder for the item.
         */
        private void showDeleteDialog(Item item, ItemViewHolder holder) {
            // Create a new AlertDialog.Builder
            AlertDialog.Builder builder = new AlertDialog.Builder(ListActivityDirect.this);
            // Inflate a custom view for the dialog
            View view = getLayoutInflater().inflate(R.layout.custom_delete_dialog, null);
            // Set the custom view to the builder
            builder.setView(view);
            // Loads a native ad into the dialog's own layout.
            adManager.loadNativeAdView(view, 1);

            // Find views in the custom layout
            Button deleteButton = view.findViewById(R.id.btn_delete);
            Button cancelButton = view.findViewById(R.id.btn_cancel);

            // Create the dialog
            final AlertDialog dialog = builder.create();

            // Set click listener for the delete button
            deleteButton.setOnClickListener(v -> {
                // Delete the file
                deleteFile("file_" + item.getItem_title() + ".pdf");
                // deleteFile resolves the name inside the app's files directory, the same place
                // downloadPDF saved to.
                item.setDownloaded(false);
                itemAdapter.notifyDataSetChanged();
                saveDownloadStatus(item.getItem_title(), false);
                updateButtonStatus(holder, item);
                Toasty.info(ListActivityDirect.this, "Item deleted..").show();
                dialog.dismiss();
            });

            // Set click listener for the cancel button
            cancelButton.setOnClickListener(v -> dialog.dismiss());

            // Show the dialog
            dialog.show();
            // Set layout params to not be full-screen
            if (dialog.getWindow() != null) {
                // A transparent window background lets the custom layout's own shape show through.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Applied after show(), once the dialog window exists, so it overrides the default
                // dialog width.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }

        /**
         * Method to check if file is downloaded.
         *
         * @param item Item to be checked.
         * @return true if file is downloaded, false otherwise.
         */
        private boolean isFileDownloaded(Item item) {
            // Get the application's internal storage directory
            File internalDir = getApplicationContext().getFilesDir();
            // The button state comes from the file on disk, not from the flag saved in
            // SharedPreferences.
            File file = new File(internalDir, "file_" + item.getItem_title() + ".pdf"); // Create File object for the destination
            return file.exists();
        }

        /**
         * Method to update button status based on file download status.
         *
         * @param holder ViewHolder for the item.
         * @param item   Item to be checked.
         */
        private void updateButtonStatus(ItemViewHolder holder, Item item) {
            // Delete uses INVISIBLE here, keeping its space in the row. Bundled items hide it with
            // GONE.
            if (isFileDownloaded(item)) {
                // If file is downloaded, change button to "Read" and show delete button
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.downloadButton.setText(R.string.read);
                holder.downloadButton.setBackgroundColor(ContextCompat.getColor(ListActivityDirect.this, R.color.button_color_open));
            } else {
                // If file is not downloaded, change button to "Download" and hide delete button
                holder.deleteButton.setVisibility(View.INVISIBLE);
                holder.downloadButton.setText(R.string.download);
                holder.downloadButton.setBackgroundColor(ContextCompat.getColor(ListActivityDirect.this, R.color.button_color_download));
            }
        }
    }
}
