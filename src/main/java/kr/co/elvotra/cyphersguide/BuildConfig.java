package kr.co.elvotra.cyphersguide;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "kr.co.elvotra.cyphersguide";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.1.26";
  public static final int VERSION_CODE = 51;
}
