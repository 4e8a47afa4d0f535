package com.jalrovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private Game game;

    @Before
    public void openGame() {
        game = Robolectric.buildActivity(Game.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** Spins, lets the reels come to rest on the given symbols (three rows of six), then stops. */
    private void play(int... symbols) throws InterruptedException {
        game.findViewById(R.id.btn).performClick();
        assertEquals("Остановить!", text(R.id.btn));
        ImageRotator[] reels = new ImageRotator[18];
        for (int i = 0; i < 18; i++) {
            reels[i] = ReflectionHelpers.getField(game, "reel" + (i + 1));
            reels[i].stopRotating();
        }
        for (int i = 0; i < 18; i++) {
            reels[i].join();
            reels[i].index = symbols[i];
        }
        game.findViewById(R.id.btn).performClick();
        assertEquals("Крутить!", text(R.id.btn));
        assertEquals(View.VISIBLE, game.findViewById(R.id.msg).getVisibility());
    }

    @Test
    public void spinThenStopPaysEachRowByTheRules() throws InterruptedException {
        play(2, 2, 2, 2, 2, 2,
             1, 1, 1, 1, 1, 4,
             3, 5, 5, 5, 5, 5);
        assertEquals("Вы выиграли 200 монет", text(R.id.msg));
        assertEquals("400 монет", text(R.id.coins));
    }

    @Test
    public void eachRowScoresSixAndFiveAtEitherEndOnly() throws InterruptedException {
        play(0, 3, 3, 3, 3, 3,
             4, 4, 4, 4, 4, 4,
             2, 2, 2, 2, 2, 0);
        assertEquals("Вы выиграли 200 монет", text(R.id.msg));
        play(1, 1, 1, 1, 1, 0,
             5, 2, 2, 2, 2, 2,
             3, 3, 3, 3, 3, 3);
        assertEquals("Вы выиграли 200 монет", text(R.id.msg));
        play(0, 1, 1, 1, 1, 0,
             2, 2, 2, 2, 3, 2,
             4, 5, 5, 5, 5, 4);
        assertEquals("Вы проиграли 10 монет", text(R.id.msg));
        assertEquals("590 монет", text(R.id.coins));
    }

    @Test
    public void betRunsFromTenToAHundredAndBack() {
        for (int bet = 20; bet <= 100; bet += 10) {
            game.findViewById(R.id.bet).performClick();
            assertEquals(bet + " МОНЕТ", text(R.id.bet));
        }
        game.findViewById(R.id.bet).performClick();
        assertEquals("10 МОНЕТ", text(R.id.bet));
        game.findViewById(R.id.btn).performClick();
        game.findViewById(R.id.bet).performClick();
        assertEquals("10 МОНЕТ", text(R.id.bet));
        game.findViewById(R.id.btn).performClick();
    }

    @Test
    public void aBetAboveTheCoinsIsRefused() throws InterruptedException {
        for (int i = 0; i < 9; i++) {
            game.findViewById(R.id.bet).performClick();
        }
        for (int i = 0; i < 2; i++) {
            play(0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1);
        }
        assertEquals("0 монет", text(R.id.coins));
        game.findViewById(R.id.btn).performClick();
        assertEquals("Вам не хватает монет", ShadowToast.getTextOfLatestToast());
        assertEquals("Крутить!", text(R.id.btn));
    }

    @Test
    public void instructionsButtonShowsTheRules() {
        game.findViewById(R.id.instr).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(game.getString(R.string.instr_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
