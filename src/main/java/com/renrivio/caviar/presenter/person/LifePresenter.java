/*
 * Connects the life screen to its models. getlife loads a user's life data and hands it to
 * disPlayLife, and postAddLifeToServer sends one entry and calls addLifeSuccess once it is stored.
 * uploadImg compresses a picture, uploads it and returns its URL. The presenter passes itself as
 * the listener for both model calls, and their failure callbacks leave the view unchanged.
 */
package com.renrivio.caviar.presenter.person;

import android.content.Context;

import com.renrivio.caviar.contract.person.LifeContract;
import com.renrivio.caviar.model.entity.person.LifeEntity;
import com.renrivio.caviar.model.netscence.person.PersonImpls;
import com.renrivio.caviar.model.netscence.person.impl.PersonAddLifeModelmpl;
import com.renrivio.caviar.model.netscence.person.impl.PersonSearchLifeImpl;
import com.renrivio.caviar.util.File.FileUtils;
import com.renrivio.caviar.util.UpLoadImg.ImagUpLoadModel;
import com.renrivio.caviar.util.UploadImgFactory;
import com.renrivio.caviar.util.tools.ImageUtils;
import com.renrivio.caviar.util.tools.ShowUtils;

public class LifePresenter implements LifeContract.Presenter, PersonImpls.onAddLifeListener, PersonImpls.onSearchLifeListener {

    private PersonImpls.AddLifeModel addLifeModel = new PersonAddLifeModelmpl();
    private LifeContract.View lifeView;

    private PersonImpls.SearchLifeModel searchLifeModel = new PersonSearchLifeImpl();

    public LifePresenter(LifeContract.View lifeView) {
        this.lifeView = lifeView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getlife(String userId) {
        // The reply arrives through onGetLifeSuccess or onGetLifeFailure on this presenter.
        searchLifeModel.getPersonLife(userId, this);
    }

    @Override
    public void onGetLifeSuccess(LifeEntity lifeEntity) {
        lifeView.disPlayLife(lifeEntity);
    }

    @Override
    public void onGetLifeFailure() {

    }

    @Override
    public void postAddLifeToServer(LifeEntity.Life lifeEntity) {
        // The entry is passed as given; success calls addLifeSuccess on the view.
        addLifeModel.postAddLife(lifeEntity, this);
    }

    @Override
    public void onAddLifeSuccess() {
        lifeView.addLifeSuccess();
    }

    @Override
    public void onAddLifeFailure() {

    }

    @Override
    public void uploadImg(Context mContext,String path) {
        // The dialog opens before compression. It is dismissed when the upload succeeds, fails, or
        // compression throws.
        ShowUtils.showProgressDialog(mContext,"");
        ImageUtils.compressImage(path)
                .subscribe(photoPath -> {
                    // Uploads the compressed file's path, not the original, under a name from
                    // FileUtils.getRandomFileName.
                    UploadImgFactory.getInstance().upLoadImgByPath(1, photoPath, FileUtils.getRandomFileName(), mContext,
                            new ImagUpLoadModel.UpLoadImgListener() {
                                @Override
                                public void onSuccess(String url) {
                                    // The view receives the URL before the dialog is dismissed.
                                    lifeView.uploadImgSuccess(url);
                                    ShowUtils.dimissProgressDialog();
                                }

                                @Override
                                public void onFiale() {
                                    ShowUtils.dimissProgressDialog();

                                }
                            });
                }, throwable -> {
                    // A compression error only closes the dialog; the view is not told.
                    ShowUtils.dimissProgressDialog();

                });
    }
}
