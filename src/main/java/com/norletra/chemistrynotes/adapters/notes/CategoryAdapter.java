/*
 * Lists the top-level note categories and sends each tap to the screen that matches the category's
 * contents. A category with an items list opens the notes ListActivity, one with only
 * subcategories opens SubCategoryActivity, and one with neither shows an info toast. The whole
 * category is passed on as a JSON string extra. An AdManager built from the Activity context loads
 * an interstitial when the adapter is created and is asked to show it after each navigation, but
 * not after the toast.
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

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.activities.notes.ListActivity;
import com.norletra.chemistrynotes.activities.notes.SubCategoryActivity;
import com.norletra.chemistrynotes.models.notes.Category;
import com.norletra.chemistrynotes.tools.AdManager;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemViewHolder> {

    private final ArrayList<Category> mList;
    private final Context context;
    private final AdManager adManager;

    public CategoryAdapter(ArrayList<Category> list, Context context) {
        this.mList = list;
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        adManager = new AdManager((Activity) context);
        adManager.loadInterstitialAd();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notes_category, parent, false);
        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        Category category = mList.get(position);

        holder.bind(category);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Items are checked before subcategories, so a category holding both opens ListActivity. Only
     * null counts as missing: an empty items list still leads to ListActivity. The receiving
     * activity gets the full category JSON under "data", not just its items.
     */
    private void handleItemClick(Category category, View it) {

        if (category.getItems() != null) {

            final String categoryJson = new Gson().toJson(category);

            final Intent i = new Intent(context, ListActivity.class);

            i.putExtra("data", categoryJson);
            i.putExtra("title", category.getCategory_title());


            context.startActivity(i);
            adManager.showInterstitialAd(2);
        } else if (category.getCategories() != null) {
            // The SubCategoryActivity branch starts from the tapped view's context, which here is
            // the same Activity the list is shown in.
            final String categoryJson = new Gson().toJson(category);
            final Intent i = new Intent(it.getContext(), SubCategoryActivity.class);
            i.putExtra("category", categoryJson);
            i.putExtra("title", category.getCategory_title());
            it.getContext().startActivity(i);
            adManager.showInterstitialAd(2);
        } else {
            // Only categories with neither items nor subcategories get here. No ad is shown in
            // this case.
            Toasty.info(it.getContext(), "We are adding new data soon!").show();
        }
    }


    /**
     * This holder is an inner class rather than static, so its click listener can read mList and
     * call handleItemClick on the adapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {


        private final ImageView mIcon;
        private final TextView mTitle;

        public ItemViewHolder(View view) {
            super(view);

            mIcon = view.findViewById(R.id.image);
            mTitle = view.findViewById(R.id.title);

            // The listener is set once for each holder, not on every bind. It reads the position
            // when the tap happens, so it follows rows that have moved since they were bound.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getAdapterPosition();

                    Category category = mList.get(position);

                    handleItemClick(category, v);
                }
            });
        }

        /**
         * Only the look is set here. Navigation is left to the listener set in the constructor.
         */
        public void bind(final Category category) {

            String cate_image = category.getCategory_image();
            String cate_title = category.getCategory_title();

            // A new random color is drawn on every bind, so a row can change color when it scrolls
            // back into view.
            int color = ColorGenerator.MATERIAL.getRandomColor();

            // The category_image string is drawn as the badge text, not loaded as an image.
            TextDrawable drawable = TextDrawable.builder().buildRound(cate_image, color);

            mTitle.setText(cate_title);

            mIcon.setImageDrawable(drawable);

        }


    }

}
