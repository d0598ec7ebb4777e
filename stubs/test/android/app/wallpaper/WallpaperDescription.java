// Host shim, test class path only: Robolectric 4.18.1's WallpaperManager shadow refers to this
// SDK 36 class, which the SDK 35 jar lacks. Empty on purpose; the app never uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
