/*
 * Shows all images grouped by day, ordered by date_taken descending, and rebuilds that view
 * whenever an update broadcast arrives. setupRecyclerView first asks the database for one row per
 * distinct date string, then runs one more query per date to gather that day's images into a
 * GroupImage, and binds the groups to a new adapter. The receiver registered in initData calls
 * setupRecyclerView again, and onDestroy unregisters it.
 */
package com.teldalin.applegallery.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldalin.applegallery.MyApplication;
import com.teldalin.applegallery.R;
import com.teldalin.applegallery.adapters.ListPhotoByDateAdapter;
import com.teldalin.applegallery.database.DatabaseHelper;
import com.teldalin.applegallery.models.GroupImage;
import com.teldalin.applegallery.models.ImageObject;
import com.teldalin.applegallery.utils.Constant;

import java.util.ArrayList;

public class MyPhotoFragment extends BaseFragment {
    private RecyclerView listPhotoByDateView;
    private ListPhotoByDateAdapter adapter;
    private DatabaseHelper db;
    private ArrayList<ImageObject> listImageGroupBy;
    private ArrayList<GroupImage> listImageByDate;
    private BroadcastReceiver updateReceiver;

    public static MyPhotoFragment newInstance() {
        Bundle args = new Bundle();
        MyPhotoFragment fragment = new MyPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_photo;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState, View rootView) {
        db = MyApplication.getDb();
        listPhotoByDateView = rootView.findViewById(R.id.list_photo);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listImageByDate = new ArrayList<>();

        setupRecyclerView();

        // Rebuild the list whenever the image database has been updated
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setupRecyclerView();
            }
        };

        getActivity().registerReceiver(updateReceiver, new IntentFilter(Constant.UPDATE_IMG));
    }

    private void setupRecyclerView() {
        // Clearing first stops groups from an earlier build from being shown twice after a
        // rebuild.
        listImageByDate.clear();
        listImageGroupBy = db.getAllImagesGroupByDate();
        if (listImageGroupBy.size() > 0) {
            for (int i=0;i<listImageGroupBy.size();i++) {
                // One query per day: with d distinct dates this makes d plus one queries in total,
                // so 3 dates give 4 queries.
                ArrayList<ImageObject> listImage = db.getAllImagesByDate(listImageGroupBy.get(i).getDateString());
                listImageByDate.add(new GroupImage(listImage));
            }
        }

        // A fresh adapter and layout manager are set on every rebuild, so the list is rebound from
        // scratch rather than updated in place.
        adapter = new ListPhotoByDateAdapter(getActivity(), listImageByDate, new ListPhotoByDateAdapter.PositionClickListener() {
            @Override
            public void itemClicked(int position) {

            }
        });

        adapter.setHasStableIds(true);

        listPhotoByDateView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        listPhotoByDateView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the fragment being destroyed before initData has registered the
        // receiver.
        if (updateReceiver != null) {
            getActivity().unregisterReceiver(updateReceiver);
        }
    }
}
