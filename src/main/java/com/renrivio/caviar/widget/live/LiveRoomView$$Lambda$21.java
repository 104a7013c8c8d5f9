/*
 * Returns one shared Action1 holding no state; call casts its argument to Throwable and passes it
 * to the static LiveRoomView._lambda$getLevelConfig$20.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$21 implements Action1 {

    private static final LiveRoomView$$Lambda$21 instance = new LiveRoomView$$Lambda$21();

    private LiveRoomView$$Lambda$21() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        LiveRoomView._lambda$getLevelConfig$20((Throwable) obj);
    }
}
