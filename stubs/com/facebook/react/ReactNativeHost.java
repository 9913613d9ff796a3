// React Native stand-in: it can't run on a JVM.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
  private final Application mApplication;
  private ReactInstanceManager mReactInstanceManager;

  protected ReactNativeHost(Application application) {
    mApplication = application;
  }

  public ReactInstanceManager getReactInstanceManager() {
    if (mReactInstanceManager == null) {
      // Developer support and main module name go unused, unlike React Native.
      mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages(), getJSBundleFile());
    }
    return mReactInstanceManager;
  }

  protected abstract String getJSBundleFile();

  protected abstract List<ReactPackage> getPackages();

  protected abstract String getJSMainModuleName();

  public abstract boolean getUseDeveloperSupport();
}
