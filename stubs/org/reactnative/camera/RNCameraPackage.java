// Stand-in for react-native-camera.
package org.reactnative.camera;

public class RNCameraPackage implements com.facebook.react.ReactPackage {}
