// Stand-in for react-native-orientation.
package com.github.yamill.orientation;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.*;

import java.util.*;

public class OrientationPackage implements ReactPackage {
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.singletonList(new OrientationModule(reactContext));
  }
}
