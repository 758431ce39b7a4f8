/*
 * Lists the subcategories of one notes category using the same row layout as the top-level list. A
 * tap opens another SubCategoryActivity when the subcategory has nested categories, or the notes
 * ListActivity when it has items. The holder handles its own clicks and reads the adapter's list,
 * parent category and AdManager. An interstitial is loaded when the adapter is built and is asked
 * to show it after each navigation.
 */
package com.norletra.chemistrynotes.adapters.notes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.activities.notes.ListActivity;
import com.norletra.chemistrynotes.activities.notes.SubCategoryActivity;
import com.norletra.chemistrynotes.models.notes.Category;
import com.norletra.chemistrynotes.models.notes.Subcategory;
import com.norletra.chemistrynotes.tools.AdManager;
import com.google.gson.Gson;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {


    private final List<Subcategory> subCategories;
    /**
     * Only this parent category's title is read, and only for the items branch of onClick.
     */
    private final Category category;
    private final Context context;
    private final AdManager adManager;

    public SubCategoryAdapter(List<Subcategory> subCategories, Category category, Context context) {
        this.subCategories = subCategories;

        this.category = category;
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException. The same
        // context also inflates rows and starts activities.
        adManager = new AdManager((Activity) context);
        adManager.loadInterstitialAd();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_notes_category, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Subcategory subcategory = subCategories.get(position);

        holder.bind(subcategory);
    }

    @Override
    public int getItemCount() {
        return subCategories.size();
    }

    /**
     * The holder is its own click listener, registered once in the constructor, so every tap comes
     * back to onClick with the position at that moment.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView mIcon;
        private final TextView mTitle;

        public ViewHolder(View view) {

            super(view);
            mIcon = view.findViewById(R.id.image);
            mTitle = view.findViewById(R.id.title);

            view.setOnClickListener(this);
        }

        public void bind(Subcategory subcategory) {


            String cate_image = subcategory.getCategory_image();
            String cate_title = subcategory.getCategory_title();

            // A random color is drawn on each bind, so colors are not stable across scrolling.
            int color = ColorGenerator.MATERIAL.getRandomColor();

            // As in the top-level list, the category_image string becomes the text inside the
            // round badge.
            TextDrawable drawable = TextDrawable.builder().buildRound(cate_image, color);

            mTitle.setText(cate_title);

            mIcon.setImageDrawable(drawable);

        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION is returned while the holder is not tied to a row, for example just
            // after removal. Such taps are ignored, so the list is never read with -1.
            if (position != RecyclerView.NO_POSITION) {

                Subcategory subcategory = subCategories.get(position);

                // Nested categories are checked before items, the reverse of the top-level
                // adapter. Both lists must also be non-empty, so a subcategory with empty or null
                // lists does nothing on tap and shows no message.
                if (subcategory.getCategories() != null && !subcategory.getCategories().isEmpty()) {
                    final String subcategoryJson = new Gson().toJson(subcategory);
                    final Intent i = new Intent(context, SubCategoryActivity.class);

                    // Nested screens reuse the "category" key, so SubCategoryActivity can open
                    // itself again at any depth.
                    i.putExtra("category", subcategoryJson);
                    i.putExtra("title", subcategory.getCategory_title());

                    context.startActivity(i);
                    adManager.showInterstitialAd(2);
                } else if (subcategory.getItems() != null && !subcategory.getItems().isEmpty()) {
                    final String subcategoryJson = new Gson().toJson(subcategory);
                    final Intent i = new Intent(context, ListActivity.class);

                    i.putExtra("data", subcategoryJson);
                    // The title comes from the parent category, not the tapped subcategory. The
                    // subcategory's own title is used only in the nested branch above.
                    i.putExtra("title", category.getCategory_title());

                    context.startActivity(i);
                    adManager.showInterstitialAd(2);
                }
            }
        }
    }
}
