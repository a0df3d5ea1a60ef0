package com.milavia.app.gujarativoicetyping;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.util.function.BooleanSupplier;

/**
 * Lets a screen's requests be answered before its test ends. Retrofit and Glide answer on the main
 * looper, so an answer still on its way would run during a later test, on a screen that has ended.
 */
public final class Answers {
    private Answers() {
    }

    /** Runs the main looper, where Retrofit and Glide answer, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            fail("no answer from the backend");
        }
    }

    /**
     * Until the start screen's app flags and more apps have come or failed (its dialog and its
     * progress bar are gone), then its grid's icons.
     */
    public static void awaitAll(StartActivity start) throws InterruptedException {
        waitFor(() -> !start.progressDialog.isShowing() && start.progress.getVisibility() == View.GONE);
        waitFor(() -> iconsAnswered(start.adRecycler));
    }

    /** Until the more-apps screen's list has come or failed, then its grid's icons. */
    public static void awaitAll(MoreAppsActivity more) throws InterruptedException {
        waitFor(() -> more.progress.getVisibility() == View.GONE);
        waitFor(() -> iconsAnswered(more.appRecyclerView));
    }

    /** Whether each icon that the grid shows has loaded or failed. */
    static boolean iconsAnswered(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView icon = grid.getChildAt(i).findViewById(R.id.grid_item);
            Request load = new DrawableImageViewTarget(icon).getRequest();
            if (load != null && load.isRunning()) {
                return false;
            }
        }
        return true;
    }
}
