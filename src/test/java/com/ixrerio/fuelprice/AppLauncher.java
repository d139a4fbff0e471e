/*
 * Runs the whole app under Robolectric against a local price server for a person to inspect. start
 * launches the server through TestHelper.startServer on the chosen port with the lines of the data
 * file, builds DashboardActivity and polls until no progress bar is visible. It then prints every
 * visible non-empty TextView and draws the window into a PNG. The server is stopped in the finally
 * block whether or not a step fails.
 */
package com.ixrerio.fuelprice;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrerio.fuelprice.activity.DashboardActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import priceserver.PriceServer;

/**
 * The app's start here, no test: the price server stand-in on its default port (or -Dport=N) with
 * the sample data (or -Ddata=FILE), then DashboardActivity as a phone opens it. Prints the screen's texts and
 * saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Integer.getInteger reads the port system property; each line of the data file is passed
        // as one row.
        HttpServer server = TestHelper.startServer(Integer.getInteger("port", PriceServer.DEFAULT_PORT),
                Files.readAllLines(Path.of(System.getProperty("data", "stubs/server/prices.csv"))).toArray(new String[0]));
        try {
            View screen = Robolectric.buildActivity(DashboardActivity.class).setup().get().getWindow().getDecorView();
            List<View> views = new ArrayList<>();
            TestHelper.waitFor(() -> {
                // The tree is collected afresh on each poll, since fragments add and replace views
                // while loading.
                views.clear();
                collect(screen, views);
                // isShown is false when the view or any ancestor is not visible, so a progress bar
                // inside a hidden layout does not hold up the wait.
                return views.stream().noneMatch(v -> v instanceof ProgressBar && v.isShown());
            });
            for (View view : views) {
                if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                    System.out.println(((TextView) view).getText());
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target directory must already exist, or opening the stream throws.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screen.png");
        } finally {
            server.stop(0);
        }
    }

    /**
     * Adds each view before its children, depth first, so the printed texts follow the layout's
     * nesting order.
     */
    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
