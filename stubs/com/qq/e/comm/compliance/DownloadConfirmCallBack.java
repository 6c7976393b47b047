package com.qq.e.comm.compliance;

/** Stand-in for the ad network's Android SDK (an ad service, not served here): the app's answer to a download confirmation. */
public interface DownloadConfirmCallBack {

    void onConfirm();

    void onCancel();
}
