package com.norletra.chemistrynotes.adapters;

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
import com.norletra.chemistrynotes.activities.notes.ListActivityDirect;

/**
 * Home page reading row. Items come from two string arrays of the same length: the titles, and
 * the asset configs that ListActivityDirect opens. The other home rows extend this adapter with
 * their own arrays.
 */
public class Content1Adapter extends RecyclerView.Adapter<Content1Adapter.ViewHolder> {

    final Context context;
    final String[] titles;
    final String[] values;

    public Content1Adapter(Context context) {
        this(context, R.array.reading_titles, R.array.reading_configs);
    }

    Content1Adapter(Context context, int titlesId, int valuesId) {
        this.context = context;
        titles = context.getResources().getStringArray(titlesId);
        values = context.getResources().getStringArray(valuesId);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String title = titles[position];
        holder.mTitle.setText(title);
        // The colour follows the title, so an item keeps its badge colour on every bind.
        holder.mIcon.setImageDrawable(TextDrawable.builder()
                .buildRound(title.substring(0, 1), ColorGenerator.MATERIAL.getColor(title)));
        holder.itemView.setOnClickListener(v -> open(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    void open(int position) {
        Intent intent = new Intent(context, ListActivityDirect.class);
        intent.putExtra("config_name", values[position]);
        intent.putExtra("title", titles[position]);
        context.startActivity(intent);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIcon;
        private final TextView mTitle;

        ViewHolder(View view) {
            super(view);
            mIcon = view.findViewById(R.id.image);
            mTitle = view.findViewById(R.id.title);
        }
    }
}
