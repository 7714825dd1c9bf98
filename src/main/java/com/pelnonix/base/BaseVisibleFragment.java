package com.pelnonix.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A BaseFragment whose initData waits until the fragment is shown to the user, and runs once.
 */
public abstract class BaseVisibleFragment extends BaseFragment {
    private boolean viewReady;
    private boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewReady = true;
        loadWhenVisible();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadWhenVisible();
    }

    /** BaseFragment runs initData with the view; here it is held back until the fragment shows. */
    @Override
    final void runInitData() {
    }

    private void loadWhenVisible() {
        if (viewReady && getUserVisibleHint() && !dataLoaded) {
            dataLoaded = true;
            initData();
        }
    }
}
