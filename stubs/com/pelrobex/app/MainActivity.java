// Stand-in for the game engine's main activity, which is not part of this project: the package's
// launch activity that DeeplinkHandlerActivity forwards to. It only reads the deeplink URL and logs it.
package com.pelrobex.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.pelrobex.sagodeeplinkhandler.DeeplinkHandlerActivity;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Game", "Game read deeplink URL " + DeeplinkHandlerActivity.getDeeplinkURL());
    }
}
