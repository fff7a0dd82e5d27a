package com.evvivo.sampleplugins;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvivo.sampleplugins";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "allarchs";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
