/*
 * Lets the user pick a topic or an activity for a live stream, or type a custom one, and returns
 * the choice to the caller as an activity result. Topic data comes in as a serializable extra and
 * goes to the presenter, which calls back onLoadTipicDataSuccess to fill a vertical activity list
 * and a two-column topic grid. Picking an item sets RESULT_OK with "type_pic" and either
 * "type_pictop_id" or "actId", then finishes. Typing mirrors the text into a "#text#" row; tapping
 * that row or pressing Done returns the typed text with id "0". Every finish plays a slide-right
 * transition.
 */
package com.renrivio.caviar.view.activity.live;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.live.LiveContract;
import com.renrivio.caviar.model.entity.live.LiveTopicEntity;
import com.renrivio.caviar.presenter.live.LiveSearchTopicPresenter;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.KeyBoardUtils;
import com.renrivio.caviar.view.adapter.live.LiveActivityAdpater;
import com.renrivio.caviar.view.adapter.live.LiveToppicAdapter;
import com.renrivio.caviar.widget.MyDefaultItemAnimator;
import com.renrivio.caviar.widget.base.BaseActivity;

import java.util.ArrayList;

public class LiveSearchTopicActivity extends BaseActivity implements TextView.OnEditorActionListener, LiveContract.LiveSearchTopicView {

    private LiveContract.LiveSearchTopicPresenter mLiveSearchTopicPresenter;
    @ViewInject(R.id.rlv_activity)
    private RecyclerView mActivityRecyclerView;
    @ViewInject(R.id.rl_toppic)
    private RecyclerView mTopPicRecyclerView;
    private LiveActivityAdpater mLiveActivityAdpater;
    private LiveToppicAdapter mLiveToppicAdapter;
    @ViewInject(R.id.tv_search_show_text)
    private TextView tvSearchShowText;
    @ViewInject(R.id.btn_cancel)
    private Button btnSearch;
    @ViewInject(R.id.et_search)
    private EditText etSearch;
    @ViewInject(R.id.ll_search_layout)
    private LinearLayout llSearchLayout;
    @ViewInject(R.id.tv_activity_title)
    private TextView tv_activity_title;
    /**
     * Latest full input text, updated in afterTextChanged and returned as the custom topic.
     */
    private String sInputTopic;
    public static final int REQ_SEARCH_TIPIC_CODE = 72;
    /**
     * Extra key for the topic data read in init.
     */
    public static final String KEY_LIVE_TOP_DATA = "live_Top_Datas";

    private LiveTopicEntity.MsgEntity mLiveTopDatas;

    @Override
    public int layoutID() {
        return R.layout.activity_search_topic_layout;
    }

    @Override
    public void init() {
        // Passed unchanged to the presenter; it is null if the caller did not supply the extra.
        mLiveTopDatas = (LiveTopicEntity.MsgEntity) getIntent().getSerializableExtra(KEY_LIVE_TOP_DATA);
        // mLiveSearchTopicPresenter is set only in setPresenter, and initData below needs it, so
        // the presenter must register itself through setPresenter here.
        new LiveSearchTopicPresenter(this, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mActivityRecyclerView.setItemAnimator(new MyDefaultItemAnimator());
        mActivityRecyclerView.setLayoutManager(mLayoutManager);
        mTopPicRecyclerView.setItemAnimator(new MyDefaultItemAnimator());
        // Topics appear two per row.
        mTopPicRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mLiveActivityAdpater = new LiveActivityAdpater(this);
        mLiveToppicAdapter = new LiveToppicAdapter(this);
        mActivityRecyclerView.setAdapter(mLiveActivityAdpater);
        mTopPicRecyclerView.setAdapter(mLiveToppicAdapter);
        // The presenter answers through onLoadTipicDataSuccess, which fills both adapters created
        // above.
        mLiveSearchTopicPresenter.initData(mLiveTopDatas);
        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(new SerchTextWatcher());


        //点击事件
        mLiveToppicAdapter.setOnItemLickListener(new LiveToppicAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A null item (as getItem returns for a position it cannot resolve) is ignored and
                // the screen stays open.
                LiveTopicEntity.TopicEntity topic = mLiveToppicAdapter.getItem(position);
                if (topic != null) {
                    Intent intent = new Intent();
                    intent.putExtra("type_pic", topic.getName());
                    intent.putExtra("type_pictop_id", topic.getId());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mLiveActivityAdpater.setOnItemClickListener(new LiveActivityAdpater.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LiveTopicEntity.ContestEntity contestEntity = mLiveActivityAdpater.getItem(position);
                if (contestEntity != null) {
                    Intent intent = new Intent();
                    // Activities return their explain text as the name and their id under "actId",
                    // not "type_pictop_id", so callers can tell the two kinds of choice apart.
                    intent.putExtra("type_pic", contestEntity.getExplain());
                    intent.putExtra("actId", contestEntity.getId());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * The xUtils annotation binds both ids to this method.
     */
    @OnClick({R.id.btn_cancel, R.id.ll_search_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                LiveSearchTopicActivity.this.finish();
                break;
            // This row is visible only while the input is non-empty, so sInputTopic holds the
            // typed text when it is tapped.
            case R.id.ll_search_layout:
                KeyBoardUtils.closeKeybord(etSearch, LiveSearchTopicActivity.this);
                Intent intent = new Intent();
                intent.putExtra("type_pic", sInputTopic);
                // Custom text always returns id "0", the same as the Done key path below.
                intent.putExtra("type_pictop_id", "0");
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void setPresenter(LiveContract.LiveSearchTopicPresenter presenter) {
        this.mLiveSearchTopicPresenter = presenter;
    }

    @Override
    public void onLoadTipicDataSuccess(ArrayList<LiveTopicEntity.TopicEntity> topicEntities, ArrayList<LiveTopicEntity.ContestEntity> contestEntities) {
        //活动的话题 填入adapter
        if (CheckUtil.isEmpty(contestEntities)) {
            tv_activity_title.setVisibility(View.GONE);
        } else {
            tv_activity_title.setVisibility(View.VISIBLE);
        }
        mLiveActivityAdpater.setDatas(contestEntities);

        //话题数据填入adapter
        mLiveToppicAdapter.setDatas(topicEntities);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action with non-empty text returns a result; otherwise false is returned
        // and the editor keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(sInputTopic)) {
            KeyBoardUtils.closeKeybord(etSearch, LiveSearchTopicActivity.this);
            Intent intent = new Intent();
            intent.putExtra("type_pic", sInputTopic);
            intent.putExtra("type_pictop_id", "0");
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs for every exit, including the result paths above, so each one slides out to the
        // right.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private class SerchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString();
            // The custom-topic row is shown only while there is text.
            if (TextUtils.isEmpty(str)) {
                llSearchLayout.setVisibility(View.GONE);
            } else {
                llSearchLayout.setVisibility(View.VISIBLE);
            }
            // afterTextChanged overwrites this right away; typing "cat" ends up shown as "#cat#".
            tvSearchShowText.setText(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            sInputTopic = s.toString();
            tvSearchShowText.setText("#" + s + "#");
        }
    }

    //手机点触屏事件，点触其它部分隐藏键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches that no child view consumes close the keyboard, using the decor view as
                // the window token source.
                KeyBoardUtils.closeKeybord(this.getWindow().peekDecorView(), LiveSearchTopicActivity.this);
                break;
        }
        return super.onTouchEvent(event);
    }
}
