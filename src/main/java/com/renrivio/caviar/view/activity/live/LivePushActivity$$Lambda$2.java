/*
 * Supplies one shared Action1 that casts each received value to Throwable and passes it to the
 * static LivePushActivity._lambda$init$1.
 */
package com.renrivio.caviar.view.activity.live;

import rx.functions.Action1;

final /* synthetic */ class LivePushActivity$$Lambda$2 implements Action1 {
    private static final LivePushActivity$$Lambda$2 instance = new LivePushActivity$$Lambda$2();

    private LivePushActivity$$Lambda$2() {
    }

    public static Action1 lambdaFactory$() {
        // No activity is captured, so every call returns this same instance.
        return instance;
    }

    @Override
    public void call(Object obj) {
        LivePushActivity._lambda$init$1((Throwable) obj);
    }
}
