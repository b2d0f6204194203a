/*
 * Wraps the map fragment's own view in a MapFrameLayout and returns the wrapper as the fragment's
 * root, while getView reports the inner map view kept in contentView.
 */
package com.miretor.wingdriver.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

import app.util.MapFrameLayout;

public class MySupportMapFragment extends SupportMapFragment {

    public View contentView;

    /**
     * Returns null until onCreateView has run, because contentView is set only there.
     */
    @Override
    public View getView() {
        return this.contentView;
    }

    public MapFrameLayout wrapperLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        wrapperLayout = new MapFrameLayout(getActivity());
        wrapperLayout.addView(contentView);
        return wrapperLayout;
    }
}
