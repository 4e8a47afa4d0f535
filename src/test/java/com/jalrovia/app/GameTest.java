package com.jalrovia.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
