/*
 * Runs MainActivity inside Robolectric as a manual harness driven by system properties. pin set to
 * off disables pinning, timestamps names a JSON file copied into the Dart side's preferences, and
 * calls lists channel calls as name or name:argument separated by semicolons. It creates one
 * instance of each widget and sends each call through send, printing the reply and any new toasts.
 * At the end it prints the visible texts of every widget instance. MainActivityTest reuses
 * storeTimestamps, send and texts.
 */
package com.drabevik.timestamp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the host's part (launcher and Dart side) around MainActivity and prints what
 * the channel replies and the widgets show. Not a test; run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * WIDGETS and LAYOUTS are parallel: index i pairs a provider with the layout createWidget uses
     * for it, so both lists must change together.
     */
    static final List<Class<? extends AppWidgetProvider>> WIDGETS = List.of(TimestampAppWidget.class,
            DateListWidget.class, MultiFunctionListWidget.class, YearProgressWidget.class);
    static final int[] LAYOUTS = {R.layout.timestamp_app_widget, R.layout.date_list_widget,
            R.layout.multifunction_list_widget, R.layout.year_progress_widget};

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
        launcher.setRequestPinAppWidgetSupported(!"off".equals(System.getProperty("pin")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String file = System.getProperty("timestamps");
        if (file != null) {
            storeTimestamps(app, new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        }
        for (int i = 0; i < WIDGETS.size(); i++) {
            launcher.createWidget(WIDGETS.get(i), LAYOUTS[i]);
        }
        int toasts = 0;
        for (String call : System.getProperty("calls", "").split(";")) {
            // Empty pieces, such as the one after a trailing semicolon, are skipped.
            if (call.isEmpty()) {
                continue;
            }
            int colon = call.indexOf(':');
            String name = colon < 0 ? call : call.substring(0, colon);
            // Only the first colon splits, so addToDesktop:3 sends the string "3"; arguments here
            // are always strings or null.
            String argument = colon < 0 ? null : call.substring(colon + 1);
            System.out.println("CALL " + name + "(" + (argument == null ? "" : argument) + ") -> " + send(activity, name, argument));
            List<Toast> shown = shadowOf(app).getShownToasts();
            // toasts counts the toasts already printed, so each call prints only as many lines as
            // the toasts it added.
            for (; toasts < shown.size(); toasts++) {
                System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
            }
        }
        for (Class<? extends AppWidgetProvider> widget : WIDGETS) {
            for (int id : AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, widget))) {
                System.out.println("WIDGET " + widget.getSimpleName() + " #" + id + ": "
                        + String.join(" | ", texts(launcher.getViewFor(id))));
            }
        }
    }

    /**
     * commit writes synchronously, so widgets created or redrawn afterwards read the new JSON.
     */
    static void storeTimestamps(Context context, String json) {
        context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("flutter.timestamps", json).commit();
    }

    /** Sends one call on the channel as the Dart side would; gives the reply as text. */
    static String send(MainActivity activity, String name, Object argument) {
        // A one-element array lets the anonymous Result set the reply; it stays (none) if no
        // answer has arrived by the time the looper is idled.
        String[] reply = {"(none)"};
        try {
            activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().send(activity.channelName,
                    new MethodCall(name, argument), new MethodChannel.Result() {
                        @Override
                        public void success(Object result) {
                            reply[0] = String.valueOf(result);
                        }

                        @Override
                        public void notImplemented() {
                            reply[0] = "notImplemented";
                        }
                    });
        } catch (RuntimeException e) {
            // A RuntimeException thrown while sending becomes an error reply instead of ending the
            // run.
            reply[0] = "error: " + e.getMessage();
        }
        // Runs the queued main-looper work before the reply is read.
        shadowOf(Looper.getMainLooper()).idle();
        return reply[0];
    }

    /** The texts of the visible TextViews under view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible hides its whole subtree, and the walk is depth-first, so
        // texts come out in layout order; Buttons count as well, since they extend TextView.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
