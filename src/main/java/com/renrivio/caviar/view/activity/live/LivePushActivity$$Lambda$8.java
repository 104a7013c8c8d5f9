/*
 * Offers a single shared Action1 that casts each received value to BaseEntity and passes it to the
 * static LivePushActivity._lambda$postNewLiveNotify2Server$7; no activity instance is held.
 */
package com.renrivio.caviar.view.activity.live;

import com.renrivio.caviar.widget.base.BaseEntity;

import rx.functions.Action1;

final /* synthetic */ class LivePushActivity$$Lambda$8 implements Action1 {
    private static final LivePushActivity$$Lambda$8 instance = new LivePushActivity$$Lambda$8();

    private LivePushActivity$$Lambda$8() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LivePushActivity._lambda$postNewLiveNotify2Server$7((BaseEntity) obj);
    }
}
