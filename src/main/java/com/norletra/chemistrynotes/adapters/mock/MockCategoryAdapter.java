/*
 * Lists the mock-test categories as rows showing an icon, a title and the number of tests in each.
 * A tap turns the category's items into JSON and opens the mock ListActivity with that JSON and
 * the title. One AdManager per adapter loads an interstitial when the adapter is built and is
 * asked to show it after each tap. The context must be an Activity, because the constructor casts
 * it to build the AdManager.
 */
package com.norletra.chemistrynotes.adapters.mock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.activities.mock.ListActivity;
import com.norletra.chemistrynotes.models.mock.MockCategoryModel;
import com.norletra.chemistrynotes.tools.AdManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MockCategoryAdapter extends RecyclerView.Adapter<MockCategoryAdapter.MyViewHolder> {


    private final ArrayList<MockCategoryModel> mList;
    private final Context context;
    private final AdManager adManager;

    public MockCategoryAdapter(Context context, ArrayList<MockCategoryModel> list) {
        this.mList = list;
        this.context = context;
        // The cast throws ClassCastException for a non-Activity context, such as an application
        // context.
        adManager = new AdManager((Activity) context);
        // Loading at construction gives the ad time to be ready before the first tap calls
        // showInterstitialAd.
        adManager.loadInterstitialAd();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mock_category, parent, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final MockCategoryModel mCateItem = mList.get(position);
        final String title = mCateItem.getCategory_title();
        // The count is the size of the items list, so a category holding 12 tests shows "12".
        // Items must be non-null, or this call throws.
        String count = String.valueOf(mCateItem.getItems().size());
        final String image = mCateItem.getCategory_image();

        holder.mTitle.setText(title);
        holder.mCount.setText(count);

        Picasso.get().load(image).into(holder.mIcon);

        holder.mParentLayout.setOnClickListener(v -> {

            // The items are serialized only on tap, not on every bind. The receiving activity gets
            // them as the "items_json" string extra together with "category_title".
            final String itemsJson = new Gson().toJson(mCateItem.getItems());

            Intent i = new Intent(context, ListActivity.class);

            i.putExtra("category_title", title);

            i.putExtra("items_json", itemsJson);
            Log.d("NK73", itemsJson);
            context.startActivity(i);
            // This runs after startActivity, so the ad is requested while the list screen opens.
            adManager.showInterstitialAd(2);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout mParentLayout;
        private final ImageView mIcon;
        private final TextView mTitle, mCount;

        public MyViewHolder(View view) {
            super(view);

            mParentLayout = view.findViewById(R.id.parentLyt);
            mIcon = view.findViewById(R.id.image);
            mTitle = view.findViewById(R.id.title);
            mCount = view.findViewById(R.id.cnt);
        }
    }
}
