/*
 * Shares one Action1 with no captured state that casts incoming values to Throwable and forwards
 * them to the static LivePushActivity._lambda$postNewLiveNotify2Server$8.
 */
package com.renrivio.caviar.view.activity.live;

import rx.functions.Action1;

final /* synthetic */ class LivePushActivity$$Lambda$9 implements Action1 {
    private static final LivePushActivity$$Lambda$9 instance = new LivePushActivity$$Lambda$9();

    private LivePushActivity$$Lambda$9() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LivePushActivity._lambda$postNewLiveNotify2Server$8((Throwable) obj);
    }
}
