/*
 * Home screen that holds two tabs, followed lives and all lives, in a ViewPager linked to a
 * TabLayout. Swiping a page and tapping a tab both end in checkBtn. checkBtn stores the current
 * tab name in UserPreferences, which the followed-lives fragment reads. It also shows or hides the
 * start-live button and, for tab 0, asks that fragment for its list. The title bar's height is
 * measured once in init and posted on RxBus; onScrollEvent and goBackPosition then slide the bar
 * with scrollTo and track whether it is fully shown. The start-live button goes through a protocol
 * dialog and a phone-binding check before it opens live preparation.
 */
package com.renrivio.caviar.view.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.IsStartLiveEntity;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.MyLoggerUtil;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.util.uemng.UmengConfig;
import com.renrivio.caviar.view.activity.imchat.ConversatinListActivity;
import com.renrivio.caviar.view.activity.live.LivePrepareActivity;
import com.renrivio.caviar.view.activity.login.MobileLoginActivty;
import com.renrivio.caviar.widget.base.BaseFragment;
import com.renrivio.caviar.widget.dialog.DialogLiveProtocol;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class MainFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {
    @ViewInject(R.id.tabLayout)
    private TabLayout   tabLayout;
    @ViewInject(R.id.rl_main_parepare_live)
    private RelativeLayout mParepareLive;
    @ViewInject(R.id.rl_main_message)
    private RelativeLayout mMainMessage;

    @ViewInject(R.id.ll_main_live_title)
    private LinearLayout mHeadView;

    /**
     * True while the title bar is fully shown; it changes only when a scroll reaches exactly the
     * full height, or in goBackPosition.
     */
    private boolean mHeadViewVisible = true;
    /**
     * Measured title-bar height in pixels; it is the largest offset passed to scrollTo.
     */
    private int mHeadViewHight;
    private DialogLiveProtocol mDialogLiveProtocol;
    @ViewInject(R.id.viewPager)
    private ViewPager   viewPager;
    private MainPageAdapter mMainPageAdapter;
    /**
     * Held as a field so checkBtn can call it directly; the same instance is the pager's first
     * page.
     */
    private MainAttentionLiveFragment attentionLiveFragment;
    @ViewInject(R.id.unread_address_number)
    private TextView tvUnreadAddrNumber;

    @Override
    public int layoutID() {
        return R.layout.fragment_main_live;
    }

    @Override
    public void init(View view) {
        // Must exist before MainPageAdapter is built, because its constructor adds this field to
        // the page list.
        attentionLiveFragment = new MainAttentionLiveFragment();
        mMainPageAdapter = new MainPageAdapter();
        viewPager.setAdapter(mMainPageAdapter);
        // setupWithViewPager builds one tab for each of the adapter's two pages, so getTabAt(0)
        // and getTabAt(1) below return tabs.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        // Because both listeners reach checkBtn, a tab tap runs it from onTabSelected and again
        // from onPageSelected when setCurrentItem changes the page.
        tabLayout.setOnTabSelectedListener(this);

        mMainMessage.setOnClickListener(this);
        mParepareLive.setOnClickListener(this);

        tabLayout.getTabAt(0).setText(getContext().getText(R.string.fragment_main_live_att));
        tabLayout.getTabAt(1).setText(getContext().getText(R.string.fragment_main_live));

        mParepareLive.setVisibility(View.VISIBLE);

        // Opens on tab 1 (all lives), which stores "mainLiveFragment" and shows the start-live
        // button.
        checkBtn(1);

        initRefreshView();
        // UNSPECIFIED specs let the title bar measure its natural height before any layout pass
        // has run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mHeadView.measure(w, h);
        mHeadView.measure(w, h);
        mHeadViewHight = mHeadView.getMeasuredHeight();
        // Posted under "fragment_head_view_height" for subscribers that need the bar height.
        RxBus.get().post("fragment_head_view_height", mHeadViewHight);
        MyLoggerUtil.gshLog().d("mHeadViewHight===>" + mHeadViewHight);
    }

    public void initRefreshView() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_message:
                startActivity(new Intent(getActivity(), ConversatinListActivity.class));
                break;
            case R.id.rl_main_parepare_live:
                // Until the protocol has been agreed, a tap only shows the dialog; after that it
                // shows a progress dialog and checks phone binding.
                if (UserPreferences.isAgreeProtocol()) {
                    ShowUtils.showProgressDialog(getActivity(), false);
                    isVerifyPhone();
                } else {
                    showProtocolDilaog();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        checkBtn(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        checkBtn(tab); //选中哪个按钮
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Example: checkPos 0 requests the followed list, stores "attentionLiveFragment" and hides the
     * button with INVISIBLE, which keeps its space. A value other than 0 or 1 skips the switch but
     * still moves the pager.
     */
    private void checkBtn(int checkPos) {
        switch (checkPos) {
            case 0:
                attentionLiveFragment.reqAttentionLiveList();
                UserPreferences.put("currentHomePageFragment", "attentionLiveFragment");
                mParepareLive.setVisibility(View.INVISIBLE);
                break;
            case 1:
                UserPreferences.put("currentHomePageFragment", "mainLiveFragment");
                mParepareLive.setVisibility(View.VISIBLE);
                break;
        }
        viewPager.setCurrentItem(checkPos);
    }

    private void checkBtn(TabLayout.Tab tab) {
        // Tabs are compared by identity; a tab that matches neither falls back to position 0.
        int checkPos = 0;
        if (tab == tabLayout.getTabAt(0)) {
            checkPos = 0;
        } else if (tab == tabLayout.getTabAt(1)) {
            checkPos = 1;
        }
        checkBtn(checkPos);
    }

    /**
     * Holds a fixed list of two fragments built once, so getItem returns the same instances
     * instead of creating new ones.
     */
    private class MainPageAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public MainPageAdapter() {
            // Uses the child fragment manager because the pages are nested inside this fragment.
            super(getChildFragmentManager());
            mFragmentList.add(attentionLiveFragment);
            mFragmentList.add(new MainLiveFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getContext().getString(R.string.mobclickt_main_live));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getContext().getString(R.string.mobclickt_main_live));
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Clears Fragment's private mChildFragmentManager field by reflection, so the next
            // call to getChildFragmentManager builds a new manager; a missing or inaccessible
            // field is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        mMainPageAdapter = null;
    }

    /**
     * 是否绑定手机
     */

    private void isVerifyPhone() {
        // Asks the live on/off endpoint, with name isBindPhone, whether going live needs a bound
        // phone.
        Map<String, String> params = new HashMap<>();
        params.put("name", "isBindPhone");
        ApiClient.isVerifyPhone(getActivity(), params, NetConfig.Live.URL_LIVE_ON_OFF)
                .subscribe(isStartLiveEntity -> {
                    ShowUtils.dimissProgressDialog();
                    // With status 1 the locally stored binding flag decides between live
                    // preparation and phone binding; any other status goes straight to live
                    // preparation. Both results close the progress dialog first.
                    if (isStartLiveEntity.getMsg().getStatus() == 1) {
                        boolean isbindPhone = UserPreferences.isBindPhone();
                        if (isbindPhone) {
                            enterLivePrepare();
                        } else {
                            enterBindPhone();
                        }
                    } else {
                        enterLivePrepare();
                    }
                }, throwable -> {
                    // On a network error the progress dialog is closed and the user is asked to
                    // retry.
                    ShowUtils.dimissProgressDialog();
                    ShowUtils.showToast("网络请求失败，请重试");
                });
    }

    //显示直播协议Dialog
    private void showProtocolDilaog() {
        // The dialog is built once and reused on later taps.
        if (mDialogLiveProtocol == null){
            mDialogLiveProtocol = new DialogLiveProtocol(getActivity());
        }
        mDialogLiveProtocol.show();
    }

    private void enterLivePrepare() {
        Intent intent = new Intent();
        intent.setClass(getContext(), LivePrepareActivity.class);
        // The publish event is logged before the activity starts.
        MobclickAgent.onEvent(getActivity(), "LIVE_PUBLISH", UmengConfig.getUmengParams());
        startActivity(intent);
    }

    private void enterBindPhone() {
        Intent intent = new Intent(getContext(), MobileLoginActivty.class);
        // Tells MobileLoginActivty it was opened to bind a phone for going live.
        intent.putExtra("live_bind", true);// For MobileLoginActivty
        startActivity(intent);
    }

    /**
     * 刷新私信(聊天，未读消息数量改变监听)未读消息
     */
    public void refreshUnreadMsgRedDot() {
        int msgCount = getUnreadMsgCountTotal();
        // The badge view is null until view injection has run; then only its visibility changes,
        // not its text.
        if (tvUnreadAddrNumber == null) {
            return;
        }
        if (msgCount > 0) {
            tvUnreadAddrNumber.setVisibility(View.VISIBLE);
        } else {
            tvUnreadAddrNumber.setVisibility(View.GONE);
        }
    }

    /**
     * 上拉下拉滑动
     * @param distance
     */
    public void onScrollEvent(float distance) {
        MyLoggerUtil.gshLog().d("MainFragment=====>distance===>" + distance);
        MyLoggerUtil.gshLog().d("MainFragment=====>mHeadViewVisible===>" + mHeadViewVisible);
        // A negative distance slides the bar up by that many pixels: distance -40 gives
        // scrollTo(0, 40). The bar counts as hidden only when -distance equals the full height
        // exactly.
        if (distance < 0) {
            // up
            if (mHeadViewVisible) {
                mHeadView.scrollTo(0, (int) -distance);
                if (-distance == mHeadViewHight) {
                    mHeadViewVisible = false;
                }
            }
        } else if (distance > 0) {
            // down
            if (!mHeadViewVisible) {
                // Example: with height 120, distance 30 gives scrollTo(0, 90); the bar counts as
                // shown again only when distance equals 120 exactly.
                mHeadView.scrollTo(0, (int) (mHeadViewHight - distance));
                if (distance == mHeadViewHight) {
                    mHeadViewVisible = true;
                }
            }
        }
        MyLoggerUtil.gshLog().d("MainFragment=====>mHeadViewVisible===>" + mHeadViewVisible);
    }

    /**
     * Snaps the bar to one end: "up" hides it at offset mHeadViewHight, anything else shows it at
     * offset 0. Both recognised scroll types act the same, and any other scrollType leaves the bar
     * unchanged.
     */
    public void goBackPosition(float distance, String scrollType, String upOrdown) {
        if (scrollType.equals("scrollUp")) {
            if (upOrdown.equals("up")) {
                mHeadView.scrollTo(0, mHeadViewHight);
                mHeadViewVisible = false;
            } else {
                mHeadView.scrollTo(0, 0);
                mHeadViewVisible = true;
            }
        } else if (scrollType.equals("scrollDown")) {
            if (upOrdown.equals("up")) {
                mHeadView.scrollTo(0, mHeadViewHight);
                mHeadViewVisible = false;
            } else {
                mHeadView.scrollTo(0, 0);
                mHeadViewVisible = true;
            }
        }
        MyLoggerUtil.gshLog().d("MainFragment=====>mHeadViewVisible===>" + mHeadViewVisible);
    }

}
