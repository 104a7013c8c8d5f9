/*
 * Shows a popup listing preset gift quantities and passes the picked number to an outside
 * listener. The constructor sizes the window from the screen width and places its arrow. pageInit
 * creates the adapter and list that pageData and pageListener then use, so it has to run before
 * them. pageData fills the adapter with four rows, each offering two quantities with a caption.
 */
package com.renrivio.caviar.widget.live.gift;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.view.adapter.live.GiftNumAdapter;
import com.renrivio.caviar.widget.ZPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class GiftNumWindow extends ZPopupWindow {
    private RecyclerView recyclerView;
    private int viewWidth;
    private int marginLeft, marginTop;
    private ImageView back_arrow;
    private Context mContext;
    private GiftNumAdapter mGiftNumAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private List<GiftNumAdapter.GiftNumEntity> dataList;
    private GiftNumAdapter.OnGiftNumFunctionListener mOnGiftNumFunctionListener;

    public GiftNumWindow(Context context, View parent) {
        mContext = context;
        viewWidth = Utils.getScreenWidth(context)*5/6;
        marginLeft = viewWidth*3/5;
        // The arrow's top margin is 171 dp in pixels. The window height on the next line is 190
        // dp, so the arrow sits near the bottom edge.
        marginTop = Utils.convertDipOrPx(context, 171);
        int height = Utils.convertDipOrPx(context, 190);
        // The window is pinned to the right edge and centred vertically.
        init(context, parent, R.layout.layout_gift_num, viewWidth, height, Gravity.CENTER_VERTICAL|Gravity.RIGHT);
    }

    @Override
    protected void pageInit() {
        recyclerView = (RecyclerView) getParent().findViewById(R.id.recyclerView);
        back_arrow = (ImageView) getParent().findViewById(R.id.back_arrow);
        mGiftNumAdapter = new GiftNumAdapter(mContext, viewWidth);
        dataList = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // The cast only works if the arrow's parent in layout_gift_num is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) back_arrow.getLayoutParams();
        layoutParams.setMargins(marginLeft, marginTop, 0, 0);
        back_arrow.setLayoutParams(layoutParams);
    }

    @Override
    protected void pageData() {
        recyclerView.setAdapter(mGiftNumAdapter);
        dataList.clear();
        // GiftNumEntity is an inner class of the adapter, so it is created through the adapter
        // instance.
        GiftNumAdapter.GiftNumEntity one = mGiftNumAdapter.new GiftNumEntity();
        one.leftNum = 1;
        one.rightNum = 10;
        one.leftStr = "你是唯一";
        one.rightStr = "十全十美";
        dataList.add(one);

        GiftNumAdapter.GiftNumEntity two = mGiftNumAdapter.new GiftNumEntity();
        two.leftNum = 30;
        two.rightNum = 66;
        two.leftStr = "想你...";
        two.rightStr = "一切顺利";
        dataList.add(two);

        GiftNumAdapter.GiftNumEntity three = mGiftNumAdapter.new GiftNumEntity();
        three.leftNum = 188;
        three.rightNum = 520;
        three.leftStr = "要抱抱";
        three.rightStr = "我爱你";
        dataList.add(three);

        GiftNumAdapter.GiftNumEntity four = mGiftNumAdapter.new GiftNumEntity();
        four.leftNum = 1314;
        // The fourth row's right slot is the only one without a positive count. It pairs -1 with
        // the "other quantity" caption instead of a fixed number.
        four.rightNum = -1;
        four.leftStr = "一生一世";
        four.rightStr = "其他数量";
        dataList.add(four);

        // The adapter gets the entries by appending. Clearing dataList above does not clear
        // entries the adapter already holds.
        mGiftNumAdapter.appendToList(dataList);
    }

    public void setOnGiftNumFunctionListener(GiftNumAdapter.OnGiftNumFunctionListener mOnGiftNumFunctionListener) {
        this.mOnGiftNumFunctionListener = mOnGiftNumFunctionListener;
    }

    @Override
    protected void pageListener() {
        // The wrapper reads the field when the click happens. A listener set after pageListener
        // has run is still the one called.
        mGiftNumAdapter.setOnGiftNumFunctionListener(new GiftNumAdapter.OnGiftNumFunctionListener() {
            @Override
            public void itemClick(int number) {
                mOnGiftNumFunctionListener.itemClick(number);
            }
        });
    }
}
