/*
 * A LinearLayout that shows a block of text and folds it to a set number of lines, with a tappable
 * "more"/"close" label underneath. The view stays hidden until it is given non-empty text. When
 * used in a list, each text comes with a caller-owned SparseBooleanArray keyed by list position,
 * so a recycled row restores its own folded or expanded state. Setting the text or tapping the
 * label raises mRelayout and requests layout. onMeasure then measures the text at full height,
 * compares its line count to mMaxLines, and measures again with the label shown and the lines
 * capped when folded.
 */
package com.renrivio.caviar.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrivio.caviar.R;

/**
 * description:可伸缩的文本组件
 */

public class ExpandableTextView  extends LinearLayout implements View.OnClickListener {
    private TextView mTextView;
    private TextView mTvMore;
    /**
     * Line count above which the toggle appears; a new value only shows on the next relayout.
     */
    private int mMaxLines = 2;
    private boolean mCollapsed = true;//true-收起状态
    /**
     * Owned by the caller; true means folded. It stays null unless the three-argument setTextView
     * is used, and in that case taps are not remembered.
     */
    private SparseBooleanArray mCollapsedStatus;//存储动态item的展开收起状态
    private int mPosition; //动态item的position
    /**
     * Tells onMeasure to run the two-pass line check instead of a plain measure.
     */
    private boolean mRelayout;

    public ExpandableTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        View view = View.inflate(getContext(), R.layout.dynamic_expandable_text_view, null);
        mTextView = (TextView) view.findViewById(R.id.tv_dynamic_text);
        mTvMore = (TextView) view.findViewById(R.id.tv_moren);
        mTvMore.setOnClickListener(this);

        setOrientation(VERTICAL);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Starts hidden; setTextView shows it only for non-empty text.
        this.setVisibility(GONE);
    }

    public void setMaxLines(int maxLines) {
        this.mMaxLines = maxLines;
    }

    /**
     * 设置item数据
     *
     * @param text             文本内容
     * @param mCollapsedStatus 保存展开收起状态
     * @param position         文本在列表中的位置
     */
    public void setTextView(String text, @NonNull SparseBooleanArray mCollapsedStatus, int position) {
        this.mCollapsedStatus = mCollapsedStatus;
        this.mPosition = position;
        // A position with no saved entry defaults to folded.
        mCollapsed = mCollapsedStatus.get(position, true);
        setTextView(text);
    }

    public void setTextView(String text) {
        mTvMore.setText(mCollapsed ? getContext().getString(R.string.dynamic_text_more) :
                getContext().getString(R.string.dynamic_text_close));
        mRelayout = true;
        mTextView.setText(text);

        //重置状态为WRAP_CONTENT(在ListView和RecyclerView中，item View会被复用)
        this.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        // TextUtils.isEmpty treats both null and "" as empty, which hides the whole view.
        this.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        //请求重新排序
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新计算children
        if (mRelayout && this.getVisibility() != GONE) {
            // The first pass hides the label and lifts the line cap so getLineCount reports the
            // text's full length.
            mTvMore.setVisibility(GONE);
            mTextView.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Example with mMaxLines 2: a text that wraps to 5 lines is capped at 2 when folded
            // and keeps all 5 when expanded, and the label shows in both cases. A 2-line text
            // leaves the label hidden.
            if (mTextView.getLineCount() > mMaxLines) { //需要折叠
                if (mCollapsed) {
                    mTextView.setMaxLines(mMaxLines);
                }
                mTvMore.setVisibility(VISIBLE);
                //重新进行测量
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_moren:
                // Taps are ignored while the label is hidden, so text that fits can't be toggled.
                if (mTvMore.getVisibility() == View.VISIBLE) {
                    mCollapsed = !mCollapsed;
                    mTvMore.setText(mCollapsed ? getContext().getString(R.string.dynamic_text_more) :
                            getContext().getString(R.string.dynamic_text_close));
                    // 保存展开收起状态
                    if (mCollapsedStatus != null) {
                        // Writing the state back lets a recycled view bound later to this position
                        // restore it.
                        mCollapsedStatus.put(mPosition, mCollapsed);
                    }
                    // 重新布局
                    mRelayout = true;
                    requestLayout();
                }
                break;
        }
    }
}
