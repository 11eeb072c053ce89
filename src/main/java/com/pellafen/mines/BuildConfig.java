package com.pellafen.mines;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pellafen.mines";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.13.2";
  public static final int VERSION_CODE = 44;
}
