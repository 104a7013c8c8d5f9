/*
 * Static helpers for money formatting, dp-to-pixel conversion, reading the packaged market channel
 * and toggling the look of a focus button.
 */
package com.renrivio.caviar.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.mcxiaoke.packer.helper.PackerNg;
import com.renrivio.caviar.R;
import com.renrivio.caviar.utils.LogUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    protected void toast(Context context, String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    public static String changeF2Y(String amount) {
        String CURRENCY_FEN_REGEX = "\\-?[0-9]+";
        // A string that fails the pattern is only logged; Long.valueOf then throws
        // NumberFormatException for it.
        if (!amount.matches(CURRENCY_FEN_REGEX)) {
            LogUtils.e("金额格式有误", "金额格式有误");
        }
        // The amount is divided by 100 and formatted to two decimals: "12345" gives "123.45", "-5"
        // gives "-0.05" and "100" gives "1.00".
        double result = Double.parseDouble((BigDecimal.valueOf(Long.valueOf(amount))
                .divide(new BigDecimal(100))).toString());
        DecimalFormat df = new DecimalFormat("0.00");
        return String.valueOf(df.format(result));
    }


    public static int dp2px(int dp, Context context) {
        // 获取当前手机的像素密度（1个dp对应几个px）
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f); // 四舍五入取整
    }

    public static String getMarketName(Context context) {
        // "official" is passed as the default market value.
        String marketName =  PackerNg.getMarket(context, "official");
        return marketName;
    }
    public static void changeViewFocusStatus(ImageView imageView,boolean doFocus) {
        // true shows the delete icon with the unfocused background; false shows the add icon with
        // the focused background.
        if(doFocus) {
            imageView.setImageResource(R.mipmap.icon_del_focus);
            imageView.setBackgroundResource(R.drawable.shape_item_unfocus);
        } else {
            imageView.setImageResource(R.mipmap.icon_add_focus);
            imageView.setBackgroundResource(R.drawable.shape_item_focus);
        }
    }
}
