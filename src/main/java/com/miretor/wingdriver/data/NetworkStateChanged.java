/*
 * Carries one connectivity flag, set by the constructor and read through isInternetConnected.
 */
package com.miretor.wingdriver.data;

public class NetworkStateChanged {
    public boolean mIsInternetConnected;

    public NetworkStateChanged(boolean isInternetConnected){
        mIsInternetConnected = isInternetConnected;
    }

    public boolean isInternetConnected(){
        return mIsInternetConnected;
    }
}
