/*
 * Maps a user level to one of six badge drawables, one for each band of ten levels.
 */
package com.renrivio.caviar.utils;

import com.renrivio.caviar.R;

public class UserLevelUtils {

    private static final int[]  bg_ids = {R.drawable.level1, R.drawable.level2,
            R.drawable.level3, R.drawable.level4, R.drawable.level5, R.drawable.level6};

    public static int getUserLevel(int level)  {
        // Level 27 falls in 20–29 and returns level3; negative levels and levels of 60 or more
        // fall back to level1.
        return (level >= 0 && level < 10) ? (bg_ids[0]) :
                (level >= 10 && level < 20) ? (bg_ids[1]) :
                (level >= 20 && level < 30) ? (bg_ids[2]) :
                (level >= 30 && level < 40) ? (bg_ids[3]) :
                (level >= 40 && level < 50) ? (bg_ids[4]) :
                (level >= 50 && level < 60) ? (bg_ids[5])
                : (bg_ids[0]);
    }

}
