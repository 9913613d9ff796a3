// Stand-in for react-native-code-push.
package com.microsoft.codepush.react;

public enum CodePushUpdateState {
  /**
   * Lacks PENDING, LATEST.
   */
  RUNNING;

  public int getValue() {
    return ordinal();
  }
}
