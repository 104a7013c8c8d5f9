package com.renrivio.caviar.widget.photoview;

import android.widget.ImageView;

/**
 * The photoview library's attacher (zoom, drag and tap handling for an ImageView), with a tap
 * listener that also hears taps outside the picture.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }

    public interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
        /**
         * A tap on the view where no picture is drawn.
         */
        void onOutsidePhotoTap();
    }
}
