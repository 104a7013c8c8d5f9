/*
 * Hands each Throwable it receives to a static LiveRoomView handler; since it captures nothing,
 * one shared instance serves every caller.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final /* synthetic */ class InitObservableErrorAction3 implements Action1 {
    private static final InitObservableErrorAction3 instance = new InitObservableErrorAction3();

    private InitObservableErrorAction3() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LiveRoomView._lambda$initObservable$3((Throwable) obj);
    }
}
