/*
 * Adapts a LiveRoomView to View.OnTouchListener by forwarding each touch, with its View and
 * MotionEvent, to _lambda$setBackgroundView$25 and returning that method's boolean, which Android
 * reads as whether the event was consumed.
 */
package com.renrivio.caviar.widget.live;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class LiveRoomView$$Lambda$26 implements OnTouchListener {
    private final LiveRoomView arg$1;

    private LiveRoomView$$Lambda$26(LiveRoomView liveRoomView) {
        this.arg$1 = liveRoomView;
    }

    private static OnTouchListener get$Lambda(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$26(liveRoomView);
    }

    public static OnTouchListener lambdaFactory$(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$26(liveRoomView);
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.arg$1._lambda$setBackgroundView$25(view, motionEvent);
    }
}
