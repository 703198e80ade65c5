/*
 * Binds a list of ImageObject rows, one per album, to cards that show the row's picture as the
 * cover and its folder name as the label. A click reports the holder's current adapter position,
 * which the listener maps back into the same list.
 */
package com.teldalin.applegallery.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalin.applegallery.R;
import com.teldalin.applegallery.models.ImageObject;

import java.util.ArrayList;

public class ListFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor stores this reference rather than a copy, so the owner must call the notify
     * methods after changing the list.
     */
    private ArrayList<ImageObject> listFolder;
    private PositionClickListener listener;

    public interface PositionClickListener {
        void itemClicked(int position);
    }

    public ListFolderAdapter(Context context, ArrayList<ImageObject> listFolder, PositionClickListener listener) {
        this.context = context;
        this.listFolder = listFolder;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is made; each bind looks its
        // views up by id instead of caching them.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Each row stands for a whole folder: its image path supplies the cover and its folder
        // name the label.
        ImageObject folder = listFolder.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.img_folder)).setImageBitmap(BitmapFactory.decodeFile(folder.getImagePath()));
        ((TextView) holder.itemView.findViewById(R.id.txt_folder_name)).setText(folder.getFolderName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so it stays correct after items
                // move; it is NO_POSITION (-1) while the item is being removed.
                listener.itemClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions; RecyclerView uses them only when stable ids are enabled.
        return position;
    }

    @Override
    public int getItemCount() {
        return listFolder.size();
    }
}
