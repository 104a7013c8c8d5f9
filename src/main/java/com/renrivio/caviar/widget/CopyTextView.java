/*
 * A TextView subclass whose doCopy puts a string on the system clipboard and confirms it with a
 * short toast. Copying can happen at once, or only after the user presses the left button of a
 * confirmation dialog. The dialog is built on the first call and kept for all later calls.
 * initView inflates a separate layout with no parent and keeps its `tv_custom` TextView in
 * `mTextView`.
 */
package com.renrivio.caviar.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.widget.dialog.SimpleDialogAlert;

/**
 * 自定制TextView，提供复制文本到剪贴板的方法。
 */

public class CopyTextView extends TextView {
    private TextView mTextView;
    private SimpleDialogAlert copyTipDialog;

    public CopyTextView(Context context) {
        super(context);
        initView();
    }

    public CopyTextView(Context context,
                        AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CopyTextView(Context context,
                        AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    protected void initView() {
        View v = View.inflate(getContext(),
                R.layout.self_define_textview, null);
        mTextView = (TextView) v.findViewById(R.id.tv_custom);
    }

    /**
     * @param Dialog 为true时先弹出确认对话框再复制，为false时直接复制。
     */
    public void doCopy(final String copyContent, final String copyWhat, boolean Dialog) {
        // The confirmation dialog is created once and reused, so text set by an earlier call stays
        // on it unless replaced.
        if (CheckUtil.isEmpty(copyTipDialog)) {
            copyTipDialog = new SimpleDialogAlert(getContext());
        }

        if (Dialog) {
            copyTipDialog.setTitle("提示");
            // The prompt names the label `copyWhat` when given, else the content itself. If both
            // are empty, the content set by a previous call is left showing.
            if (!CheckUtil.isEmpty(copyWhat)) {
                copyTipDialog.setContent("是否复制" + copyWhat);
            } else if (!CheckUtil.isEmpty(copyContent)) {
                copyTipDialog.setContent("是否复制" + copyContent);
            }
            // The left button confirms and the right one cancels; only the left button gets a
            // listener here.
            copyTipDialog.setBtnLeftText("确定");
            copyTipDialog.setBtnRightText("取消");
            copyTipDialog.setCanceledOnTouchOutside(false);
            copyTipDialog.setCancelable(false);
            copyTipDialog.show();
            // The listener is attached after show(); the clipboard is written only when the left
            // button is clicked.
            copyTipDialog.setBtnLeftOnClickListener(new SimpleDialogAlert.BtnLeftClickListener() {
                @Override
                public void onClick() {
                    //得到剪贴板管理器
                    ClipboardManager cmb = (ClipboardManager)
                            getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(copyContent);

                    // The toast prefers the copied text over the label, the reverse of the
                    // prompt's order. For example, content "abc" with label "账号" asks "是否复制账号" but
                    // reports "复制 abc 成功!".
                    if (!CheckUtil.isEmpty(copyContent)) {
                        ToastUtil.show(getContext(), "复制 " + copyContent + " 成功!", 500);
                    } else if (!CheckUtil.isEmpty(copyWhat)) {
                        ToastUtil.show(getContext(), "复制 " + copyWhat + " 成功!", 500);
                    } else {
                        ToastUtil.show(getContext(), "复制成功!", 500);
                    }
                }
            });
        } else {
            //得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager)
                    getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Without a dialog the clipboard is written at once, and the toast uses the same
            // priority: content, then label, then a plain message.
            cmb.setText(copyContent);

            if (!CheckUtil.isEmpty(copyContent)) {
                ToastUtil.show(getContext(), "复制 " + copyContent + " 成功!", 500);
            } else if (!CheckUtil.isEmpty(copyWhat)) {
                ToastUtil.show(getContext(), "复制 " + copyWhat + " 成功!", 500);
            } else {
                ToastUtil.show(getContext(), "复制成功!", 500);
            }

        }
    }
}
