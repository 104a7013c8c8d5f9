/*
 * Passes each OwnSkillEntity reaching this Action1 to a method on the captured LiveRoomView,
 * keeping that view referenced while the action is held.
 */
package com.renrivio.caviar.widget.live;

import com.renrivio.caviar.model.entity.live.OwnSkillEntity;

import rx.functions.Action1;

final /* synthetic */ class OwnSkillAction implements Action1 {
    private final LiveRoomView liveRoomView;

    private OwnSkillAction(LiveRoomView liveRoomView) {
        this.liveRoomView = liveRoomView;
    }

    private static Action1 get$Lambda(LiveRoomView liveRoomView) {
        return new OwnSkillAction(liveRoomView);
    }

    public static Action1 lambdaFactory$(LiveRoomView liveRoomView) {
        return new OwnSkillAction(liveRoomView);
    }

    @Override
    public void call(Object obj) {
        // Any item that is not an OwnSkillEntity throws ClassCastException here.
        this.liveRoomView._lambda$getOwnSkill$37((OwnSkillEntity) obj);
    }
}
