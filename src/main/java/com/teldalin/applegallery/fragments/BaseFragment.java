/*
 * Base for the app's screens: onCreateView inflates the subclass's layout, then calls
 * initVariables with the root view before initData, so data loading can rely on views already
 * found. Both calls receive the saved state, which is null on a fresh start.
 */
package com.teldalin.applegallery.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResource(), container, false);
        initVariables(savedInstanceState, rootView);
        initData(savedInstanceState);
        return rootView;
    }

    protected abstract int getLayoutResource();

    protected abstract void initVariables(Bundle savedInstanceState, View rootView);

    protected abstract void initData(Bundle savedInstanceState);
}
