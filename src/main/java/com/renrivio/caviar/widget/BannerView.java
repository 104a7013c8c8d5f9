/*
 * Image carousel where setData builds one page view per BannerData, a row of dot indicators and an
 * auto-advance timer. Pages are built up front and handed to a ViewPager through an adapter that
 * only adds and removes them. The view itself is the Runnable posted to a main-looper WeakHandler,
 * and each run moves to the next page, wrapping to the first, then reposts itself after delayTime
 * ms. Tapping a page's image logs an analytics event and opens BannerActivity with that item's
 * title and url. Only the (Context, String) constructor calls init, which inflates the layout and
 * creates the handler.
 */
package com.renrivio.caviar.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.BannerData;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.uemng.UmengConfig;
import com.renrivio.caviar.view.activity.BannerActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout implements Runnable{
    /**
     * Prebuilt pages, index-aligned with dataList; the adapter hands out these same instances.
     */
    private List<RelativeLayout> layoutList;
    private List<BannerData> dataList;
    private String strtag;
    private BannerViewPager mViewPager;
    private LinearLayout _llDot;
    private WeakHandler mWeakHandler;
    private int viewPager_size;
    private ImageView[] dots;// 底部小圆点
    private int curPos = 0;
    /**
     * Index of the dot shown as selected, which is the one left disabled.
     */
    private int currentIndex;// 当前图片的索引号
    /**
     * Milliseconds between automatic page changes.
     */
    private int delayTime = 5000;
    private RequestManager requestManager;
    private int offset;
    private LBViewPagerAdapter mLBViewPagerAdapter;
    private Context mContext;

    public BannerView(Context context, String strtag) {
        super(context);
        this.strtag = strtag;
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs){
        super(context,attrs);
    }


    public BannerView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context con) {
        mContext = con;
        LayoutInflater.from(mContext).inflate(R.layout.layout_banner_view, this);
        mViewPager = (BannerViewPager) Utils.findViewById(this, R.id.lb_viewPager);
        _llDot = (LinearLayout) Utils.findViewById(this, R.id.lb_dot_layout);
        requestManager = Glide.with(mContext);
        mWeakHandler = new WeakHandler(Looper.getMainLooper());
    }

    public void setData(List<BannerData> imageUrlDataList){
        // Pending advances are removed first, so repeated setData calls leave only one timer
        // running.
        if (mWeakHandler != null)
            mWeakHandler.removeCallbacks(this);
        layoutList = new ArrayList<>();
        mLBViewPagerAdapter = new LBViewPagerAdapter();
        _llDot.removeAllViews();
        dataList =  imageUrlDataList;

        for(int i = 0 ; i < dataList.size(); i++){
            // Final local, so each click listener keeps its own item.
            final BannerData data = dataList.get(i);

            RelativeLayout layout = new RelativeLayout(mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(layoutParams);

            SimpleDraweeView backIv = new SimpleDraweeView(mContext);
            backIv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
            ImageView rigtTopIv = new ImageView(mContext);
            // A 48 by 48 corner image view sized through Utils.convertDipOrPx; no image is set on
            // it here.
            LayoutParams lp = new LayoutParams(Utils.convertDipOrPx(mContext,48),Utils.convertDipOrPx(mContext,48));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP);
            rigtTopIv.setLayoutParams(lp);
            layout.addView(backIv);
            layout.addView(rigtTopIv);
            backIv.setBackgroundColor(getResources().getColor(R.color.bottom_menu_def_bg_color));

            FrescoEngine.setSimpleDraweeView(backIv, data.backPic);
            layoutList.add(layout);

            // Uses this page's own title and url, sent as Bundle extras to BannerActivity.
            backIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(mContext,"LIVE_BANNER_CLICK", UmengConfig.getUmengParams());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("title",data.title);
                    bundle.putSerializable("url",data.url);
                    intent.putExtras(bundle);
                    intent.setClass(getContext(), BannerActivity.class);
                    mContext.startActivity(intent);
                }
            });

        }
        // Keeps one page on each side of the current one attached.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mLBViewPagerAdapter);
        initFootDots();

        // Starts the cycle; run reposts itself after each advance.
        if (mWeakHandler != null)
            mWeakHandler.postDelayed(this,delayTime);
    }

    private void getUserRoomId(String id){

    }


    public void setContainer(Activity act){

    }


    /**
     * Rebuilds the dot row from dataList. An empty list does nothing, and a single item hides the
     * row and adds no page listener. Otherwise it adds one dot per page and a listener that moves
     * the selection.
     */
    private void initFootDots() {
        if (dataList.size() == 0) {
            return;
        }
        viewPager_size = dataList.size();
        if(viewPager_size > 0){
            if(viewPager_size == 1){
                _llDot.setVisibility(View.GONE);
            }else{
                _llDot.setVisibility(View.VISIBLE);

                int w = Utils.convertDipOrPx(getContext(),5);
                int h = Utils.convertDipOrPx(getContext(),5);

                // Screens wider than 480 get larger dots; e.g. if the converted size is 10, the
                // dot becomes 30 by 15, and 20 by 10 otherwise.
                if(Utils.getScreenWidth(getContext()) > 480){
                    h += 5;

                    w += 20;
                }else{
                    w += 10;
                }

                for (int i = 0; i < viewPager_size; i++) {
                    ImageView image = new ImageView(getContext());
                    image.setTag(Integer.valueOf(i));
                    image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, h);
                    image.setImageResource(R.drawable.gift_dots_set);
                    image.setEnabled(false);
                    image.setLayoutParams(params);
                    _llDot.addView(image);
                }
            }
        }

        if (1 == viewPager_size) {
            return;
        }

        // All dots are enabled, then the first page's dot is disabled, so the disabled dot marks
        // the current page.
        dots = new ImageView[viewPager_size];
        for (int i = 0; i < viewPager_size; i++) {
            dots[i] = (ImageView) _llDot.getChildAt(i);
            dots[i].setEnabled(true);
            dots[i].setTag(Integer.valueOf(i));
        }

        currentIndex = 0;
        dots[currentIndex].setEnabled(false);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int pos) {
                setCurDot(pos);
            }

        });
    }

    private void setCurDot(int position) {
        // Ignores out-of-range positions and the already-selected one; otherwise swaps which dot
        // is disabled.
        if (position < 0 || position > viewPager_size - 1 || currentIndex == position) {
            return;
        }
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);

        currentIndex = position;
    }

    private class LBViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return layoutList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Positions past the end of layoutList are skipped rather than indexed.
            if (position < layoutList.size()) {
                container.removeView(layoutList.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt page is added and also returned as the item key, matched by identity in
            // isViewFromObject.
            container.addView(layoutList.get(position), 0);
            return layoutList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }





    @Override
    public void run() {
        // With 3 items, page 2 becomes 3, which is past index 2, so it wraps to 0.
        int pageNo = mViewPager.getCurrentItem();
        pageNo++;
        if (pageNo > dataList.size() - 1) {
            pageNo = 0;
        }
        mViewPager.setCurrentItem(pageNo);
        // Rescheduling here keeps the cycle going until setData removes it.
        mWeakHandler.postDelayed(this,delayTime);
    }
}
