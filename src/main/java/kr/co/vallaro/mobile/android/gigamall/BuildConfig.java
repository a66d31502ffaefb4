package kr.co.vallaro.mobile.android.gigamall;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
