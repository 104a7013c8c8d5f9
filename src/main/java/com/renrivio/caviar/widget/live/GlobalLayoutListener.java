/*
 * Adapts a LiveRoomView handler to the view tree's global layout listener, handing it the view
 * captured at construction.
 */
package com.renrivio.caviar.widget.live;

import android.view.View;
import android.view.ViewTreeObserver;

final /* synthetic */ class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final LiveRoomView liveRoomView;
    private final View view;

    private GlobalLayoutListener(LiveRoomView liveRoomView, View view) {
        this.liveRoomView = liveRoomView;
        this.view = view;
    }

    private static ViewTreeObserver.OnGlobalLayoutListener get$Lambda(LiveRoomView liveRoomView, View view) {
        return new GlobalLayoutListener(liveRoomView, view);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener lambdaFactory$(LiveRoomView liveRoomView, View view) {
        return new GlobalLayoutListener(liveRoomView, view);
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every global layout pass while registered, so the room view's handler may be
        // called many times for one view and must tolerate repeats.
        this.liveRoomView._lambda$monitorKeyboardHeight$39(this.view);
    }
}
