// Stand-in for the Tapsell ad service's banner sizes: only the size that list_story asks for.
package ir.tapsell.sdk.bannerads;

public enum TapsellBannerType {
	BANNER_320x50
}
