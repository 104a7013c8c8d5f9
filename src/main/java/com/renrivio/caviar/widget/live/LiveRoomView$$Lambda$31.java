/*
 * Returns one shared, stateless Action1 that casts each received value to Throwable and hands it
 * to the static LiveRoomView._lambda$getUserSkill$30.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$31 implements Action1 {

    private static final LiveRoomView$$Lambda$31 instance = new LiveRoomView$$Lambda$31();

    private LiveRoomView$$Lambda$31() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        LiveRoomView._lambda$getUserSkill$30((Throwable) obj);
    }
}
