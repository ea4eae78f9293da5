package jp.co.gardario.acchi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
