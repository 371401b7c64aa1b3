package jp.milazo.android.towerdefence;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
