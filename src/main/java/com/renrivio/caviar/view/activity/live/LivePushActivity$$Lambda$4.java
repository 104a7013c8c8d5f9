/*
 * Holds a single shared Action1 with no captured state; each value it receives is cast to
 * Throwable and forwarded to the static LivePushActivity._lambda$initWebSocket$3.
 */
package com.renrivio.caviar.view.activity.live;

import rx.functions.Action1;

final /* synthetic */ class LivePushActivity$$Lambda$4 implements Action1 {
    private static final LivePushActivity$$Lambda$4 instance = new LivePushActivity$$Lambda$4();

    private LivePushActivity$$Lambda$4() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LivePushActivity._lambda$initWebSocket$3((Throwable) obj);
    }
}
