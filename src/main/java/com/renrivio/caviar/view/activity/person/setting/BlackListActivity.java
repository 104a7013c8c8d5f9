/*
 * Lists the usernames on the Hyphenate chat client's blacklist and lets the user remove them. init
 * sets up the title bar, adapter and empty-state view, then getBlackList loads the names into
 * blacklist and hands that list to BlackListAdapter. The adapter calls back removeFromBlackList
 * with a row position. The SDK removal then runs on a worker thread while the row is dropped from
 * the shown list at once, and the outcome is toasted back on the UI thread.
 */
package com.renrivio.caviar.view.activity.person.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.tools.ScreenUtils;
import com.renrivio.caviar.view.adapter.person.BlackListAdapter;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.person.NullDataView;
import com.renrivio.caviar.widget.refreshview.PtrClassicFrameLayout;
import com.renrivio.caviar.widget.refreshview.PtrClassicFrameLayout1;

import java.util.List;

import rx.Observable;

/**
 * 设置黑名单
 *
 */

public class BlackListActivity extends BaseActivity implements BlackListAdapter.BlackListCallBack {

    @ViewInject(R.id.include_loading_view)
    private View loadingView;//加载布局

    @ViewInject(R.id.title_bar_view)
    private CommonTitleView title_bar_view;

    @ViewInject(R.id.ptr_refresh_ptr_frame)
    private PtrClassicFrameLayout1 mPtrFrameLayout;
    private PtrClassicFrameLayout ptr_refresh_ptr_frame;

    @ViewInject(R.id.black_list)
    private RecyclerView recyclerView;

    //空白数据显示
    @ViewInject(R.id.null_data_view)
    NullDataView nullDataView;

    private BlackListAdapter mAdapter;
    List<String> blacklist;

    private Observable<Integer> removeUserFromListObservable;


    @Override
    public int layoutID() {
        return R.layout.activity_setting_blacklist;
    }

    @Override
    public void init() {

        title_bar_view.setTitle_left_imageview(R.mipmap.ico_back);
        title_bar_view.setTitle_center_textview(getString(R.string.fragment_person_setting_blacklist));
        title_bar_view.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter = new BlackListAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        ViewGroup.LayoutParams layoutParams = loadingView.getLayoutParams();
        // Sizes the loading layout to the screen height minus 48 dp, converted to pixels.
        layoutParams.height = ScreenUtils.getScreenHeight(this) - Utils.dip2px(this, 48);
        nullDataView.setIvNullSource(R.mipmap.icon_null_devote_mine);
        nullDataView.setTvNullText(getString(R.string.null_blach_list));
        getBlackList();
    }


    public void getBlackList(){
        //从本地获取黑名单
        blacklist = EMClient.getInstance().contactManager().getBlackListUsernames();
        // The adapter gets the same list object that removeFromBlackList later edits.
        mAdapter.setmDatas(blacklist);
    }
    private void showLoadinView() {
        loadingView.setVisibility(View.VISIBLE);
    }
    private void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    
    @Override
    public void onClick(View v) {
    }

    @Override
    public void removeFromBlackList(int position) {
        // The name is read before the list changes, because removing an index shifts later rows
        // up. The list is updated without waiting for the SDK, so after a failed removal the name
        // stays hidden until getBlackList runs again.
        removeOutBlacklist(blacklist.get(position));
        // remove(int) drops the entry by index, not by value.
        blacklist.remove(position);
        mAdapter.setmDatas(blacklist);

    }

    void removeOutBlacklist(final String tobeRemoveUser) {
        // The SDK call blocks, so each removal gets its own thread. Both toasts go back through
        // runOnUiThread because a Toast must be shown from the UI thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 移出黑名单
                    EMClient.getInstance().contactManager().removeUserFromBlackList(tobeRemoveUser);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The application context keeps the toast from holding this activity,
                            // which may have finished by then.
                            Toast.makeText(getApplicationContext(), "移除成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), R.string.Removed_from_the_failure, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

}
