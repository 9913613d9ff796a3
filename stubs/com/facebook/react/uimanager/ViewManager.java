// React Native stand-in: it can't run on a JVM.
package com.facebook.react.uimanager;

public abstract class ViewManager {}
