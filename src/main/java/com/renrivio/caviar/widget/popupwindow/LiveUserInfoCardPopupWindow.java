/*
 * Shows a full-screen popup card with one user's profile inside a live room, and lets the viewer
 * follow, message, open the profile page, silence or report that user. A caller builds it, calls
 * setData with the room, host and shown-user ids, then calls showUserInfoCard. That method
 * inflates the layout, picks which controls appear by comparing the logged-in, host and shown ids,
 * and starts presenter requests. Spending totals come straight from ApiClient. The contract View
 * methods fill the views and share fields such as currentUserBasicInfo, isFollow, type, mLevel and
 * mSex with the click handler.
 */
package com.renrivio.caviar.widget.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.live.DialogUserCardConrtract;
import com.renrivio.caviar.model.entity.AnchorFollowEntity;
import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.model.entity.person.UserRemoteInfoEntity;
import com.renrivio.caviar.presenter.live.LiveUserCardPresenter;
import com.renrivio.caviar.util.AndroidUtils;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.InterfaceUtils;
import com.renrivio.caviar.util.UserLevelUtils;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.SharePreferenceUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.cache.UtilPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.StringUtils;
import com.renrivio.caviar.view.activity.imchat.ChatActivity;
import com.renrivio.caviar.view.activity.person.UserMainPageActivity;
import com.renrivio.caviar.widget.CopyTextView;
import com.renrivio.caviar.widget.ToastUtil;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as both the popup and the presenter's view. initListener registers this object on the
 * card's buttons, so every button tap arrives in onClick.
 */
public class LiveUserInfoCardPopupWindow extends PopupWindow implements View.OnClickListener, DialogUserCardConrtract.View {

    /**
     * Root of the inflated card layout, null until showUserInfoCard inflates it; initView,
     * initListener and the touch handler all look views up inside it, so they must run after
     * inflation.
     */
    private View mPopView;

    private CopyTextView tv_nickname;
    private ImageView ivSilence;
    private TextView tvSilence;
    private TextView tv_person_sign;
    private TextView tv_focus_count;
    private TextView tv_fans_count;
    private TextView tv_focus_state;
    private TextView tv_person_honour_name;

    //消费
    private TextView tv_xiaofei_count;

    private SimpleDraweeView iv_accreditation_marking;
    private RelativeLayout ll_renzheng;
    private TextView tv_person_caviar_accreditation;
    private TextView tv_empty_space;
    private TextView tv_home;
    private CopyTextView tv_person_id;

    private SimpleDraweeView fresco_user_head;
    private SimpleDraweeView iv_person_honour_icon;
    private SimpleDraweeView iv_person_caviar_accreditation;
    private ImageView iv_person_sex;

    private LinearLayout ll_focus;
    private LinearLayout ll_home;
    private LinearLayout ll_private_chat;

    private LinearLayout ll_funtion;
    private LinearLayout ll_function1;
    private LinearLayout ll_function2;
    private LinearLayout ll_function3;

    private LinearLayout ll_bottom;

    /**
     * A new presenter is built on each showUserInfoCard call and given this card as its view.
     */
    private DialogUserCardConrtract.Presenter cardPresenter;

    /**
     * Level and sex of the shown user as passed to setData; 0 means unknown and makes
     * showUserInfoCard fetch the level config instead of drawing from the local cache.
     */
    private int mLevel = 0;
    private int mSex = 0;

    /**
     * Follow state behind the follow button; set from the server in initUserCardinfo and flipped
     * in onClick as soon as the user taps, before the request returns.
     */
    private boolean isFollow = false;
    /**
     * Passed on to the user main page as the "live" extra.
     */
    private String mFromPage = "";

    //类型
    private int type;
    /**
     * Optional callback, told after the card opens the profile page or a chat.
     */
    public CardViewClickListener mCardViewClickListener;
    /**
     * Confirmation dialog shown before unfollowing; setData builds a new one and restyles it each
     * time.
     */
    private SimpleDialogAlert simpleDialogAlert;
    private Activity mContext;
    /**
     * Told just before the card dismisses itself on a tap above the content; it is called without
     * a null check.
     */
    private InterfaceUtils.PopwindowDismissListener mListener;
    //当前登录的用户id
    private String mUserId = UserPreferences.getUserInfo().getId();
    //获取下当前展示的用户信息
    private UserRemoteInfoEntity userInfo;
    //当前展示的用户Id
    private String currentUserId = "";
    //当前直播间正在直播的用户ID
    private String liveUserId = "";
    /**
     * Room id handed to both silence requests.
     */
    private String liveId = "";

    /**
     * 1 for the last follow tap and 2 for the last confirmed unfollow, so doFollowSuccess can tell
     * which action the server accepted.
     */
    private int followType;

    /**
     * Only prepares the unfollow dialog. The host and shown-user ids stay empty strings until
     * setData runs, and resetView compares exactly those ids.
     */
    public LiveUserInfoCardPopupWindow(Activity context, InterfaceUtils.PopwindowDismissListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        simpleDialogAlert = new SimpleDialogAlert(context);
        initDialog();
    }

    /**
     * autoId is stored as the host's id and userId as the id of the user whose card is shown. For
     * example, setData(from, "r1", "h9", "u5", 0, 0) shows user u5 in room r1 hosted by h9, with
     * sex and level still unknown.
     */
    public void setData(String comeFrom, String liveId, String autoId, String userId, int sex, int level) {
        this.liveId = liveId;
        this.liveUserId = autoId;
        this.currentUserId = userId;
        this.mFromPage = comeFrom;
        this.mSex = sex;
        this.mLevel = level;
        simpleDialogAlert = new SimpleDialogAlert(mContext);
        initDialog();
    }

    /**
     * Styles the unfollow confirmation: the left button reads as unfollow and the right as keep
     * following. This is why onClick attaches the unfollow logic to the left button.
     */
    private void initDialog() {
        simpleDialogAlert.setContentTxtColor("取消关注将清零亲密值并不可恢复，是否确定取消关注?", "#333333");
        simpleDialogAlert.setBtnLeftRightText("取消关注", "继续关注");
        simpleDialogAlert.setBtnRightBg(mContext.getResources().getDrawable(R.drawable.simple_dialog_button_yellow_bg));
        simpleDialogAlert.setBtnLeftRightColor("#a0a0a0", "#333333");
        simpleDialogAlert.setRightBtnFakeBold();
    }

    /**
     * The order of steps matters. Inflation must come before initView, initView before resetView
     * (which toggles the found views), and the presenter must exist before initData sends its
     * requests.
     */
    public void showUserInfoCard() {
        mPopView = LayoutInflater.from(mContext).inflate(R.layout.live_userinfo_popupwindow, null);
        cardPresenter = new LiveUserCardPresenter(mContext, this);

        initView();
        resetView();
        initListener();
        initData();

        //设置Pop布局
        setContentView(mPopView);
        //设置弹框动画效果
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes input focus, so its own views receive key and touch events ahead
        // of the activity behind it.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // Fully transparent background, so only the layout's own drawing is visible across the
        // full-screen window.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        // 等级或性别未知时从服务端获取等级配置
        if (mLevel < 1 || mSex == 0) {
            cardPresenter.getLevelConfig(currentUserId);
        } else {
            // Both values are known, for example level 5 and sex 1, so the honour icon, title and
            // level mark are drawn from the locally cached level config without a request.
            disUserOauth();
            setVinfo();
        }
    }

    /**
     * Binds every field to its view in mPopView. The silence label and icon, tv_silence and
     * iv_icom1, sit inside the first function button.
     */
    public void initView() {
        fresco_user_head = (SimpleDraweeView) mPopView.findViewById(R.id.fresco_user_head);
        iv_person_honour_icon = (SimpleDraweeView) mPopView.findViewById(R.id.iv_person_honour_icon);
        iv_person_caviar_accreditation = (SimpleDraweeView) mPopView.findViewById(R.id.iv_person_caviar_accreditation);
        ll_home = (LinearLayout) mPopView.findViewById(R.id.ll_home);
        ll_focus = (LinearLayout) mPopView.findViewById(R.id.ll_focus);
        tv_home = (TextView) mPopView.findViewById(R.id.tv_home);
        ll_private_chat = (LinearLayout) mPopView.findViewById(R.id.ll_private_chat);
        ll_funtion = (LinearLayout) mPopView.findViewById(R.id.ll_funtion);
        ll_bottom = (LinearLayout) mPopView.findViewById(R.id.ll_bottom);
        ll_function1 = (LinearLayout) mPopView.findViewById(R.id.ll_function1);
        ll_function2 = (LinearLayout) mPopView.findViewById(R.id.ll_function2);
        ll_function3 = (LinearLayout) mPopView.findViewById(R.id.ll_function3);
        ll_renzheng = (RelativeLayout) mPopView.findViewById(R.id.ll_renzheng);
        tv_nickname = (CopyTextView) mPopView.findViewById(R.id.tv_nickname);
        tv_person_id = (CopyTextView) mPopView.findViewById(R.id.tv_person_id);
        tv_person_honour_name = (TextView) mPopView.findViewById(R.id.tv_person_honour_name);
        tv_person_caviar_accreditation = (TextView) mPopView.findViewById(R.id.tv_person_caviar_accreditation);
        tv_person_sign = (TextView) mPopView.findViewById(R.id.tv_person_sign);
        tv_empty_space = (TextView) mPopView.findViewById(R.id.tv_empty_space);
        tv_fans_count = (TextView) mPopView.findViewById(R.id.tv_fans_count);
        tv_focus_count = (TextView) mPopView.findViewById(R.id.tv_focus_count);
        tv_focus_state = (TextView) mPopView.findViewById(R.id.tv_focus_state);
        iv_person_sex = (ImageView) mPopView.findViewById(R.id.iv_person_sex);
        iv_accreditation_marking = (SimpleDraweeView) mPopView.findViewById(R.id.iv_accreditation_marking);
        tvSilence = (TextView) mPopView.findViewById(R.id.tv_silence);
        ivSilence = (ImageView) mPopView.findViewById(R.id.iv_icom1);
        //消费
        tv_xiaofei_count = (TextView) mPopView.findViewById(R.id.tv_xiaofei_count);
    }

    /**
     * Requests basic profile and verification info for the shown user; the answers come back
     * through this card's View methods.
     */
    public void initData() {
        cardPresenter.getUserBasicInfo(currentUserId);
        cardPresenter.getUserOauthInfo(currentUserId);
    }

    /**
     * Chooses the layout from three ids. type 1 is the host viewing themself, 2 the host viewing a
     * viewer, 3 a viewer viewing themself, and 4 a viewer viewing another viewer. In the
     * viewer-views-host branch ll_function1 is hidden, so the type switch in onClick cannot be
     * reached from that card.
     */
    public void resetView() {

        // The host's card shows the mute icon and label; any other viewer sees the silence label
        // instead.
        if (mUserId.equals(liveUserId)) {
            ivSilence.setImageResource(R.mipmap.unallow_speak);
            tvSilence.setText("禁言");
        } else {
            tvSilence.setText("沉默");
            ivSilence.setImageResource(R.mipmap.ic_home_silence);
        }
        if (liveUserId.equals(mUserId)) {
            //当前用户是主播
            if (currentUserId.equals(mUserId)) {
                //点击的是自己本身
                type = 1;
                ll_bottom.setVisibility(View.GONE);
                ll_funtion.setVisibility(View.GONE);
                ll_private_chat.setVisibility(View.GONE);
                // The card shows the logged-in user, so the token-only endpoint is used to fetch
                // their spending.
                getUserInfo();
            } else {
                //点击了观众
                type = 2;
                ll_bottom.setVisibility(View.VISIBLE);
                ll_home.setVisibility(View.GONE);
                ll_private_chat.setVisibility(View.VISIBLE);
                // The host is looking at someone else, so that user's spending is fetched by id.
                getHostProperty(currentUserId);
            }
        } else {
            //当前用户是观众
            if (currentUserId.equals(mUserId)) {
                //点击的是自己本身
                type = 3;
                ll_funtion.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                ll_private_chat.setVisibility(View.GONE);
                getUserInfo();
            } else {
                if (currentUserId.equals(liveUserId)) {
                    //点击了主播
                    ll_funtion.setVisibility(View.VISIBLE);
                    ll_function1.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_private_chat.setVisibility(View.VISIBLE);
                    // The spending shown is the host's, looked up by the host id.
                    getHostProperty(liveUserId);
                } else {
                    //其他观众
                    type = 4;
                    ll_funtion.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_private_chat.setVisibility(View.VISIBLE);
                    getHostProperty(currentUserId);
                }
            }
        }
    }


    /**
     * 获取全平台消费信息
     */
    private void getHostProperty(String mUserId) {
        // The parameter shadows the mUserId field, so the request asks for the spending of
        // whichever id is passed, not the logged-in user. A null coinOut leaves the current text,
        // and failures are ignored.
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        param.put("userId", mUserId);
        // The other-user endpoint takes both token and userId, while getUserInfo sends only the
        // token.
        ApiClient.getPersonProperty(Appli.getContext(), param, NetConfig.OthersPropertyInfo.URL_PROPERTY_INFO)
                .subscribe(userPropertyEntity -> {
                    if (tv_xiaofei_count != null) {
                        if (userPropertyEntity.getMsg().getCoinOut() != null) {
                            tv_xiaofei_count.setText(StringUtils.formatMoneyNumber(userPropertyEntity.getMsg().getCoinOut()));
                        }
                    }
                }, throwable -> {
                });
    }

    public void getUserInfo() {
        // With no userId the request carries only the logged-in token, so the result is the
        // logged-in user's own spending. Nulls and errors are handled as in getHostProperty.
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        //获取登录用户的消费信息
        ApiClient.getPersonProperty(Appli.getContext(), param, NetConfig.PropertyInfo.URL_PROPERTY_INFO)
                .subscribe(userPropertyEntity -> {
                    if (tv_xiaofei_count != null) {
                        if (userPropertyEntity.getMsg().getCoinOut() != null) {
                            tv_xiaofei_count.setText(StringUtils.formatMoneyNumber(userPropertyEntity.getMsg().getCoinOut()));
                        }
                    }
                }, throwable -> {
                });
    }


    /**
     * Wires the card buttons to onClick and closes the card when a tap is released above the
     * visible content.
     */
    public void initListener() {
        //主页 关注
        ll_home.setOnClickListener(this);
        ll_focus.setOnClickListener(this);
        //私聊
        ll_private_chat.setOnClickListener(this);
        //功能X
        ll_function1.setOnClickListener(this);
        ll_function2.setOnClickListener(this);
        ll_function3.setOnClickListener(this);

        // A release whose y lies above the top edge of rl_top closes the card. For example, with
        // rl_top starting at 600 px, a release at y 300 dismisses, while one at 700 does not.
        // Every other event returns true and is consumed by the root view.
        mPopView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;

                int height = mPopView.findViewById(R.id.rl_top).getTop();
                int y = (int) event.getY();
                // Only ACTION_UP is checked, so a press that starts above the content but ends
                // inside it keeps the card open.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        if (mPopView.isShown()) {
                            // The dismiss listener is notified first, then the popup closes.
                            // Returning false leaves that final event unconsumed.
                            mListener.popWindowDismiss();
                            dismiss();
                            result = false;
                        }
                    }
                }
                return result;
            }
        });

    }

    @Override
    public void setOauthDesc(AuthenticateInfoEntity authenticateInfoEntity) {
        // Reads the verification type string, with empty treated as "0": 0 hides the verification
        // row, 1 shows the sina icon, and 2 or 3 show the caviar icon with the description. Any
        // other number matches no case and leaves the views as they are. A non-numeric type makes
        // Integer.parseInt throw.
        if (!CheckUtil.isEmpty(authenticateInfoEntity) && !CheckUtil.isEmpty(authenticateInfoEntity.getMsg())) {

            String desc = authenticateInfoEntity.getMsg().getDesc();

            switch (Integer.parseInt(!CheckUtil.isEmpty(authenticateInfoEntity.getMsg().getType()) ? authenticateInfoEntity.getMsg().getType() : "0")) {
                case 0:
                    //未认证
                    ll_renzheng.setVisibility(View.GONE);
                    tv_person_caviar_accreditation.setVisibility(View.GONE);
                    iv_person_caviar_accreditation.setVisibility(View.GONE);
                    // The spacer appears when the card shows the logged-in user, when basic info
                    // has not arrived yet, or when the user has no signature. The result therefore
                    // depends on whether disPlayBasicInfo ran first.
                    if (mUserId.equals(currentUserId) || CheckUtil.isEmpty(currentUserBasicInfo) || (!CheckUtil.isEmpty(currentUserBasicInfo) && CheckUtil.isEmpty(currentUserBasicInfo.getSign()))) {
                        tv_empty_space.setVisibility(View.VISIBLE);
                    }
                    break;

                case 1:

                    //微博认证
                    ll_renzheng.setVisibility(View.VISIBLE);
                    iv_person_caviar_accreditation.setVisibility(View.VISIBLE);
                    iv_person_caviar_accreditation.setImageResource(R.mipmap.sina_accreditation);
                    tv_person_caviar_accreditation.setVisibility(View.VISIBLE);
                    String sinaWeiboDirect = "<font color='#a0a0a0'>微博认证 : </font>" + "<font color='#a0a0a0'>" + desc + " </font>";
                    tv_person_caviar_accreditation.setText(Html.fromHtml(sinaWeiboDirect));
                    // On another user's card the verification row takes the spacer's place; on the
                    // user's own card the spacer stays as it is.
                    if (!mUserId.equals(currentUserId)) {
                        tv_empty_space.setVisibility(View.GONE);
                    }

                    break;
                case 2:

                    //普通鱼子酱认证
                    ll_renzheng.setVisibility(View.VISIBLE);
                    iv_person_caviar_accreditation.setVisibility(View.VISIBLE);
                    iv_person_caviar_accreditation.setImageResource(R.mipmap.caviar_accreditation);
                    tv_person_caviar_accreditation.setVisibility(View.VISIBLE);
                    String personalCaviar = "<font color='#a0a0a0'>鱼子酱认证 : </font>" + "<font color='#a0a0a0'>" + desc + "</font>";
                    tv_person_caviar_accreditation.setText(Html.fromHtml(personalCaviar));
                    if (!mUserId.equals(currentUserId)) {
                        tv_empty_space.setVisibility(View.GONE);
                    }

                    break;
                case 3:
                    //机构鱼子酱认证
                    ll_renzheng.setVisibility(View.VISIBLE);
                    iv_person_caviar_accreditation.setVisibility(View.VISIBLE);
                    iv_person_caviar_accreditation.setImageResource(R.mipmap.caviar_accreditation);

                    tv_person_caviar_accreditation.setVisibility(View.VISIBLE);
                    String orgnizationCaviar = "<font color='#a0a0a0'>鱼子酱认证 : </font>" + "<font color='#a0a0a0'>" + desc + "</font>";
                    tv_person_caviar_accreditation.setText(Html.fromHtml(orgnizationCaviar));
                    if (!mUserId.equals(currentUserId)) {
                        tv_empty_space.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    /**
     * Normalises sex before filling the card. With mSex 0 the server value is parsed, for example
     * "1" gives 1, and an empty value falls back to 2. Any non-zero value other than 1, say 3 from
     * setData, becomes 2, while 1 stays. getMsg() is used without a null check here.
     */
    @Override
    public void disPlayBasicInfo(UserRemoteInfoEntity userRemoteInfoEntity) {
        userInfo = userRemoteInfoEntity;
        if (mSex == 0) {
            mSex = !CheckUtil.isEmpty(userInfo.getMsg().getSex()) ? Integer.parseInt(userInfo.getMsg().getSex()) : 2;
        } else if (mSex != 1) {
            mSex = 2;
        }
        initUserCardinfo(userRemoteInfoEntity);
    }


    private UserLevelConfigEntity userLevelConfigEntity;

    /**
     * Computes the honour title from the shown user's spending. coinOut is parsed to int,
     * defaulting to 0 when the property info is absent. A value outside int range makes parseInt
     * throw. The title is set only when non-empty, and mLevel is then overwritten with the
     * computed level, or 1 when none is given.
     */
    @Override
    public void disUserOauthInfo(UserLevelConfigEntity levelInfo, UserPropertyEntity propertyInfo) {

        this.userLevelConfigEntity = levelInfo;
        int userOutCoin = 0;
        if (!CheckUtil.isEmpty(propertyInfo) && !CheckUtil.isEmpty(propertyInfo.getMsg().getCoinOut())) {
            userOutCoin = Integer.parseInt(propertyInfo.getMsg().getCoinOut());
        }
        // The level rights come from the fetched config, so levelInfo and its msg must be
        // non-null.
        UserLevelUtils.Level level = UserLevelUtils.getLibertyInfo(levelInfo.getMsg().getRights(), userOutCoin, mSex);

        // The icon is chosen from spending and sex with 0 as the first argument, independent of
        // the level computed just above.
        String levelIconUrl = UserLevelUtils.getUserLevelIcon(0, userOutCoin, mSex);
        FrescoEngine.setSimpleDraweeView(iv_person_honour_icon, levelIconUrl);
        if (!CheckUtil.isEmpty(level.getCurrentLiberty())) {
            String freshWealth = "<font color='#a0a0a0'>富豪称号 : </font>" + "<font color='#a0a0a0'>" + level.getCurrentLiberty() + " </font>";
            tv_person_honour_name.setText(Html.fromHtml(freshWealth));
        }

        mLevel = !CheckUtil.isEmpty(level.getCurrentLevel()) ? Integer.parseInt(level.getCurrentLevel()) : 1;
    }

    /**
     * Profile of the shown user, null until disPlayBasicInfo arrives. onClick checks it before
     * opening the profile or a chat, so those taps do nothing until it is set.
     */
    private UserInfoEntity currentUserBasicInfo;

    /**
     * Each view is filled only when both the view and its value are non-null, so missing fields
     * keep their layout defaults. The nickname is cut with subString(…, 6) and the signature with
     * subString(…, 15).
     */
    private void initUserCardinfo(UserRemoteInfoEntity userRemoteInfoEntity) {

        if (userRemoteInfoEntity != null) {
            currentUserBasicInfo = userRemoteInfoEntity.getMsg();
            if (fresco_user_head != null && currentUserBasicInfo.getPhoto() != null) {
                FrescoEngine.setSimpleDraweeView(fresco_user_head, Utils.getResizeImg(currentUserBasicInfo.getPhoto(), "@style@mlogo"));
            }
            if (tv_nickname != null && currentUserBasicInfo.getNickName() != null) {
                tv_nickname.setText(Utils.subString(currentUserBasicInfo.getNickName(), 6));
            }
            if (tv_person_id != null && currentUserBasicInfo.getUserNo() != null) {
                tv_person_id.setText("ID:" + currentUserBasicInfo.getUserNo());
            }
            if (tv_focus_count != null && currentUserBasicInfo.getAttns() != null) {
                tv_focus_count.setText(StringUtils.formatMoneyNumber(currentUserBasicInfo.getAttns() + ""));
            }

            //消费
            if (tv_xiaofei_count != null && currentUserBasicInfo.getCoinOut() != null) {
                tv_xiaofei_count.setText(StringUtils.formatMoneyNumber(currentUserBasicInfo.getCoinOut() + ""));
            }

            // The follow button is set from the server only while the network is up; "1" means
            // already followed, and any other value shows the follow state. Offline, isFollow
            // keeps its previous value.
            if (AndroidUtils.checkNetWork(mContext) && tv_focus_state != null && userRemoteInfoEntity.getMsg().isFollow != null) {
                if (currentUserBasicInfo.isFollow.equals("1")) {
                    tv_focus_state.setText("已关注");
                    tv_focus_state.setTextColor(Color.parseColor("#ffffff"));
                    tv_focus_state.setBackgroundResource(R.drawable.shape_item_unfocus_card);
                    isFollow = true;
                } else {
                    tv_focus_state.setText("关注");
                    tv_focus_state.setTextColor(mContext.getResources().getColor(R.color.black));
                    tv_focus_state.setBackgroundResource(R.drawable.shape_item_focus_card);
                    isFollow = false;
                }
            }

            if (tv_fans_count != null && currentUserBasicInfo.getFans() != null) {
                tv_fans_count.setText(StringUtils.formatMoneyNumber(currentUserBasicInfo.getFans()));
            }

            // Only "1" leaves the sex icon unselected; "2", any other value or a missing value
            // selects it.
            if (iv_person_sex != null && currentUserBasicInfo.getSex() != null) {
                if (currentUserBasicInfo.getSex().equals("1")) {
                    iv_person_sex.setSelected(false);
                } else if (currentUserBasicInfo.getSex().equals("2")) {
                    iv_person_sex.setSelected(true);
                } else {
                    iv_person_sex.setSelected(true);
                }
            } else {
                // This runs when either the view or the value is null, and calls the view
                // directly.
                iv_person_sex.setSelected(true);
            }

            // 签名
            if (mUserId.equals(currentUserId)) {
                tv_person_sign.setVisibility(View.GONE);
                tv_empty_space.setVisibility(View.VISIBLE);
            } else {
                if (tv_person_sign != null && !CheckUtil.isEmpty(currentUserBasicInfo.getSign())) {
                    tv_person_sign.setVisibility(View.VISIBLE);
                    tv_person_sign.setText(Utils.subString(currentUserBasicInfo.getSign(), 15));
                    tv_empty_space.setVisibility(View.GONE);
                } else {
                    tv_person_sign.setVisibility(View.GONE);
                }
            }
            // Makes the nickname and ID text selectable so they can be copied.
            tv_nickname.setTextIsSelectable(true);
            tv_person_id.setTextIsSelectable(true);

        }
    }


    //设置V图标 内部缓存
    public void setVinfo() {
        // Draws the level mark from the level config cached in UtilPreferences, picking the logo
        // for mLevel and mSex. showUserInfoCard calls it only when both were known up front; the
        // cached config and its msg must be present.
        UserLevelConfigEntity userLevelConfigEntity = UtilPreferences.getUserLevelConfig();
        String levelIcon = UserLevelUtils.getAntherLevelLogoByLevel(userLevelConfigEntity.getMsg().getRights(), mLevel, mSex);
        FrescoEngine.setSimpleDraweeView(iv_accreditation_marking, levelIcon);
    }

    /**
     * Every button first requires a network connection; offline, a toast is shown for 500 ms and
     * nothing else happens.
     */
    @Override
    public void onClick(final View v) {

        if (!AndroidUtils.checkNetWork(mContext)) {
            ToastUtil.show(mContext, "网络连接失败", 500);
            return;
        }

        switch (v.getId()) {
            case R.id.ll_home:
                //点击主页跳转到用户主页
                Intent intent = new Intent(mContext, UserMainPageActivity.class);
                // The profile page opens only once the shown user's id is known, but the click
                // listener is notified either way.
                if (!CheckUtil.isEmpty(currentUserBasicInfo)) {
                    if (!CheckUtil.isEmpty(currentUserBasicInfo.getId())) {
                        intent.putExtra("userId", currentUserBasicInfo.getId());
                        intent.putExtra("live", mFromPage);
                        mContext.startActivity(intent);
                    }
                }
                if (!CheckUtil.isEmpty(mCardViewClickListener)) {
                    mCardViewClickListener.cardBottomViewClicked();
                }
                break;

            case R.id.ll_focus:
                // Following updates the button and isFollow at once and sends postDoFollow with
                // action 1. Unfollowing waits for the left button of the confirmation dialog,
                // which sends action 2. Both calls pass the host id and the shown user's id.
                if (!isFollow) {
                    isFollow = !isFollow;
                    followType = 1;
                    tv_focus_state.setText("已关注");
                    tv_focus_state.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_focus_state.setBackgroundResource(R.drawable.shape_item_unfocus_card);
                    cardPresenter.postDoFollow(liveUserId, currentUserId, 1);
                } else {
                    simpleDialogAlert.show();
                    simpleDialogAlert.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
                        @Override
                        public void onClick() {
                            isFollow = !isFollow;
                            followType = 2;
                            tv_focus_state.setText("关注");
                            tv_focus_state.setTextColor(mContext.getResources().getColor(R.color.black));
                            tv_focus_state.setBackgroundResource(R.drawable.shape_item_focus_card);
                            cardPresenter.postDoFollow(liveUserId, currentUserId, 2);

                        }
                    });
                }

                break;

            case R.id.ll_private_chat:
                // Stores the shown user's photo under "currentChatImg" in shared preferences
                // before starting ChatActivity with the user's id and nickname. The listener is
                // notified only when the chat actually opens.
                if (!CheckUtil.isEmpty(currentUserBasicInfo) &&
                        !CheckUtil.isEmpty(currentUserBasicInfo.getNickName())) {

                    //私聊进入
                    String nickName = currentUserBasicInfo.getNickName();
                    if (CheckUtil.isEmpty(nickName)) {
                        nickName = "小鱼001";
                    }

                    SharePreferenceUtils.putString(mContext, "currentChatImg", currentUserBasicInfo.getPhoto());

                    mContext.startActivity(new Intent(mContext, ChatActivity.class)
                            .putExtra("userId", currentUserId)
                            .putExtra("userNickName", nickName));

                    if (!CheckUtil.isEmpty(mCardViewClickListener)) {
                        mCardViewClickListener.cardBottomViewClicked();
                    }
                }


                break;
            case R.id.ll_function1:
                // Cards of type 1 and 3 hide the whole function row, so in practice this runs for
                // type 2 (host) or 4 (viewer). A host confirms in a dialog before doSilenceByHost,
                // while a viewer's silence is sent at once. The two calls take their arguments in
                // opposite order: user then room for the host, room then user for a viewer.
                switch (type) {
                    case 1:
                    case 2:
                        if (!CheckUtil.isEmpty(currentUserBasicInfo)) {

                            final SimpleDialogAlert stopStreamDialog = new SimpleDialogAlert(mContext);
                            stopStreamDialog.setContent("确定禁言" + currentUserBasicInfo.getNickName());
                            stopStreamDialog.setBtnLeftText("取消");
                            stopStreamDialog.setBtnRightText("确定");
                            stopStreamDialog.show();
                            stopStreamDialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
                                @Override
                                public void onClick() {
                                    stopStreamDialog.dismiss();
                                }
                            });

                            stopStreamDialog.setBtnRightOnClickListener(new SimpleDialogAlert.BtnRightClickListener() {
                                @Override
                                public void onClick() {
                                    stopStreamDialog.dismiss();
                                    cardPresenter.doSilenceByHost(currentUserId, liveId);
                                }
                            });
                        }
                        break;
                    case 3:
                    case 4:
                        cardPresenter.doSilenceByAudience(liveId, currentUserId);
                        break;
                }
                break;
            case R.id.ll_function2:
                break;
            case R.id.ll_function3:
                // Reports the shown user by id with no confirmation step.
                cardPresenter.doReport(currentUserId);
                break;
        }

    }

    /**
     * Sets the honour icon and title from the cached level config using the known mLevel and mSex.
     * disUserOauthInfo instead derives them from the server's spending figures.
     */
    public void disUserOauth() {
        UserLevelConfigEntity userLevelConfigEntity = UtilPreferences.getUserLevelConfig();
        String levelLogo = UserLevelUtils.getAntherLevelLogoByLevel(userLevelConfigEntity.getMsg().getRights(), mLevel, mSex);
        FrescoEngine.setSimpleDraweeView(iv_person_honour_icon, levelLogo);
        String freshWealth = "<font color='#a0a0a0'>富豪称号 : </font>" + "<font color='#a0a0a0'>" + UserLevelUtils.getNickNameByLevel(userLevelConfigEntity.getMsg().getRights(), mLevel, mSex) + " </font>";
        tv_person_honour_name.setText(Html.fromHtml(freshWealth));
    }


    /**
     * Reacts only when the followed or unfollowed user is the room's host. It posts two RxBus
     * events: one with the new state (1 follow, 2 unfollow) and one pairing it with the last state
     * stored under "anchorFollowState", defaulting to 0. For example, following a host whose
     * stored state is 2 posts now 1 and last 2. The id argument is not used.
     */
    @Override
    public void doFollowSuccess(String id) {
        //操作关注的用户是主播时，通知直播间更新主播关注状态
        if (currentUserId.equals(liveUserId)) {
            if (followType == 1) {
                RxBus.get().post("follow_host_complete_from_card", 1);
                AnchorFollowEntity anchorFollowEntity = new AnchorFollowEntity();
                anchorFollowEntity.setNowAnchorFollowState(1);
                anchorFollowEntity.setLastAnchorFollowState(UserPreferences.get("anchorFollowState", 0));
                RxBus.get().post("chek_anchor_follow_state", anchorFollowEntity);
            } else {
                RxBus.get().post("follow_host_complete_from_card", 2);
                AnchorFollowEntity anchorFollowEntity = new AnchorFollowEntity();
                anchorFollowEntity.setNowAnchorFollowState(2);
                anchorFollowEntity.setLastAnchorFollowState(UserPreferences.get("anchorFollowState", 0));
                RxBus.get().post("chek_anchor_follow_state", anchorFollowEntity);
            }
        }
    }

    @Override
    public void disPlayProperty(UserPropertyEntity propertyInfo) {
        //接收属性
        this.propertyInfo = propertyInfo;
    }

    private UserPropertyEntity propertyInfo;
    private UserPropertyEntity userPropertyEntity;

    /**
     * Left empty because showUserInfoCard creates the presenter itself.
     */
    @Override
    public void setPresenter(DialogUserCardConrtract.Presenter presenter) {

    }


    public void setCardViewClickListener(CardViewClickListener mCardViewClickListener) {
        this.mCardViewClickListener = mCardViewClickListener;
    }

    /**
     * Implemented by the host screen to learn that the card opened the profile page or a chat.
     */
    public interface CardViewClickListener {
        public void cardBottomViewClicked();
    }
}
