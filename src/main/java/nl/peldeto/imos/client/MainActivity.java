/*
 * Hosts the React Native root component and adds native behaviour around it. Deep links with the
 * imos and imoss schemes store a new update-server URL and then signal the JavaScript side.
 * Holding both volume keys schedules a reset event. When a React context starts, the screen is
 * locked to portrait unless sensor landscape was requested. Events reach JavaScript through
 * ImosModule's static instance, and a handler created in onCreate both retries sends and times the
 * key hold. The React instance listener is added on resume and removed on pause, so portrait
 * locking only follows contexts initialized while the activity is resumed.
 */
package nl.peldeto.imos.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.github.yamill.orientation.OrientationModule;
import com.microsoft.codepush.react.CodePush;

import java.lang.reflect.Field;

public class MainActivity extends ReactActivity implements ReactInstanceManager.ReactInstanceEventListener {
  /**
   * Current held state of each volume key, set by dispatchKeyEvent and read again by the delayed
   * reset check.
   */
  private boolean volumeDownPressed = false;
  private boolean volumeUpPressed = false;
  private Handler handler;

  @Override
  protected String getMainComponentName() {
    return "imos";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created before handleIntent runs, because a launch link can start the retry loop, which
    // posts to this handler.
    handler = new Handler();
    handleIntent(getIntent());
  }

  @Override
  public void onNewIntent(Intent intent) {
    // Intents carrying no data return early and are not passed to super at all.
    if (intent == null || intent.getData() == null) return;
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    getReactInstanceManager().removeReactInstanceEventListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    getReactInstanceManager().addReactInstanceEventListener(this);
  }

  @Override
  public void onReactContextInitialized(ReactContext context) {
    // A requested sensor-landscape orientation is left alone; any other is locked to portrait, but
    // only if the orientation module is registered.
    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
      OrientationModule module = getOrientationModule();
      if (module != null) {
        module.lockToPortrait();
      }
    }
  }

  // imos:// and imoss:// links carry the server URL as http:// and https:// respectively.
  private void handleIntent(Intent intent) {
    if (intent == null || intent.getData() == null) return;
    String url = intent.getData().toString();
    if (!(url.startsWith("imos://") || url.startsWith("imoss://"))) return;
    updateStoredURL("http" + url.substring(4));
    sendCodePushUpdate();
  }

  // Retries until the JS side is ready to receive the event.
  private void sendCodePushUpdate() {
    // A send fails when no module exists yet or emitting throws, and each failure reschedules this
    // method after 500 ms with no limit, until one send succeeds.
    boolean sent = false;
    ImosModule module = ImosModule.getInstance();
    if (module != null) {
      try {
        module.sendCodePushUpdate();
        sent = true;
      } catch (RuntimeException e) {
        Log.e("MainActivity", e.toString());
      }
    }
    if (!sent) {
      handler.postDelayed(new Runnable() {
        public void run() {
          sendCodePushUpdate();
        }
      }, 500L);
    }
  }

  /**
   * Returns false without writing when the URL is already stored. commit writes synchronously, so
   * its result reflects the write. The new URL is then set on CodePush's static field, so the
   * running process uses it without rebuilding the packages. If reflection fails, the method
   * returns false even though the preference stays written.
   */
  private boolean updateStoredURL(String url) {
    SharedPreferences prefs = getApplicationContext().getSharedPreferences(MainApplication.IMOS_URL_PREFERENCE_KEY, Context.MODE_PRIVATE);
    if (prefs.getString("url", "").equals(url)) {
      return false;
    }
    boolean success = prefs.edit()
      .putString("url", url)
      .commit();
    if (success) {
      // CodePush keeps its server URL in a private static field.
      try {
        Field serverUrlField = CodePush.class.getDeclaredField("mServerUrl");
        serverUrlField.setAccessible(true);
        serverUrlField.set(null, url);
      } catch (Exception e) {
        Log.e("CODEPUSH", e.toString());
        success = false;
      }
    }
    return success;
  }

  // Holding both volume keys for three seconds resets the local state.
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    int action = event.getAction();
    int keyCode = event.getKeyCode();
    // Only down and up events of the two volume keys are tracked; ACTION_MULTIPLE events and all
    // other keys pass straight through.
    if (action == KeyEvent.ACTION_MULTIPLE || !(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
      return super.dispatchKeyEvent(event);
    }
    boolean isActionDown = (action == KeyEvent.ACTION_DOWN);
    // Comparing the both-held state before and after this event means only the change into both
    // held schedules a check, so auto-repeat downs while both are held add none.
    boolean startedPressed = volumeDownPressed && volumeUpPressed;
    switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_UP:
        volumeUpPressed = isActionDown;
        break;
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        volumeDownPressed = isActionDown;
        break;
    }
    boolean endedPressed = volumeDownPressed && volumeUpPressed;
    if (!startedPressed && endedPressed) {
      handler.postDelayed(new Runnable() {
        public void run() {
          ImosModule module = ImosModule.getInstance();
          // Both flags must still be set after three seconds; releasing either key in between
          // clears its flag and the check does nothing. A release and re-press inside the window
          // still passes, because the flags are only read at the end.
          if (module != null && volumeUpPressed && volumeDownPressed) {
            module.sendReset();
          }
        }
      }, 3000L);
    }
    // Tracked volume events still go to super, so the keys keep changing the volume.
    return super.dispatchKeyEvent(event);
  }

  @Override
  public void invokeDefaultOnBackPressed() {
     // Back at the root sends the task to the background instead of finishing the activity.
     moveTaskToBack(true);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Broadcasts the new configuration under the action onConfigurationChanged, for any receiver
    // registered for that action.
    Intent intent = new Intent("onConfigurationChanged");
    intent.putExtra("newConfig", newConfig);
    sendBroadcast(intent);
  }

  private OrientationModule getOrientationModule() {
    ReactContext context = getReactInstanceManager().getCurrentReactContext();
    return (context != null) ? context.getNativeModule(OrientationModule.class) : null;
  }
}
