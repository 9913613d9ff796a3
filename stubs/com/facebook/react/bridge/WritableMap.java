// React Native stand-in: it can't run on a JVM.
package com.facebook.react.bridge;

public interface WritableMap {
  String getString(String name);
}
