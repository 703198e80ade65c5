/*
 * Shows each ImageObject of a list as one decoded picture, using the item layout's root view as
 * the ImageView. A tap reports the item's current adapter position to the listener.
 */
package com.teldalin.applegallery.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldalin.applegallery.R;
import com.teldalin.applegallery.models.ImageObject;

import java.util.ArrayList;

public class ListPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<ImageObject> listPhoto;
    private PositionClickListener listener;

    public interface PositionClickListener {
        void itemClicked(int position);
    }

    public ListPhotoAdapter(Context context, ArrayList<ImageObject> listPhoto, PositionClickListener listener) {
        this.context = context;
        this.listPhoto = listPhoto;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder keeps no view references; each bind casts itemView directly.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false)) {
        };
    }

    /**
     * Requires that item_photo's root be an ImageView; a layout wrapped in another view would
     * throw ClassCastException when bound.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(listPhoto.get(position).getImagePath()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read at click time, so it follows later moves, and it is
                // -1 while the item is being removed.
                listener.itemClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions; they matter only if stable ids are turned on.
        return position;
    }

    @Override
    public int getItemCount() {
        return listPhoto.size();
    }
}
