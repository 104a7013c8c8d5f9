/*
 * Empty-state placeholder that shows an image and a message. The XML constructors inflate
 * null_data_view and cache both children; the single-argument constructor does not, so on such a
 * view both setters leave everything unchanged.
 */
package com.renrivio.caviar.widget.person;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;

public class NullDataView extends RelativeLayout {
    private Context mContext;
    private ImageView ivNull;
    private TextView tvNull;

    public NullDataView(Context context) {
        super(context);
        mContext = context;
    }

    public NullDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }


    public NullDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.null_data_view, this);
        ivNull = (ImageView) findViewById(R.id.iv_null_data);
        tvNull = (TextView) findViewById(R.id.tv_null_data);

    }

    public void setIvNullSource(int res){
        if(ivNull != null){
            // Applied as the background, not the image source, so the drawable is stretched to the
            // ImageView's bounds.
            ivNull.setBackgroundResource(res);
        }
    }

    public void setTvNullText(String text){
        if(tvNull != null){
            tvNull.setText(text);
        }
    }
}
