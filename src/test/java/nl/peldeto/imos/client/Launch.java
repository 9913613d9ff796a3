/*
 * Starts MainActivity under Robolectric from a launcher intent, or a view intent when a link is
 * given, then drains the main looper; start() takes the link from a system property, null meaning
 * a plain launch.
 */
package nl.peldeto.imos.client;

import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

// The start: Robolectric, Android's stand-in, creates MainApplication from the manifest and launches MainActivity.
@RunWith(RobolectricTestRunner.class)
public class Launch {
  static Intent link(String url) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
  }

  static ActivityController<MainActivity> launch(String link) {
    Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : link(link);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    // The stub builds the React context in a main-looper post, so this idle is what creates the
    // modules.
    shadowMainLooper().idle();
    return controller;
  }

  @Test
  public void start() {
    ShadowLog.stream = System.out;
    launch(System.getProperty("link"));
    shadowMainLooper().idleFor(Duration.ofSeconds(3));
  }
}
