/*
 * Turns marked text into clickable spans in a TextView. Text between a pair of @ becomes a span
 * with the @ removed, and text between a pair of # (or a caller's pattern) becomes a label span.
 * Each builder splits the string around its pattern and walks the matches in order: it appends the
 * segment before the first match, then each match as a span followed by the next segment. Label
 * builders feed every other segment through createFace, so @ pairs inside them are rendered too.
 * Each builder ends by setting LinkMovementMethod so the spans receive taps.
 */
package com.renrivio.caviar.widget.live.label;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.renrivio.caviar.model.entity.live.CommentEntity;
import com.renrivio.caviar.util.ExpressionUtil;
import com.renrivio.caviar.util.Utils;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LabelUtil {

    /**
     * A label is a # pair around at least one non-# character, such as "#food#", and it is shown
     * with its # kept.
     */
    private static String patternLabelStr = "#[^#]+#";
    private static String patternFaceStr = "@[^@]+@";

    public static void createFace(final Context context, final TextView tv, String str, String userId) {
        Pattern mFacePatternDefault = Pattern.compile(patternFaceStr);
        tv.setText("");
        if (TextUtils.isEmpty(str)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            // split drops trailing empty strings, and a string that is only a match, such as
            // "@Ann@", yields an empty array, hence the length checks. Tracing "hi @Ann@ and
            // @Bo@": the segments are "hi " and " and ". The first match appends "hi ", then
            // "Ann", then " and ". The second match appends "Bo" with no segment left.
            String[] faceValues = mFacePatternDefault.split(str);
            int facePos = 0;
            Matcher faceMatcher = mFacePatternDefault.matcher(str);
            boolean isFaceFind = false;
            while (faceMatcher.find()) {
                isFaceFind = true;
                if (facePos == 0 && faceValues.length > 0) {
                    // The leading segment is appended as is, while later segments pass through
                    // ExpressionUtil.
                    tv.append(faceValues[0]);
                    facePos++;
                }
                MatchResult faceResult = faceMatcher.toMatchResult();
                SpannableString spFaceStr = new SpannableString(faceResult.group().replace("@", ""));
                // Face spans carry only the stripped text and userId, with the default color.
                ClickableSpan faceClickSpan = new com.renrivio.caviar.widget.live.label.LabelClickSpan(context, faceResult
                        .group().replace("@", ""), userId, LabelClickSpan.CONTENT);
                spFaceStr.setSpan(faceClickSpan, 0, faceResult.group().replace("@", "").length(), Spanned
                        .SPAN_INCLUSIVE_EXCLUSIVE);
                tv.append(spFaceStr);
                if (facePos < faceValues.length && faceValues.length > 0) {
                    tv.append(ExpressionUtil.textToSpannableStr(context, faceValues[facePos]));
                    facePos++;
                }
            }
            // With no @ pair, the whole string goes through ExpressionUtil in one piece.
            if (!isFaceFind) {
                tv.append(ExpressionUtil.textToSpannableStr(context, str));
            }
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Appends without clearing, so the result adds to what the view already holds.
     */
    public static void createFace(Context context, TextView tv, String str) {
        createFace(context, tv, str, false);
    }

    public static void createFace(final Context context, final TextView tv, String str, boolean isClear) {
        createFace(context, tv, str, isClear, -1);
    }


    public static void createFace(final Context context, final TextView tv, String str, boolean isClear, int faceWidthDP) {
        // Unlike the userId version, an empty string returns at once and leaves the view's text
        // and visibility as they were.
        if (TextUtils.isEmpty(str)) {
            return;
        }

        Pattern mFacePatternDefault = Pattern.compile(patternFaceStr);
        String[] faceValues = mFacePatternDefault.split(str);
        Matcher faceMatcher = mFacePatternDefault.matcher(str);
        if (isClear) {
            tv.setText("");
        }
        // Face size in px for the segments after each match, where -1 selects 20 dp. The no-match
        // path below uses ExpressionUtil's own default size instead.
        int i = faceWidthDP == -1 ? Utils.convertDipOrPx(context, 20) : Utils.convertDipOrPx(context, faceWidthDP);

        boolean isFaceFind = false;
        int facePos = 0;
        while (faceMatcher.find()) {
            isFaceFind = true;
            if (facePos == 0 && faceValues.length > 0) {
                tv.append(faceValues[0]);
                facePos++;
            }
            MatchResult faceResult = faceMatcher.toMatchResult();
            SpannableString spFaceStr = new SpannableString(faceResult.group().replace("@", ""));
            ClickableSpan faceClickSpan = new LabelClickSpan(context, faceResult.group().replace("@", ""), null, LabelClickSpan.CONTENT);
            spFaceStr.setSpan(faceClickSpan, 0, faceResult.group().replace("@", "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.append(spFaceStr);
            if (facePos < faceValues.length && faceValues.length > 0) {
                tv.append(ExpressionUtil.textToSpannableStr(context, faceValues[facePos], i));
                facePos++;
            }
        }
        if (!isFaceFind && !TextUtils.isEmpty(str)) {
            tv.append(ExpressionUtil.textToSpannableStr(context, str));
        }
        tv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    public static void createLiveFace(Context context, TextView tv, int clickTextColor, String str, CommentEntity commentEntity, LabelClickSpan.OnSpanClickListener onSpanClickListener) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Pattern mFacePatternDefault = Pattern.compile(patternFaceStr);
        String[] faceValues = mFacePatternDefault.split(str);
        Matcher faceMatcher = mFacePatternDefault.matcher(str);

        // Always clears. Every @ pair gets a span bound to the same CommentEntity and listener, so
        // tapping any of them reports that one comment.
        tv.setText("");
        boolean isFaceFind = false;
        int facePos = 0;
        while (faceMatcher.find()) {
            isFaceFind = true;
            if (facePos == 0 && faceValues.length > 0) {
                tv.append(faceValues[0]);
                facePos++;
            }
            MatchResult faceResult = faceMatcher.toMatchResult();
            SpannableString spFaceStr = new SpannableString(faceResult.group().replace("@", ""));
            spFaceStr.setSpan(new LabelClickSpan(context, clickTextColor, commentEntity, onSpanClickListener), 0, spFaceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.append(spFaceStr);
            if (facePos < faceValues.length && faceValues.length > 0) {
                tv.append(ExpressionUtil.textToSpannableStr(context, Utils.setText(faceValues[facePos], "")));
                facePos++;
            }
        }
        if (!isFaceFind && !TextUtils.isEmpty(str)) {
            tv.append(ExpressionUtil.textToSpannableStr(context, str));
        }
        tv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Label taps reach an OnResult with an empty body, so they do nothing.
     */
    public static void createLabel(Context context, TextView tv, String tags) {
        createLabel(context, tv, tags, new LabelClickSpan.OnResult() {
            @Override
            public void result(String text) {

            }
        });
    }

    public static void createTurnTo(final Context context, final TextView tv, String patternStr, Intent intent) {
        Pattern mPatternLabelDefault = Pattern.compile(patternStr);
        // Works on the view's current text rather than on a passed string. If that text is empty,
        // intent is null or nothing matches patternStr, the view is left untouched.
        String label = tv.getText().toString();
        if (TextUtils.isEmpty(label)||intent==null||!mPatternLabelDefault.matcher(label).find()) {
            return;
        }
        // The segments go through createFace, which appends without clearing, so the old text must
        // be removed here first. Every match shares the same intent.
        tv.setText("");
        String[] labelValues = mPatternLabelDefault.split(label);
        Matcher labelMatcher = mPatternLabelDefault.matcher(label);
        int labelPos = 0;
        while (labelMatcher.find()) {
            if (labelPos == 0 && labelValues.length > 0) {
                createFace(context, tv, labelValues[0]);
                labelPos++;
            }
            MatchResult labelResult = labelMatcher.toMatchResult();
            // Unlike face spans, the matched text keeps its delimiters.
            SpannableString spLabelStr = new SpannableString(labelResult.group());
            ClickableSpan labelClickSpan = new LabelClickSpan(context, labelResult.group(), intent);
            spLabelStr.setSpan(labelClickSpan, 0, labelResult.group().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.append(spLabelStr);
            if (labelPos < labelValues.length && labelValues.length > 0) {
                createFace(context, tv, labelValues[labelPos]);
                labelPos++;
            }
        }
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void createLabel(Context context, TextView tv, String str, LabelClickSpan.OnResult onResult) {
        Pattern mPatternLabelDefault = Pattern.compile(patternLabelStr);
        // Clears the view and, for an empty string, hides it before anything else.
        tv.setText("");
        if (TextUtils.isEmpty(str)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            String[] labelValues = mPatternLabelDefault.split(str);
            Matcher labelMatcher = mPatternLabelDefault.matcher(str);
            int labelPos = 0;
            boolean islabelFind = false;
            while (labelMatcher.find()) {
                islabelFind = true;
                if (labelPos == 0 && labelValues.length > 0) {
                    createFace(context, tv, labelValues[0]);
                    labelPos++;
                }
                MatchResult labelResult = labelMatcher.toMatchResult();
                SpannableString spLabelStr = new SpannableString(labelResult.group());
                ClickableSpan labelClickSpan = new LabelClickSpan(context, labelResult.group(), onResult);
                spLabelStr.setSpan(labelClickSpan, 0, labelResult.group().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.append(spLabelStr);
                if (labelPos < labelValues.length && labelValues.length > 0) {
                    createFace(context, tv, labelValues[labelPos]);
                    labelPos++;
                }
            }
            if (!islabelFind) {
                // null cannot be a boolean, so this resolves to the userId overload. That overload
                // clears the view again and renders any @ pairs with a null userId.
                createFace(context, tv, str, null);
            }
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

}
