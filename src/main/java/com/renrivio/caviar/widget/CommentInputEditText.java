/*
 * An EditText that, for every context-menu text action, tells an optional listener whether the
 * action was a paste. It passes the clipboard text for a paste and an empty string for anything
 * else, then lets EditText perform the action as usual. setOpenDanState only stores a flag.
 */
package com.renrivio.caviar.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 评论输入框
 */
public class CommentInputEditText extends EditText {
    /**
     * Platform id of the Paste menu item, compared against the id passed to onTextContextMenuItem.
     */
    private static final int ID_PASTE = android.R.id.paste;
    private Context mContext;

    private boolean mIsOpenDan = false; //是否打开弹幕模式


    public CommentInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommentInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentInputEditText(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setOpenDanState(boolean isOpen) {
        mIsOpenDan = isOpen;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {


        ClipboardManager clip = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("id:" + id);


        // The clipboard is read before the id is checked, so this happens for every menu action,
        // not only for paste.
        CharSequence pastedata = clip.getText();

        if (id == ID_PASTE) {
            // Example: choosing Paste calls isPaste(true, clipboard text), while choosing Copy
            // calls isPaste(false, "").
            if (mIsPastListener != null) mIsPastListener.isPaste(true, pastedata);

        } else if (mIsPastListener != null) {
            mIsPastListener.isPaste(false, "");
        }

        //正常化粘贴
        return super.onTextContextMenuItem(id);
    }

    public void setIsPastListener(IsPastListener isPastListener) {
        this.mIsPastListener = isPastListener;
    }

    private IsPastListener mIsPastListener;

    /**
     * Receives the paste flag and content before EditText applies the action.
     */
    public interface IsPastListener {
        public void isPaste(boolean isPasted, CharSequence content);
    }
}
