/*
 * Shows a user's spending-title progress: each constructor inflates a fixed layout into this view
 * and caches its children, and setData later fills them. setData reads the user's sex from
 * UserPreferences and passes it, with the config's rights list and the total spend, to
 * UserLevelUtils.getLibertyInfo. The returned Level drives the spend text, the current and next
 * title names and icons, and the progress bar. Nothing is filled in until setData is called.
 */
package com.renrivio.caviar.widget.person;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.model.entity.person.UserPropertyEntity;
import com.renrivio.caviar.util.FrescoEngine;
import com.renrivio.caviar.util.UserLevelUtils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.tools.CheckUtil;

public class LibertyView extends RelativeLayout {
    private TextView tvNeedDiamond;
    private TextView tvCoinOut;
    private TextView tvCurrentLiberty;
    private SimpleDraweeView ivCurrentLevel;
    private TextView tvCurrentLevel;
    private SimpleDraweeView ivNextLevel;
    private TextView tvNextLevel;

    private DynamicProgressBar dynamicProgressBar;

    public LibertyView(Context context) {
        super(context);
        initView(context);
    }

    public LibertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public LibertyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as parent attaches the layout's views under this RelativeLayout;
     * findViewById returns null for any id the layout lacks, which is why setData checks each
     * field before use.
     */
    private void initView(Context context) {
        inflate(context, R.layout.activity_my_liberty_topview, this);
        tvNeedDiamond = (TextView) findViewById(R.id.tv_need_diamond);
        ivCurrentLevel = (SimpleDraweeView) findViewById(R.id.left_current_lv_icon);
        tvCurrentLevel = (TextView) findViewById(R.id.left_current_lv_number);
        ivNextLevel = (SimpleDraweeView) findViewById(R.id.right_current_lv_icon);
        tvNextLevel = (TextView) findViewById(R.id.right_current_lv_number);

        dynamicProgressBar = (DynamicProgressBar) findViewById(R.id.dynamic_progress_bar);
        tvCoinOut = (TextView) findViewById(R.id.tv_coin_out);
        tvCurrentLiberty = (TextView) findViewById(R.id.tv_current_liberty);
    }

    /**
     * Fills every widget from the level config and the user's spend; each view is null-checked
     * before use.
     */
    public void setData(UserLevelConfigEntity userLevelConfigEntity,UserPropertyEntity userPropertyEntity){
        // Sex defaults to 2 when the stored value is empty; a non-empty value that is not an
        // integer makes parseInt throw NumberFormatException.
        int sex = 2;
        if (!CheckUtil.isEmpty(UserPreferences.getUserInfo().getSex())) {
            sex = Integer.parseInt(UserPreferences.getUserInfo().getSex());
        }

        // Total spend arrives as a string and is parsed here, so a non-numeric or out-of-int-range
        // value throws before any view is updated.
        UserLevelUtils.Level liberty = UserLevelUtils.getLibertyInfo(userLevelConfigEntity.getMsg().getRights(),Integer.parseInt(userPropertyEntity.getMsg().getCoinOut()),sex);

        if(tvCoinOut != null){
            tvCoinOut.setText("您总计已消费"+userPropertyEntity.getMsg().getCoinOut()+"钻石");
        }
        if(tvCurrentLiberty != null){
            tvCurrentLiberty.setText("富豪称号");
        }
        if(tvNeedDiamond != null){
            // A negative remaining amount is shown as 0.
            tvNeedDiamond.setText("称号晋升需要:" + (liberty.getNeedCount()<0?0:liberty.getNeedCount())+"钻石");
        }
        if(ivCurrentLevel != null){
            // String.replace rewrites every occurrence of "s.png", so "lv3s.png" becomes
            // "lv3.png"; URLs without it load as given.
            if(liberty.getCurrentIcon().contains("s.png")){
                FrescoEngine.setSimpleDraweeView(ivCurrentLevel, liberty.getCurrentIcon().replace("s.png", ".png"));
            }else{
                FrescoEngine.setSimpleDraweeView(ivCurrentLevel, liberty.getCurrentIcon());
            }
        }
        if(tvCurrentLevel != null){
            tvCurrentLevel.setText(liberty.getCurrentLiberty());
        }
        if(ivNextLevel != null){
            // Same rewrite as for the current-level icon.
            if(liberty.getNextIcon().contains("s.png")){
                FrescoEngine.setSimpleDraweeView(ivNextLevel, liberty.getNextIcon().replace("s.png", ".png"));
            }else{
                FrescoEngine.setSimpleDraweeView(ivNextLevel, liberty.getNextIcon());
            }
        }
        if(tvNextLevel != null){
            tvNextLevel.setText(liberty.getNextLiberty());
        }

        // Width of the current band, from the current level's money threshold to the next one;
        // thresholds 1000 and 3000 give a step of 2000.
        int step = Integer.parseInt(liberty.getNextLevelMoney())
                - Integer.parseInt(liberty.getCurrenLeveltMoney());

        // Integer division truncates: a count of 500 in a 2000 band gives 500*100/2000 = 25, while
        // a count of 10 gives 0.
        int percent = liberty.getCount()*100/step;
        if(dynamicProgressBar != null){
            // Only values from 0 to 99 animate the bar; 100 or more, or a negative value, leaves
            // it where it was, and 0 is raised to 1 so the bar is never animated to an empty
            // position.
            if(percent >= 0 && percent < 100){
                if(percent == 0){
                    percent++;
                }
                dynamicProgressBar.resetPercentSmoothly(percent);
            }
        }

    }

}
