/*
 * Backs an AdapterView list of playlist videos: each row shows one PlaylistItem's title and a
 * Picasso-loaded thumbnail. Tapping a row starts YoutubePlayerActivity with that item's video URL
 * in the "videoUrl" extra. The adapter reads the list it was given directly, so changes to that
 * list show on the next redraw.
 */
package com.norletra.chemistrynotes.adapters.videos;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norletra.chemistrynotes.R;
import com.norletra.chemistrynotes.activities.videos.YoutubePlayerActivity;
import com.norletra.chemistrynotes.models.videos.PlaylistItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PlaylistAdapter extends BaseAdapter {
    private final Context context;
    private final List<PlaylistItem> playlist;

    public PlaylistAdapter(Context context, List<PlaylistItem> playlist) {
        this.context = context;
        this.playlist = playlist;
    }

    @Override
    public int getCount() {
        return playlist.size();
    }

    @Override
    public Object getItem(int position) {
        return playlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are list positions, so they stay stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows scrolled off screen come back as convertView and are reused; a new row is inflated
        // only when none is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_playlist_item, parent, false);
        }

        PlaylistItem item = playlist.get(position);
        TextView titleTextView = convertView.findViewById(R.id.titleTextView);
        ImageView thumbnailImageView = convertView.findViewById(R.id.thumbnailImageView);

        titleTextView.setText(item.getTitle());
        Picasso.get().load(item.getThumbnailUrl()).into(thumbnailImageView);
        // The listener is replaced on every bind, so a reused row opens the item now at this
        // position and not the one it first showed.
        convertView.setOnClickListener(view -> {
            Intent intent = new Intent(context, YoutubePlayerActivity.class);
            intent.putExtra("videoUrl", item.getVideoUrl());
            context.startActivity(intent);
        });
        return convertView;
    }
}
