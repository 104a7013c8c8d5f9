/*
 * Binds one LivePushActivity to an RxJava Action1 that receives a HashMap and hands it to the
 * activity's _lambda$initWebSocket$2.
 */
package com.renrivio.caviar.view.activity.live;

import java.util.HashMap;

import rx.functions.Action1;

final /* synthetic */ class LivePushActivity$$Lambda$3 implements Action1 {
    private final LivePushActivity arg$1;

    private LivePushActivity$$Lambda$3(LivePushActivity livePushActivity) {
        this.arg$1 = livePushActivity;
    }

    private static Action1 get$Lambda(LivePushActivity livePushActivity) {
        return new LivePushActivity$$Lambda$3(livePushActivity);
    }

    public static Action1 lambdaFactory$(LivePushActivity livePushActivity) {
        return new LivePushActivity$$Lambda$3(livePushActivity);
    }

    @Override
    public void call(Object obj) {
        // The raw cast checks only that the value is a HashMap, not its key or value types; any
        // other type throws ClassCastException here.
        this.arg$1._lambda$initWebSocket$2((HashMap) obj);
    }
}
