/*
 * Captures a Context, a string and a parameter map in an Observable.OnSubscribe, so that
 * subscribing hands them to ApiClient._lambda$uploadShareStatus$89.
 */
package com.renrivio.caviar.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 上传分享状态
 */
final class ApiClient$$Lambda$90 implements Observable.OnSubscribe {
    private final Context context;
    private final String text;
    private final Map params;

    private ApiClient$$Lambda$90(Context context,String text,Map params){
        this.context = context;
        this.text = text;
        this.params = params;
    }

    private static Observable.OnSubscribe getInstance(Context context, String text, Map params){
        return new ApiClient$$Lambda$90(context,text,params);
    }

    /**
     * Each call returns a new object holding only the three given references.
     */
    public static Observable.OnSubscribe lambdaFactory$(Context context, String text, Map params) {
        return new ApiClient$$Lambda$90(context,text,params);
    }

    @Override
    public void call(Object subscriber) {
        // Runs again for every subscriber; the cast fails if the argument is not a Subscriber.
        ApiClient._lambda$uploadShareStatus$89(context,text,params, (Subscriber) subscriber);
    }
}
