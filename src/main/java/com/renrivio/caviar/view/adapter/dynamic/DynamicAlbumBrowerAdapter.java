/*
 * Shows one zoomable photo per URL in a ViewPager and lets the user save the current photo to the
 * album. A long press reloads that page's URL through FrescoEngine, copies the bitmap and posts it
 * to a main-looper WeakHandler. The handler stores the copy in copyBitmap and opens the save
 * dialog. When save is clicked, the copy is written on the RxJava io scheduler. Taps on a photo
 * are forwarded to the optional OnItemClickListener.
 */
package com.renrivio.caviar.view.adapter.dynamic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.badoo.mobile.util.WeakHandler;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.renrivio.caviar.R;
import com.renrivio.caviar.util.File.FileUtils;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.widget.dialog.DialogAlertSavePic;
import com.renrivio.caviar.widget.photoview.MyPhotoView;
import com.renrivio.caviar.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 描述：动态个人图片浏览器
 */

public class DynamicAlbumBrowerAdapter extends PagerAdapter implements View.OnLongClickListener, PhotoViewAttacher.OnPhotoTapListener, DialogAlertSavePic.SaveClickListener {
    /**
     * One URL per page. setDatas replaces this reference with the caller's list, so a null list
     * would fail in getCount.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private DialogAlertSavePic mDialogAlertSavePic;
    /**
     * Holds the image of the last successful long press. It is written on the main looper by
     * mWeakHandler and read on the io scheduler by onSaveClick. It stays null until the first load
     * succeeds, and in that case save does nothing.
     */
    private Bitmap copyBitmap;
    /**
     * Moves the hand-off onto the main looper before copyBitmap is set and the dialog is shown;
     * msg.what is not checked.
     */
    private WeakHandler mWeakHandler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            copyBitmap = (Bitmap) msg.obj;
            showSavePickDialog();
            return false;
        }
    });

    public DynamicAlbumBrowerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so pages already on screen pick up a list passed to setDatas.
        return POSITION_NONE;
    }

    public void setDatas(ArrayList<String> datas) {
        dataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View containerView = View.inflate(mContext, R.layout.dynamic_borwer_item, null);
        RelativeLayout layout = (RelativeLayout) containerView.findViewById(R.id.ll_root_view);
        MyPhotoView borwerView = (MyPhotoView) containerView.findViewById(R.id.borwer_img);
        final ProgressBar loadingBar = (ProgressBar) containerView.findViewById(R.id.loading_bar);
        // The page index is stored on the view so the shared onLongClick can look up which URL was
        // pressed.
        borwerView.setTag(position);
        borwerView.setOnPhotoTapListener(this);
        borwerView.setOnLongClickListener(this);
        String url = dataList.get(position);
        // The progress bar is hidden whether loading succeeds or fails.
        borwerView.setImageUri(url,null, new MyPhotoView.loadPicListener() {
            @Override
            public void onLoadSuccess() {
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed() {
                loadingBar.setVisibility(View.GONE);
            }
        });
        // The inflated root is both added and returned as the page key, which is why
        // isViewFromObject compares by identity.
        container.addView(containerView);
        return containerView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean onLongClick(View v) {
        int pos = (int) v.getTag();
        String url = dataList.get(pos);
        FrescoEngine.setSimpleDraweeView(mContext, url, new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The bitmap from createBitmap, not the callback's own argument, is what reaches
                // copyBitmap.
                Bitmap newBitMap = Bitmap.createBitmap(bitmap);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = newBitMap;
                mWeakHandler.sendMessage(msg);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        });
        // Returning true consumes the long press even before the image has loaded.
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick();
        }
    }

    @Override
    public void onOutsidePhotoTap() {

    }


    /**
     * 显示保存
     */
    private void showSavePickDialog() {
        // The dialog is created once and reused for later long presses.
        if (mDialogAlertSavePic == null) {
            mDialogAlertSavePic = new DialogAlertSavePic(mContext);
        }
        mDialogAlertSavePic.setSaveClickListener(this);
        mDialogAlertSavePic.show();
    }

    @Override
    public void onSaveClick() {
        // The save runs on Schedulers.io() and is subscribed with no observer. copyBitmap is read
        // when the job runs, so the latest stored image is saved.
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                if (copyBitmap != null) {
                    FileUtils.saveImageToAlbum(copyBitmap);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }
}
