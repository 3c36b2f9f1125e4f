/*
 * Bridges a Flutter UI to Android home-screen widgets through one method channel.
 * configureFlutterEngine registers a handler that dispatches by method name to native helpers:
 * refreshing every placed instance of the four widget providers, asking the launcher to pin a
 * timestamp widget, checking the shortcut permission, reporting SDK level and brand, and storing a
 * widget locale before refreshing. The id given to addToDesktop is parked in a static field of
 * WidgetCallBackReceiver before the pin request that targets that receiver.
 */
package com.drabevik.timestamp;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.Objects;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import util.LocaleUtil;

public final class MainActivity extends FlutterActivity {

    /**
     * Must match the channel name used on the Dart side, or calls never reach the handler
     * registered below.
     */
    @NotNull
    public final String channelName = "reload_ios_widget";

    @SuppressLint({"WrongConstant"})
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final String addToDesktop(int id) {
        // Set before the pin request, so it is already in place when the callback broadcast
        // reaches WidgetCallBackReceiver.
        WidgetCallBackReceiver.widgetId = id;
        Log.d("zbx", "addToDesktop");
        AppWidgetManager manager = getSystemService(AppWidgetManager.class);
        ComponentName componentName = new ComponentName(this, TimestampAppWidget.class);
        Bundle extras = new Bundle();
        // When the default launcher cannot pin widgets, nothing is requested; a toast is shown and
        // "failed" is returned.
        if (manager.isRequestPinAppWidgetSupported()) {
            Intent widgetIntent = new Intent(this, WidgetCallBackReceiver.class);
            widgetIntent.putExtra("duplicate", false);
            // FLAG_MUTABLE is required from Android 12 on
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, widgetIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            manager.requestPinAppWidget(componentName, extras, pendingIntent);
            // "ok" is returned whatever requestPinAppWidget reports; the pending intent fires only
            // if the pin goes through.
            return "ok";
        } else {
            Toast.makeText(getContext(), LocaleUtil.INSTANCE.getString(this, R.string.widget_not_supported), Toast.LENGTH_SHORT).show();
            return "failed";
        }
    }

    public final boolean hasShortcutPermission(Context context) {
        Log.d("zbx", "check permission");
        String permission = "com.android.launcher.permission.INSTALL_SHORTCUT";
        // Yields PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), and the raw value is logged.
        int result = ContextCompat.checkSelfPermission(context, permission);
        Log.d("zbx", "check permission result:" + result);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public final void reloadWidgets() {
        // The timestamp and year-progress providers are updated one id at a time. The list
        // providers take the whole id array and are skipped when none are placed.
        AppWidgetManager manager = AppWidgetManager.getInstance(getContext());
        int[] widgetIds = manager.getAppWidgetIds(new ComponentName(getContext(), TimestampAppWidget.class));
        for (int appWidgetId : widgetIds) {
            TimestampAppWidget.Companion.updateAppWidget(getContext(), manager, appWidgetId);
        }
        widgetIds = manager.getAppWidgetIds(new ComponentName(getContext(), DateListWidget.class));
        if (widgetIds.length != 0) {
            DateListWidget.Companion.updateAppWidgets(getContext(), manager, widgetIds);
        }
        widgetIds = manager.getAppWidgetIds(new ComponentName(getContext(), MultiFunctionListWidget.class));
        if (widgetIds.length != 0) {
            MultiFunctionListWidget.Companion.updateAppWidgets(getContext(), manager, widgetIds);
        }
        widgetIds = manager.getAppWidgetIds(new ComponentName(getContext(), YearProgressWidget.class));
        for (int appWidgetId : widgetIds) {
            YearProgressWidget.Companion.updateAppWidget(getContext(), manager, appWidgetId);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void configureFlutterEngine(@NonNull @NotNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.channelName);

        methodChannel.setMethodCallHandler((call, result) -> {
            // Replies are strings, booleans or an int. For reloadWidgets the reply is Unit's
            // string form, "kotlin.Unit".
            if (Objects.equals(call.method, "reloadWidgets")) {
                this.reloadWidgets();
                result.success(Unit.INSTANCE.toString());
            } else if (Objects.equals(call.method, "addToDesktop")) {
                // The argument is stringified and then parsed, so a Dart int 3 arrives as "3". A
                // null or non-numeric argument throws here before any reply is sent.
                result.success(this.addToDesktop(Integer.parseInt(call.arguments.toString())));
            } else if (Objects.equals(call.method, "checkShortcutPermission")) {
                result.success(this.hasShortcutPermission(this.getContext()));
            } else if (Objects.equals(call.method, "getSdkInt")) {
                result.success(Build.VERSION.SDK_INT);
            } else if (Objects.equals(call.method, "getBrand")) {
                result.success(Build.BRAND);
            } else if (Objects.equals(call.method, "setWidgetLocale")) {
                // A missing argument falls back to "zh_CN". The locale is saved before
                // reloadWidgets, so the refresh runs after the new value is stored.
                String locale = null;
                if (call.arguments != null) {
                    locale = call.arguments.toString();
                }
                if (locale == null) {
                    locale = "zh_CN";
                }
                this.saveWidgetLocale(locale);
                this.reloadWidgets();
                result.success(true);
            } else {
                // Any unknown method name is answered with notImplemented, which the Dart caller
                // sees as a MissingPluginException.
                result.notImplemented();
            }
        });
    }

    public final void saveWidgetLocale(String locale) {
        // Persistence is delegated to LocaleUtil, with this activity as the context.
        LocaleUtil.INSTANCE.saveLocale(this, locale);
    }

}
