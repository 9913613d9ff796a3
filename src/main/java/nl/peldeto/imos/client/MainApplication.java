/*
 * Sets up the application: crash reporting and the native library loader start in onCreate. A
 * single React Native host loads its JavaScript bundle through CodePush and has developer support
 * turned off. The host's package list includes ImosPackage and a CodePush instance whose server
 * URL comes from the preferences file that MainActivity updates from deep links, with a built-in
 * default as the fallback.
 */
package nl.peldeto.imos.client;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.BV.LinearGradient.LinearGradientPackage;
import com.crashlytics.android.Crashlytics;
import com.devfd.RNGeocoder.RNGeocoderPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.github.yamill.orientation.OrientationPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.microsoft.codepush.react.CodePush;
import com.oblador.vectoricons.VectorIconsPackage;
import com.rnfs.RNFSPackage;
import com.vinzscam.reactnativefileviewer.RNFileViewerPackage;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.List;

import org.reactnative.camera.RNCameraPackage;

public class MainApplication extends Application implements ReactApplication {
    /**
     * Name of the shared preferences file, not a key; the URL itself sits under the key url and is
     * shared by MainActivity and ImosModule.
     */
    public static final String IMOS_URL_PREFERENCE_KEY = "iMOS-URL";
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected String getJSBundleFile() {
            return CodePush.getJSBundleFile();
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // The URL is read only when the package list is built, so a URL stored later is not
            // seen here; MainActivity also writes it straight into CodePush.
            SharedPreferences prefs = getSharedPreferences(IMOS_URL_PREFERENCE_KEY, Context.MODE_PRIVATE);
            String url = prefs.getString("url", "http://update-server.example/");
            return Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new RNDeviceInfo(),
                new RNFileViewerPackage(),
                new RNFSPackage(),
                new OrientationPackage(),
                new RNGeocoderPackage(),
                new VectorIconsPackage(),
                new RNCameraPackage(),
                new LinearGradientPackage(),
                new ImosPackage(),
                new CodePush(getResources().getString(R.string.reactNativeCodePush_androidDeploymentKey), getApplicationContext(), false, url, R.string.CodePushPublicKey)
            );
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }

        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // SoLoader must be initialised before React Native loads its native libraries.
        SoLoader.init(this, /* native exopackage */ false);
    }
}
