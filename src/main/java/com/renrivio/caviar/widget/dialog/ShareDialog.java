/*
 * Bottom sheet that shares one link to Weibo, WeChat chat, WeChat Moments, QQ or Qzone. The
 * constructor takes the WeChat and QQ share objects from the ShareManager singleton and gives the
 * QQ object the activity. The Weibo object is built only on its first use. Callers store the link,
 * title, description and thumbnail with setShareContent, and each click copies these into one
 * reused ShareEntity. shareProcess then maps the tapped row's numeric target code to the matching
 * share API call, after which the dialog closes.
 */
package com.renrivio.caviar.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.auth.ShareEntity;
import com.renrivio.caviar.util.manager.ShareManager;
import com.renrivio.caviar.util.share.QQShareApi;
import com.renrivio.caviar.util.share.SinaShareApi;
import com.renrivio.caviar.util.share.WechatShareApi;

public class ShareDialog extends BaseDialog implements View.OnClickListener {

    private ShareManager mShareManager;
    private WechatShareApi mWechatShareApi;
    private QQShareApi mQQShareApi;
    private String mUrl;
    private String mTitle;
    private String mDes;
    private String mThumbImageUrl;
    private Activity mActivity;
    private ShareEntity mShareEntity;
    private SinaShareApi sinaShareApi;

    /**
     * The Activity is kept because both the QQ share object and the Weibo share call are given it.
     */
    public ShareDialog(Activity context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mActivity = context;
        mShareManager = ShareManager.getInstance();
        mWechatShareApi = mShareManager.getWechatShare();
        mQQShareApi = mShareManager.getQQShare();
        mQQShareApi.setContext(mActivity);
    }

    @Override
    public int layoutID() {
        return R.layout.pop_live_share_menu;
    }

    @Override
    public void setView() {
        getWindow().setWindowAnimations(R.style.dilaog_bottom_animation);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        findViewById(R.id.rl_root_view).setOnClickListener(this);
        findViewById(R.id.ll_sina).setOnClickListener(this);
        findViewById(R.id.ll_wchat).setOnClickListener(this);
        findViewById(R.id.ll_wchat_circle).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_qq_zone).setOnClickListener(this);
    }

    /**
     * Only stores the values; they reach the ShareEntity on the next click, so they can be set or
     * changed before the dialog is shown or while it is open.
     */
    public void setShareContent(String url, String title, String des, String thumbImageUrl) {
        mUrl = url;
        mTitle = title;
        mDes = des;
        mThumbImageUrl = thumbImageUrl;
    }

    @Override
    public void onClick(View v) {
        // One entity is created on the first click and overwritten at the start of every click,
        // including a root tap that shares nothing, so a share always carries the latest
        // setShareContent values.
        if (mShareEntity == null) {
            mShareEntity = new ShareEntity();
        }
        mShareEntity.imgUrl = mThumbImageUrl;
        mShareEntity.title = mTitle;
        mShareEntity.description = mDes;
        mShareEntity.shareUrl = mUrl;
        switch (v.getId()) {
            // Tapping outside the share rows only closes the sheet.
            case R.id.rl_root_view:
                dismiss();
                break;
            case R.id.ll_sina://新浪微博
                // Codes 0 to 4 stand for Weibo, WeChat, WeChat Moments, QQ and Qzone and must
                // match the cases in shareProcess; a code with no case there shares nothing.
                shareProcess(0, mShareEntity);
                dismiss();
                break;
            case R.id.ll_wchat://微信
                shareProcess(1, mShareEntity);
                dismiss();
                break;
            case R.id.ll_wchat_circle://微信朋友圈
                shareProcess(2, mShareEntity);
                dismiss();
                break;
            case R.id.ll_qq://QQ
                shareProcess(3, mShareEntity);
                dismiss();
                break;
            case R.id.ll_qq_zone://QQ空间
                shareProcess(4, mShareEntity);
                dismiss();
                break;
        }
    }

    private void shareProcess(int mShareType, ShareEntity shareEntity) {
        switch (mShareType) {
            case 0://新浪微博
                // Created on the first Weibo share and reused for later Weibo shares from this
                // dialog.
                if (sinaShareApi == null) {
                    sinaShareApi = new SinaShareApi();
                }
                sinaShareApi.doShare(mActivity, shareEntity);
                break;
            case 1://微信
                // The scene flag is set before every WeChat share because the same object handles
                // both chat (false) and Moments (true).
                mWechatShareApi.setShareScene(false);
                mWechatShareApi.doShare(shareEntity);
                break;
            case 2://微信朋友圈
                mWechatShareApi.setShareScene(true);
                mWechatShareApi.doShare(shareEntity);
                break;
            case 3://QQ
                // The boolean picks Qzone when true and a QQ chat when false.
                mQQShareApi.doShare(false, shareEntity);
                break;
            case 4://QQ空间
                mQQShareApi.doShare(true, shareEntity);
                break;
        }
    }
}
