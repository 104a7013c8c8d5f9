/*
 * Relays each Throwable passed to call to a static LiveRoomView handler, reusing one instance
 * because it keeps no state.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final /* synthetic */ class InitObservableErrorAction8 implements Action1 {
    private static final InitObservableErrorAction8 instance = new InitObservableErrorAction8();

    private InitObservableErrorAction8() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LiveRoomView._lambda$initObservable$8((Throwable) obj);
    }
}
