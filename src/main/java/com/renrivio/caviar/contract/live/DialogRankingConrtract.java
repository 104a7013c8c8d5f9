/*
 * Pairs a ranking dialog's presenter and view around two parallel lists, weekly and total. Each
 * list has its own load, refresh, load-more, profile-visit and empty-list calls. Refresh takes a
 * noOffset string, and load-more takes a lastGenerationTime string. The view receives
 * DevoteEntity.Devote lists for each list, and a single Devote when going to a main page.
 */
package com.renrivio.caviar.contract.live;

import com.renrivio.caviar.model.entity.person.DevoteEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

import java.util.ArrayList;

/**
 * @TODO DialogRankingConrtract
 */
public interface DialogRankingConrtract {
    interface Presenter extends BasePresenter {

        void getWeekList(String userId);

        void getTotalList(String userId);

        void getWeekRefresh(String noOffset);

        void getTotalRefresh(String noOffset);

        void getWeekLoadMore(String lastGenerationTime);

        void getTotalLoadMore(String lastGenerationTime);

        /**
         * Unlike the list calls, which take String ids, follow and page visits take the user id as
         * an int.
         */
        void doFollow(int isFollow, int userId);

        void visitWeekMainPage(int userId);

        void visitTotalMainPage(int userId);

        void weekNullAlert();

        void getTotalNullAlert();
    }

    interface View extends BaseView<Presenter> {
        void disPlayWeek(ArrayList<DevoteEntity.Devote> devoteList);
        void disPlayTotal(ArrayList<DevoteEntity.Devote> devoteList);
        void weekNoMore();
        void totalNoMore();
        void doFollowSuccess();
        void gotoWeekMainPage(DevoteEntity.Devote devoteList);
        void gotoTotalMainPage(DevoteEntity.Devote devoteList);
        void weekNull();
        void totalNull();
    }
}
