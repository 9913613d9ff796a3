// Stand-in for react-native-code-push: it downloads nothing, so the app ships the bundle.
package com.microsoft.codepush.react;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.*;

import java.util.*;

public class CodePush implements ReactPackage {
  private static String mServerUrl;

  public CodePush(String deploymentKey, Context context, boolean isDebugMode, String serverUrl, int publicKeyResourceDescriptor) {
    mServerUrl = serverUrl;
  }

  public static String getJSBundleFile() {
    // Always the shipped asset; the library prefers a downloaded update's bundle.
    return "assets://index.android.bundle";
  }

  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.singletonList(new CodePushNativeModule(reactContext));
  }
}
