// React Native stand-in (it can't run on a JVM): it makes the native modules and runs no JS.
package com.facebook.react;

import android.content.Context;
import android.os.*;
import android.util.Log;

import com.facebook.react.bridge.*;

import java.util.*;

public class ReactInstanceManager {
  public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
  }

  private final List<ReactInstanceEventListener> mListeners = new ArrayList<>();
  final ReactApplicationContext mContext;
  private final List<ReactPackage> mPackages;
  private final String mBundle;
  private boolean mInitialized;

  ReactInstanceManager(Context context, List<ReactPackage> packages, String bundle) {
    mContext = new ReactApplicationContext(context);
    mPackages = packages;
    mBundle = bundle;
  }

  // Made later on the main looper, as React Native makes it in the background.
  void createReactContextInBackground(String mainComponentName) {
    // Repeat calls build again here; React Native asserts this is called only once.
    new Handler(Looper.getMainLooper()).post(() -> {
      List<String> names = new ArrayList<>();
      for (ReactPackage reactPackage : mPackages) {
        for (NativeModule module : reactPackage.createNativeModules(mContext)) {
          mContext.addNativeModule(module);
          names.add(module.getName());
        }
      }
      mInitialized = true;
      Log.i("ReactNative", "Running \"" + mainComponentName + "\" from " + mBundle + " with modules " + names);
      for (ReactInstanceEventListener listener : mListeners) {
        listener.onReactContextInitialized(mContext);
      }
    });
  }

  public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
    mListeners.add(listener);
  }

  public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
    mListeners.remove(listener);
  }

  public ReactContext getCurrentReactContext() {
    return mInitialized ? mContext : null;
  }
}
