/*
 * The start, not a test: runs the app in its host here, Robolectric, against the backend stand-in
 * (BackendStub, its rule). It gives the device a country (-Dcountry, RU by default), launches the manifest's
 * MAIN/LAUNCHER activity as a launcher does, runs the looper until MainActivity opens and prints what
 * that screen shows, then whether the status answer opened Game.
 *     mvn -B test -Dtest=StartApp -Dcountry=RU
 */
package com.jalrovia.backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrovia.app.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public final BackendStub backend = new BackendStub();

    /** Gives the device its country and launches the app as a launcher does. */
    public static Activity launch(String country) throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(manager).setNetworkCountryIso(country);
        shadowOf(manager).setSimCountryIso(country);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return open(intent);
    }

    /** Starts the activity that an intent names, as the system does. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Runs the main looper, as time passes, until the activity starts another; null after the given seconds. */
    public static Intent nextStarted(Activity activity, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void start() throws Exception {
        Activity splash = launch(System.getProperty("country", "RU"));
        Activity main = open(nextStarted(splash, 10));
        System.out.println("== " + main.getClass().getSimpleName());
        System.out.println(((TextView) main.findViewById(R.id.textView)).getText());
        ListView list = (ListView) main.findViewById(R.id.lvMainItems);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("- " + ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvItemDescr)).getText());
        }
        System.out.println("[" + ((TextView) main.findViewById(R.id.bGoNow)).getText() + "]");
        Intent game = nextStarted(main, 5);
        if (game != null) {
            System.out.println("== " + open(game).getClass().getSimpleName() + " opened");
        }
    }
}
