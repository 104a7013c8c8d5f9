/*
 * Wraps a LiveRoomView and an int into a Runnable that, when run, calls _lambda$setVisibility$23
 * on that view with the int fixed at creation, so the value passed is the one given to
 * lambdaFactory$, not any later one.
 */
package com.renrivio.caviar.widget.live;

final class LiveRoomView$$Lambda$24 implements Runnable {
    private final LiveRoomView arg$1;
    private final int arg$2;

    private LiveRoomView$$Lambda$24(LiveRoomView liveRoomView, int i) {
        this.arg$1 = liveRoomView;
        this.arg$2 = i;
    }

    private static Runnable get$Lambda(LiveRoomView liveRoomView, int i) {
        return new LiveRoomView$$Lambda$24(liveRoomView, i);
    }

    public static Runnable lambdaFactory$(LiveRoomView liveRoomView, int i) {
        return new LiveRoomView$$Lambda$24(liveRoomView, i);
    }

    public void run() {
        this.arg$1._lambda$setVisibility$23(this.arg$2);
    }
}
