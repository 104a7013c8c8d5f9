/*
 * Links a people-list View with its Presenter. Both list loaders take the same type string, and
 * the View gets full ArrayLists of PersonItemEntity.Person. updateItem adds a position, so one
 * entry can be redrawn on its own.
 */
package com.renrivio.caviar.contract.person;

import com.renrivio.caviar.model.entity.person.PersonItemEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

import java.util.ArrayList;

public interface FocusAndFansContract {

    interface View extends BaseView<Presenter> {

        void disPlayPeople(ArrayList<PersonItemEntity.Person> person);

        void loadFailed();

        void showNullAlert();

        void noMoreData();

        void updateItem(ArrayList<PersonItemEntity.Person> person, int position);

        void hideAnim();

        void doFocusOrDisFocus();
    }

    interface Presenter extends BasePresenter {

        void getBeginList(String type);

        void getMoreList(String type);

        void postFollow(int userId);
    }
}
