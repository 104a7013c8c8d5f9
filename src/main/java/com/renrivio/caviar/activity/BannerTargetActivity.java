/*
 * Shows a web page whose URL and title come from the intent, with a share button whose visibility
 * the canShare extra sets. Views are bound by ButterKnife from the annotated fields below. The
 * back button closes the screen, and the share button opens a share popup at the bottom.
 */
package com.renrivio.caviar.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.view.widget.ShareSubscribePopupWindow;

public class BannerTargetActivity extends BaseActivity {
    @InjectView(R.id.back_img)
    ImageView back_Img;
    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.tv_share)
    TextView tv_share;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    private String canShare;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_target_banner);
        // Binds the annotated fields as soon as the layout is set; onCreate runs the same binding
        // again after super.onCreate.
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
        // Appending an empty string turns a missing title extra into the text null instead of
        // passing null to setText.
        tv_title.setText(getIntent().getStringExtra("title") + "");
        canShare=getIntent().getStringExtra("canShare");
        // The value 1 hides the share button and 2 shows it; any other value keeps the visibility
        // from the layout.
        if(canShare.equals("1")){
            tv_share.setVisibility(View.GONE);
        }else if(canShare.equals("2")){
            tv_share.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
        back_Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSubscribePopupWindow share=new ShareSubscribePopupWindow(BannerTargetActivity.this);
                share.showShareWindow();
                // The popup is shown at the bottom, horizontally centred, with a freshly inflated
                // view of another layout passed as its parent.
                share.showAtLocation(BannerTargetActivity.this.getLayoutInflater().inflate(R.layout.activity_scheduleliveinfo,null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

    }
}
