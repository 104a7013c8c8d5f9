/*
 * Extends the photoview library's PhotoView with Fresco loading and an extra tap callback.
 * setImageUri builds an ImageRequest, fetches the decoded image from Fresco's pipeline and, on the
 * UI thread, shows a copy of the bitmap, reporting success or failure to the optional
 * loadPicListener. setOnPhotoTapListener registers the one listener object both as the library's
 * photo-tap listener and behind a view-tap listener that forwards to onOutsidePhotoTap.
 */
package com.renrivio.caviar.widget.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable picture (photoview) that loads its image through Fresco.
 */
public class MyPhotoView extends PhotoView {

    public MyPhotoView(Context context) {
        super(context);
    }

    public MyPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A tap inside the picture goes to onPhotoTap; a tap beside it to onOutsidePhotoTap.
     */
    public void setOnPhotoTapListener(final PhotoViewAttacher.OnPhotoTapListener listener) {
        super.setOnPhotoTapListener(listener);
        // A null listener clears the view-tap listener too, so no callback to an old listener is
        // left.
        setOnViewTapListener(listener == null ? null : new uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                listener.onOutsidePhotoTap();
            }
        });
    }

    /**
     * Loads url (resized when resizeOptions is not null) and shows it; the listener hears the
     * outcome on the UI thread.
     */
    public void setImageUri(String url, ResizeOptions resizeOptions, final loadPicListener listener) {
        // A null url fails at once, without building a request.
        if (url == null) {
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(resizeOptions)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, getContext());
        // The subscriber runs on UiThreadImmediateExecutorService, so setImageBitmap is called on
        // the UI thread as a view requires.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A null bitmap counts as a failed load.
                if (bitmap == null) {
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                    return;
                }
                // Fresco recycles its bitmap after this callback, so the view keeps a copy.
                setImageBitmap(bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), false));
                if (listener != null) {
                    listener.onLoadSuccess();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public interface loadPicListener {
        void onLoadSuccess();

        void onLoadFailed();
    }
}
