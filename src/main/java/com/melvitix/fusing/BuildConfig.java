package com.melvitix.fusing;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melvitix.fusing";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "allarchs";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.1.3";
}
