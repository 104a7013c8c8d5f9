/*
 * Forwards each Throwable to a static LiveRoomView handler; holding no state, it returns one
 * shared instance on every request.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final /* synthetic */ class OwnSkillErrorAction implements Action1 {
    private static final OwnSkillErrorAction instance = new OwnSkillErrorAction();

    private OwnSkillErrorAction() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LiveRoomView._lambda$getOwnSkill$38((Throwable) obj);
    }
}
