// React Native stand-in: it can't run on a JVM.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {
  private final ReactApplicationContext mReactApplicationContext;

  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    mReactApplicationContext = reactContext;
  }

  protected ReactApplicationContext getReactApplicationContext() {
    return mReactApplicationContext;
  }
}
