/*
 * Listens for connectivity-change broadcasts and works out whether an active network is available.
 * It logs that boolean and hands it to the single registered listener.
 */
package com.renvifen.hgc.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvifen.hgc.utils.LogUtils;

public class NetWorkBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG= NetWorkBroadcastReceiver.class.getSimpleName();

    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    private NetworkChangeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only the connectivity-change action is handled; any other action leaves the listener
        // untouched.
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, which counts as
            // disconnected, as does an active network that reports it is not available.
            boolean is_connected = networkInfo != null && networkInfo.isAvailable();
            LogUtils.log(TAG,"is_connected "+is_connected);
            // With no listener set, the result is only logged.
            if(listener !=null){
                listener.onNetworkChanged(is_connected);
            }
        }

    }

    /**
     * Only one listener is held: a second call replaces the first, and passing null stops the
     * callbacks.
     */
    public void setNetworkChangeListener(NetworkChangeListener listener) {
        this.listener = listener;
    }

    public interface NetworkChangeListener{
        void onNetworkChanged(boolean isConnected);
    }

}
