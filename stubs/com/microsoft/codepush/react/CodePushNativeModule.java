// Stand-in for react-native-code-push: it reads the running update from files/codepush.json.
package com.microsoft.codepush.react;

import com.facebook.react.bridge.*;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

public class CodePushNativeModule extends ReactContextBaseJavaModule {
  CodePushNativeModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  public String getName() {
    return "CodePush";
  }

  /**
   * updateState is ignored: the stub always reports the running update, unlike the library.
   */
  public void getUpdateMetadata(int updateState, Promise promise) {
    File file = new File(getReactApplicationContext().getFilesDir(), "codepush.json");
    if (!file.exists()) {
      promise.resolve(null);
      return;
    }
    try {
      JSONObject metadata = new JSONObject(Files.readString(file.toPath()));
      promise.resolve((WritableMap) name -> metadata.isNull(name) ? null : metadata.optString(name));
    } catch (Exception e) {
      promise.reject(e);
    }
  }
}
