/*
 * Checks MainActivity and ImosModule against the React Native and CodePush stubs through what
 * those stubs leave behind: CodePush's static server url, the shared preferences, and ReactNative
 * and ReactNativeJS log lines. Timed behavior is driven by advancing the paused main looper.
 */
package nl.peldeto.imos.client;

import static android.content.pm.ActivityInfo.*;
import static android.view.KeyEvent.*;
import static nl.peldeto.imos.client.Launch.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.*;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.facebook.react.bridge.Promise;
import com.microsoft.codepush.react.CodePush;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Mode 0 is MODE_PRIVATE; the tests read and write the key url here.
   */
  private final SharedPreferences prefs = app.getSharedPreferences(MainApplication.IMOS_URL_PREFERENCE_KEY, 0);

  private static Field field(Class<?> owner, String name) throws Exception {
    Field field = owner.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }

  @Before
  public void forgetEarlierImosModule() throws Exception {
    // The field is static, so without this reset a module from an earlier test could carry over.
    field(ImosModule.class, "_instance").set(null, null);
  }

  private static String jsEvents() {
    // The ReactContext stub logs only each event's name here, giving text like [CodePushUpdate] in
    // emit order.
    return ShadowLog.getLogsForTag("ReactNativeJS").stream().map(log -> log.msg).toList().toString();
  }

  @Test
  public void startHandsTheStoredUrlToCodePushAndRegistersImos() throws Exception {
    prefs.edit().putString("url", "https://stored.example/").commit();
    launch(null);
    assertEquals("https://stored.example/", field(CodePush.class, "mServerUrl").get(null));
    // The first ReactNative log is the stub's Running line, whose module list must end with Imos
    // then CodePush.
    assertTrue(ShadowLog.getLogsForTag("ReactNative").get(0).msg.contains("Imos, CodePush]"));
  }

  @Test
  public void locksToPortraitUnlessSensorLandscape() {
    MainActivity activity = launch(null).get();
    assertEquals(SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    activity.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    // With the listener called by hand, a landscape lock already set must survive rather than be
    // forced to portrait.
    activity.onReactContextInitialized(null);
    assertEquals(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
  }

  @Test
  public void linksSetTheServerUrlAndTellJs() throws Exception {
    // Per the asserts below, an imoss link becomes an https url and an imos link becomes an http
    // one.
    ActivityController<MainActivity> controller = launch("imoss://host.example/p");
    shadowMainLooper().idleFor(Duration.ofMillis(500));
    assertEquals("https://host.example/p", prefs.getString("url", null));
    assertEquals("[CodePushUpdate]", jsEvents());
    controller.newIntent(link("imos://other.example/p"));
    assertEquals("http://other.example/p", field(CodePush.class, "mServerUrl").get(null));
    controller.newIntent(link("https://host.example/p"));
    // An https link and an intent with no data must change nothing.
    controller.newIntent(new Intent());
    shadowMainLooper().idleFor(Duration.ofSeconds(1));
    assertEquals("http://other.example/p", prefs.getString("url", null));
    // One CodePushUpdate per imos or imoss link; the https link and the empty intent added none.
    assertEquals("[CodePushUpdate, CodePushUpdate]", jsEvents());
  }

  /**
   * Each call gets a fresh mock, so verify sees only that one call's outcome.
   */
  private static Promise isActivating() {
    Promise promise = mock(Promise.class);
    ImosModule.getInstance().isActivating(promise);
    return promise;
  }

  @Test
  public void isActivatingUnlessTheRunningUpdateCameFromTheStoredServer() throws Exception {
    launch(null);
    // No stored url gives false; then a stored url with no codepush.json gives true.
    verify(isActivating()).resolve(false);
    prefs.edit().putString("url", "https://host.example/").commit();
    verify(isActivating()).resolve(true);
    File update = new File(app.getFilesDir(), "codepush.json");
    Files.writeString(update.toPath(), "{\"downloadUrl\":\"https://host.example/u\"}");
    // The running update came from under the stored url, so the result is false.
    verify(isActivating()).resolve(false);
    Files.writeString(update.toPath(), "{\"downloadUrl\":\"https://other.example/u\"}");
    verify(isActivating()).resolve(true);
    Files.writeString(update.toPath(), "{");
    // Malformed JSON makes the stub reject, and the rejection reaches the mock.
    verify(isActivating()).reject(any(Throwable.class));
  }

  private static void key(MainActivity activity, int action, int keyCode, int thenSeconds) {
    activity.dispatchKeyEvent(new KeyEvent(action, keyCode));
    shadowMainLooper().idleFor(Duration.ofSeconds(thenSeconds));
  }

  @Test
  public void holdingBothVolumeKeysForThreeSecondsResets() {
    MainActivity activity = launch(null).get();
    key(activity, ACTION_DOWN, KEYCODE_VOLUME_UP, 0);
    key(activity, ACTION_DOWN, KEYCODE_VOLUME_DOWN, 2);
    // Both keys were held together only 2 s before volume up was released, so no reset follows.
    key(activity, ACTION_UP, KEYCODE_VOLUME_UP, 3);
    assertEquals("[]", jsEvents());
    // Volume up goes down again while volume down is still held, and the reset comes after 3 s.
    key(activity, ACTION_DOWN, KEYCODE_VOLUME_UP, 3);
    assertEquals("[ResetLocalState]", jsEvents());
  }

  @Test
  public void backMovesTheTaskToTheBack() {
    MainActivity activity = launch(null).get();
    activity.onBackPressed();
    assertFalse(activity.isFinishing());
  }

  @Test
  public void rotationIsBroadcast() {
    Configuration landscape = new Configuration();
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
    launch(null).configurationChange(landscape);
    Intent broadcast = Shadows.shadowOf(app).getBroadcastIntents().get(0);
    assertEquals("onConfigurationChanged", broadcast.getAction());
    assertEquals(landscape, broadcast.getParcelableExtra("newConfig"));
  }
}
