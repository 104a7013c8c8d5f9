/*
 * Turns the activity's _lambda$switchTorch$4 into a Runnable bound to one LivePushActivity, so the
 * call can be passed wherever a Runnable is accepted.
 */
package com.renrivio.caviar.view.activity.live;

final /* synthetic */ class LivePushActivity$$Lambda$5 implements Runnable {
    private final LivePushActivity arg$1;

    /**
     * The constructor is private, so instances come only from lambdaFactory$ or get$Lambda, each
     * fixing the activity for the wrapper's lifetime.
     */
    private LivePushActivity$$Lambda$5(LivePushActivity livePushActivity) {
        this.arg$1 = livePushActivity;
    }

    private static Runnable get$Lambda(LivePushActivity livePushActivity) {
        return new LivePushActivity$$Lambda$5(livePushActivity);
    }

    public static Runnable lambdaFactory$(LivePushActivity livePushActivity) {
        return new LivePushActivity$$Lambda$5(livePushActivity);
    }

    @Override
    public void run() {
        this.arg$1._lambda$switchTorch$4();
    }
}
