/*
 * Drives the verification hub, which has three entries: Weibo binding, personal verification
 * (rl_left) and organisation verification (rl_right). On start and on every resume, the presenter
 * is asked for the H5 page URLs and for the state of types 1, 2 and 3, and its callbacks store the
 * replies in the matching fields. Taps only read those fields. Before a reply arrives a tap does
 * nothing; an isClick of "0" starts the flow, and any other value shows a toast about status or
 * reason. Activity results go to the presenter, which reports Weibo binding outcomes through
 * sinaOauthResult.
 */
package com.renrivio.caviar.view.activity.person.setting;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrivio.caviar.R;
import com.renrivio.caviar.contract.person.AuthenticateInfoContract;
import com.renrivio.caviar.model.entity.person.AuthenticateInfoEntity;
import com.renrivio.caviar.presenter.person.AuthenticatenInfoPresenter;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.widget.CommonTitleView;
import com.renrivio.caviar.widget.base.BaseActivity;
import com.renrivio.caviar.widget.person.CommonItemView;

public class AuthenticateActivity extends BaseActivity implements AuthenticateInfoContract.View {
    @ViewInject(R.id.item_authenticate_weibo)
    CommonItemView authenticateWeibo;
    @ViewInject(R.id.rl_left)
    RelativeLayout rlLeft;
    @ViewInject(R.id.rl_right)
    RelativeLayout rlRight;
    /**
     * State for type 1. It stays null until the presenter's first type-1 reply and is replaced by
     * each later one.
     */
    private AuthenticateInfoEntity.AuthenticateInfo sinaOauth;
    /**
     * State for type 2, read by the rl_left tap.
     */
    private AuthenticateInfoEntity.AuthenticateInfo personOauth;
    /**
     * State for type 3, read by the rl_right tap.
     */
    private AuthenticateInfoEntity.AuthenticateInfo orgOauth;
    /**
     * Null until getAuthenticateInfoSuccess runs; taps that would open an H5 page are ignored
     * until its URL arrives.
     */
    private String personH5Url;
    /**
     * Follows the same rule as personH5Url, for the organisation page.
     */
    private String orgH5Url;
    /**
     * Created in initData. onResume and onActivityResult call it without a null check, so initData
     * must run before them.
     */
    private AuthenticateInfoContract.Presenter authenticatePresenter;
    private CommonTitleView titleBarView;

    @Override
    public int layoutID() {
        return R.layout.activity_edit_authenticate;
    }

    @Override
    public void init() {
        initTitle();
        initListenr();
        initData();
    }

    public void initTitle() {
        titleBarView = (CommonTitleView) findViewById(R.id.title_bar_view);
        titleBarView.setTitle_left_imageview(R.mipmap.ico_back);
        titleBarView.setTitle_center_textview(getString(R.string.fragment_edit_authenticate));
    }

    public void initListenr() {
        rlLeft.setOnClickListener(this);
        rlRight.setOnClickListener(this);
        authenticateWeibo.setOnClickListener(this);
        titleBarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initData() {
        authenticatePresenter = new AuthenticatenInfoPresenter(this, this);
        authenticatePresenter.getAuthenticateInfo();
        // The type number selects the field that getOauthInfoSuccess fills: 1 for Weibo, 2 for
        // personal, 3 for organisation.
        authenticatePresenter.getOauthInfo(1);
        authenticatePresenter.getOauthInfo(2);
        authenticatePresenter.getOauthInfo(3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_authenticate_weibo:
                if (sinaOauth == null) {
                    break;
                }
                // A value of "0" lets the user start Weibo binding; any other value shows the
                // server's reason if one was sent.
                if (sinaOauth.getIsClick().equals("0")) {
                    authenticatePresenter.getWeiboOauth();
                } else {
                    if (sinaOauth.getReason() !=null){
                        Utils.showToast(this, ""+sinaOauth.getReason());
                    }

                }
                break;
            case R.id.rl_left:
                if (personOauth != null) {
                    if (personOauth.getIsClick().equals("0")) {
                        if (personH5Url == null) {
                            break;
                        }
                        Intent personIntent = new Intent(this, AuthPersonH5Activity.class);
                        personIntent.putExtra("h5_url", personH5Url);
                        startActivity(personIntent);
                    }else {
                        // Status "0" reports the request as submitted and under review, and "1" as
                        // passed; an empty or other status shows nothing.
                        if (!CheckUtil.isEmpty(personOauth.getStatus())&&personOauth.getStatus().equals("0")){
                            Utils.showToast(this,"认证已提交，审核中");
                        }else if (!CheckUtil.isEmpty(personOauth.getStatus())&&personOauth.getStatus().equals("1")){
                            Utils.showToast(this,"认证已通过");
                        }
                    }
                }

                break;
            case R.id.rl_right:
                if (orgOauth == null) {
                    break;
                }
                if (orgOauth.getIsClick().equals("0")) {
                    if (orgH5Url == null) {
                        break;
                    }
                    Intent orgIntent = new Intent(this, AuthOfficialH5Activity.class);
                    orgIntent.putExtra("h5_url", orgH5Url);
                    startActivity(orgIntent);
                }else {
                    if (!CheckUtil.isEmpty(orgOauth.getStatus())&&orgOauth.getStatus().equals("0")){
                        Utils.showToast(this,"认证已提交，审核中");
                    }else if (!CheckUtil.isEmpty(orgOauth.getStatus())&&orgOauth.getStatus().equals("1")){
                        Utils.showToast(this,"认证已通过");
                    }
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from an H5 page picks up the new state.
        authenticatePresenter.getAuthenticateInfo();
        authenticatePresenter.getOauthInfo(1);
        authenticatePresenter.getOauthInfo(2);
        authenticatePresenter.getOauthInfo(3);
    }

    @Override
    public void getAuthenticateInfoSuccess(AuthenticateInfoEntity authenticateInfoEntity) {
        personH5Url = authenticateInfoEntity.getMsg().getActorsUrl();
        orgH5Url = authenticateInfoEntity.getMsg().getGroupsUrl();
    }

    /**
     * A failed fetch keeps any URLs already stored, and taps keep using them.
     */
    @Override
    public void getAuthenticateInfoFailed() {

    }

    @Override
    public void getOauthInfoSuccess(int type, AuthenticateInfoEntity authenticateInfoEntity) {
        // Types other than 1 to 3 are dropped.
        if (type == 1) {
            sinaOauth = authenticateInfoEntity.getMsg();
        }
        if (type == 2) {
            personOauth = authenticateInfoEntity.getMsg();
        }
        if (type == 3) {
            orgOauth = authenticateInfoEntity.getMsg();
        }
    }

    @Override
    public void sinaOauthResult(int type) {
        // Codes 0, 1 and 2 mean bound, not a Weibo-verified user, and failed; any other code shows
        // nothing.
        if (type == 0){
            Utils.showToast(this,"绑定成功");

        }if (type ==1){
            Utils.showToast(this,"您不是微博认证用户,绑定失败");
        }if (type == 2){
            Utils.showToast(this,"绑定失败");
        }

    }

    @Override
    public void setPresenter(AuthenticateInfoContract.Presenter presenter) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, with its request code, result code and data.
        authenticatePresenter.onActivityResult(requestCode,resultCode,data);
    }
}
