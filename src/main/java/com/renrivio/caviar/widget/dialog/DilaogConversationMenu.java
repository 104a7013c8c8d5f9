/*
 * Shows a centered menu for a long-pressed conversation with two delete choices. The chosen option
 * is reported to OnItemDelMsgListener as a boolean, and then the dialog dismisses itself. Tapping
 * the root layout only dismisses it.
 */
package com.renrivio.caviar.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.renrivio.caviar.R;

/**
 * description: 会话列表item长按dialog
 */

public class DilaogConversationMenu extends BaseDialog implements View.OnClickListener {
    private OnItemDelMsgListener mOnItemDelMsgListener;

    public DilaogConversationMenu(Context context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * Registers the optional callback; without one, the delete options just close the dialog.
     */
    public void onItemDelMsgListener(OnItemDelMsgListener onItemDelMsgListener){
        this.mOnItemDelMsgListener=onItemDelMsgListener;
    }

    @Override
    public int layoutID() {
        return R.layout.layout_conversation_view;
    }

    @Override
    public void setView() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        findViewById(R.id.tv_del_msg).setOnClickListener(this);
        findViewById(R.id.tv_del_seestion_and_msg).setOnClickListener(this);
        // The root layout fills the dialog, so a tap outside the two options reaches it and closes
        // the menu.
        findViewById(R.id.rl_doalog_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_doalog_root:
                dismiss();
                break;
            case R.id.tv_del_msg:
                if (mOnItemDelMsgListener!=null){
                    // false means delete the messages only; the option below passes true, which
                    // also deletes the session.
                    mOnItemDelMsgListener.onDelMsg(false);
                }
                dismiss();
                break;
            case R.id.tv_del_seestion_and_msg:
                if (mOnItemDelMsgListener!=null){
                    mOnItemDelMsgListener.onDelMsg(true);
                }
                dismiss();
                break;
        }
    }


    /**
     * isDelSession tells the implementer whether to remove the whole conversation or only its
     * messages.
     */
    public interface OnItemDelMsgListener{
         void onDelMsg(boolean isDelSession);
    }
}
