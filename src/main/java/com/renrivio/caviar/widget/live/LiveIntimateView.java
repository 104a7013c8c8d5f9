/*
 * Shows the intimacy standing between the signed-in user and a live anchor: two photos, current
 * and next level badges, a progress bar and text toward the next level, and a task list, or a
 * follow prompt when the server returns no intimacy record. reqDatas drives it: it shows the
 * loading overlay, loads both photos, requests data with the user token and anchor id, and hands a
 * successful response to initmateTaskProcess, which fills the views, feeds the adapter and
 * notifies the optional listener. Level thresholds come from intimacy config cached in
 * UserPreferences. The follow button reuses the anchor id that reqDatas stored, so reqDatas must
 * run before a click means anything.
 */
package com.renrivio.caviar.widget.live;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.live.ActiveEntity;
import com.renrivio.caviar.model.entity.live.IntimateConfigEntity;
import com.renrivio.caviar.model.entity.live.IntimateEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.IntimiteUtils;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.view.adapter.live.LiveIntimateAdapter;
import com.renrivio.caviar.widget.MyDefaultItemAnimator;
import com.renrivio.caviar.widget.base.BaseEntity;
import com.renrivio.caviar.widget.person.DynamicProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveIntimateView extends FrameLayout implements View.OnClickListener {
    private TextView tvIntimate, lvLeftLevel, lvRightLevel, tvNextExp, tvIntimatetitle, tvProgress;
    private SimpleDraweeView mAnchorPhoto, mMyPhoto;
    private DynamicProgressBar mDynamicProgressBar;
    private RecyclerView mRecycleViewIntimate;
    private LiveIntimateAdapter mLiveIntimiteApdater;
    private LinearLayout llIntimate;
    private RelativeLayout rlIntimateProcess, rlNoteFoucs;
    private Button btnFollow;
    /**
     * Set only by reqDatas and read by onClick; it stays null until the first reqDatas call, so a
     * follow click before that sends a null anchor id.
     */
    private String mAnchorId;
    private View intimatePlanColor;
    /**
     * Optional; every call site checks for null, and it is never called when a request fails.
     */
    private LoadIntimatecyListener mLoadIntimatecyListener;
    private View loadingView;
    private ProgressBar mProgressBar;
    private TextView tvLoading;

    public LiveIntimateView(Context context) {
        super(context);
        initView(context);
    }

    public LiveIntimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public LiveIntimateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * Inflates the layout into this view, so each findViewById searches only that layout. The
     * adapter is created once here and kept, and each later response replaces its contents through
     * setDatas rather than creating a new adapter.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.fragment_live_intimate_layout, this);
        tvIntimate = (TextView) findViewById(R.id.tv_intimate);
        mMyPhoto = (SimpleDraweeView) findViewById(R.id.my_photo);
        mAnchorPhoto = (SimpleDraweeView) findViewById(R.id.anchor_photo);
        mDynamicProgressBar = (DynamicProgressBar) findViewById(R.id.grade_progress_bar);
        mRecycleViewIntimate = (RecyclerView) findViewById(R.id.recycle_view_intimate);
        tvNextExp = (TextView) findViewById(R.id.tv_next_exp);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleViewIntimate.setItemAnimator(new MyDefaultItemAnimator());
        mRecycleViewIntimate.setLayoutManager(mLayoutManager);
        mLiveIntimiteApdater = new LiveIntimateAdapter(getContext());
        mRecycleViewIntimate.setAdapter(mLiveIntimiteApdater);
        llIntimate = (LinearLayout) findViewById(R.id.ll_intimate);
        lvLeftLevel = (TextView) findViewById(R.id.lv_left);
        lvRightLevel = (TextView) findViewById(R.id.lv_right);
        tvIntimatetitle = (TextView) findViewById(R.id.tv_intimate_title);
        rlIntimateProcess = (RelativeLayout) findViewById(R.id.rl_intimate_process);
        rlNoteFoucs = (RelativeLayout) findViewById(R.id.rl_not_focus);
        btnFollow = (Button) findViewById(R.id.btn_follow);
        intimatePlanColor = findViewById(R.id.intimate_plan_color);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        loadingView = findViewById(R.id.include_loading_view);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvLoading = (TextView) findViewById(R.id.tv_loading_text);
        btnFollow.setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * mAnchorId is stored before the request so the follow button targets this anchor even while
     * the response is pending. showLoading also clears an error message left by an earlier
     * failure. Both photos are set right away rather than waiting for the response. A response
     * that is not ok and a thrown error are handled alike, leaving the overlay up with the retry
     * text.
     */
    public void reqDatas(boolean isFollow, String anchorId, String anchorPhoto) {
        mAnchorId = anchorId;
        showLoading();
        String myPhotoUrl = UserPreferences.getUserInfo().getPhoto();
        FrescoEngine.setSimpleDraweeView(mAnchorPhoto, anchorPhoto);
        FrescoEngine.setSimpleDraweeView(mMyPhoto, myPhotoUrl);
        Map<String, String> paramsMap = new HashMap<>();
        String token = UserPreferences.getToken();
        paramsMap.put("token", token);
        paramsMap.put("anchorId", mAnchorId);
        ApiClient.getLiveIntimatecy(getContext(), paramsMap, NetConfig.Live.URL_GET_LIVE_INTIMAY)
                .subscribe((IntimateEntity intimateEntity) -> {
                            if (intimateEntity.isOk()) {
                                // The anchor id captured when the request was sent goes to the
                                // adapter, so it matches the tasks in this response.
                                initmateTaskProcess(intimateEntity,anchorId);
                            } else {
                                showLoadingErr();
                            }
                        },
                        (Throwable throwable) -> {
                            showLoadingErr();
                        });
    }

    /**
     * Chooses between two layouts by whether the message carries an intimacy record. The mAnchorId
     * parameter shadows the field of the same name.
     */
    private void initmateTaskProcess(IntimateEntity intimateEntity, String mAnchorId) {
        // Hidden before branching, so whichever branch runs, its content shows instead of the
        // overlay.
        loadingView.setVisibility(GONE);
        IntimateEntity.MsgEntity msgEntity = intimateEntity.getMsg();
        ArrayList<IntimateEntity.TasksEntity> tasksEntities = msgEntity.getTasks();
        if (msgEntity.getIntimacy() != null) {
            int total = msgEntity.getIntimacy().getTotal();
            rlNoteFoucs.setVisibility(GONE);
            llIntimate.setVisibility(VISIBLE);
            rlIntimateProcess.setVisibility(VISIBLE);
            IntimateEntity.MsgEntity.IntimacyEntity mIntimacyEntity = msgEntity.getIntimacy();
            int currentLevel = mIntimacyEntity.getLevel();
            // Level display needs the cached level config. When the cache is empty, the level
            // views keep whatever they last showed and only getIntimateAllConfig is called; the
            // listener is still notified.
            if (UserPreferences.getIntamteMapSize() > 0) {
                IntimateConfigEntity.MsgEntity currIntimatEntity = UserPreferences.getIntimateCurrentLevel(currentLevel);
                // No next level means the user is at the top level: both badges show the current
                // level, the bar is full, and the progress text divides the total by the current
                // level's exp.
                if (UserPreferences.getIntimateNextLevel(currentLevel) == null) {
                    int currLevel = currIntimatEntity.getId();
                    int exp = currIntimatEntity.getExp();
                    tvIntimate.setText("亲密值: " + total);
                    tvNextExp.setText(getContext().getString(R.string.live_intimate_tips));
                    mDynamicProgressBar.resetPercentSmoothly(100);
                    int resIcon = IntimiteUtils.getCurrIntimiteIcon(currLevel);
                    lvLeftLevel.setBackgroundResource(resIcon);
                    lvRightLevel.setBackgroundResource(resIcon);
                    lvLeftLevel.setText(currLevel + "");
                    lvRightLevel.setText(currLevel + "");
                    tvProgress.setText(total + "/" + exp);
                } else {
                    IntimateConfigEntity.MsgEntity nextIntimatEntity = UserPreferences.getIntimateNextLevel(currentLevel);
                    int nNextExp = nextIntimatEntity.getExp();
                    int currLevel = currIntimatEntity.getId();
                    int nextLevel = nextIntimatEntity.getId();
                    tvProgress.setText(total + "/" + nNextExp);
                    // Float division keeps the fraction before the int cast truncates it, e.g.
                    // total 150 and next exp 200 give 75, while 199 of 200 gives 99, not 100.
                    int exPpercentum = (int) ((float) total / (float) nNextExp * 100f);
                    int currLevelIcon = IntimiteUtils.getCurrIntimiteIcon(currLevel);
                    int nextLevelIcon = IntimiteUtils.getCurrIntimiteIcon(nextLevel);
                    lvLeftLevel.setBackgroundResource(currLevelIcon);
                    lvRightLevel.setBackgroundResource(nextLevelIcon);
                    lvLeftLevel.setText(currLevel + "");
                    lvRightLevel.setText(nextLevel + "");
                    tvIntimate.setText("亲密值: " + total);
                    tvNextExp.setText(getContext().getString(R.string.live_intimate_tips));
                    mDynamicProgressBar.resetPercentSmoothly(exPpercentum);
                }
            } else {
                UserPreferences.getIntimateAllConfig();
            }
            if (mLoadIntimatecyListener != null) {
                mLoadIntimatecyListener.onFllowerSuccess(msgEntity);
            }
        } else {
            // No intimacy record: the follow prompt replaces the level area, and the badges, total
            // text and bar are reset so nothing from an earlier anchor stays visible.
            rlNoteFoucs.setVisibility(VISIBLE);
            llIntimate.setVisibility(GONE);
            rlIntimateProcess.setVisibility(GONE);
            lvRightLevel.setBackgroundResource(R.color.color_eeeeee);
            lvLeftLevel.setBackgroundResource(R.color.color_eeeeee);
            lvRightLevel.setText("");
            lvLeftLevel.setText("");
            tvIntimate.setText("亲密值:0");
            mDynamicProgressBar.resetPercentSmoothly(0);
            // Only a non-null, non-empty task list switches the list height to WRAP_CONTENT; the
            // existing params object is changed in place.
            if (tasksEntities != null) {
                if (tasksEntities.size() > 0) {
                    ViewGroup.LayoutParams layoutParams = mRecycleViewIntimate.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
            if (mLoadIntimatecyListener != null) {
                mLoadIntimatecyListener.onUnFllower();
            }
        }
        // Runs after both branches, so the task list is refreshed whether or not the user has an
        // intimacy record; the anchor id goes in before the data that uses it.
        mLiveIntimiteApdater.setAnchorId(mAnchorId);
        mLiveIntimiteApdater.setDatas(tasksEntities);
    }

    /**
     * Does not make the overlay visible itself; it relies on showLoading having shown it, then
     * swaps the spinner for the retry message.
     */
    public void showLoadingErr() {
        mProgressBar.setVisibility(GONE);
        tvLoading.setText("加载数据失败，请重试");
    }

    /**
     * Resets all three loading parts, because showLoadingErr may have hidden the spinner and
     * changed the text.
     */
    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        tvLoading.setText("正在加载数据...");
    }

    /**
     * Sends the activity id as the only parameter, named "id", with no token; errors are ignored.
     */
    public void reqLiveActive(String activeId) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("id", activeId);
        ApiClient.getLiveActive(getContext(), parmas, NetConfig.Live.URL_GET_ACTIVE)
                .subscribe((ActiveEntity activeEntity) -> {
                            if (activeEntity.getMsg() != null) {
                                activeEntity.getMsg().getExplain();
                            }
                        },
                        (Throwable throwable) -> {
                        });
    }

    public void setLoadIntimatecyListener(LoadIntimatecyListener loadIntimatecyListener) {
        mLoadIntimatecyListener = loadIntimatecyListener;
    }

    /**
     * The follow button is the only view this listener is attached to, and it always asks for
     * follow type "1".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_follow:
                followUuser(mAnchorId, "1");
                break;
        }
    }

    /**
     * On success it posts "event_intimate_fllower" with 1 on RxBus and does not refresh this view
     * itself; any refresh depends on subscribers to that event. A response that is not ok and a
     * network error each give a different toast.
     */
    public void followUuser(String anchorId, String type) {
        Map<String, String> param = new HashMap<String, String>(3);
        param.put("token", UserPreferences.getToken());
        param.put("anchorId", anchorId);
        param.put("type", type);
        ApiClient.addUserFocus(getContext(), param, NetConfig.ADD_USER_FOCUS)
                .subscribe((BaseEntity baseEntity) -> {
                            if (baseEntity.isOk()) {
                                RxBus.get().post("event_intimate_fllower", 1);
                            } else {
                                ShowUtils.showToast("关注失败");
                            }
                        }
                        , throwable -> {
                            ShowUtils.showToast("网络异常，请重试");
                        });
    }


    /**
     * Exactly one method is called for each successful response: onFllowerSuccess with the message
     * when an intimacy record exists, otherwise onUnFllower.
     */
    public interface LoadIntimatecyListener {
        void onFllowerSuccess(IntimateEntity.MsgEntity mMsgEntity);

        void onUnFllower();
    }

}
