/*
 * Sends each Throwable it receives to a static LiveRoomView method; being stateless, it returns
 * the same single instance on every request.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final /* synthetic */ class InitObservableErrorAction6 implements Action1 {
    private static final InitObservableErrorAction6 instance = new InitObservableErrorAction6();

    private InitObservableErrorAction6() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LiveRoomView._lambda$initObservable$6((Throwable) obj);
    }
}
