/*
 * Adapts one LivePushActivity into an RxJava Action1: each call treats its argument as an Object
 * array and forwards it to that activity's _lambda$init$0.
 */
package com.renrivio.caviar.view.activity.live;

import rx.functions.Action1;

final /* synthetic */ class LivePushActivity$$Lambda$1 implements Action1 {
    private final LivePushActivity arg$1;

    private LivePushActivity$$Lambda$1(LivePushActivity livePushActivity) {
        this.arg$1 = livePushActivity;
    }

    private static Action1 get$Lambda(LivePushActivity livePushActivity) {
        return new LivePushActivity$$Lambda$1(livePushActivity);
    }

    public static Action1 lambdaFactory$(LivePushActivity livePushActivity) {
        return new LivePushActivity$$Lambda$1(livePushActivity);
    }

    @Override
    public void call(Object obj) {
        // Any argument that is not an Object array throws ClassCastException here, before the
        // activity method is reached.
        this.arg$1._lambda$init$0((Object[]) obj);
    }
}
