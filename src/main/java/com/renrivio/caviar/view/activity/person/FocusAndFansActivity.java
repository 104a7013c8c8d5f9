/*
 * Shows a list of users that a person follows, or that follow them, using three intent extras:
 * people (own or other), type (follows or fans) and userId. initData builds a FocusPresenter or
 * FansPresenter for the type and requests the first page, and the pull gestures reuse that
 * presenter for getBeginList and getMoreList. The presenter answers through the contract View
 * methods, which close the pull indicator. For the viewer's own lists, a dismissible alert bar
 * shows until a tap stores "close" in UserPreferences and a Handler loop collapses it.
 */
package com.renrivio.caviar.view.activity.person;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.FocusAndFansContract;
import com.renrivio.caviar.model.entity.person.PersonItemEntity;
import com.renrivio.caviar.presenter.person.FansPresenter;
import com.renrivio.caviar.presenter.person.FocusPresenter;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.view.activity.person.adapter.FansAndFocusAdapter;
import com.renrivio.caviar.view.adapter.person.testrecyclerview.BaseAdapter;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.person.NullDataView;
import com.renrivio.caviar.widget.refreshview.PtrClassicFrameLayout;
import com.renrivio.caviar.widget.refreshview.PtrDefaultHandler2;
import com.renrivio.caviar.widget.refreshview.PtrFrameLayout;

import java.util.ArrayList;

public class FocusAndFansActivity extends BaseActivity implements FocusAndFansContract.View,
    FansAndFocusAdapter.personListCallBack {

  private CommonTitleView titleBarView;
  private RecyclerView fansFocusRecyclerview;
  /**
   * Filled by annotation injection, like tvAlert and nullDataView, not looked up in init.
   * initTitle and initRefreshView dereference these, so injection must already have run when init
   * is called.
   */
  @ViewInject(R.id.ptr_refresh_ptr_frame)
  private PtrClassicFrameLayout mPtrFrameLayout;

  private RelativeLayout rlGoodAlert;

  /**
   * Assigned in initData or by setPresenter. The pull handlers only build a new one while this is
   * still null.
   */
  FocusAndFansContract.Presenter listPresenter;

  private FansAndFocusAdapter mAdapter;

  private boolean isRefresh;
  @ViewInject(R.id.tv_left_alert)
  private TextView tvAlert;
  @ViewInject(R.id.null_data_view)
  NullDataView nullDataView;

  private int people = 0;// 0:我,1:别人
  private int type = 0;// 0:关注,1:粉丝

  /**
   * Mirrors the adapter rows. The item click reads getUserId at the clicked position, so this list
   * must hold the same rows in the same order.
   */
  private ArrayList<PersonItemEntity.Person> personList = new ArrayList<PersonItemEntity.Person>();
  private String currentUserId;


  @Override
  public int layoutID() {
    return R.layout.activity_focus_fans;
  }

  @Override
  public void init() {
    titleBarView = (CommonTitleView) findViewById(R.id.title_bar_view);
    rlGoodAlert = (RelativeLayout) findViewById(R.id.rl_good_alert);
    fansFocusRecyclerview = (RecyclerView) findViewById(R.id.fans_focus_recyclerview);
    fansFocusRecyclerview.setLayoutManager(new LinearLayoutManager(this));

    // Order matters. initTitle reads currentUserId, which initData's request uses, and initAdapter
    // must create mAdapter before initListener registers a click listener on it.
    initTitle();
    initRefreshView();
    initAdapter();
    initListener();
    initData();
  }

  public void initTitle() {
    people = getIntent().getIntExtra("people", 0);
    type = getIntent().getIntExtra("type", 0);
    currentUserId = getIntent().getStringExtra("userId");

    titleBarView.setTitle_left_imageview(R.mipmap.ico_back);
    nullDataView.setIvNullSource(R.mipmap.icon_null_person);
    // Only the viewer's own lists can show the alert bar, and it stays hidden once its key holds
    // "close"; an unset key reads as "open". Example: people=0, type=1 with FunAlert never written
    // shows the bar with the fans alert text.
    if (people == 0 && type == 0) {// 0:我,0:关注

      titleBarView.setTitle_center_textview(getString(R.string.fragment_person_focus_mine));
      if (UserPreferences.get("FocusAlert", "open").equals("close")) {// 关注好友关闭了
        rlGoodAlert.setVisibility(View.GONE);

      } else {
        rlGoodAlert.setVisibility(View.VISIBLE);
      }
      tvAlert.setText(R.string.fragment_person_focus_alert);
      nullDataView.setTvNullText(getString(R.string.null_focus_mine));
    } else if (people == 0 & type == 1) {// 0:我,1:粉丝
      titleBarView.setTitle_center_textview(getString(R.string.fragment_person_fans_mine));
      if (UserPreferences.get("FunAlert", "open").equals("close")) {// 关注好友关闭了
        rlGoodAlert.setVisibility(View.GONE);
      } else {
        rlGoodAlert.setVisibility(View.VISIBLE);
      }
      tvAlert.setText(R.string.fragment_person_fans_alert);
      nullDataView.setTvNullText(getString(R.string.null_fans_mine));
    } else if (people == 1 && type == 0) {// 1:别人,0:关注
      titleBarView.setTitle_center_textview(getString(R.string.fragment_person_focus_other));
      rlGoodAlert.setVisibility(View.GONE);
      nullDataView.setTvNullText(getString(R.string.null_focus_others));
    } else if (people == 1 && type == 1) {// 1:别人,1,粉丝
      titleBarView.setTitle_center_textview(getString(R.string.fragment_person_fans_other));
      rlGoodAlert.setVisibility(View.GONE);
      nullDataView.setTvNullText(getString(R.string.null_fans_others));
    }

  }

  public void initAdapter() {
    mAdapter = new FansAndFocusAdapter(this, this);
    mAdapter.setShowItemAnimationEveryTime(false);
    fansFocusRecyclerview.setAdapter(mAdapter);
  }

  public void initListener() {
    rlGoodAlert.setOnClickListener(this);
    mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
      @Override
      public void onClick(View view, Object item, int position) {
        Intent intent = new Intent(FocusAndFansActivity.this, UserMainPageActivity.class);
        intent.putExtra("userId", personList.get(position).getUserId());
        startActivity(intent);
      }
    });
    titleBarView.setLeftIconClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  public void initRefreshView() {
    mPtrFrameLayout.disableWhenHorizontalMove(false);
    // BOTH makes both callbacks below reachable: a pull down calls onRefreshBegin and a pull up
    // calls onLoadMoreBegin.
    mPtrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);

    mPtrFrameLayout.setLastUpdateTimeRelateObject(this);

    mPtrFrameLayout.setResistance(1.7f);// 阻力
    mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
    mPtrFrameLayout.setDurationToClose(200);
    mPtrFrameLayout.setDurationToCloseHeader(200);
    mPtrFrameLayout.setPullToRefresh(false);
    mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
    mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
      @Override
      public void onLoadMoreBegin(PtrFrameLayout frame) {

        if (type == 0) {
          if (listPresenter == null) {
            listPresenter = new FocusPresenter(FocusAndFansActivity.this, FocusAndFansActivity.this);
          }
          listPresenter.getMoreList(currentUserId);

        } else if (type == 1) {
          if (listPresenter == null) {
            listPresenter = new FansPresenter(FocusAndFansActivity.this, FocusAndFansActivity.this);
          }
          listPresenter.getMoreList(currentUserId);

        }
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {

        if (type == 0) {

          if (listPresenter == null) {
            listPresenter = new FocusPresenter(FocusAndFansActivity.this, FocusAndFansActivity.this);
          }
          listPresenter.getBeginList(currentUserId);
        } else if (type == 1) {
          if (listPresenter == null) {
            listPresenter = new FansPresenter(FocusAndFansActivity.this, FocusAndFansActivity.this);
          }
          listPresenter.getBeginList(currentUserId);
        }
      }

      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return super.checkCanDoRefresh(frame, content, header);
      }
    });
  }

  public void initData() {
    isRefresh = true;
    // Reads the same extra that initTitle read, so the presenter kind matches the chosen title.
    type = getIntent().getIntExtra("type", 0);

    if (type == 0) {
      listPresenter = new FocusPresenter(this, this);
      listPresenter.getBeginList(currentUserId);
    } else if (type == 1) {
      listPresenter = new FansPresenter(this, this);
      listPresenter.getBeginList(currentUserId);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_good_alert:
        // Any type other than 0 counts as fans here, matching the FunAlert key initTitle checks
        // for type 1.
        if (type == 0) {// 关注页面
          UserPreferences.put("FocusAlert", "close");
        } else {
          UserPreferences.put("FunAlert", "close");
        }
        // post only queues the runnable, which runs after this handler returns on the main thread.
        // The height read on the next line therefore becomes the start height that the first step
        // sees.
        removeGoodAlertSmoothy();
        alertHeight = rlGoodAlert.getHeight();
        break;
    }
  }

  @Override
  public void disPlayPeople(ArrayList<PersonItemEntity.Person> people) {
    // Replaces rather than appends. personList and the adapter both receive exactly the passed
    // list, which keeps click positions aligned.
    nullDataView.setVisibility(View.GONE);
    personList.clear();
    personList.addAll(people);
    mAdapter.addFirstDataSet(people);
    mPtrFrameLayout.refreshComplete();
  }

  @Override
  public void hideAnim() {
    if (mPtrFrameLayout != null) {
      mPtrFrameLayout.refreshComplete();
    }
  }

  @Override
  public void loadFailed() {
    // On failure the current rows stay; only the indicator closes.
    mPtrFrameLayout.refreshComplete();
  }

  @Override
  public void showNullAlert() {
    nullDataView.setVisibility(View.VISIBLE);
    // Clears the mirror and hands the now-empty list to the adapter, so no stale rows remain
    // behind the empty-state view.
    personList.clear();
    mAdapter.addFirstDataSet(personList);
    mPtrFrameLayout.refreshComplete();
  }

  @Override
  public void noMoreData() {
    mPtrFrameLayout.refreshComplete();
  }

  @Override
  public void clickFollowOrDisFollow(int position) {
    // A follow button on a row lands here with its position. updateItem below then redraws that
    // single row from the list it receives.
    listPresenter.postFollow(position);
  }

  @Override
  public void setPresenter(FocusAndFansContract.Presenter presenter) {
    this.listPresenter = presenter;
  }

  @Override
  public void doFocusOrDisFocus() {

  }

  @Override
  public void updateItem(ArrayList<PersonItemEntity.Person> people, int position) {
    mAdapter.updateItemView(people, position);
  }

  /**
   * Start height for the collapse. onClick overwrites it with the bar's measured height before the
   * first step runs.
   */
  private int alertHeight = 24;

  // Shrinks the alert bar by 5px every 5ms, then hides it
  Runnable smoothyRunnable = new Runnable() {
    @Override
    public void run() {
      // Reposting first keeps the loop running, and the else branch removes that pending post.
      // Example: a 24px bar is set to 24, 19, 14, 9 and 4; on the sixth run alertHeight is -1 and
      // the bar is hidden.
      mHandler.postDelayed(smoothyRunnable, 5);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlGoodAlert.getLayoutParams();
      if (alertHeight > 0) {
        layoutParams.height = alertHeight;
        rlGoodAlert.setLayoutParams(layoutParams);
        alertHeight = alertHeight - 5;
      } else {
        rlGoodAlert.setVisibility(View.GONE);
        mHandler.removeCallbacks(smoothyRunnable);
      }
    }
  };
  private Handler mHandler;

  public void removeGoodAlertSmoothy() {
    // The Handler binds to the calling thread, the main thread when called from onClick, so each
    // step changes the layout on the UI thread.
    mHandler = new Handler();
    mHandler.post(smoothyRunnable);
  }

}
