/*
 * Bridges native events and a server-URL check to the React Native JavaScript side, under the
 * module name Imos. The constructor stores the newest instance in a static field, so activity code
 * with no React context can reach it through getInstance and fire the reset and update events.
 * isActivating compares the server URL kept in shared preferences with the download URL of the
 * CodePush update that is currently running. It then passes the result, or any rejection, back to
 * the JavaScript promise.
 */
package nl.peldeto.imos.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.microsoft.codepush.react.CodePushNativeModule;
import com.microsoft.codepush.react.CodePushUpdateState;

import javax.annotation.Nullable;

class ImosModule extends ReactContextBaseJavaModule {
  /**
   * Static handle set by every construction, so the most recently built module wins; it stays null
   * until the package first creates one.
   */
  private static ImosModule _instance;

  ImosModule(ReactApplicationContext reactContext) {
    super(reactContext);
    _instance = this;
  }

  public static ImosModule getInstance() {
    return _instance;
  }

  /**
   * Emits a named event with no payload through the device event emitter; MainActivity wraps the
   * update event in a RuntimeException catch and retries when this fails.
   */
  private void emit(String name) {
    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(name, null);
  }

  void sendReset() {
    emit("ResetLocalState");
  }

  void sendCodePushUpdate() {
    emit("CodePushUpdate");
  }

  // Resolves true when a server URL is stored but the running update was not downloaded from it.
  @ReactMethod void isActivating(final Promise promise) {
    // Reads the same preferences file that MainActivity writes from deep links; the empty default
    // means no URL has been stored, so nothing counts as activating.
    SharedPreferences prefs = getReactApplicationContext().getSharedPreferences(MainApplication.IMOS_URL_PREFERENCE_KEY, Context.MODE_PRIVATE);
    final String storedUrl = prefs.getString("url", "");
    if (storedUrl.length() == 0) {
        promise.resolve(false);
        return;
    }
    CodePushNativeModule codePush = getCodePushNativeModule();
    if (codePush == null) {
      promise.resolve(false);
      return;
    }
    // The anonymous Promise adapts CodePush's answer: no running-update metadata, or metadata
    // without a download URL, means the bundle did not come from the stored server, so it resolves
    // true. With stored URL S, a download URL that begins with S resolves false and any other
    // resolves true.
    codePush.getUpdateMetadata(CodePushUpdateState.RUNNING.getValue(), new Promise() {
      public void resolve(@Nullable Object value) {
        if (value == null) {
          promise.resolve(true);
          return;
        }
        WritableMap updateMetadata = (WritableMap) value;
        String downloadUrl = updateMetadata.getString("downloadUrl");
        if (downloadUrl == null) {
          promise.resolve(true);
          return;
        }
        if (downloadUrl.startsWith(storedUrl)) {
          promise.resolve(false);
        } else {
          promise.resolve(true);
        }
      }
      // Every reject overload forwards its arguments unchanged, so CodePush failures reach the
      // JavaScript caller as rejections.
      public void reject(String code, String message) {
        promise.reject(code, message);
      }
      public void reject(String code, Throwable throwable) {
        promise.reject(code, throwable);
      }
      public void reject(String code, String message, Throwable throwable) {
        promise.reject(code, message, throwable);
      }
      public void reject(String message) {
        promise.reject(message);
      }
      public void reject(Throwable throwable) {
        promise.reject(throwable);
      }
    });
  }

  /**
   * Returns null when no React context is attached, which isActivating treats as not activating.
   */
  private CodePushNativeModule getCodePushNativeModule() {
    ReactApplicationContext context = getReactApplicationContext();
    return (context != null) ? context.getNativeModule(CodePushNativeModule.class) : null;
  }

  @Override
  public String getName() {
    return "Imos";
  }

}
