/*
 * Shows two tappable labels, a week board and a total board, and reports which one was tapped to a
 * single listener: the week label sends 1 and the total label sends 2. Every constructor inflates
 * activity_devoterank_top_view and wires both click handlers, and setOnItemSelectListener stores
 * the one receiver.
 */
package com.renrivio.caviar.widget.person;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;

public class DevoteRankingTopView extends RelativeLayout {

    private  TextView tv_week_billboard;// 周贡献榜
    private  TextView tv_total_billboard;// 总贡献榜
    private DevoteRankingTopView.OnItemSelectListener listener;


    public void setOnItemSelectListener(DevoteRankingTopView.OnItemSelectListener listener) {
        this.listener = listener;
    }

    public DevoteRankingTopView(Context context) {
        super(context);
        initView(context);
    }

    public DevoteRankingTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DevoteRankingTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 布局渲染
     * @param context
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.activity_devoterank_top_view, this);
        tv_week_billboard= (TextView) findViewById(R.id.tv_week_billboard);
        tv_total_billboard= (TextView) findViewById(R.id.tv_total_billboard);

        // The handlers read listener at click time without a check, so it must be set before the
        // user can tap; a later call to setOnItemSelectListener replaces the receiver for both
        // labels.
        tv_week_billboard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelect(1);
            }
        });
        tv_total_billboard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelect(2);
            }
        });
    }
    /**
     * Positions are 1-based: 1 for the week label, 2 for the total label.
     */
    public interface OnItemSelectListener {
        public  void onItemSelect(int position);
    }
}
