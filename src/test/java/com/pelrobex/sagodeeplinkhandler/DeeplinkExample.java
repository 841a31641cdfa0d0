/*
 * Runs a deeplink through the app the way Android would, with no device: DeeplinkHandlerActivity
 * is started with a VIEW intent for the URL in the deeplink system property, which must be set.
 * The intent it forwards is then launched in turn.
 */
package com.pelrobex.sagodeeplinkhandler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would for a deeplink: run with
 * mvn -q test -Dtest=DeeplinkExample -Ddeeplink=pelrobex://... -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkExample {

    @Test
    @SuppressWarnings("unchecked")
    public void openDeeplink() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("deeplink")));
        Activity handler = Robolectric.buildActivity(DeeplinkHandlerActivity.class, view).setup().get();

        // Takes the intent the handler passed to startActivity. This is null if it started
        // nothing, as when it backs out for a missing launch activity.
        Intent forwarded = shadowOf(handler).getNextStartedActivity();
        // The target class is loaded by name so the test doesn't reference the game class
        // directly; the unchecked cast is what the annotation covers.
        Class<? extends Activity> game =
                (Class<? extends Activity>) Class.forName(forwarded.getComponent().getClassName());
        // The forwarded intent is used unchanged, so the game sees exactly what the handler sent.
        Robolectric.buildActivity(game, forwarded).setup();
    }
}
