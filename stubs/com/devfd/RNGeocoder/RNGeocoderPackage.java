// Stand-in for react-native-geocoder.
package com.devfd.RNGeocoder;

public class RNGeocoderPackage implements com.facebook.react.ReactPackage {}
