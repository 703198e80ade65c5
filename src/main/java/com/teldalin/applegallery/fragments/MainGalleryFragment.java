/*
 * Lists the folders that hold images, one row per folder, and asks the hosting activity to switch
 * views when a row is tapped. The database helper is fetched in initVariables and used in
 * initData, so initVariables must run first. The folder list comes from a GROUP BY query that
 * gives each folder one sample image. A tap does not navigate by itself; it sends a
 * CHANGE_FRAGMENT broadcast carrying the folder id.
 */
package com.teldalin.applegallery.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldalin.applegallery.MyApplication;
import com.teldalin.applegallery.R;
import com.teldalin.applegallery.adapters.ListFolderAdapter;
import com.teldalin.applegallery.database.DatabaseHelper;
import com.teldalin.applegallery.models.ImageObject;
import com.teldalin.applegallery.utils.Constant;

import java.util.ArrayList;

public class MainGalleryFragment extends BaseFragment {
    private RecyclerView listFolderView;
    private ListFolderAdapter adapter;
    private DatabaseHelper db;
    private ArrayList<ImageObject> listFolder;

    public static MainGalleryFragment newInstance() {
        Bundle args = new Bundle();
        MainGalleryFragment fragment = new MainGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_main_gallery;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState, View rootView) {
        db = MyApplication.getDb();
        listFolderView = rootView.findViewById(R.id.list_folder);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Kept in a field because the click listener below reads folder ids from it by adapter
        // position.
        listFolder = db.getAllImagesGroupByFolder();

        adapter = new ListFolderAdapter(getActivity(), listFolder, new ListFolderAdapter.PositionClickListener() {
            @Override
            public void itemClicked(int position) {
                Intent i = new Intent(Constant.CHANGE_FRAGMENT);
                // The receiver of this broadcast gets only the folder id, which is what
                // DetailGalleryFragment.newInstance takes.
                i.putExtra("folder_id", listFolder.get(position).getFolderId());
                getActivity().sendBroadcast(i);
            }
        });

        adapter.setHasStableIds(true);

        listFolderView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        listFolderView.setAdapter(adapter);
    }
}
