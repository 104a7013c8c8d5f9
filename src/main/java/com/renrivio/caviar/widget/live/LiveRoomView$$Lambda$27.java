/*
 * Forwards touch events as a View.OnTouchListener to the bound LiveRoomView's
 * _lambda$setBackgroundView$26; the boolean that method returns becomes onTouch's result, which
 * tells Android whether this listener consumed the event.
 */
package com.renrivio.caviar.widget.live;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class LiveRoomView$$Lambda$27 implements OnTouchListener {
    private final LiveRoomView arg$1;

    private LiveRoomView$$Lambda$27(LiveRoomView liveRoomView) {
        this.arg$1 = liveRoomView;
    }

    private static OnTouchListener get$Lambda(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$27(liveRoomView);
    }

    public static OnTouchListener lambdaFactory$(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$27(liveRoomView);
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.arg$1._lambda$setBackgroundView$26(view, motionEvent);
    }
}
