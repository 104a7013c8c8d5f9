/*
 * Wraps one LivePushActivity as a Runnable whose run invokes the activity's
 * _lambda$refreshUIWithMessage$9, so that call can be handed to anything accepting a Runnable.
 */
package com.renrivio.caviar.view.activity.live;

final /* synthetic */ class LivePushActivity$$Lambda$10 implements Runnable {
    private final LivePushActivity arg$1;

    private LivePushActivity$$Lambda$10(LivePushActivity livePushActivity) {
        this.arg$1 = livePushActivity;
    }

    private static Runnable get$Lambda(LivePushActivity livePushActivity) {
        return new LivePushActivity$$Lambda$10(livePushActivity);
    }

    /**
     * Builds a new wrapper on every call, each bound to the given activity.
     */
    public static Runnable lambdaFactory$(LivePushActivity livePushActivity) {
        return new LivePushActivity$$Lambda$10(livePushActivity);
    }

    @Override
    public void run() {
        this.arg$1._lambda$refreshUIWithMessage$9();
    }
}
