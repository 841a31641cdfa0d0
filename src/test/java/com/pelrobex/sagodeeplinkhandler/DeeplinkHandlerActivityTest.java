/*
 * Checks DeeplinkHandlerActivity under Robolectric. The manifest must route pelrobex VIEW intents
 * to it, and it keeps the URL in static state read through getDeeplinkURL. It must forward to GAME
 * with no data, handle intents that arrive later, and finish when GAME is missing. Because that
 * URL is static and shared by all tests, it is cleared after each one.
 */
package com.pelrobex.sagodeeplinkhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkHandlerActivityTest {

    /**
     * The activity the handler must forward to; the last test removes it from the package manager.
     */
    private static final String GAME = "com.pelrobex.app.MainActivity";

    @After
    public void resetUrl() {
        // Without this, a URL stored by one test could satisfy another test's assertions.
        DeeplinkHandlerActivity.clearDeeplinkURL();
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private static ActivityController<DeeplinkHandlerActivity> open(String url) {
        // setup() drives the activity through create, start and resume, so storing and forwarding
        // have already happened on return.
        return Robolectric.buildActivity(DeeplinkHandlerActivity.class, view(url)).setup();
    }

    private static Intent nextStarted(ActivityController<DeeplinkHandlerActivity> handler) {
        // Each call removes one intent from the started queue, so a second call returns null
        // unless something new was started.
        return shadowOf(handler.get()).getNextStartedActivity();
    }

    @Test
    public void openingDeeplinkStoresUrlAndStartsGame() {
        // Resolving through the package manager proves the manifest's filter sends pelrobex links
        // here, not just that the handler works when named directly.
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view("pelrobex://level/3"), 0);
        assertEquals(DeeplinkHandlerActivity.class.getName(), resolved.activityInfo.name);

        ActivityController<DeeplinkHandlerActivity> handler = open("pelrobex://level/3");

        assertEquals("pelrobex://level/3", DeeplinkHandlerActivity.getDeeplinkURL());
        Intent game = nextStarted(handler);
        assertEquals(GAME, game.getComponent().getClassName());
        // The game gets no URI and must read the link from getDeeplinkURL.
        assertNull(game.getData());
    }

    @Test
    public void newDeeplinkIsStoredAndForwardedOnceAcrossRestart() {
        ActivityController<DeeplinkHandlerActivity> handler = open("pelrobex://a");
        // Drains the first forward so later checks only see what the new intent causes.
        nextStarted(handler);
        DeeplinkHandlerActivity.clearDeeplinkURL();
        handler.pause().stop();

        handler.newIntent(view("pelrobex://b"));
        assertEquals("pelrobex://b", DeeplinkHandlerActivity.getDeeplinkURL());
        assertEquals("pelrobex://b", handler.get().getIntent().getDataString());
        assertEquals(GAME, nextStarted(handler).getComponent().getClassName());

        // After a restart the URL must stay and nothing may be forwarded again, so each intent is
        // forwarded only once, not on every resume.
        handler.restart().start().resume();
        assertEquals("pelrobex://b", DeeplinkHandlerActivity.getDeeplinkURL());
        assertNull(nextStarted(handler));
    }

    @Test
    public void missingOrEmptyDataKeepsEarlierUrl() {
        ActivityController<DeeplinkHandlerActivity> handler = open("pelrobex://a");

        // Neither an intent with no data nor one with empty data may replace the stored URL.
        handler.newIntent(new Intent(Intent.ACTION_VIEW));
        handler.newIntent(view(""));

        assertEquals("pelrobex://a", DeeplinkHandlerActivity.getDeeplinkURL());
    }

    @Test
    public void clearingForgetsUrl() {
        open("pelrobex://a");

        DeeplinkHandlerActivity.clearDeeplinkURL();

        assertNull(DeeplinkHandlerActivity.getDeeplinkURL());
    }

    @Test
    public void withoutLaunchActivityHandlerBacksOut() {
        // Unregisters GAME so the handler finds no activity to forward to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(
                new ComponentName(RuntimeEnvironment.getApplication(), GAME));

        ActivityController<DeeplinkHandlerActivity> handler = open("pelrobex://a");

        assertTrue(handler.get().isFinishing());
        assertNull(nextStarted(handler));
    }
}
