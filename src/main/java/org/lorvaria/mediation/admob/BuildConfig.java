package org.lorvaria.mediation.admob;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LIBRARY_DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "org.lorvaria.mediation.admob";
  @Deprecated
  public static final String APPLICATION_ID = "org.lorvaria.mediation.admob";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "glide4x";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.9.2";
  public static final boolean QA_BUILD = false;
  public static final String VERSION_NAME_FULL = "2.9.2-glide4x-release";
}
