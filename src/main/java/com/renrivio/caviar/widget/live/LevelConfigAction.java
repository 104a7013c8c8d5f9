/*
 * Delivers each UserLevelConfigEntity reaching this Action1 to a method on the captured
 * LiveRoomView, which stays referenced for as long as this action is held.
 */
package com.renrivio.caviar.widget.live;

import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;

import rx.functions.Action1;

final /* synthetic */ class LevelConfigAction implements Action1 {
    private final LiveRoomView liveRoomView;

    private LevelConfigAction(LiveRoomView liveRoomView) {
        this.liveRoomView = liveRoomView;
    }

    private static Action1 get$Lambda(LiveRoomView liveRoomView) {
        return new LevelConfigAction(liveRoomView);
    }

    public static Action1 lambdaFactory$(LiveRoomView liveRoomView) {
        return new LevelConfigAction(liveRoomView);
    }

    @Override
    public void call(Object obj) {
        // An item of another type fails this cast with ClassCastException.
        this.liveRoomView._lambda$getLevelConfig$40((UserLevelConfigEntity) obj);
    }
}
