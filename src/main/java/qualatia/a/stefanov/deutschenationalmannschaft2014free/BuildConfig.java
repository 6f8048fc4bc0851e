package qualatia.a.stefanov.deutschenationalmannschaft2014free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
