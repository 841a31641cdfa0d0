/*
 * Stores the data URL of each intent that creates or reaches this activity in a process-wide
 * static field, then starts the app's launch activity. Other code reads the pending URL through
 * getDeeplinkURL and resets it with clearDeeplinkURL.
 */
package com.pelrobex.sagodeeplinkhandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class DeeplinkHandlerActivity extends Activity {

    public static final String LOG_TAG = "SAGO->DeeplinkHandler";
    /**
     * Static, so it outlives this activity and stays set until clearDeeplinkURL is called.
     */
    private static String deeplinkURL;

    public static String getDeeplinkURL() {
        return deeplinkURL;
    }

    private static void setDeeplinkURL(String inputURL) {
        // An intent with no data leaves any earlier, still unread URL in place instead of erasing
        // it.
        if (inputURL == null || inputURL.equals("")) {
            return;
        }
        deeplinkURL = inputURL;
        Log.d(LOG_TAG, "Deeplink URL Set to " + deeplinkURL);
    }

    public static void clearDeeplinkURL() {
        deeplinkURL = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read the URL and use it
        Log.d(LOG_TAG, "Deeplink URL Activity Start");
        setDeeplinkURL(getIntent().getDataString());
        goToMainActivity();
    }


    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Replaces the stored intent so later getIntent calls see this newer one.
        setIntent(newIntent);
        Log.d(LOG_TAG, "Deeplink URL Activity New Intent");

        // Read the URL and use it
        setDeeplinkURL(newIntent.getDataString());
        goToMainActivity();
    }


    private void goToMainActivity() {
        Log.d(LOG_TAG, "Deeplink URL Go To Main Activity");
        try {
            Context context = getApplicationContext();
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
            this.startActivity(intent);
        } catch (Exception e) {
            Log.d(LOG_TAG, "Deeplink URL Going to Main Activity Failed with Exception " + e.toString());
            onBackPressed();
        }
    }
}
