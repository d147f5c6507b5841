package com.ixdatia.hunttable;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ixdatia.hunttable";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 33;
  public static final String VERSION_NAME = "3.1.2";
  // Fields from build type: release
  public static final String LARGE_PICTURE_SERVER_URL = "/Content/Jaggtider/Images/Animals/Large/";
  public static final String SERVER_URL = "https://backend.example";
  public static final String SIL_SERVER_URL = "/Content/Jaggtider/Images/Animals/Sil/";
}
