package com.qq.e.comm.compliance;

import android.app.Activity;

/** Stand-in for the ad network's Android SDK (an ad service, not served here): asks the app before a download starts. */
public interface DownloadConfirmListener {

    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
