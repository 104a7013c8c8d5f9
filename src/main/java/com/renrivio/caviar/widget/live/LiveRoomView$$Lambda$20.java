/*
 * Captures a LiveRoomView with three strings and an int when lambdaFactory$ runs, so that a
 * UserLevelConfigEntity arriving later through call reaches that view's _lambda$getLevelConfig$19
 * along with the captured values.
 */
package com.renrivio.caviar.widget.live;

import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$20 implements Action1 {
    private final LiveRoomView arg$1;
    private final String arg$2;
    private final String arg$3;
    private final int arg$4;
    private final String arg$5;

    private LiveRoomView$$Lambda$20(LiveRoomView liveRoomView, String str, String str2, int i, String str3) {
        this.arg$1 = liveRoomView;
        this.arg$2 = str;
        this.arg$3 = str2;
        this.arg$4 = i;
        this.arg$5 = str3;
    }

    private static Action1 get$Lambda(LiveRoomView liveRoomView, String str, String str2, int i, String str3) {
        return new LiveRoomView$$Lambda$20(liveRoomView, str, str2, i, str3);
    }

    public static Action1 lambdaFactory$(LiveRoomView liveRoomView, String str, String str2, int i, String str3) {
        return new LiveRoomView$$Lambda$20(liveRoomView, str, str2, i, str3);
    }

    /**
     * Arguments go out in capture order (str, str2, i, str3) with the received entity last; the
     * captured fields are final, so each instance passes the same four values on every call.
     */
    public void call(Object obj) {
        this.arg$1._lambda$getLevelConfig$19(this.arg$2, this.arg$3, this.arg$4, this.arg$5, (UserLevelConfigEntity) obj);
    }
}
