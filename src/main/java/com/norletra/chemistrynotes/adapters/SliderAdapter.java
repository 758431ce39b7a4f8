/*
 * Shows the dashboard's auto-scrolling image slider, one page per SliderModel, and opens a page's
 * link when its image is tapped. The slider library asks getCount for the number of pages, creates
 * holders through onCreateViewHolder, and fills each page through onBindViewHolder. Pages are read
 * from the caller's list, so its current size and contents decide what is shown.
 */
package com.norletra.chemistrynotes.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.models.SliderModel;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

    private final Context context;

    /**
     * The constructor replaces this initial list with the caller's list, so changes to that list
     * show up on the next count or bind.
     */
    private List<SliderModel> mSliderItems = new ArrayList<>();
    public SliderAdapter(Context context, List<SliderModel> sliderItems) {
        this.context = context;
        this.mSliderItems = sliderItems;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_slider_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        // The item is captured here so the click listener below opens this page's URL. A later
        // bind of the same holder sets a new listener.
        SliderModel sliderItem = mSliderItems.get(position);

        Glide.with(viewHolder.itemView).load(sliderItem.getImage()).fitCenter().into(viewHolder.imageView);

        //added onclick listener to open link from image slider
        viewHolder.itemView.setOnClickListener(v -> {
            // A null or empty URL makes the tap do nothing, so pages without a link are plain
            // images.
            if (sliderItem.getUrl() != null && !sliderItem.getUrl().isEmpty()) {
                Intent openLink = new Intent(Intent.ACTION_VIEW);
                openLink.setData(Uri.parse(sliderItem.getUrl()));
                // A link that no installed app opens is ignored rather than crashing the tap.
                try {
                    context.startActivity(openLink);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

     static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {


         View itemView;
         ImageView imageView;
        public SliderAdapterVH(View itemView) {
            super(itemView);
            // The image view is looked up once per holder, and each bind reuses it.
            imageView = itemView.findViewById(R.id.iv_auto_image_slider);

            this.itemView = itemView;
        }
    }

}
