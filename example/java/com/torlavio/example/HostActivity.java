// Example host: stands for the game's screen and the framework's start-up. It loads the params,
// hands them to the MARSDK stand-in, starts the plug-in as the framework would, announces the
// native-interstitial limits and forwards its pause and resume to the framework's callbacks.
package com.torlavio.example;

import android.app.Activity;
import android.os.Bundle;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.gg.sg.SGAd;
import com.torlavio.sdk.gg.sg.SGAdCtrl;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class HostActivity extends Activity {
    /**
     * Created in onCreate once the params are parsed; ExampleRun makes its reflective IMgg calls
     * on it.
     */
    SGAd sgAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> values = new HashMap<>();
        Properties properties = new Properties();
        // The params file path comes from the params system property; a read failure becomes an
        // IllegalStateException, which fails the activity setup and with it the run.
        try (Reader reader = new FileReader(System.getProperty("params", "example/sdk_params.properties"))) {
            properties.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the SDK params", e);
        }
        // The properties are copied into a plain map so that SDKParams and the limit lookups read
        // the same keys and values.
        for (String key : properties.stringPropertyNames()) {
            values.put(key, properties.getProperty(key));
        }
        SDKParams params = new SDKParams(values);
        // MARSDK gets the activity and params before parseParams runs and SGAd is built, the same
        // order AdTestSupport.start uses.
        MARSDK.getInstance().init(this, params);
        SGAdCtrl.Inst().parseParams(params);
        sgAd = new SGAd(this);
        // The framework hands the limits on once its own config has come, after the plug-in started.
        MggControl.getInstance().setNativeIntersLimits(limit(values, "NATIVE_INTERS_INTERVAL_NUMBER"),
                limit(values, "NATIVE_INTERS_START_NUMBER"), limit(values, "NATIVE_INTERS_INTERVAL_TIME"),
                limit(values, "NATIVE_INTERS_MAX_NUMBER"));
        // The limits set above take effect only once result 61 arrives, as NativeAdsTest shows
        // with its picked shows.
        MARSDK.getInstance().onResult(61, "native inters limits");
    }

    private static int limit(Map<String, String> values, String key) {
        // A missing key gives 0; a value that is not an integer throws NumberFormatException
        // during onCreate.
        return Integer.parseInt(values.getOrDefault(key, "0"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle call is passed on after the Activity's own, so ExampleRun's pause and
        // resume commands reach the framework.
        MARSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MARSDK.getInstance().onResume();
    }
}
