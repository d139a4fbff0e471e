package com.ixrerio.fuelprice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrerio.fuelprice.services.ApiClient;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import priceserver.PriceServer;

/** Starts the price server stand-in on a test's own data, and waits for the app's requests. */
public class TestHelper {
    /** Delhi's petrol rises, Mumbai's drops; both are metros, Jaipur is not. */
    public static final String[] PRICES = {
            "Delhi,2026-12-10,94.72,87.62,metro", "Delhi,2026-12-11,94.77,87.67,metro",
            "Mumbai,2026-12-10,103.50,90.03,metro", "Mumbai,2026-12-11,103.44,89.97,metro",
            "Jaipur,2026-12-11,104.60,90.08,city"};

    /** Lines as in the stand-in's data file, city,date,petrol,diesel,type; port 0 takes a free one. */
    public static HttpServer startServer(int port, String... lines) throws IOException {
        // Each call writes its own data file, so a test sees only the lines it passes.
        Path data = Files.createTempFile("prices", ".csv");
        Files.write(data, Arrays.asList(lines));
        HttpServer server = PriceServer.start(port, data);
        // BASE_URL is static, so all later requests from the app go to this server until another
        // call changes it.
        ApiClient.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // A phone always has one; the banners' test-device id is made from it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        return server;
    }

    /** Makes the server answer this path with an error status and no body, as a failing server does. */
    public static void answerError(HttpServer server, String path) {
        // HttpServer picks the context with the longest matching path prefix, so this path and
        // anything under it go here rather than to the server's "/".
        server.createContext(path, exchange -> {
            // A length of -1 sends no body at all.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
    }

    /** Runs the main looper, where the app's callbacks arrive, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give the requests about ten seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            // Runs what the app posted to the main thread, which is where the app's callbacks
            // arrive.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The text of the activity's view with this id, or null while there is none. */
    public static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** How many views of this type are under root. */
    public static int count(View root, Class<?> type) {
        // root itself counts, so a lone TextView with no children gives 1.
        int count = type.isInstance(root) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                count += count(((ViewGroup) root).getChildAt(i), type);
            }
        }
        return count;
    }

    /** The first shown TextView under root whose text is the given one, or null. */
    public static TextView findText(View root, String text) {
        // isShown is false when the view or any parent is not visible, so hidden matches are
        // passed over. The search is depth first, with a parent checked before its children.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
