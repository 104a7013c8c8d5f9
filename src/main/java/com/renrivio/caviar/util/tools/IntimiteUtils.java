/*
 * Maps an intimacy level to one of five icon resources, using bands of five levels and clamping at
 * both ends.
 */
package com.renrivio.caviar.util.tools;

import com.renrivio.caviar.R;

/**
 * 亲密度等级图标
 */
public class IntimiteUtils {

    private static final int[] INTIMITE_ICONS = {R.mipmap.icon_intimite_level1, R.mipmap.icon_intimite_level2,
            R.mipmap.icon_intimite_level3, R.mipmap.icon_intimite_level4, R.mipmap.icon_intimite_level5};

    /**
     * 每 5 级换一个图标：1-5 级 level1，6-10 级 level2 …… 21 级及以上 level5；0 级及以下用 level1
     */
    public static int getCurrIntimiteIcon(int level) {
        // Level 7 gives (7-1)/5 = 1, the level2 icon; level 30 gives index 5, clamped to 4, the
        // level5 icon.
        int index = level <= 0 ? 0 : (level - 1) / 5;
        return INTIMITE_ICONS[Math.min(index, INTIMITE_ICONS.length - 1)];
    }
}
