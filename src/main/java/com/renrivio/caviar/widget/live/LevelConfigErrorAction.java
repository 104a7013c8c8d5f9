/*
 * Hands each Throwable received to a static LiveRoomView handler; with no captured state,
 * lambdaFactory$ always returns one shared instance.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final /* synthetic */ class LevelConfigErrorAction implements Action1 {
    private static final LevelConfigErrorAction instance = new LevelConfigErrorAction();

    private LevelConfigErrorAction() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LiveRoomView._lambda$getLevelConfig$41((Throwable) obj);
    }
}
