/*
 * Limits what an editable text field accepts by a weighted length, where each character counts 1,
 * or 2 when full-width counting is on, and it trims or rejects input that would pass max. filter
 * measures the replaced range, the whole field and the incoming text with getLength, then reports
 * the room left to an optional OnFullListener. The instance helpers honour mIsFullChinese, while
 * the static getStrLength always weighs full-width characters as 2.
 */
package com.renrivio.caviar.widget.live.label;

import android.text.InputFilter;
import android.text.Spanned;

public class EditInputFilter implements InputFilter {
    /**
     * Weighted capacity. It stays 0 with the no-argument constructor, so keep is never above 0 and
     * filter rejects every insertion until setMax is called.
     */
    private int max;
    /**
     * When false, every character weighs 1 in the instance helpers.
     */
    private boolean mIsFullChinese = true;

    public EditInputFilter() {
    }

    public EditInputFilter(int max) {
        this.max = max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public EditInputFilter(int max, boolean isFullChinese) {
        this.max = max;
        this.mIsFullChinese = isFullChinese;
    }

    public void setFullChinese(boolean fullChinese) {
        mIsFullChinese = fullChinese;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int mlength = getLength(dest.subSequence(dstart, dend).toString());
        int dlength = getLength(dest.toString());
        int slength = getLength(source.subSequence(start, end).toString());
        // Room left once the replaced range is taken out. For example, max 10 and a field
        // "abcdefgh" (weight 8) with nothing selected gives keep 2. The listener first hears this
        // raw value, which can be negative, and gets 0 again below when the input is cut.
        int keep = max - (dlength - mlength);
        if (listener != null) {
            listener.surplusLength(keep);
        }
        if (keep <= 0) {
            if (listener != null) {
                listener.isFull(source);
                listener.surplusLength(0);
            }
            return "";
        } else if (keep < slength) {
            // Adds 2 or 1 per source character and stops at the first one that would pass keep.
            // Inserting "中文" (weight 4) with keep 2 reaches tmp 2 after '中' and 4 after '文', so
            // only "中" is returned.
            int tmp = 0;
            int index = start;
            while (index <= end) {
                if (isFullwidthCharacter(source.charAt(index))) {
                    tmp += 2;
                } else {
                    tmp += 1;
                }
                if (tmp > keep) {
                    break;
                }
                index++;
            }
            if (listener != null) {
                listener.isFull(source);
                listener.surplusLength(0);
            }
            return source.subSequence(start, index);
        } else {
            // null tells the framework to accept the source unchanged.
            return null;
        }
    }

    public interface OnFullListener {
        void isFull(CharSequence source);

        void surplusLength(int length);
    }

    private EditInputFilter.OnFullListener listener;

    public void setOnFullListener(EditInputFilter.OnFullListener listener) {
        this.listener = listener;
    }

    /**
     * 判断字符是否是空
     *
     * @param str
     * @return
     */
    public static boolean isNull(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * 总长度
     * 一个中文 2个英文
     *
     * @param str
     * @return
     */
    public int getLength(String str) {
        int len = 0;
        if (isNull(str)) {
            return len;
        }
        // Starts from the character count and adds one per full-width character, so "a中" weighs 3.
        len += str.length();
        for (int i = 0; i < str.length(); i++) {
            if (isFullwidthCharacter(str.charAt(i))) {
                len++;
            }
        }
        return len;
    }

    /**
     * 中文的个数
     *
     * @param str
     * @return
     */
    public int getFwCharNum(String str) {
        int len = 0;
        if (isNull(str)) {
            return len;
        }
        for (int i = 0; i < str.length(); i++) {
            if (isFullwidthCharacter(str.charAt(i))) {
                len++;
            }
        }
        return len;
    }

    /**
     * 是否是汉字
     *
     * @param c 字符
     * @return true为汉字
     */
    public boolean isFullwidthCharacter(char c) {
        return mIsFullChinese && isFullChar(c);
    }

    private static boolean isFullChar(char c) {
        // Only U+0020 to U+007F and the half-width katakana block count as narrow. Any other char,
        // newline included, counts as full-width.
        if (('\u0020' <= c && c <= '\u007f')     // Basic Latin
                || ('\uff61' <= c && c <= '\uff9f')  // 半角片假名
                ) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 文件描述：   获取汉字为2个字符的长度的长度
     */
    public static int getStrLength(String str) {
        // Same weighting as getLength but ignores mIsFullChinese.
        int len = 0;
        if (isNull(str)) {
            return len;
        }
        len += str.length();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (isFullChar(c)) {
                len++;
            }
        }
        return len;
    }
}
