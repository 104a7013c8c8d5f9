/*
 * Links a replay-list View with its Presenter. The loaders take a userName string, while
 * deleteReplay and playReplay take int ids. deleteSuccess carries a boolean, so one method reports
 * both outcomes.
 */
package com.renrivio.caviar.contract.person;

import com.renrivio.caviar.model.entity.person.ReplayEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

import java.util.ArrayList;

public interface MyReplayContract {

    interface View extends BaseView<Presenter> {

        void disPlayReplays(ArrayList<ReplayEntity.Replay> replays);

        void showNullAlert();

        void noMoreData();

        void loadFailed();

        void deleteSuccess(boolean isSuccess);

        /**
         * Receives the whole ReplayEntity.Replay, whereas playReplay gets only an int id.
         */
        void joinRoom(ReplayEntity.Replay replay);

        void hideAnim();
    }

    interface Presenter extends BasePresenter {
        void getBeginReplays(String userName);

        void getMoreReplay(String userName);

        void deleteReplay(int dataId);

        void playReplay(int replayId);

    }
}
