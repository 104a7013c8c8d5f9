/*
 * Builds its layout in code: a vertical LinearLayout with a 44dp SlidingTabLayout above a
 * ViewPager that takes the remaining height. The pager's adapter uses the child fragment manager
 * and creates HotFragment for page 0 and AttentionFrgment for any other page, with tab titles
 * taken from the titles array.
 */
package com.renrivio.caviar.fragment.leftfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.renrivio.caviar.R;
import com.renrivio.caviar.fragment.leftfragment.fragments.AttentionFrgment;
import com.renrivio.caviar.fragment.leftfragment.fragments.HotFragment;

/**
 * 直播页：顶部标签切换 热门 / 关注 两个列表
 */
public class FragmentLive extends Fragment {

    private final String[] titles = {"热门", "关注"};

    private SlidingTabLayout tabLayout;
    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        tabLayout = new SlidingTabLayout(getActivity());
        view.addView(tabLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (44 * getResources().getDisplayMetrics().density)));
        pager = new ViewPager(getActivity());
        // FragmentPagerAdapter adds its pages into the container by view id, so the pager needs
        // one.
        pager.setId(R.id.viewpager);
        // Height 0 with weight 1 lets the pager fill what the tab bar leaves.
        view.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // The child manager ties these pages to this fragment, so their state follows it.
        pager.setAdapter(new LivePagerAdapter(getChildFragmentManager()));
        // Must follow setAdapter: the tab layout reads the page count and titles from the pager's
        // adapter.
        tabLayout.setViewPager(pager);
        return view;
    }

    private class LivePagerAdapter extends FragmentPagerAdapter {

        public LivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the manager holds no fragment for this position, so each page is
            // created once and then reused.
            return position == 0 ? new HotFragment() : new AttentionFrgment();
        }

        @Override
        public int getCount() {
            // The count follows titles, so a third title would also need its own branch in
            // getItem.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
