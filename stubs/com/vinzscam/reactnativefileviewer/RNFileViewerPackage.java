// Stand-in for react-native-file-viewer.
package com.vinzscam.reactnativefileviewer;

public class RNFileViewerPackage implements com.facebook.react.ReactPackage {}
