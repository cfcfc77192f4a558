package fr.ellerio.phoenix.android;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "fr.ellerio.phoenix.testnet";
    public static final String BUILD_TYPE = "release";
    public static final String CHAIN = "testnet";
    public static final int VERSION_CODE = 78;
    public static final String VERSION_NAME = "968f9c8";
}
