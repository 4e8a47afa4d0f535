package com.jalrovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.jalrovia.backend.BackendStub;
import com.jalrovia.backend.StartApp;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final BackendStub backend = new BackendStub();

    @Test
    public void loadsTheConfigThenOpensTheMenu() throws Exception {
        Activity splash = StartApp.launch("ru");
        assertEquals(MainActivity.class.getName(), StartApp.nextStarted(splash, 10).getComponent().getClassName());
        assertEquals("RU", App.countryCode);
        assertEquals(backend.data.getProperty("text"), App.promoText);
        assertEquals(backend.data.getProperty("button"), App.promoButton);
        assertEquals(backend.data.getProperty("link"), App.promoUrlButton);
        assertEquals("https://promo-config.example/img/promo.png", App.promoUrl);
        assertEquals(3, App.promoImages.length());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loadsOffTheMainThreadAndOpensTheMenuOnceThoughResumedAgain() throws Exception {
        backend.delayMillis = 2000;
        SplashActivity splash = (SplashActivity) StartApp.launch("ru");
        splash.onResume();
        long start = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(System.nanoTime() - start < 1_000_000_000L);
        assertEquals(MainActivity.class.getName(), StartApp.nextStarted(splash, 10).getComponent().getClassName());
        assertNull(StartApp.nextStarted(splash, 2));
    }

    @Test
    public void withNoSimCountryOpensTheGame() throws Exception {
        Activity splash = StartApp.launch("");
        assertEquals(Game.class.getName(), StartApp.nextStarted(splash, 1).getComponent().getClassName());
    }

    @Test
    public void withNoNetworkItsDialogOpensWifiSettings() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity splash = StartApp.launch("ru");
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, StartApp.nextStarted(splash, 1).getAction());
    }
}
