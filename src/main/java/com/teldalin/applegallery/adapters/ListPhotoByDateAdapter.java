/*
 * Shows one section per GroupImage: a date header taken from the group's first image, above a
 * nested three-column grid of that group's photos. A tap anywhere in a section's grid reports the
 * section's position, not the photo's, to the listener.
 */
package com.teldalin.applegallery.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldalin.applegallery.R;
import com.teldalin.applegallery.models.GroupImage;

import java.util.ArrayList;

public class ListPhotoByDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<GroupImage> listGroup;
    private PositionClickListener listener;

    public interface PositionClickListener {
        void itemClicked(int position);
    }

    public ListPhotoByDateAdapter(Context context, ArrayList<GroupImage> listGroup, PositionClickListener listener) {
        this.context = context;
        this.listGroup = listGroup;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The nested grid gets its three-column layout manager once, when the holder is created;
        // later binds reuse it and only replace the adapter.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_photo_by_date, parent, false);
        ((RecyclerView) itemView.findViewById(R.id.list_photo)).setLayoutManager(new GridLayoutManager(context, 3));
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Every group must hold at least one image, because the header reads index 0; an empty
        // group would throw IndexOutOfBoundsException.
        GroupImage group = listGroup.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txt_date)).setText(group.getListImage().get(0).getDateString());
        ((RecyclerView) holder.itemView.findViewById(R.id.list_photo)).setAdapter(new ListPhotoAdapter(context, group.getListImage(), new ListPhotoAdapter.PositionClickListener() {
            @Override
            public void itemClicked(int position) {
                // The inner photo position is dropped, so the listener learns only which day
                // section was tapped.
                listener.itemClicked(holder.getAdapterPosition());
            }
        }));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return listGroup.size();
    }
}
