/*
 * Shows a three-page guide in a ViewPager with three dot indicators kept in step with the selected
 * page. The pages are inflated from separate layouts, and only the last one has an enter button.
 * That button records the version code and asks the welcome presenter to check login. The back key
 * is swallowed so the guide cannot be left that way, and the WelcomeContract display callbacks do
 * nothing on this screen.
 */
package com.renrivio.caviar.view.activity.login;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.WelcomeContract;
import com.renrivio.caviar.presenter.login.WelcomePresenter;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.widget.base.BaseActivity;

import java.util.ArrayList;

public class GudieActivity extends BaseActivity implements WelcomeContract.View {

    private static final String TYPE_USER_FREEZE = "2";

    @ViewInject(R.id.gudie_view_pager)
    private ViewPager gudieViewPager;

    @ViewInject(R.id.lv_indicator_one)
    private ImageView lvIndicatorOne;

    @ViewInject(R.id.lv_indicator_two)
    private ImageView lvIndicatorTwo;

    @ViewInject(R.id.lv_indicator_three)
    private ImageView lvIndicatorThree;

    private ImageView lvOne;

    private ImageView lvTwo;

    private ImageView lvThree;

    private ArrayList<View> pageViews;

    private View gideViewOne;

    private ImageView[] imageViews;

    private View gideViewTwo;

    private View gideViewLast;

    private WelcomeContract.Presenter mPresenter;

    @Override
    public int layoutID() {
        return R.layout.activity_gudie;
    }

    @Override
    public void init() {
        new WelcomePresenter("", this, this);
        // Indicator order matches page order; the first dot is highlighted up front because the
        // pager starts on page 0.
        imageViews = new ImageView[]{lvIndicatorOne, lvIndicatorTwo, lvIndicatorThree};
        imageViews[0].setImageResource(R.drawable.shape_guide_round_back);
        pageViews = new ArrayList<>(3);
        // Must run before the adds below, since it is what inflates the three page views.
        gideViewProcess();
        // Insertion order here defines each page's index in the adapter and in onPageSelected.
        pageViews.add(gideViewOne);
        pageViews.add(gideViewTwo);
        pageViews.add(gideViewLast);


        ViewPagerAdater viewPagerAdater = new ViewPagerAdater();
        gudieViewPager.setAdapter(viewPagerAdater);
        gudieViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot, then highlights the one at position; position indexes
                // imageViews directly, so there must be no more pages than indicators.
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].setImageResource(R.drawable.shape_guide_round_white);
                }
                imageViews[position].setImageResource(R.drawable.shape_guide_round_back);
            }
        });
    }

    @Override
    public void setStatusBarStyle() {
        setStatusBarColor(true, 0);
    }

    private void gideViewProcess() {
        gideViewOne = View.inflate(this, R.layout.guide_layout, null);
        gideViewTwo = View.inflate(this, R.layout.guide_layout_two, null);
        gideViewLast = View.inflate(this, R.layout.guide_layout_last, null);

        lvOne = (ImageView) gideViewOne.findViewById(R.id.lv_guide);
        lvTwo = (ImageView) gideViewTwo.findViewById(R.id.lv_guide);
        lvThree = (ImageView) gideViewLast.findViewById(R.id.lv_guide);
        // The activity itself handles the enter button's click through onClick below.
        gideViewLast.findViewById(R.id.btn_enter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enter:
                // The version code is recorded before the login check starts.
                UserPreferences.addVersionCode();
                mPresenter.checkLogin(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the indicator images and page backgrounds after super.onDestroy; any exception
        // thrown during this cleanup is ignored.
        try {
            if (imageViews != null) {
                imageViews = null;
            }
            lvIndicatorOne.setImageResource(0);
            lvIndicatorTwo.setImageResource(0);
            lvIndicatorThree.setImageResource(0);
            lvOne.setBackgroundResource(0);
            lvTwo.setBackgroundResource(0);
            lvThree.setBackgroundResource(0);
        } catch (Exception e2) {
        }
    }

    /**
     * Returning true means back never finishes this activity, so the enter button is the way
     * forward.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here; every other key is passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果用户点击了返回按钮
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The welcome view callbacks for title and launch ad have empty bodies on this screen.
     */
    @Override
    public void displayTitle(String code) {
    }

    @Override
    public void onLoadLaunchAd(String url) {

    }

    @Override
    public void setShowLauncAd(boolean isShow) {

    }

    @Override
    public void setPresenter(WelcomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Serves the fixed pageViews list and uses each page view itself as the key object, which
     * isViewFromObject checks by identity.
     */
    private class ViewPagerAdater extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View collection, int position) {
            ((ViewPager) collection).addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate every page whenever the data set is reported
            // changed.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no state of its own.
            return null;
        }
    }
}
