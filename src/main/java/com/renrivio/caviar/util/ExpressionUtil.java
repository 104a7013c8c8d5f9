/*
 * Turns chat text that holds bracketed emoticon codes such as "[微笑]" into a SpannableString whose
 * codes are drawn as images, and builds the name lists the emoticon picker pages show. Two static
 * maps pair each picture name "smiley_N" with its bracket code. textToSpannableStr converts a size
 * to pixels and hands a regex to getExpressionString, which runs the five-argument dealExpression.
 * That step looks up each match in reviceExpressMap, loads the matching PNG from assets through an
 * LRU cache and attaches a square ImageSpan. The paging helpers work only from the static count
 * fields, so changing a count changes page sizes and index bounds everywhere.
 */
package com.renrivio.caviar.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;

import com.renrivio.caviar.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：表情管理类
 */
public class ExpressionUtil {

    public static int express_size = 100;
    public static int express_page_size = 20;
    public static int ptExpressPageNum = 20;
    /**
     * Total read by getExpressPTPageNum when it works out how many general emoticon pages there
     * are.
     */
    public static int ptExpressNum = 100;
    /**
     * Upper bound used by both getExpressMQNames and getExpressVerneyNames, so both sets are
     * capped at this many indexes.
     */
    public static int mqExpressNum = 8;

    /**
     * Maps a picture name to the bracket code a user sends, for example "smiley_0" to "[微笑]"; it
     * holds the same pairs as reviceExpressMap, reversed.
     */
    public static Map<String, String> sendExpressMap = new HashMap<String, String>();
    /**
     * Maps a matched bracket code back to its picture name. Lookups are exact string matches, so
     * "[no]" finds nothing even though the pattern compiled in getExpressionString ignores case;
     * only "[NO]" does.
     */
    public static Map<String, String> reviceExpressMap = new HashMap<String, String>();

    /**
     * Holds at most 50 decoded emoticon bitmaps keyed by picture name, each entry counting as one.
     * With 100 emoticons in the maps, a text that uses more than 50 different ones evicts the
     * least recently used ones.
     */
    private static LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(50);
    /**
     * Resources captured from the last Context passed to the five-argument dealExpression;
     * getDrawableFromCache reads it, so it stays null until that method has run once.
     */
    private static Resources res;
    private static Drawable drawable;

    static {
        // Each index N here must also appear in reviceExpressMap and as an asset file
        // "smiley/smiley_N.png"; adding an emoticon means updating all three or it will not
        // render.
        sendExpressMap.put("smiley_0", "[微笑]");
        sendExpressMap.put("smiley_1", "[撇嘴]");
        sendExpressMap.put("smiley_2", "[色]");
        sendExpressMap.put("smiley_3", "[发呆]");
        sendExpressMap.put("smiley_4", "[得意]");
        sendExpressMap.put("smiley_5", "[流泪]");
        sendExpressMap.put("smiley_6", "[害羞]");
        sendExpressMap.put("smiley_7", "[闭嘴]");
        sendExpressMap.put("smiley_8", "[睡]");
        sendExpressMap.put("smiley_9", "[大哭]");
        sendExpressMap.put("smiley_10", "[尴尬]");
        sendExpressMap.put("smiley_11", "[发怒]");
        sendExpressMap.put("smiley_12", "[调皮]");
        sendExpressMap.put("smiley_13", "[呲牙]");
        sendExpressMap.put("smiley_14", "[惊讶]");
        sendExpressMap.put("smiley_15", "[难过]");
        sendExpressMap.put("smiley_16", "[酷]");
        sendExpressMap.put("smiley_17", "[冷汗]");
        sendExpressMap.put("smiley_18", "[抓狂]");
        sendExpressMap.put("smiley_19", "[吐]");
        sendExpressMap.put("smiley_20", "[偷笑]");
        sendExpressMap.put("smiley_21", "[愉快]");
        sendExpressMap.put("smiley_22", "[白眼]");
        sendExpressMap.put("smiley_23", "[傲慢]");
        sendExpressMap.put("smiley_24", "[饥饿]");
        sendExpressMap.put("smiley_25", "[困]");
        sendExpressMap.put("smiley_26", "[惊恐]");
        sendExpressMap.put("smiley_27", "[流汗]");
        sendExpressMap.put("smiley_28", "[憨笑]");
        sendExpressMap.put("smiley_29", "[悠闲]");
        sendExpressMap.put("smiley_30", "[奋斗]");
        sendExpressMap.put("smiley_31", "[咒骂]");
        sendExpressMap.put("smiley_32", "[疑问]");
        sendExpressMap.put("smiley_33", "[嘘]");
        sendExpressMap.put("smiley_34", "[晕]");
        sendExpressMap.put("smiley_35", "[疯了]");
        sendExpressMap.put("smiley_36", "[衰]");
        sendExpressMap.put("smiley_37", "[骷髅]");
        sendExpressMap.put("smiley_38", "[敲打]");
        sendExpressMap.put("smiley_39", "[再见]");
        sendExpressMap.put("smiley_40", "[擦汗]");
        sendExpressMap.put("smiley_41", "[抠鼻]");
        sendExpressMap.put("smiley_42", "[拍手]");
        sendExpressMap.put("smiley_43", "[糗大了]");
        sendExpressMap.put("smiley_44", "[坏笑]");
        sendExpressMap.put("smiley_45", "[左哼哼]");
        sendExpressMap.put("smiley_46", "[右哼哼]");
        sendExpressMap.put("smiley_47", "[哈气]");
        sendExpressMap.put("smiley_48", "[鄙视]");
        sendExpressMap.put("smiley_49", "[委屈]");
        sendExpressMap.put("smiley_50", "[快哭了]");
        sendExpressMap.put("smiley_51", "[阴险]");
        sendExpressMap.put("smiley_52", "[亲亲]");
        sendExpressMap.put("smiley_53", "[吓]");
        sendExpressMap.put("smiley_54", "[可怜]");
        sendExpressMap.put("smiley_55", "[菜刀]");
        sendExpressMap.put("smiley_56", "[西瓜]");
        sendExpressMap.put("smiley_57", "[啤酒]");
        sendExpressMap.put("smiley_58", "[篮球]");
        sendExpressMap.put("smiley_59", "[乒乓]");
        sendExpressMap.put("smiley_60", "[咖啡]");
        sendExpressMap.put("smiley_61", "[饭]");
        sendExpressMap.put("smiley_62", "[猪头]");
        sendExpressMap.put("smiley_63", "[玫瑰]");
        sendExpressMap.put("smiley_64", "[凋谢]");
        sendExpressMap.put("smiley_65", "[嘴唇]");
        sendExpressMap.put("smiley_66", "[爱心]");
        sendExpressMap.put("smiley_67", "[心碎]");
        sendExpressMap.put("smiley_68", "[蛋糕]");
        sendExpressMap.put("smiley_69", "[闪电]");
        sendExpressMap.put("smiley_70", "[炸弹]");
        sendExpressMap.put("smiley_71", "[刀]");
        sendExpressMap.put("smiley_72", "[足球]");
        sendExpressMap.put("smiley_73", "[瓢虫]");
        sendExpressMap.put("smiley_74", "[便便]");
        sendExpressMap.put("smiley_75", "[月亮]");
        sendExpressMap.put("smiley_76", "[太阳]");
        sendExpressMap.put("smiley_77", "[礼物]");
        sendExpressMap.put("smiley_78", "[拥抱]");
        sendExpressMap.put("smiley_79", "[强]");
        sendExpressMap.put("smiley_80", "[弱]");
        sendExpressMap.put("smiley_81", "[握手]");
        sendExpressMap.put("smiley_82", "[胜利]");
        sendExpressMap.put("smiley_83", "[抱拳]");
        sendExpressMap.put("smiley_84", "[勾引]");
        sendExpressMap.put("smiley_85", "[拳头]");
        sendExpressMap.put("smiley_86", "[差劲]");
        sendExpressMap.put("smiley_87", "[爱你]");
        sendExpressMap.put("smiley_88", "[NO]");
        sendExpressMap.put("smiley_89", "[OK]");
        sendExpressMap.put("smiley_90", "[两颗心]");
        sendExpressMap.put("smiley_91", "[冷饮]");
        sendExpressMap.put("smiley_92", "[剪刀头]");
        sendExpressMap.put("smiley_93", "[小鬼]");
        sendExpressMap.put("smiley_94", "[小黄鸭]");
        sendExpressMap.put("smiley_95", "[恶魔]");
        sendExpressMap.put("smiley_96", "[星星]");
        sendExpressMap.put("smiley_97", "[小蛋糕]");
        sendExpressMap.put("smiley_98", "[大足球]");
        sendExpressMap.put("smiley_99", "[高跟鞋]");

        // Reverse of the table above; the five-argument dealExpression reads only this map, and
        // only through it does a bracket code become a file name.
        reviceExpressMap.put("[微笑]", "smiley_0");
        reviceExpressMap.put("[撇嘴]", "smiley_1");
        reviceExpressMap.put("[色]", "smiley_2");
        reviceExpressMap.put("[发呆]", "smiley_3");
        reviceExpressMap.put("[得意]", "smiley_4");
        reviceExpressMap.put("[流泪]", "smiley_5");
        reviceExpressMap.put("[害羞]", "smiley_6");
        reviceExpressMap.put("[闭嘴]", "smiley_7");
        reviceExpressMap.put("[睡]", "smiley_8");
        reviceExpressMap.put("[大哭]", "smiley_9");
        reviceExpressMap.put("[尴尬]", "smiley_10");
        reviceExpressMap.put("[发怒]", "smiley_11");
        reviceExpressMap.put("[调皮]", "smiley_12");
        reviceExpressMap.put("[呲牙]", "smiley_13");
        reviceExpressMap.put("[惊讶]", "smiley_14");
        reviceExpressMap.put("[难过]", "smiley_15");
        reviceExpressMap.put("[酷]", "smiley_16");
        reviceExpressMap.put("[冷汗]", "smiley_17");
        reviceExpressMap.put("[抓狂]", "smiley_18");
        reviceExpressMap.put("[吐]", "smiley_19");
        reviceExpressMap.put("[偷笑]", "smiley_20");
        reviceExpressMap.put("[愉快]", "smiley_21");
        reviceExpressMap.put("[白眼]", "smiley_22");
        reviceExpressMap.put("[傲慢]", "smiley_23");
        reviceExpressMap.put("[饥饿]", "smiley_24");
        reviceExpressMap.put("[困]", "smiley_25");
        reviceExpressMap.put("[惊恐]", "smiley_26");
        reviceExpressMap.put("[流汗]", "smiley_27");
        reviceExpressMap.put("[憨笑]", "smiley_28");
        reviceExpressMap.put("[悠闲]", "smiley_29");
        reviceExpressMap.put("[奋斗]", "smiley_30");
        reviceExpressMap.put("[咒骂]", "smiley_31");
        reviceExpressMap.put("[疑问]", "smiley_32");
        reviceExpressMap.put("[嘘]", "smiley_33");
        reviceExpressMap.put("[晕]", "smiley_34");
        reviceExpressMap.put("[疯了]", "smiley_35");
        reviceExpressMap.put("[衰]", "smiley_36");
        reviceExpressMap.put("[骷髅]", "smiley_37");
        reviceExpressMap.put("[敲打]", "smiley_38");
        reviceExpressMap.put("[再见]", "smiley_39");
        reviceExpressMap.put("[擦汗]", "smiley_40");
        reviceExpressMap.put("[抠鼻]", "smiley_41");
        reviceExpressMap.put("[拍手]", "smiley_42");
        reviceExpressMap.put("[糗大了]", "smiley_43");
        reviceExpressMap.put("[坏笑]", "smiley_44");
        reviceExpressMap.put("[左哼哼]", "smiley_45");
        reviceExpressMap.put("[右哼哼]", "smiley_46");
        reviceExpressMap.put("[哈气]", "smiley_47");
        reviceExpressMap.put("[鄙视]", "smiley_48");
        reviceExpressMap.put("[委屈]", "smiley_49");
        reviceExpressMap.put("[快哭了]", "smiley_50");
        reviceExpressMap.put("[阴险]", "smiley_51");
        reviceExpressMap.put("[亲亲]", "smiley_52");
        reviceExpressMap.put("[吓]", "smiley_53");
        reviceExpressMap.put("[可怜]", "smiley_54");
        reviceExpressMap.put("[菜刀]", "smiley_55");
        reviceExpressMap.put("[西瓜]", "smiley_56");
        reviceExpressMap.put("[啤酒]", "smiley_57");
        reviceExpressMap.put("[篮球]", "smiley_58");
        reviceExpressMap.put("[乒乓]", "smiley_59");
        reviceExpressMap.put("[咖啡]", "smiley_60");
        reviceExpressMap.put("[饭]", "smiley_61");
        reviceExpressMap.put("[猪头]", "smiley_62");
        reviceExpressMap.put("[玫瑰]", "smiley_63");
        reviceExpressMap.put("[凋谢]", "smiley_64");
        reviceExpressMap.put("[嘴唇]", "smiley_65");
        reviceExpressMap.put("[爱心]", "smiley_66");
        reviceExpressMap.put("[心碎]", "smiley_67");
        reviceExpressMap.put("[蛋糕]", "smiley_68");
        reviceExpressMap.put("[闪电]", "smiley_69");
        reviceExpressMap.put("[炸弹]", "smiley_70");
        reviceExpressMap.put("[刀]", "smiley_71");
        reviceExpressMap.put("[足球]", "smiley_72");
        reviceExpressMap.put("[瓢虫]", "smiley_73");
        reviceExpressMap.put("[便便]", "smiley_74");
        reviceExpressMap.put("[月亮]", "smiley_75");
        reviceExpressMap.put("[太阳]", "smiley_76");
        reviceExpressMap.put("[礼物]", "smiley_77");
        reviceExpressMap.put("[拥抱]", "smiley_78");
        reviceExpressMap.put("[强]", "smiley_79");
        reviceExpressMap.put("[弱]", "smiley_80");
        reviceExpressMap.put("[握手]", "smiley_81");
        reviceExpressMap.put("[胜利]", "smiley_82");
        reviceExpressMap.put("[抱拳]", "smiley_83");
        reviceExpressMap.put("[勾引]", "smiley_84");
        reviceExpressMap.put("[拳头]", "smiley_85");
        reviceExpressMap.put("[差劲]", "smiley_86");
        reviceExpressMap.put("[爱你]", "smiley_87");
        reviceExpressMap.put("[NO]", "smiley_88");
        reviceExpressMap.put("[OK]", "smiley_89");
        reviceExpressMap.put("[两颗心]", "smiley_90");
        reviceExpressMap.put("[冷饮]", "smiley_91");
        reviceExpressMap.put("[剪刀头]", "smiley_92");
        reviceExpressMap.put("[小鬼]", "smiley_93");
        reviceExpressMap.put("[小黄鸭]", "smiley_94");
        reviceExpressMap.put("[恶魔]", "smiley_95");
        reviceExpressMap.put("[星星]", "smiley_96");
        reviceExpressMap.put("[小蛋糕]", "smiley_97");
        reviceExpressMap.put("[大足球]", "smiley_98");
        reviceExpressMap.put("[高跟鞋]", "smiley_99");
    }

    /**
     * 将匹配到的表情文本替换为对应的 drawable 资源图片
     */
    public static void dealExpression(Context context,
                                      SpannableString spannableString, Pattern patten, int start)
            throws SecurityException, NoSuchFieldException,
            NumberFormatException, IllegalArgumentException,
            IllegalAccessException, StackOverflowError {
        // Finds the picture through reflection on R.drawable, not from assets. After one match
        // gets a span it calls itself with start set past that match and then stops, so each
        // emoticon adds one stack level. For "[微笑]a[色]": the match at 0 ends at 4, which is less
        // than 8, so it recurses with start 4; there "[微笑]" is skipped, "[色]" at 5 gets its span,
        // end 8 equals the length, and no further call is made.
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            // A fresh matcher always scans from index 0, so matches already handled by an outer
            // call are skipped here by their position.
            if (matcher.start() < start) {
                continue;
            }
            // A code missing from the map gives a null field name, and getDeclaredField then
            // throws instead of skipping the match.
            Field field = R.drawable.class.getDeclaredField(reviceExpressMap.get(key));
            // The field is a static int, so get(null) returns a boxed Integer, and its text is
            // parsed back into the resource id.
            int resId = Integer.parseInt(field.get(null).toString());
            // A zero id sets no span and lets the loop go on to the next match.
            if (resId != 0) {
                ImageSpan imageSpan = new ImageSpan(context, resId);
                // Equal to matcher.end(), because the matched text is the key itself.
                int end = matcher.start() + key.length();
                spannableString.setSpan(imageSpan, matcher.start(), end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (end < spannableString.length()) {
                    // 如果整个字符串还未验证完，则继续。。
                    dealExpression(context, spannableString, patten, end);
                }
                // Every later match was already handled by the recursive call, or none was left,
                // so this loop must not continue.
                break;
            }
        }
    }

    /**
     * Returns null, not an empty span string, for null or empty input. The pattern is compiled
     * with CASE_INSENSITIVE, but the map lookup after it is still case sensitive. The catch covers
     * only Exception subclasses, so Errors propagate. Spans set before a failure stay on the
     * returned string.
     */
    public static SpannableString getExpressionString(Context context,
                                                      String str, String zhengze, int faceWidth) {
        SpannableString spannableString = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        spannableString = new SpannableString(str);
        Pattern sinaPatten = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE); // 通过传入的正则表达式来生成一个pattern
        try {
            dealExpression(context, spannableString, sinaPatten, 0, faceWidth);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    /**
     * Single-pass version used by getExpressionString: it loads pictures from assets, not
     * R.drawable, sizes each one to faceWidth square, and does not recurse. Matches before start
     * are skipped. Unlike the four-argument version, matches with no map entry are skipped
     * quietly.
     */
    public static void dealExpression(Context context,
                                      SpannableString spannableString, Pattern patten, int start,
                                      int faceWidth) throws SecurityException, NoSuchFieldException,
            NumberFormatException, IllegalArgumentException,
            IllegalAccessException, StackOverflowError {

        // Refreshes the shared Resources when the caller's context gives a different object, so
        // getDrawableFromCache uses the most recent one.
        if (null == res || res != context.getResources()) {
            res = context.getResources();
        }
        Log.i("dl", "dealExpression() faceWidth = " + faceWidth);

        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            }

            // For example "[OK]" gives "smiley_89", which getImage turns into the asset path
            // "smiley/smiley_89.png".
            String resName = reviceExpressMap.get(key);

            if (!TextUtils.isEmpty(resName)) {

                Bitmap bitmap = getBitmapFromCache(context, resName);
                Drawable drawable = ImageUtils.bitmapToDrawable(bitmap);
                // Bounds must be set before the span is created, or the drawable would have no
                // size to draw at; width and height are both faceWidth, so pictures are square.
                drawable.setBounds(0, 0, faceWidth, faceWidth);
                // ALIGN_BOTTOM lines the picture up with the bottom of the line rather than the
                // text baseline.
                ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the code outside the
                // image span.
                spannableString.setSpan(imageSpan, matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }


    /**
     * On a cache miss it decodes the asset and stores it under the same name. LruCache rejects a
     * null value, so a missing or unreadable asset fails here with an exception, and
     * getExpressionString catches it.
     */
    private static Bitmap getBitmapFromCache(Context context, String resName) {
        Bitmap drawable = lruCache.get(resName);
        if (null == drawable) {
            drawable = getImage(context, resName);
            lruCache.put(resName, drawable);
        }
        return drawable;
    }

    /**
     * Opens "smiley/<resName>.png" from the app assets and decodes it with default options. Any
     * failure is printed and gives null, and the stream is closed in finally whether or not
     * decoding worked.
     */
    private static Bitmap getImage(Context context, String resName) {
        AssetManager mngr = context.getAssets();
        InputStream in = null;
        Bitmap temp = null;
        try {

            in = mngr.open("smiley/" + resName + ".png");

            temp = BitmapFactory.decodeStream(in, null, null);

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return temp;
    }

    private static final int DRAWABLE_CACHE_SIZE = 50;
    /**
     * Second cache, keyed by drawable resource id and limited to DRAWABLE_CACHE_SIZE entries; it
     * is separate from the bitmap cache keyed by name.
     */
    private static LruCache<Integer, Drawable> drawableCaches = new LruCache<Integer, Drawable>(DRAWABLE_CACHE_SIZE);

    /**
     * Requires res to be set, which happens only inside the five-argument dealExpression; called
     * before that, res is still null.
     */
    private static Drawable getDrawableFromCache(int resId) {
        Drawable drawable = drawableCaches.get(resId);
        if (null == drawable) {
            drawable = res.getDrawable(resId);
            drawableCaches.put(resId, drawable);
        }
        return drawable;
    }

    /**
     * Draws emoticons at 20sp, converted to pixels. The regex accepts one to three characters
     * between brackets, taken from a-z, A-Z, the CJK range in the class, and a literal '|', since
     * '|' inside a character class is not alternation. So "[糗大了]" matches but "[hello]" does not.
     * The empty initial value is overwritten, so null or empty text gives null.
     */
    public static SpannableString textToSpannableStr(Context c, String text) {
        int faceWidth = ExpressionUtil.sp2px(c, 20);
        String zhengze = "\\[[a-z|A-Z|一-龥]{1,3}\\]";
        SpannableString spannableString = new SpannableString("");
        try {
            spannableString = ExpressionUtil.getExpressionString(c, text, zhengze, faceWidth);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * Same as the version above, except the caller's faceWidth is read as sp and replaced by its
     * pixel value before use.
     */
    public static SpannableString textToSpannableStr(Context c, String text, int faceWidth) {
        faceWidth = ExpressionUtil.sp2px(c, faceWidth);
        String zhengze = "\\[[a-z|A-Z|一-龥]{1,3}\\]";
        SpannableString spannableString = new SpannableString("");
        try {
            spannableString = ExpressionUtil.getExpressionString(c, text, zhengze, faceWidth);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * Splits expressmayProperty emoticon names into pages of pageExpressNum, rounding the page
     * count up, and adds the delete-button name after each page's last emoticon. With 100 and 20
     * that gives 5 pages of 21 names each. With 45 and 20 it gives 3 pages, the last holding
     * smiley_40 to smiley_44 plus the delete entry. pageExpressNum must be positive.
     */
    public static ArrayList<ArrayList<String>> getAllExpressName(int expressmayProperty, int pageExpressNum) {
        ArrayList<ArrayList<String>> imageNames = new ArrayList<ArrayList<String>>();
        int pageNum = (int) Math.ceil((double) expressmayProperty / (double) pageExpressNum);
        for (int i = 0; i < pageNum; i++) {
            ArrayList<String> name = new ArrayList<String>();
            int start = i * pageExpressNum;
            int end = start + pageExpressNum;
            for (int j = start; j < end; j++) {
                if (j < expressmayProperty) {
                    name.add("smiley_" + j);
                } else {
                    // Reached only on the last page, on the index right after its final emoticon,
                    // once the delete entry has been added.
                    break;
                }
                // 每页最后一个表情后追加删除按钮
                if (j == end - 1 || j == expressmayProperty - 1) {
                    name.add("icon_del_express_btn_normal");
                }
            }
            imageNames.add(name);
        }
        return imageNames;
    }

    /**
     * pageNo counts from 1. Both ends are clamped to mqExpressNum, so a page past the end returns
     * an empty list. For example, with pageSize 8, page 1 gives icon_express_mq0 to
     * icon_express_mq7 and page 2 gives nothing.
     */
    public static ArrayList<String> getExpressMQNames(Context c, int pageNo, int pageSize) {
        ArrayList<String> imageNames = new ArrayList<String>();
        int start = (pageNo - 1) * pageSize;
        int end = pageNo * pageSize;
        start = ExpressionUtil.mqExpressNum < start ? ExpressionUtil.mqExpressNum : start;
        end = ExpressionUtil.mqExpressNum < end ? ExpressionUtil.mqExpressNum : end;
        for (int i = start; i < end; i++) {
            imageNames.add("icon_express_mq" + i);
        }
        return imageNames;
    }

    /**
     * Same paging as getExpressMQNames with the "icon_express_vn" prefix, and it uses mqExpressNum
     * as its bound too.
     */
    public static ArrayList<String> getExpressVerneyNames(Context c, int pageNo, int pageSize) {
        ArrayList<String> imageNames = new ArrayList<String>();
        int start = (pageNo - 1) * pageSize;
        int end = pageNo * pageSize;
        start = ExpressionUtil.mqExpressNum < start ? ExpressionUtil.mqExpressNum : start;
        end = ExpressionUtil.mqExpressNum < end ? ExpressionUtil.mqExpressNum : end;
        for (int i = start; i < end; i++) {
            imageNames.add("icon_express_vn" + i);
        }
        return imageNames;
    }

    public static int getExpressPTPageNum(int pageSize) {
        // Integer division rounded up: a pageSize of 20 gives 5 pages and 30 gives 3 + 1 = 4. A
        // pageSize of 0 throws ArithmeticException.
        int pageNum = ExpressionUtil.ptExpressNum / pageSize + (ExpressionUtil.ptExpressNum % pageSize == 0 ? 0 : 1);
        return pageNum;
    }

    public static int getExpressMQPageNum(int pageSize) {
        // Same rounding up over mqExpressNum: 8 with a pageSize of 3 gives 2 + 1 = 3.
        int pageNum = ExpressionUtil.mqExpressNum / pageSize + (ExpressionUtil.mqExpressNum % pageSize == 0 ? 0 : 1);
        return pageNum;
    }

    /**
     * Builds the same name format as getExpressVerneyNames, so a picker position maps straight to
     * its picture name; the position is not checked against any bound.
     */
    public static String getVerneyFaceText(int position) {
        return "icon_express_vn" + position;
    }

    /**
     * scaledDensity includes the user's font scale, and adding 0.5 before truncating rounds
     * positive values to the nearest pixel: 20sp at a scaledDensity of 2.625 is 52.5 + 0.5, which
     * gives 53.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


}
