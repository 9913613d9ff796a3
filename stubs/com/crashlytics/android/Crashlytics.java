// Stand-in for Crashlytics, a crash-reporting service: it sends nothing.
package com.crashlytics.android;

public class Crashlytics {}
