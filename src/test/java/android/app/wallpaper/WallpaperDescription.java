package android.app.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which the SDK 35 jar lacks;
 * this empty one lets WallpaperManager load in tests.
 */
public final class WallpaperDescription implements Parcelable {
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
