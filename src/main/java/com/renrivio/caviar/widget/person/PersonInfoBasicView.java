/*
 * Shows a profile header: avatar, nickname, ID, follow and fan counts, sex icon, signature, coin
 * spend, level icon, honour title, verification badge, unread marker and two corner icons.
 * initView binds every child once at construction. setPersonInfo fills the fields from a
 * UserInfoEntity and, depending on whether the profile is "me" or "other", starts one of two
 * network requests whose success callbacks write the coin figure into tv_money_spend. The level,
 * verification and unread setters are separate calls the host makes when their data arrives, each
 * touching only its own views.
 */
package com.renrivio.caviar.widget.person;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.login.UserInfoEntity;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.UserLevelUtils;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.StringUtils;
import com.renrivio.caviar.widget.CopyTextView;

import java.util.HashMap;
import java.util.Map;

/**基本信息View：左右两边的icon*/

public class PersonInfoBasicView extends RelativeLayout {

    /**
     * Left corner icon; setBasicLeftClickListener gives it the same click listener as ivLeftTouch.
     */
    private ImageView ivBasicLeft;
    private ImageView ivBasicRight;
    private Context mContext;
    /**
     * Separate touch target that receives the same listener as ivBasicLeft.
     */
    private ImageView ivLeftTouch;
    private ImageView ivRightTouch;
    private SimpleDraweeView cir_person_head;
    private ImageView iv_person_sex;
    private TextView tv_person_sign;
    private CopyTextView tv_person_id;
    /**
     * Filled later by the callback of getHostProperty or getUserInfo with the coinOut figure, not
     * by setPersonInfo itself.
     */
    private TextView tv_money_spend;
    private TextView tv_person_focus;
    private TextView tv_person_fans;
    private CopyTextView tv_person_nickname;
    private TextView tv_person_oauth;
    private SimpleDraweeView iv_accreditation_marking;
    private SimpleDraweeView iv_person_honour_icon;
    private SimpleDraweeView iv_person_caviar_accreditation;
    private TextView tv_person_honour_name;
    /**
     * Only its visibility changes; setUnReadMsg never writes a count into it.
     */
    private TextView tvUnReadMsg;

    /**
     * Every constructor inflates the layout and binds every child view.
     * mContext is assigned only after initView returns, so initView must not read it.
     */
    public PersonInfoBasicView(Context context) {
        super(context);
        initView(context);
        mContext = context;
    }

    public PersonInfoBasicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        mContext = context;
    }

    public PersonInfoBasicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        mContext = context;
    }

    /**
     * Inflates the layout with this view as parent, then keeps references to the children that
     * every later setter works on; a view missing from the layout leaves its field null, which
     * several setters check before use.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.fragment_personal_view, this);
        cir_person_head = (SimpleDraweeView) findViewById(R.id.cir_person_head);
        tv_person_nickname = (CopyTextView) findViewById(R.id.tv_person_nickname);
        iv_person_sex = (ImageView) findViewById(R.id.iv_person_sex);
        tv_person_id = (CopyTextView) findViewById(R.id.tv_person_id);
        tv_money_spend = (TextView) findViewById(R.id.tv_money_spend);
        tv_person_sign = (TextView) findViewById(R.id.tv_person_sign);
        iv_person_honour_icon = (SimpleDraweeView) findViewById(R.id.iv_person_honour_icon);
        iv_person_caviar_accreditation = (SimpleDraweeView) findViewById(R.id.iv_person_caviar_accreditation);
        tv_person_honour_name = (TextView) findViewById(R.id.tv_person_honour_name);
        // Bound to the tv_person_caviar_accreditation id; setOauthDesc drives both this text and
        // the matching badge image.
        tv_person_oauth = (TextView) findViewById(R.id.tv_person_caviar_accreditation);
        tv_person_focus = (TextView) findViewById(R.id.tv_person_focus);
        tv_person_fans = (TextView) findViewById(R.id.tv_person_fans);
        ivBasicLeft = (ImageView) findViewById(R.id.basic_infp_left);
        ivBasicRight = (ImageView) findViewById(R.id.basic_info_right);
        iv_accreditation_marking = (SimpleDraweeView) findViewById(R.id.iv_accreditation_marking);
        ivLeftTouch = (ImageView) findViewById(R.id.iv_left_touch);
        ivRightTouch = (ImageView) findViewById(R.id.iv_right_touch);
        tvUnReadMsg = (TextView) findViewById(R.id.unread_address_number);
    }

    /* 设置基本信息*/
    public void setPersonInfo(UserInfoEntity info, String from) {

        // A null entity leaves every view as it was and starts no request.
        if (info == null) {
            return;
        }

        //头像
        if (cir_person_head != null) {
            // A null or empty photo path keeps the current avatar rather than clearing it.
            if (info.getPhoto() != null && info.getPhoto().length() > 0) {
                FrescoEngine.setSimpleDraweeView(cir_person_head, Utils.getResizeImg(info.getPhoto(), "@style@mlogo"));
            }
        }
        //设置昵称
        if (tv_person_nickname != null && info.getNickName() != null) {
            // Each text is written only when its source value is non-null, so a missing field
            // keeps whatever an earlier call displayed.
            tv_person_nickname.setText(info.getNickName());
        }
        //设置个人ID
        if (tv_person_id != null && info.getUserNo() != null) {
            tv_person_id.setText("鱼子酱ID:" + info.getUserNo());
        }

        //设置关注

        if (tv_person_focus != null && info.getAttns() != null) {
            // The count is turned into a string before formatting, e.g. an attns of 1200 is passed
            // on as "1200".
            tv_person_focus.setText(StringUtils.formatMoneyNumber(info.getAttns() + ""));
        }
        //设置粉丝

        if (tv_person_fans != null && info.getFans() != null) {
            tv_person_fans.setText(StringUtils.formatMoneyNumber(info.getFans() + ""));
        }
        //设置性别 1表示女 2表示男
        if (iv_person_sex != null && info.getSex() != null) {
            // Sex "1" gives the female icon; "2", any other value and null all give the male icon.
            if (info.getSex().equals("1")) {
                iv_person_sex.setBackgroundResource(R.mipmap.icon_female);
            } else if (info.getSex().equals("2")) {
                iv_person_sex.setBackgroundResource(R.mipmap.icon_male);
            } else {
                iv_person_sex.setBackgroundResource(R.mipmap.icon_male);
            }
        } else {
            iv_person_sex.setBackgroundResource(R.mipmap.icon_male);
        }

        //自己的主页不显示个性签名
        if (from.equals("me")) {
            tv_person_sign.setVisibility(View.GONE);
            // Own profile: the coin figure comes from the current-user property URL using only the
            // stored token.
            getUserInfo();
        } else if (from.equals("other")) {
            tv_person_sign.setVisibility(View.VISIBLE);
            if (tv_person_sign != null && info.getSign() != null) {
                tv_person_sign.setText(info.getSign());
            }
            // Someone else's profile: the same request is sent with that user's id to the
            // other-user URL.
            getHostProperty(info.getId());
        }
    }


    //获取别人主页用户金币明细
    private void getHostProperty(String id) {
        // The token goes with every request; userId selects whose coin data is asked for.
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        param.put("userId", id);
        // On success the formatted coinOut replaces the text; a null coinOut or any error, caught
        // by the empty handler, leaves the previous figure shown.
        ApiClient.getPersonProperty(Appli.getContext(), param, NetConfig.OthersPropertyInfo.URL_PROPERTY_INFO)
                .subscribe(userPropertyEntity -> {
                    //设置金币

                    if (tv_money_spend != null && userPropertyEntity.getMsg().getCoinOut() != null) {
                        tv_money_spend.setText(StringUtils.formatMoneyNumber(userPropertyEntity.getMsg().getCoinOut()));
                    }
                }, throwable -> {
                });
    }

    //获取当前用户金币明细
    public void getUserInfo() {
        Map<String, String> param = new HashMap<>();
        param.put("token", UserPreferences.getToken());
        // Same flow as getHostProperty, but with no userId parameter and against the current-user
        // URL.
        ApiClient.getPersonProperty(Appli.getContext(), param, NetConfig.PropertyInfo.URL_PROPERTY_INFO)
                .subscribe(userPropertyEntity -> {
                    //设置金币

                    if (tv_money_spend != null && userPropertyEntity.getMsg().getCoinOut() != null) {
                        tv_money_spend.setText(StringUtils.formatMoneyNumber(userPropertyEntity.getMsg().getCoinOut()));
                    }
                }, throwable -> {
                });
    }

    //设置等级图标
    public void setUserLevelIcon(int sinaOauth, UserPropertyEntity userPropertyEntity, String honorName, int sex) {
        // coinOut must be a plain decimal integer string; anything else makes parseInt throw
        // before any view changes.
        int userOutCoin = Integer.parseInt(userPropertyEntity.getMsg().getCoinOut());
        // The spend total and sex pick the icon URL; the first argument is fixed at 0 here.
        String levelIcon = UserLevelUtils.getUserLevelIcon(0, userOutCoin, sex);
        FrescoEngine.setSimpleDraweeView(iv_person_honour_icon, levelIcon);
        // An empty honour name leaves the title unchanged; otherwise Html.fromHtml builds a
        // two-colour label, a yellow prefix followed by the name in white.
        if (!CheckUtil.isEmpty(honorName)) {
            String textStr = "<font color='#ffde0c'>富豪称号 : </font><font color='#ffffff'>" + honorName + " </font>";
            tv_person_honour_name.setText(Html.fromHtml(textStr));
        }
    }

    /**
     * Sets the drawable as the background, not the image content, so any src from the layout is
     * drawn over it.
     */
    public void setLeftIconImg(int resId) {
        if (ivBasicLeft != null) {
            ivBasicLeft.setBackgroundResource(resId);
        }
    }

    public void setRightIconImg(int resId) {
        if (ivBasicRight != null) {
            ivBasicRight.setBackgroundResource(resId);
        }
    }

    /**
     * The same listener goes to the icon and its touch area so a tap on either runs it; a null
     * listener is ignored and cannot clear one already set.
     */
    public void setBasicLeftClickListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            ivBasicLeft.setOnClickListener(onClickListener);
            ivLeftTouch.setOnClickListener(onClickListener);
        }
    }

    public void setBasicRightClickListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            ivBasicRight.setOnClickListener(onClickListener);
            ivRightTouch.setOnClickListener(onClickListener);
        }
    }


    public void setOauthDesc(AuthenticateInfoEntity authenticateInfoEntity) {
        // The type string is parsed as an int: 0 hides badge and label, 1 shows the Weibo badge
        // with a grey description, 2 and 3 both show the caviar badge with a white description,
        // and any other number leaves both views unchanged.
        String oauthDescription = authenticateInfoEntity.getMsg().getDesc();
        switch (Integer.parseInt(authenticateInfoEntity.getMsg().getType())) {
            case 0://未认证
                tv_person_oauth.setVisibility(GONE);
                iv_person_caviar_accreditation.setVisibility(GONE);
                break;
            case 1://微博
                iv_person_caviar_accreditation.setVisibility(VISIBLE);
                iv_person_caviar_accreditation.setImageResource(R.mipmap.sina_accreditation);
                tv_person_oauth.setVisibility(VISIBLE);
                String textStr = "<font color='#ffde0c'>微博认证 : </font><font color='#a0a0a0'>" + oauthDescription + " </font>";
                tv_person_oauth.setText(Html.fromHtml(textStr));
                break;
            case 2://个人认证
                iv_person_caviar_accreditation.setVisibility(VISIBLE);
                iv_person_caviar_accreditation.setImageResource(R.mipmap.caviar_accreditation);
                tv_person_oauth.setVisibility(VISIBLE);
                String textContentInfo = "<font color='#ffde0c'>鱼子酱认证 : </font><font color='#ffffff'>" + oauthDescription + "</font>";
                tv_person_oauth.setText(Html.fromHtml(textContentInfo));
                break;
            case 3://企业认证
                iv_person_caviar_accreditation.setVisibility(VISIBLE);
                iv_person_caviar_accreditation.setImageResource(R.mipmap.caviar_accreditation);
                tv_person_oauth.setVisibility(VISIBLE);
                String textOrg = "<font color='#ffde0c'>鱼子酱认证 : </font><font color='#ffffff'>" + oauthDescription + "</font>";
                tv_person_oauth.setText(Html.fromHtml(textOrg));
                break;
        }
    }

    /**
     * Any count above zero shows the marker, and zero or less hides it; e.g. 3 shows it and 0
     * hides it.
     */
    public void setUnReadMsg(int msgCount) {
        if (tvUnReadMsg != null) {
            if (msgCount > 0) {
                tvUnReadMsg.setVisibility(VISIBLE);

            } else {
                tvUnReadMsg.setVisibility(GONE);
            }
        }
    }


}
