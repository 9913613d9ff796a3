// Stand-in for Crashlytics, a crash-reporting service: it sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
  public static void with(Context context, Object... kits) {}
}
