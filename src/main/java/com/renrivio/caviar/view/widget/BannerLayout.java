/*
 * Shows a swipeable row of images loaded by Picasso from the list given to setViewUrls, with a row
 * of dots over the bottom edge that follows the selected page. setViewUrls copies the list,
 * rebuilds the dots, installs a fresh adapter that reads the copy, and restarts the auto-advance
 * runnable on a main-thread Handler. Page changes, whether swiped or automatic, pass through the
 * page listener to selectIndicator. Auto-advance is cancelled on detach and restarted on attach.
 * Taps on an image report its position to the optional click listener.
 */
package com.renrivio.caviar.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renrivio.caviar.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：setViewUrls 设置图片地址，每 3 秒自动翻页，底部圆点指示当前页
 */
public class BannerLayout extends RelativeLayout {

    private static final long AUTO_PLAY_DELAY = 3000;

    private ViewPager mPager;
    private LinearLayout mIndicator;
    private final List<String> mUrls = new ArrayList<>();
    private OnBannerItemClickListener onBannerItemClickListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Advances one page and re-posts itself, wrapping at the end: with 3 URLs, page 2 goes to (2 +
     * 1) % 3 = 0. With one URL or none it neither moves nor re-posts, so the chain stops until
     * setViewUrls or a re-attach posts it again.
     */
    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            if (mUrls.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mUrls.size());
                mHandler.postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        // Added before the indicator, so the indicator is drawn on top of the pages.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // Lifts the dot row 8dp off the bottom edge.
        lp.bottomMargin = dp(8);
        addView(mIndicator, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    /**
     * urls must not be null, since addAll throws on null. The list is copied, so later changes to
     * the caller's list do not reach the pager.
     */
    public void setViewUrls(List<String> urls) {
        mUrls.clear();
        mUrls.addAll(urls);
        mIndicator.removeAllViews();
        // Dots are built only when there are at least two URLs, so a single image shows no
        // indicator.
        for (int i = 0; i < mUrls.size() && mUrls.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            mIndicator.addView(dot, lp);
        }
        mPager.setAdapter(new BannerAdapter());
        selectIndicator(0);
        // The pending post is removed first so repeated calls keep only one auto-advance chain
        // running.
        mHandler.removeCallbacks(mAutoPlay);
        mHandler.postDelayed(mAutoPlay, AUTO_PLAY_DELAY);
    }

    /**
     * Replaces each dot's background with a new oval: opaque white for the selected position and
     * half-transparent white for the rest. A position with no matching dot leaves every dot
     * dimmed.
     */
    private void selectIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            mIndicator.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private int dp(int dp) {
        // Converts dp to pixels with the screen density and truncates: 6dp at density 1.5 gives
        // 9px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.removeCallbacks(mAutoPlay);
        mHandler.postDelayed(mAutoPlay, AUTO_PLAY_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain while detached so the Handler does not keep posting page changes to a
        // view that is off screen.
        mHandler.removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A null or empty URL is not loaded, so that page stays a blank ImageView with no
            // placeholder.
            if (mUrls.get(position) != null && mUrls.get(position).length() > 0) {
                Picasso.with(getContext()).load(mUrls.get(position)).placeholder(R.drawable.default_head).into(imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        // Reports the adapter position of the page that was tapped.
                        onBannerItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView);
            // The view itself is the page key, which is why isViewFromObject compares identity and
            // destroyItem casts the key back to a View.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
