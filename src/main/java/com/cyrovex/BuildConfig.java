package com.cyrovex;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.cyrovex.release";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.1.0";
    public static final int VERSION_CODE = 47;
    public static final String API_URL = "https://api.app.example/api/";
    public static final String WEB_APP_URL = "https://my.app.example/";
}
