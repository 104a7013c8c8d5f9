/*
 * Queues gift notices and plays them one at a time as a car overlay whose horizontal and vertical
 * image views grow in dp steps. A 3-second displayCarGift loop on mHandler takes the oldest queued
 * gift and calls loadAnimation. That method starts the wheel frame animation, shows the gift info
 * and calls center. center sets size targets from the screen, XtoC and YtoC grow both views to
 * them, and after an 1800 ms hold XtoGone and YtoGone grow them to finalValue. StopAnim then hides
 * and collapses everything. All runnables share the size fields and the one Handler.
 */
package com.renrivio.caviar.widget.live.gift;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.tools.CheckUtil;

import java.util.ArrayList;

public class CarAnimationView extends RelativeLayout {
    
    /**
     * Created in initView with the constructing thread's looper. Every runnable below is posted
     * and removed through this one instance.
     */
    private Handler mHandler;

    private Context mContext;
    
    private GiftAlertView giftInfoView; // 礼物信息
    private RelativeLayout mView; // 主View
    private ImageView ivWheels; // 车轮
    private ImageView ivCar; // 车
    private ImageView ivLights;
    private RelativeLayout rlCarImg;
    private ImageView ivhorizontal;
    private ImageView ivVertical;
    /**
     * Current and target sizes are in dp and are converted to pixels only when layout params are
     * set. The current values are reset in center, not in StopAnim.
     */
    private int currentWidth;
    private int destWidth;
    private int currentHeight;
    private int destHegiht;
    /**
     * Second-phase target for both width and height. Whichever dimension reaches it first ends the
     * whole animation.
     */
    private int finalValue;
    
    private ArrayList<CarGiftEntity> carGiftList = new ArrayList<>(); // 礼物列表
    
    public CarAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        currentWidth=0;
        currentHeight=150;
        finalValue=1000;
        setCustomAttributes(attrs);
        initView(context);
    }
    
    public CarAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        currentWidth=0;
        currentHeight=150;
        finalValue=1000;
        setCustomAttributes(attrs);
        initView(context);
    }
    
    public CarAnimationView(Context context, RelativeLayout rlCarImg) {
        super(context);
        mContext = context;
        currentWidth=0;
        currentHeight=150;
        finalValue=1000;
        this.rlCarImg = rlCarImg;
        
        initView(context);
    }
    
    private void setCustomAttributes(AttributeSet attrs) {
    
    }

    private void initView(Context context) {
        inflate(context, R.layout.anim_car, this);

        rlCarImg = (RelativeLayout) findViewById(R.id.rl_car_img);
        ivWheels = (ImageView) findViewById(R.id.iv_wheels);
        ivCar = (ImageView) findViewById(R.id.iv_car);
        ivLights = (ImageView) findViewById(R.id.iv_flash_light);
        ivhorizontal = (ImageView)findViewById(R.id.horizontal_view);
        ivVertical = (ImageView)findViewById(R.id.vertical_view);
        
        // 礼物信息布局
        giftInfoView = (GiftAlertView)findViewById(R.id.gift_info);
        
        // Starting the poll here and again in onAttachedToWindow is why onAttachedToWindow removes
        // the callback first.
        mHandler = new Handler();
        mHandler.post(displayCarGift);
        
    }

    /**
     * 添加至礼物列表，等待显示队列
     * 
     * @param nickName
     *            昵称
     * @param photoUrl
     *            头像地址
     * @param giftDesc
     *            礼物描述
     */
    public void addGift(String nickName, String photoUrl, String giftDesc) {
        CarGiftEntity gift = new CarGiftEntity(giftDesc, nickName, photoUrl);
        
        try {
            // The gift is queued only if CheckUtil.isEmpty reports it as not empty. Any exception
            // from the check or the add is printed and the gift is dropped.
            if (!CheckUtil.isEmpty(gift)) {
                carGiftList.add(gift);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * 加载礼物的动画
     * 
     * @param giftEntity
     *            礼物实体
     */
    public void loadAnimation(CarGiftEntity giftEntity) {
        try {
            ivWheels.setImageResource(R.drawable.anim_wheels);
            // Fetched again whenever setting the resource gave the view a new drawable.
            if (null == animationDrawable || animationDrawable != ivWheels.getDrawable()) {
                animationDrawable = (AnimationDrawable) ivWheels.getDrawable();
            }
            // A failed cast, for example if anim_wheels is not a frame animation, lands in the
            // catch below. The gift has already been taken from the queue, so it is lost.
            animationDrawable.start();
            center();
            giftInfoView.setInfoAndStart(giftEntity.getPhotoUrl(), giftEntity.getNickName(), giftEntity.giftDesc); //显示礼物信息
            
        } catch (Exception e) {
            System.gc();
            e.printStackTrace();
        }
    }

    /**
     * 居中动画效果1
     */
    public void center() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
        
        DisplayMetrics dm = new DisplayMetrics();  
        Display display = wm.getDefaultDisplay();  
		display.getMetrics(dm);  
		// These are raw pixel sizes of the default display, converted to dp below before the
		// centering arithmetic.
		int width = dm.widthPixels;  
		int height = dm.heightPixels;  		
		// 得到的是系统的状态栏所占用的高度
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        currentWidth=0;
        currentHeight=150;
        // On a 360 x 640 dp screen, destWidth = (360 - 192) / 2 + 192 = 276 and destHegiht = (640
        // - 112) / 2 - 60 = 204.
        destWidth=(Utils.px2dip(mContext, width)-192)/2+192;
        destHegiht=(Utils.px2dip(mContext, height)-112)/2-60;
        
        rlCarImg.setVisibility(View.VISIBLE);
        Xmove();
    }

    public void Xmove(){

        mHandler.post(XtoC);
        mHandler.post(YtoC);

    }

    Runnable XtoC = new Runnable(){
        @Override
        public void run(){
            // Re-posting first with a 1 ms delay makes this run as often as the looper allows.
            // Stop2C can then remove that pending post.
            mHandler.postDelayed(this, 1);

            RelativeLayout.LayoutParams NameLp = (RelativeLayout.LayoutParams)ivhorizontal.getLayoutParams();
           // With destWidth 276, widths 0, 50 ... 250 are applied. On the next tick currentWidth
           // is 300, so Stop2C runs.
           if(currentWidth<destWidth){
            NameLp.width = Utils.dip2px(mContext,currentWidth);
	        ivhorizontal.setLayoutParams(NameLp);
            currentWidth+=50;
           }else{
               // This also cancels YtoC, even if the height has not reached its target yet.
               Stop2C();
           }
        }
    };
    

    Runnable YtoC = new Runnable(){
        @Override
        public void run(){
            mHandler.postDelayed(this, 1);

            RelativeLayout.LayoutParams NameLp = (RelativeLayout.LayoutParams)ivVertical.getLayoutParams();
           // There is no else branch, so once the target is passed this keeps re-posting without
           // change until XtoC's Stop2C removes it. With target 204, heights 150 and 180 are
           // applied.
           if(currentHeight<destHegiht){
            NameLp.height = Utils.dip2px(mContext,currentHeight);
	        ivVertical.setLayoutParams(NameLp);
            currentHeight+=30;            	
           }

        }
    };

    public void Stop2C() {
        mHandler.removeCallbacks(XtoC);
        mHandler.removeCallbacks(YtoC);
        // Both views keep their centered size for 1.8 s before the second phase starts.
        mHandler.postDelayed(freezeRunnable, 1800);
    }

    Runnable freezeRunnable = new Runnable() {
        @Override
        public void run() {
            c2Gone();
        }
    };

    public void c2Gone() {
        mHandler.post(XtoGone);
        mHandler.post(YtoGone);
        
    }



    Runnable XtoGone = new Runnable(){
        @Override
        public void run(){
           mHandler.postDelayed(this, 1);
           
           RelativeLayout.LayoutParams NameLp = (RelativeLayout.LayoutParams)ivhorizontal.getLayoutParams();
           // Growth continues from the values left by the first phase, for example from 300 toward
           // 1000.
           if(currentWidth<finalValue){
	           NameLp.width = Utils.dip2px(mContext,currentWidth);
	           ivhorizontal.setLayoutParams(NameLp);
	           currentWidth+=50;
           }else{
        	   StopAnim();
           }
        }
    };

    Runnable YtoGone = new Runnable(){
        @Override
        public void run(){
           mHandler.postDelayed(this, 1);

           RelativeLayout.LayoutParams NameLp = (RelativeLayout.LayoutParams)ivVertical.getLayoutParams();
           // From 210 in steps of 30, the height needs 27 ticks to reach 1000. The width needs 14
           // from 300, so XtoGone normally calls StopAnim first.
           if(currentHeight<finalValue){
	           NameLp.height = Utils.dip2px(mContext,currentHeight);
	           ivVertical.setLayoutParams(NameLp);
	           currentHeight+=30;
           }else{
        	   StopAnim();
           }
        }
     };


    /**
     * Removing both runnables means the first one to reach finalValue ends the other as well.
     */
    public void StopAnim() {
        mHandler.removeCallbacks(XtoGone);
        mHandler.removeCallbacks(YtoGone);
        rlCarImg.setVisibility(View.GONE);
        
        // Both views are collapsed to zero so the next gift starts from empty lines.
        RelativeLayout.LayoutParams NameLp = (RelativeLayout.LayoutParams)ivVertical.getLayoutParams();
        NameLp.height = 0;
        ivVertical.setLayoutParams(NameLp);
        RelativeLayout.LayoutParams NameLpH = (RelativeLayout.LayoutParams)ivhorizontal.getLayoutParams();
        NameLpH.width = 0;
        ivhorizontal.setLayoutParams(NameLpH);
        
    }

    /**
     * Cached wheel animation, so that recycleAnimationDrawable can stop it and release its frames
     * later.
     */
    private AnimationDrawable animationDrawable = null;

    /**
     * 回收ImageView中的动画资源.
     */
    public void recycleAnimationDrawable() {
        if(null != animationDrawable) {
            // 停止
            animationDrawable.stop();
            // 图片回收
            Drawable current;
            // Each frame that is a BitmapDrawable has its bitmap recycled, and its callback is
            // cleared so the frame stops referencing the container.
            for(int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                current = animationDrawable.getFrame(i);
                if(null != current && current instanceof BitmapDrawable) {
                    ((BitmapDrawable)current).getBitmap().recycle();
                }
                current.setCallback(null);
            }
            // 容器回收
            animationDrawable.setCallback(null);
        }

        // The pending gift queue is emptied even when no animation was ever loaded.
        carGiftList.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already posted this runnable. Removing it first prevents two polling
        // loops that would take gifts twice as often.
        mHandler.removeCallbacks(displayCarGift);
        mHandler.post(displayCarGift);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the polling stops here. Queued gifts stay in carGiftList and resume playing on the
        // next attach.
        mHandler.removeCallbacks(displayCarGift);
        super.onDetachedFromWindow();
    }

    Runnable displayCarGift = new Runnable() {
        @Override
        public void run() {
            // Rescheduling before the work keeps the 3-second poll alive. Each tick takes at most
            // one gift, always the oldest.
            mHandler.postDelayed(displayCarGift, 3000);
            if (!CheckUtil.isEmpty(carGiftList) && carGiftList.size() > 0) {
                loadAnimation(carGiftList.get(0));
                carGiftList.remove(0);
            }

        }
    };
    
    
    public class CarGiftEntity {
        private String giftDesc; // 礼物描述
        private String photoUrl;
        private String nickName;

        /**
         * The argument order is description, nickname, photo URL. addGift takes nickname, photo
         * URL, description and reorders them here.
         */
        public CarGiftEntity(String giftDesc, String nickName, String photoUrl) {
            this.giftDesc = giftDesc;
            this.nickName = nickName;
            this.photoUrl = photoUrl;
        }
        
        public String getGiftDesc() {
            return giftDesc;
        }
        
        public void setGiftDesc(String giftDesc) {
            this.giftDesc = giftDesc;
        }
        
        public String getNickName() {
            return nickName;
        }
        
        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
        
        public String getPhotoUrl() {
            return photoUrl;
        }
        
        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }
        
    }
    

}
