package com.renrivio.caviar.util;

/**
 * 常量接口，由使用常量的类实现（目前没有常量被读取）
 */
public interface Constant {
}
