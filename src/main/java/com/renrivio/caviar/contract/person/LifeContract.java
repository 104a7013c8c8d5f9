/*
 * Links a View and a Presenter. getlife takes a type string and the View receives a whole
 * LifeEntity, while uploadImg needs a Context and a file path and returns a URL string through
 * uploadImgSuccess.
 */
package com.renrivio.caviar.contract.person;

import android.content.Context;

import com.renrivio.caviar.model.entity.person.LifeEntity;
import com.renrivio.caviar.widget.base.BasePresenter;
import com.renrivio.caviar.widget.base.BaseView;

public interface LifeContract {

    interface View extends BaseView<Presenter> {

        void disPlayLife(LifeEntity entity);

        void addLifeSuccess();

        void uploadImgSuccess(String url);
    }

    interface Presenter extends BasePresenter {

        void getlife(String type);

        void postAddLifeToServer(LifeEntity.Life life);

        void uploadImg(Context context, String path);
    }
}
