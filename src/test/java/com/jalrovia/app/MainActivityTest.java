package com.jalrovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrovia.backend.BackendStub;
import com.jalrovia.backend.StartApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final BackendStub backend = new BackendStub();

    /** Launches the app for a country and opens the screen that the splash opens. */
    private Activity openMenu(String country) throws Exception {
        return StartApp.open(StartApp.nextStarted(StartApp.launch(country), 10));
    }

    /** Clicks a view and opens the activity that the click starts. */
    private Activity click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        return StartApp.open(StartApp.nextStarted(activity, 1));
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** Runs the main looper, as time passes, until the condition holds or five seconds are gone. */
    private static void runLooperUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the looper until Glide has put an image into the view. */
    private static void assertLoaded(final ImageView image) throws InterruptedException {
        runLooperUntil(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }

    private static void awaitToast(final String toast) throws InterruptedException {
        runLooperUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuShowsTheDateTheGamesAndThePromoButton() throws Exception {
        Activity main = openMenu("ru");
        assertEquals("Последний раз проверена " + new SimpleDateFormat("dd.MM.yyyy").format(new Date()), text(main.findViewById(R.id.textView)));
        ListView list = (ListView) main.findViewById(R.id.lvMainItems);
        assertEquals(3, list.getAdapter().getCount());
        int[] descriptions = {R.string.descr_vulkan, R.string.descr_casinox, R.string.descr_cazlino};
        for (int i = 0; i < 3; i++) {
            assertEquals(main.getString(descriptions[i]), text(list.getAdapter().getView(i, null, list).findViewById(R.id.tvItemDescr)));
        }
        assertEquals(backend.data.getProperty("button"), text(main.findViewById(R.id.bGoNow)));
        assertNull(StartApp.nextStarted(main, 3));
    }

    @Test
    public void statusOpensTheGameForAGameCountry() throws Exception {
        Activity main = openMenu("kz");
        assertEquals(Game.class.getName(), StartApp.nextStarted(main, 5).getComponent().getClassName());
    }

    @Test
    public void eachGameOpensItsPageInTheBrowser() throws Exception {
        Activity main = openMenu("ru");
        ListView list = (ListView) main.findViewById(R.id.lvMainItems);
        for (int i = 0; i < 3; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
            Activity browser = StartApp.open(StartApp.nextStarted(main, 1));
            WebView webView = (WebView) browser.findViewById(R.id.mWebView);
            assertEquals("https://app-backend.example/index.php?con=RU&num=" + (i + 1), shadowOf(webView).getLastLoadedUrl());
            assertTrue(webView.getSettings().getJavaScriptEnabled());
        }
    }

    @Test
    public void promoDialogShowsTheConfigAndItsLinkOpensTheBrowser() throws Exception {
        Activity main = openMenu("ru");
        main.findViewById(R.id.bGoNow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(backend.data.getProperty("text"), text(dialog.findViewById(R.id.m_text)));
        assertLoaded((ImageView) dialog.findViewById(R.id.my_image));
        dialog.findViewById(R.id.text_url).performClick();
        assertEquals(backend.data.getProperty("link"), StartApp.nextStarted(main, 1).getStringExtra("url"));
        dialog.findViewById(R.id.btn_d).performClick();
        assertFalse(dialog.isShowing());

        App.promoUrlButton = "";
        main.findViewById(R.id.bGoNow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.text_url).getVisibility());
    }

    @Test
    public void galleryShowsEachConfigImage() throws Exception {
        Activity gallery = click(openMenu("ru"), R.id.bBotton1);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertLoaded((ImageView) pager.getChildAt(i));
        }
    }

    @Test
    public void formSendsOnlyFilledFields() throws Exception {
        Activity form = click(openMenu("ru"), R.id.bBotton2);
        EditText name = (EditText) form.findViewById(R.id.etName);
        EditText email = (EditText) form.findViewById(R.id.etEmail);
        EditText message = (EditText) form.findViewById(R.id.etMessage);
        name.setText("Иван");
        email.setText("ivan@example.com");
        form.findViewById(R.id.bSend).performClick();
        assertEquals("Заполните все поля", ShadowToast.getTextOfLatestToast());

        message.setText("Привет");
        form.findViewById(R.id.bSend).performClick();
        awaitToast("Сообщение отправлено");
        assertEquals(1, backend.submissions.size());
        Map<String, String> sent = backend.submissions.get(0);
        assertEquals("Иван", sent.get("name"));
        assertEquals("ivan@example.com", sent.get("email"));
        assertEquals("Привет", sent.get("message"));
        assertEquals("", text(name));

        backend.stop();
        name.setText("Иван");
        email.setText("ivan@example.com");
        message.setText("Привет");
        form.findViewById(R.id.bSend).performClick();
        awaitToast("Не удалось отправить сообщение");
        assertEquals("Иван", text(name));
    }
}
