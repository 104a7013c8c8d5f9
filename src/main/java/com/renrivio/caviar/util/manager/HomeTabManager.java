/*
 * Keeps one shared instance that lazily creates and caches a fragment for each of four
 * bottom-navigation tabs, keyed by view IDs from R. Callers get the instance, optionally set a
 * Bundle, then request a tab by ID. The same fragment object comes back until destory or
 * removeSceneFragment drops it from the cache.
 */
package com.renrivio.caviar.util.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renrivio.caviar.R;
import com.renrivio.caviar.view.fragment.DynamicFragment;
import com.renrivio.caviar.view.fragment.MainFragment;
import com.renrivio.caviar.view.fragment.PersonalFragment;
import com.renrivio.caviar.view.fragment.SceneFragment;

//缓存主的tab
public class HomeTabManager {

    private static HomeTabManager mInstance = null;

    private MainFragment mLiveFragment;

    private DynamicFragment mActivityFragment;

    private PersonalFragment mPersonalFragment;

    private SceneFragment mSceneFragment;

    public static HomeTabManager getInstance() {
        if (mInstance == null) {
            mInstance = new HomeTabManager();
        }
        return mInstance;
    }

    /**
     * Applied as arguments to every fragment returned afterwards, not just the next one, because
     * nothing here clears it.
     */
    private Bundle mBundle;

    /**
     * 在获取fragment前设置
     *
     * @return 返回本实例
     */
    public HomeTabManager setBundle(Bundle bundle) {
        mBundle = bundle;
        return mInstance;
    }

    public MainFragment getLiveFragment() {
        return mLiveFragment;
    }

    public DynamicFragment getActivityFragment() {
        return mActivityFragment;
    }

    public PersonalFragment getPersonalFragment() {
        return mPersonalFragment;
    }

    public SceneFragment getSceneFragment() {
        return mSceneFragment;
    }

    /**
     * Takes a view ID such as R.id.bottom_home, not a position. Any other value matches no case
     * and returns null. For example, two calls with R.id.bottom_scene return the same
     * SceneFragment unless removeSceneFragment ran between them.
     */
    public Fragment getFragmentByIndex(int index) {
        Fragment fragment = null;
        switch (index) {
            case R.id.bottom_home://直播
                if (mLiveFragment == null) {
                    mLiveFragment = new MainFragment();
                }
                fragment = mLiveFragment;
                break;
            case R.id.bottom_scene://看场景
                if (mSceneFragment == null) {
                    mSceneFragment = new SceneFragment();
                }
                fragment = mSceneFragment;
                break;
            case R.id.bottom_activity://动态
                if (mActivityFragment == null) {
                    mActivityFragment = new DynamicFragment();
                }
                fragment = mActivityFragment;
                break;
            case R.id.bottom_personal://个人
                if (mPersonalFragment == null) {
                    mPersonalFragment = new PersonalFragment();
                }
                fragment = mPersonalFragment;
                break;
        }
        if (fragment != null && mBundle != null) {
            fragment.setArguments(mBundle);
        }
        return fragment;
    }

    /**
     * 销毁
     */
    public void destory() {
        // Only the fragment references are cleared. The instance and mBundle remain, so later
        // requests build fresh fragments that still get the old Bundle.
        mLiveFragment = null;
        mActivityFragment = null;
        mPersonalFragment = null;
        mSceneFragment = null;
    }

    /**
     * 删除看场景fragment
     */
    public void removeSceneFragment() {
        mSceneFragment = null;
    }
}
