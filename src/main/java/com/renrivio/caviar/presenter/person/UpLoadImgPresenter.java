/*
 * Compresses a chosen image and then uploads the compressed file, reporting the string returned by
 * the upload to the view. Compression runs first through an observable, and the upload starts only
 * inside its success handler. On either failure, whether in compression or in the upload, the same
 * publish error toast is shown and the view receives nothing.
 */
package com.renrivio.caviar.presenter.person;

import android.content.Context;

import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.wallet.UploadImgContract;
import com.renrivio.caviar.util.File.FileUtils;
import com.renrivio.caviar.util.UpLoadImg.ImagUpLoadModel;
import com.renrivio.caviar.util.UploadImgFactory;
import com.renrivio.caviar.util.tools.ImageUtils;
import com.renrivio.caviar.util.tools.ShowUtils;

public class UpLoadImgPresenter implements UploadImgContract.Presenter {
    private UploadImgContract.View imgView;
    private Context mContext;

    public UpLoadImgPresenter(Context context, UploadImgContract.View imgView) {
        this.imgView = imgView;
        this.mContext = context;
    }

    @Override
    public void reqUploadImg(String imgPath) {

        // The progress dialog is shown before compression starts and is dismissed in the
        // upload callbacks or when compression fails.
        ShowUtils.showProgressDialog(mContext);

        ImageUtils.compressImage(imgPath)
                .subscribe(photoPath -> {
                    // The upload gets the compressed path rather than the original one, and a
                    // newly generated random file name for each call.
                    UploadImgFactory.getInstance().upLoadImgByPath(1, photoPath, FileUtils.getRandomFileName(), mContext, new ImagUpLoadModel.UpLoadImgListener() {
                        @Override
                        public void onSuccess(String img) {
                            // The view is notified before the dialog is dismissed.
                            imgView.upLoadImgSuccess(img);
                            ShowUtils.dimissProgressDialog();
                        }

                        @Override
                        public void onFiale() {
                            // A failed upload only shows a toast; the view gets no failure
                            // callback.
                            ShowUtils.showToast(mContext.getString(R.string.dynamic_publish_error));
                            ShowUtils.dimissProgressDialog();

                        }
                    });


                }, throwable -> {
                    ShowUtils.showToast(mContext.getString(R.string.dynamic_publish_error));
                    ShowUtils.dimissProgressDialog();
                });
    }
}
