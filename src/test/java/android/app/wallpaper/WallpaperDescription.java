/*
 * Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its
 * method signatures, and SDK 35 lacks it, so WallpaperManager can't load under SDK 35 without it.
 * The shadow's SDK 36 methods that use it are never called here.
 */
package android.app.wallpaper;

/**
 * It has no members, since nothing here creates or calls it.
 */
public final class WallpaperDescription {
}
