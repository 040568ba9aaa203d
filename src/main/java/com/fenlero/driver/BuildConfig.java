package com.fenlero.driver;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fenlero.driver.taxi24horas";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "taxi24horas";
  public static final int VERSION_CODE = 235;
  public static final String VERSION_NAME = "2.6.3.5";
}
