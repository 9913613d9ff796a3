// React Native stand-in (it can't run on a JVM): each event for JS is logged under the tag ReactNativeJS.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.*;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.*;

public class ReactContext extends ContextWrapper {
  private final Map<Class<?>, NativeModule> mNativeModules = new HashMap<>();
  private Activity mCurrentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public void addNativeModule(NativeModule module) {
    mNativeModules.put(module.getClass(), module);
  }

  public <T> T getNativeModule(Class<T> moduleInterface) {
    return moduleInterface.cast(mNativeModules.get(moduleInterface));
  }

  public <T> T getJSModule(Class<T> jsInterface) {
    // Any JS module request gets this emitter, which logs the event name and drops the data.
    RCTDeviceEventEmitter emitter = (eventName, data) -> Log.i("ReactNativeJS", eventName);
    return jsInterface.cast(emitter);
  }

  public void setCurrentActivity(Activity activity) {
    mCurrentActivity = activity;
  }

  public Activity getCurrentActivity() {
    return mCurrentActivity;
  }
}
