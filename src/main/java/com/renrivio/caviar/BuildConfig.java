package com.renrivio.caviar;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renrivio.caviar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 113;
  public static final String VERSION_NAME = "3.0.7";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
}
