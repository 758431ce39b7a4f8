/*
 * Lists the mock tests of one category, each row showing a numbered round badge, a title and a
 * count string. A tap opens WebViewActivity with the test's title and URL. An AdManager made from
 * the Activity context loads an interstitial when the adapter is built and is asked to show it
 * after each tap. The context must be an Activity, because the constructor casts it.
 */
package com.norletra.chemistrynotes.adapters.mock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.activities.WebViewActivity;
import com.norletra.chemistrynotes.models.mock.MockItemModel;
import com.norletra.chemistrynotes.tools.AdManager;

import java.util.ArrayList;

public class MockListAdapter extends RecyclerView.Adapter<MockListAdapter.MyViewHolder> {

    private final ArrayList<MockItemModel> mList;
    private final Context context;
    /**
     * The shared MATERIAL palette supplies the badge colors, which are picked by row position in
     * onBindViewHolder.
     */
    private final ColorGenerator generator = ColorGenerator.MATERIAL;
    private AdManager adManager;

    public MockListAdapter(Context context, ArrayList<MockItemModel> list) {
        this.mList = list;
        this.context = context;
        adManager = new AdManager((Activity) context);
        adManager.loadInterstitialAd();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mock_list, parent, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final MockItemModel mItem = mList.get(position);
        final String title = mItem.getTitle();
        // The count is shown exactly as the model stores it, with no formatting or fallback.
        String count = mItem.getCount();

        holder.mTitle.setText(title);
        holder.mCount.setText(count);

        // The color is picked using the position, so a row gets the same color each time it is
        // rebound, unlike the random colors in the notes adapters.
        int color = generator.getColor(position);
        final TextDrawable drawable =

                TextDrawable.builder().buildRound(String.valueOf(position + 1), color);

        holder.mIcon.setImageDrawable(drawable);

        // The listener captures this bind's item, so after a rebind a tap opens the item bound
        // last.
        holder.mParentLayout.setOnClickListener(v -> {
            Intent i = new Intent(context, WebViewActivity.class);
            i.putExtra("title", mItem.getTitle());
            i.putExtra("url", mItem.getUrl());
            context.startActivity(i);
            // This runs after the web view is started, so the ad is requested on top of the screen
            // being opened.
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
