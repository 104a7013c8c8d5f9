/*
 * Packs a Context, a string and a parameter map into an Observable.OnSubscribe; every subscription
 * passes them and the subscriber on to ApiClient._lambda$getGetFollowIds$91.
 */
package com.renrivio.caviar.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ApiClient$$Lambda$92 implements Observable.OnSubscribe {
    private final String text;
    private final Context context;
    private final Map params;
    private ApiClient$$Lambda$92(Context context,String text,Map params){
        this.context = context;
        this.text = text;
        this.params = params;
    }

    private static Observable.OnSubscribe getInstance(Context context,String text,Map params){
        return new ApiClient$$Lambda$92(context,text,params);
    }

    /**
     * Each call returns a new object holding only the given references.
     */
    public static Observable.OnSubscribe lambdaFactory$(Context context, String text, Map params) {
        return new ApiClient$$Lambda$92(context,text,params);
    }

    @Override
    public void call(Object subscriber) {
        // The raw subscriber is cast to Subscriber before the call, so it must be one.
        ApiClient._lambda$getGetFollowIds$91(context,text,params, (Subscriber) subscriber);
    }
}
