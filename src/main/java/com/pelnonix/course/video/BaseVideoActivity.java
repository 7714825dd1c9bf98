package com.pelnonix.course.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.pelnonix.base.BaseActivity;
import com.pelnonix.utils.NetWorkUtils;

/**
 * A player screen that watches connectivity while it exists and reports each change to
 * onNetChange with the current network type (-1 when there is none).
 */
public abstract class BaseVideoActivity extends BaseActivity {
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetChange(NetWorkUtils.getNetWorkState(BaseVideoActivity.this));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(netReceiver);
        super.onDestroy();
    }

    public abstract void onNetChange(int netState);
}
