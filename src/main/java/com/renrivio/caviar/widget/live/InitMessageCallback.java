/*
 * Lets a Handler built with this callback pass each Message to a method on the captured
 * LiveRoomView.
 */
package com.renrivio.caviar.widget.live;

import android.os.Handler;
import android.os.Message;

final /* synthetic */ class InitMessageCallback implements Handler.Callback {
    private final LiveRoomView liveRoomView;

    private InitMessageCallback(LiveRoomView liveRoomView) {
        this.liveRoomView = liveRoomView;
    }

    private static Handler.Callback get$Lambda(LiveRoomView liveRoomView) {
        return new InitMessageCallback(liveRoomView);
    }

    public static Handler.Callback lambdaFactory$(LiveRoomView liveRoomView) {
        return new InitMessageCallback(liveRoomView);
    }

    @Override
    public boolean handleMessage(Message message) {
        // The room view's result is returned unchanged; under Handler.Callback, true marks the
        // message handled, so the Handler's own handleMessage is skipped.
        return this.liveRoomView._lambda$initObservable$4(message);
    }
}
