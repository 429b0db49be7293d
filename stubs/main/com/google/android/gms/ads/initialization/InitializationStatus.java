// Stand-in for the ads SDK (play-services-ads), which is not served here: it never fills an ad.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
