// Stand-in for react-native-orientation.
package com.github.yamill.orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.facebook.react.bridge.*;

/**
 * Relays no orientation changes to JS, unlike the library.
 */
public class OrientationModule extends ReactContextBaseJavaModule {
  OrientationModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  public String getName() {
    return "Orientation";
  }

  public void lockToPortrait() {
    Activity activity = getReactApplicationContext().getCurrentActivity();
    if (activity != null) {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }
}
