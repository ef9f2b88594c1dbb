package com.belvenex.manager;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belvenex.manager";
  public static final String BUILD_TYPE   = "release";
  public static final String FLAVOR       = "jpush";
  public static final int    VERSION_CODE = 143;
  public static final String VERSION_NAME = "1.3.2";
  public static final String API_KEY      = "123123";
  public static final boolean SECURE_DEBUG = false;
}
