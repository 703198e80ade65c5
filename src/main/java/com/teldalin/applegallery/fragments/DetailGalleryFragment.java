/*
 * Shows the images of one folder in a three-column grid and opens the photo viewer for a tapped
 * image. The folder id travels through the fragment arguments: newInstance stores it, onCreate
 * reads it together with the shared database helper, and initData loads that folder's images
 * newest first and binds them to the adapter. initData therefore needs onCreate to have set both
 * fields.
 */
package com.teldalin.applegallery.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldalin.applegallery.MyApplication;
import com.teldalin.applegallery.R;
import com.teldalin.applegallery.activities.GalleryPhotoActivity;
import com.teldalin.applegallery.adapters.ListPhotoAdapter;
import com.teldalin.applegallery.database.DatabaseHelper;
import com.teldalin.applegallery.models.ImageObject;
import com.teldalin.applegallery.utils.GridSpacingItemDecoration;

import java.util.ArrayList;

public class DetailGalleryFragment extends BaseFragment {
    private RecyclerView listPhotoView;
    private ListPhotoAdapter adapter;
    private DatabaseHelper db;
    private ArrayList<ImageObject> listPhoto;
    private int folderId;

    /**
     * Use this factory rather than the constructor, because onCreate reads folder_id from the
     * arguments it sets.
     */
    public static DetailGalleryFragment newInstance(int folderId) {
        Bundle args = new Bundle();
        args.putInt("folder_id", folderId);
        DetailGalleryFragment fragment = new DetailGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = MyApplication.getDb();
        // Reading the id from the arguments lets it survive the system recreating the fragment.
        folderId = getArguments().getInt("folder_id");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_detail_gallery;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState, View rootView) {
        listPhotoView = rootView.findViewById(R.id.list_photo);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listPhoto = db.getAllImagesByFolder(folderId);

        adapter = new ListPhotoAdapter(getActivity(), listPhoto, new ListPhotoAdapter.PositionClickListener() {
            @Override
            public void itemClicked(int position) {
                Intent i = new Intent(getActivity(), GalleryPhotoActivity.class);
                // The position is an index into this folder's list, which getAllImagesByFolder
                // orders by date_taken descending.
                i.putExtra("position", position);
                i.putExtra("folder_id", listPhoto.get(position).getFolderId());

                getActivity().startActivity(i);
            }
        });

        adapter.setHasStableIds(true);

        listPhotoView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The decoration's span count matches the three columns of the layout manager above.
        listPhotoView.addItemDecoration(new GridSpacingItemDecoration(3, 5, true));
        listPhotoView.setAdapter(adapter);
    }
}
