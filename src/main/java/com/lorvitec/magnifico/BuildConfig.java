package com.lorvitec.magnifico;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
