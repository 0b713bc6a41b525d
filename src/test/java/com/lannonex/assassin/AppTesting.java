package com.lannonex.assassin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.lannonex.assassin.game.EgretGameView;
import com.lannonex.assassin.module.home.ui.GameLayout;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Waits for work on other threads while running the main looper; reaches the game's engine. */
public final class AppTesting {

    private AppTesting() {
    }

    /** Runs the main looper until done says so, for about 5 s at most, then once more. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The engine of the game that MainActivity's root (flRoot) hosts. */
    public static EgretGameView engine(Activity activity) throws Exception {
        Object presenter = ((GameLayout) ((ViewGroup) activity.findViewById(R.id.flRoot)).getChildAt(0)).getPresenter();
        Field field = presenter.getClass().getDeclaredField("gameEngine");
        field.setAccessible(true);
        return (EgretGameView) field.get(presenter);
    }
}
