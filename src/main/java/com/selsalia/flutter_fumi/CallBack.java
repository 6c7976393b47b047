/*
 * Abstract callback: subclasses implement call on a parameter map, and setAd and getAd hold one
 * attached object.
 */
package com.selsalia.flutter_fumi;

import java.util.Map;

/**
 * 通用的 单次方法回调类
 */
public abstract class CallBack {

    public CallBack(){

    }

    Object ad=null;

    public Object getAd() {
        return ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public abstract void call(Map<String, Object> p);
}
