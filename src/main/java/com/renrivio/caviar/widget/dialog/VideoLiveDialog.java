/*
 * Wraps an Android Dialog, styled with CenterCompatDialogTheme, for a user card in a video live
 * room. The card has a photo, VIP and sex icons, a name, follow and fan counts, and text entries
 * for report, ban, kick, blacklist and follow. The constructor builds the Dialog. show displays
 * it, close and isShow wrap dismiss and isShowing, and reSize switches the card between a large
 * size and a two-thirds size. destory releases the click listeners, cancels the dialog and
 * unsubscribes any Rx subscriptions still active, so it must be the last call made on an instance.
 * Work the host must perform goes out through VLDFunctionListener.
 */
package com.renrivio.caviar.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.SettingPreference;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class VideoLiveDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private Window window;
    private LinearLayout llv_bottom_ll;

    private ImageView llv_close_iv , llv_photo_iv;
    private RelativeLayout llv_photo_rl;
    private ImageView llv_vip_iv;
    private LinearLayout llv_name_ll;
    private TextView llv_name_tv;
    private ImageView llv_sex_iv;
    private TextView llv_toreport_tv;
    private TextView llv_banned_tv;
    private TextView llv_kick_tv;
    private TextView llv_toblacklist_tv;
    private TextView llv_toblacklist_tv1;
    private TextView llv_attent_num_tv;
    private TextView llv_fans_num_tv;
    private LinearLayout llv_attention_ll;
    private ImageView llv_attention_iv;
    private TextView llv_attention_tv;
    private TextView llv_single_tv;
    private String userId;
    private String roomId;
    private boolean isRelive;//是否是重连
    private String reLiveId;//重连ID
    /**
     * Subscriptions are kept in fields so that destory can unsubscribe any request still running.
     */
    private Subscription getAudienceByIdSub;
    private Subscription getSingleUserSub;
    private Subscription addBlacklistSub;
    private Subscription optionAttentionSub;

    public VideoLiveDialog(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        dialog = new Dialog(context, R.style.CenterCompatDialogTheme);
    }

    /**
     * Rescales the card between a large and a compact layout, and needs the child views and the
     * window to be assigned first. The large branch uses a 280 by 400 dp window with 16sp text.
     * The compact branch scales the converted pixel values by two thirds and uses 12sp text, or
     * 14sp for the report label.
     */
    public void reSize(boolean isLarge){
        ViewGroup.LayoutParams llv_photo_rlLP = llv_photo_rl.getLayoutParams();
        ViewGroup.LayoutParams llv_vip_ivLP = llv_vip_iv.getLayoutParams();
        ViewGroup.LayoutParams llv_name_llLP = llv_name_ll.getLayoutParams();
        ViewGroup.LayoutParams llv_sex_ivLP = llv_sex_iv.getLayoutParams();
        ViewGroup.LayoutParams llv_attention_llLP = llv_attention_ll.getLayoutParams();
        int width ;
        int height;
        if (isLarge){
            width = Utils.convertDipOrPx(context,280);
            height = Utils.convertDipOrPx(context,400);
            llv_toreport_tv.setTextSize(16f);
            llv_name_tv.setTextSize(16f);
            llv_attent_num_tv.setTextSize(16f);
            llv_fans_num_tv.setTextSize(16f);
            llv_single_tv.setTextSize(16f);
            llv_attention_tv.setTextSize(16f);

            llv_photo_rlLP.height = Utils.convertDipOrPx(context,66);
            llv_vip_ivLP.width = Utils.convertDipOrPx(context,16);
            llv_vip_ivLP.height = Utils.convertDipOrPx(context,16);
            llv_name_llLP.height = Utils.convertDipOrPx(context,48);
            llv_sex_ivLP.width = Utils.convertDipOrPx(context,16);
            llv_sex_ivLP.height = Utils.convertDipOrPx(context,16);
            llv_attention_llLP.height = Utils.convertDipOrPx(context,35);
            llv_attention_tv.setPadding(0,Utils.convertDipOrPx(context,8),0,Utils.convertDipOrPx(context,8));
        }else {
            // Multiplying before dividing keeps integer precision: if 280 dp converts to 840 px,
            // the compact width is 840*2/3 = 560 px.
            width = Utils.convertDipOrPx(context,280)*2/3;
            height = Utils.convertDipOrPx(context,400)*2/3;
            llv_toreport_tv.setTextSize(14f);
            llv_name_tv.setTextSize(12f);
            llv_attent_num_tv.setTextSize(12f);
            llv_fans_num_tv.setTextSize(12f);
            llv_single_tv.setTextSize(12f);
            llv_attention_tv.setTextSize(12f);

            llv_photo_rlLP.height = Utils.convertDipOrPx(context,50);
            llv_vip_ivLP.width = Utils.convertDipOrPx(context,12);
            llv_vip_ivLP.height = Utils.convertDipOrPx(context,12);
            llv_name_llLP.height = Utils.convertDipOrPx(context,40);
            llv_sex_ivLP.width = Utils.convertDipOrPx(context,12);
            llv_sex_ivLP.height = Utils.convertDipOrPx(context,12);
            llv_attention_llLP.height = Utils.convertDipOrPx(context,25);
            llv_attention_tv.setPadding(0,Utils.convertDipOrPx(context,4),0,Utils.convertDipOrPx(context,4));
        }
        // The LayoutParams objects were changed in place, but setLayoutParams is still called so
        // that each view requests a new layout with the new sizes.
        llv_photo_rl.setLayoutParams(llv_photo_rlLP);
        llv_vip_iv.setLayoutParams(llv_vip_ivLP);
        llv_name_ll.setLayoutParams(llv_name_llLP);
        llv_sex_iv.setLayoutParams(llv_sex_ivLP);
        llv_attention_ll.setLayoutParams(llv_attention_llLP);
        // The window size is applied last through setAttributes, which pushes the new width and
        // height to the dialog window.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);

    }


    /**
     * Only records the reconnect flag and id; no view is touched here.
     */
    public void setIsReLive(boolean isRelive, String reliveId){
        this.isRelive = isRelive;
        this.reLiveId = reliveId;
    }

    public void show(boolean isAnchor,final String userId ,String roomId , String photoUrl , String isVip,String name , String sex ,
        String sign ,String isAttent) {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The null check lets close be called safely after destory has cleared dialog.
     */
    public void close() {
        if (dialog != null){
            dialog.dismiss();
        }
    }

    public boolean isShow(){
        // Returns false instead of dereferencing dialog once destory has set it to null.
        return dialog != null ? dialog.isShowing() : false;
    }



    /**
     * Callbacks for actions the host carries out. Each receives a name and the room id, and
     * attention also receives a previous name.
     */
    public interface VLDFunctionListener{
        void bannedTalk(String name,String roomId);
        void toKick(String name,String roomId);
        void attention(String name,String oldName,String roomId);
    }

    private void toBlackList(){
    }

    /**
     * Builds the follow request parameters. isAttenionType is sent as its decimal string, so 1
     * becomes "1", and dataFrom is sent empty.
     */
    private void attention(String userId, final int isAttenionType, final LinearLayout attention_ll ,final ImageView attention_iv ,final TextView attention_tv){
        Map<String, String> params = new HashMap<>();
        params.put("attentionId", userId);
        params.put("dataFrom", "");
        params.put("isAttention", isAttenionType + "");
        final String nickName = llv_name_tv.getText().toString();
        if (SettingPreference.checkLoginAndLogin(context)){

        }
    }


    /**
     * Tears down in a fixed order: it clears every click listener, then cancels the dialog and
     * drops the dialog and window references, then unsubscribes each subscription still active so
     * that no late result reaches the views. It dereferences dialog without a check, so call it
     * only once.
     */
    public void destory(){
        if (llv_close_iv != null) llv_close_iv.setOnClickListener(null);
        if (llv_banned_tv != null) llv_banned_tv.setOnClickListener(null);
        if (llv_kick_tv != null) llv_kick_tv.setOnClickListener(null);
        if (llv_attention_ll != null) llv_attention_ll.setOnClickListener(null);
        if (llv_toreport_tv != null) llv_toreport_tv.setOnClickListener(null);
        if (llv_toblacklist_tv != null) llv_toblacklist_tv.setOnClickListener(null);
        if (llv_toblacklist_tv1 != null) llv_toblacklist_tv1.setOnClickListener(null);

        dialog.cancel();
        dialog = null;
        window = null;

        // The isUnsubscribed check skips subscriptions that have already finished or been
        // released.
        if (getAudienceByIdSub != null && !getAudienceByIdSub.isUnsubscribed()){
            getAudienceByIdSub.unsubscribe();
        }
        if (getSingleUserSub != null && !getSingleUserSub.isUnsubscribed()){
            getSingleUserSub.unsubscribe();
        }

        if (addBlacklistSub != null && !addBlacklistSub.isUnsubscribed()){
            addBlacklistSub.unsubscribe();
        }
        if (optionAttentionSub != null && !optionAttentionSub.isUnsubscribed()){
            optionAttentionSub.unsubscribe();
        }
    }


    /**
     * Set through setVLDFunctionListener and may remain null.
     */
    private VLDFunctionListener mVLDFunctionListener;
    public void setVLDFunctionListener( VLDFunctionListener vldFunctionListener){
        this.mVLDFunctionListener = vldFunctionListener;
    }
}
