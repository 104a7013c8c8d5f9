package com.renrivio.caviar.utils;

/**
 * 常量值
 */
public class ConstantValues {
    // 首页Fragment的索引值
    public static final int HOME_FRAGMENT_INDEX = 0;
    // 分类Fragment的索引值
    public static final int CATEGORY_FRAGMENT_INDEX = 1;
    // 收藏Fragment的索引值
    public static final int COLLECT_FRAGMENT_INDEX = 2;
    // 设置Fragment的索引值
    public static final int SETTING_FRAGMENT_INDEX = 3;
}
