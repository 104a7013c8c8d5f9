/*
 * Adapts a LiveRoomView to Android's View.OnClickListener: each click forwards the clicked View to
 * that view's _lambda$setBackgroundView$24, and lambdaFactory$ creates a new listener bound to the
 * given LiveRoomView.
 */
package com.renrivio.caviar.widget.live;

import android.view.View;
import android.view.View.OnClickListener;

final class LiveRoomView$$Lambda$25 implements OnClickListener {
    private final LiveRoomView arg$1;

    private LiveRoomView$$Lambda$25(LiveRoomView liveRoomView) {
        this.arg$1 = liveRoomView;
    }

    private static OnClickListener get$Lambda(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$25(liveRoomView);
    }

    public static OnClickListener lambdaFactory$(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$25(liveRoomView);
    }

    public void onClick(View view) {
        this.arg$1._lambda$setBackgroundView$24(view);
    }
}
