/*
 * Declares five interfaces rather than one View and Presenter pair: a list View and Presenter, a
 * PushControl whose single method takes a position, and a second View and Presenter built around
 * pushSwitch. None of the views extends BaseView.
 */
package com.renrivio.caviar.contract.person.wallet;

import com.renrivio.caviar.model.entity.person.PushEntity;
import com.renrivio.caviar.widget.base.BasePresenter;

import java.util.ArrayList;

public interface PushContract {

    interface pushListView {

        /**
         * Sends the int type back with the list, matching the type argument of getPushList and
         * getMorePushs.
         */
        void getListSuccess(ArrayList<PushEntity.Push> pushes, int type);

        void doControlSuccess();

        void getListFailed();

        void getVisibleListSuccess(ArrayList<PushEntity.Push> pushes);
    }

    interface pushListPresenter extends BasePresenter {

        void getPushList(int page, int type);

        void getMorePushs(int page, int type);

        void getVisibleList();
    }

    interface PushControl {

        void control(int position);
    }

    interface pushDoView {
        void doPushSuccess();
    }

    interface pushDoPresenter extends BasePresenter {

        void pushSwitch(int type);
    }
}
