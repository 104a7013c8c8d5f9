/*
 * Provides a single shared Action1 with no LiveRoomView reference; call casts each received value
 * to BaseEntity and passes it to the static LiveRoomView._lambda$updateAnchorStatus$21.
 */
package com.renrivio.caviar.widget.live;

import com.renrivio.caviar.widget.base.BaseEntity;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$22 implements Action1 {

    private static final LiveRoomView$$Lambda$22 instance = new LiveRoomView$$Lambda$22();

    private LiveRoomView$$Lambda$22() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        LiveRoomView._lambda$updateAnchorStatus$21((BaseEntity) obj);
    }
}
