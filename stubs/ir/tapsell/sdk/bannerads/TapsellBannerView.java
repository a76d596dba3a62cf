// Stand-in for the Tapsell ad service's banner view: the ad service is not rebuilt, so this is an
// empty view that shows no ad and calls no server.
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.widget.FrameLayout;

public class TapsellBannerView extends FrameLayout {
	public TapsellBannerView(Context context, TapsellBannerType type, String zoneId) {
		super(context);
	}
}
