/*
 * Runs a first-use guide that pages through four images in a ViewPager, with a row of dots under
 * the pager that marks the current page. Each page and its dot are built in the same loop index,
 * so a dot's child index in ll equals its page position, and onPageSelected relies on that. The
 * activity is also the pager's touch listener. A leftward drag of more than 100 px on the last
 * page opens LoginActivity and finishes the guide. initData writes isFirstUse=false into the
 * "config" preferences.
 */
package com.renrivio.caviar.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.view.activity.login.LoginActivity;
import com.renrivio.caviar.base.BaseActivity;
import com.renrivio.caviar.utils.SharedPreferencesUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Description:引导页,当用户第一次使用时显示
 */
public class GuideActivity extends BaseActivity implements View.OnTouchListener{

    /**
     * X coordinate, truncated to int, of the last ACTION_DOWN on the pager; each following
     * ACTION_MOVE measures its drag distance from this point.
     */
    private int lastX;
    private LinearLayout ll;
    private ViewPager vp;
    private TextView tv;
    private ArrayList<ImageView> imageViewList;
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

        }
    };
    /**
     * Index of the dot that is currently enabled. It starts at 0 to match initViews, which leaves
     * only the first dot enabled.
     */
    private int lastposition = 0;

    /**
     * Each entry yields one page and one dot, so this array's length (4) is the adapter's page
     * count.
     */
    private final int[] imageIDs = {
            R.drawable.default_head,
            R.drawable.default_head,
            R.drawable.default_head,
            R.drawable.default_head };
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_guide);
        // 透明状态栏
        Window window = getWindow();
        // Passing the same value as flags and mask turns this one flag on and leaves the window's
        // other flags unchanged.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 透明导航栏
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    public void initViews() {
        imageViewList = new ArrayList<ImageView>();
        // The dot for page i is added to ll in the same iteration as the page itself, which keeps
        // the two in the same order.
        for(int i = 0; i < imageIDs.length; i++){
            ImageView imageView = new ImageView(this);
            Picasso.with(this)
                    .load(imageIDs[i])
                    .into(imageView);
            imageViewList.add(imageView);
            //灰点初始化

            ll = (LinearLayout) findViewById(R.id.ll);

            ImageView circle = new ImageView(this);
            circle.setImageResource(R.drawable.selector_circle_bg);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in raw pixels, so this gap between dots is 15 px whatever
            // the screen density.
            params.leftMargin = 15;
            circle.setLayoutParams(params);

            // Every dot except the first starts disabled; the enabled state marks the page being
            // shown.
            if(i!=0){
                circle.setEnabled(false);
            }
            ll.addView(circle);
        }

        vp = (ViewPager) findViewById(R.id.vp);
        vp.setAdapter(new MyAdapter());
        vp.setOnTouchListener(this);

        //viewPager监听事件
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 当页面被滑动的时候触发此方法
             * @param position 当前的位置
             * @param positionOffset 滑动的百分比
             * @param positionOffsetPixels 滑动的像素
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            /**
             * 当页面被选中的时候触发此方法
             * @param position
             */
            @Override
            public void onPageSelected(int position) {
                // The new dot is enabled before the old one is disabled. Example: selecting page 1
                // from page 0 enables child 1, disables child 0 and sets lastposition to 1.
                ll.getChildAt(position).setEnabled(true);
                ll.getChildAt(lastposition).setEnabled(false);
                lastposition = position;

            }

            /**
             * 当页面滚动状态改变时触发，state 0->1->2
             * @param state 0表示空闲状态
             *              1表示滑动状态
             *              2表示释放状态
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // Records under key isFirstUse in the "config" preferences that the guide has been shown.
        SharedPreferencesUtils.setParam(this, "config", "isFirstUse", false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
       switch (event.getAction()){
           case MotionEvent.ACTION_DOWN:
               lastX = (int) event.getX();//获取lastX表示此时落点位置
               break;
           case MotionEvent.ACTION_MOVE:

               // Only a right-to-left drag longer than 100 px counts. For example, a press at
               // x=500 that moves to x=380 gives 120 > 100 and qualifies, while a rightward drag
               // gives a negative value.
               if (lastX - event.getX()>100){//手指从右往左移

                   // With four images, getCount()-1 is 3, so only the last page continues to
                   // login. The isFinishing() check stops the later MOVE events of the same drag
                   // from starting LoginActivity again after finish() has been called.
                   if (vp.getCurrentItem() == vp.getAdapter().getCount()-1 && !isFinishing()){//判断是否是最后一张
                       startActivity(new Intent(GuideActivity.this,LoginActivity.class));
                       finish();
                   }
               }
               break;
           case MotionEvent.ACTION_UP:
               break;
       }

        // Returning false leaves the event unconsumed, so the ViewPager still does its own paging.
        return false;
    }

    /**
     * Serves the prebuilt ImageViews from imageViewList. Each page's view is also its key object,
     * which is why isViewFromObject compares by identity and destroyItem removes that same view
     * from the container.
     */
    class MyAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container,int position){
            ImageView iv = imageViewList.get(position);
            // CENTER_CROP fills the page and crops whatever overflows, keeping the image's aspect
            // ratio.
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(iv);
            return iv;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            container.removeView((View) object);
        }
    }
}
