/*
 * Links a list View with its Presenter. The two loaders take a devote type string and an int type,
 * and the View receives whole ArrayLists of DevoteEntity.Devote rather than single items.
 */
package com.renrivio.caviar.contract.person;

import com.renrivio.caviar.model.entity.person.DevoteEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

import java.util.ArrayList;

public interface DevoteRankContract {

    interface View extends BaseView<Presenter> {
        void disPlayView(ArrayList<DevoteEntity.Devote> devotes);

        void loadFailed();

        void noMoreData();

        void nullDataAlert();

        void hideAnim();

        /**
         * Receives the full list together with one index, so only the entry at that position needs
         * redrawing.
         */
        void updateItemView(ArrayList<DevoteEntity.Devote> devotes, int position);

        void doFollowSuccess();

        void goPersonActivity(DevoteEntity.Devote devote);
    }

    interface Presenter extends BasePresenter {
        void getBeginDevotes(String devoteType, int type);

        void getMoreDevotes(String devoteType, int type);

        void updateListAfterFollow(String devoteType, int position, int userId);

        void doFollow(int userId);

        /**
         * Takes only an int userId, whereas the View's goPersonActivity receives the whole Devote.
         */
        void visitPerson(int userId);
    }
}
