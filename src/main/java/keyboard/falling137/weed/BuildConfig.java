package keyboard.falling137.weed;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
