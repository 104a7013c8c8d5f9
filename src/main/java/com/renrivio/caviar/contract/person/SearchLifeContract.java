/*
 * The Presenter takes a keyword string, and the plain View gets either a LifeEntity or a nullLife
 * call with no arguments.
 */
package com.renrivio.caviar.contract.person;

import com.renrivio.caviar.model.entity.person.LifeEntity;
import com.renrivio.caviar.widget.base.BasePresenter;

public interface SearchLifeContract {

    interface View {
        void disPlayLife(LifeEntity entity);

        void nullLife();
    }

    interface Presenter extends BasePresenter {
        void getLifePresenter(String keyword);


    }
}
