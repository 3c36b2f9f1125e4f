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

    @NotNull
    public final String channelName = "reload_ios_widget";

    /**
     * Returns "ok" or "failed" as plain strings that are passed straight back over the method
     * channel.
     */
    @SuppressLint({"WrongConstant"})
    @RequiresApi(api = 26)
    public final String addToDesktop(int id) {
        // The receiver reads this static later, when the launcher confirms the pin, so it must be
        // set before the request is made.
        WidgetCallBackReceiver.widgetId = id;
        Log.d("zbx", "addToDesktop");
        AppWidgetManager manager = getSystemService(AppWidgetManager.class);
        ComponentName componentName = new ComponentName(this, TimestampAppWidget.class);
        Bundle extras = new Bundle();
        if (manager.isRequestPinAppWidgetSupported()) {
            Intent widgetIntent = new Intent(this, WidgetCallBackReceiver.class);
            widgetIntent.putExtra("duplicate", false);
            // 33554432 is FLAG_MUTABLE, required from Android 12 on
            PendingIntent intent2 = PendingIntent.getBroadcast(this, 0, widgetIntent, Build.VERSION.SDK_INT >= 31 ? 33554432 : 0);
            // The call only asks the launcher; the widget is not placed yet, and "ok" means the
            // request was sent, not that the user accepted it.
            manager.requestPinAppWidget(componentName, extras, intent2);
            return "ok";
        } else {
            Toast.makeText(getContext(), LocaleUtil.INSTANCE.getString(this, R.string.widget_not_supported), Toast.LENGTH_SHORT).show();
            return "failed";
        }
    }

    /**
     * Reports only whether the legacy launcher shortcut permission is granted.
     */
    public final boolean hasShortcutPermission(Context context) {
        Log.d("zbx", "check permission");
        String permission = "com.android.launcher.permission.INSTALL_SHORTCUT";
        int result = ContextCompat.checkSelfPermission(context, permission);
        Log.d("zbx", "check permission result:" + result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public final void reloadWidgets() {
        AppWidgetManager manager = AppWidgetManager.getInstance(getContext());
        int[] widgetIds = manager.getAppWidgetIds(new ComponentName(getContext(), TimestampAppWidget.class));
        // Single-view widgets are refreshed one id at a time; an empty id array just skips the
        // loop.
        for (int i : widgetIds) {
            TimestampAppWidget.Companion companion = TimestampAppWidget.Companion;
            Context context = getContext();
            companion.updateAppWidget(context, manager, i);
        }
        widgetIds = manager.getAppWidgetIds(new ComponentName(getContext(), DateListWidget.class));
        // Only the list widgets get one batched update call for all their ids; it is skipped when
        // none are placed.
        if (!(widgetIds.length == 0)) {
            DateListWidget.Companion companion2 = DateListWidget.Companion;
            Context context2 = getContext();
            companion2.updateAppWidgets(context2, manager, widgetIds);
        }
        widgetIds = manager.getAppWidgetIds(new ComponentName(getContext(), MultiFunctionListWidget.class));
        if (!(widgetIds.length == 0)) {
            MultiFunctionListWidget.Companion companion3 = MultiFunctionListWidget.Companion;
            Context context3 = getContext();
            companion3.updateAppWidgets(context3, manager, widgetIds);
        }
        widgetIds = manager.getAppWidgetIds(new ComponentName(getContext(), YearProgressWidget.class));
        for (int i2 : widgetIds) {
            YearProgressWidget.Companion companion4 = YearProgressWidget.Companion;
            Context context4 = getContext();
            companion4.updateAppWidget(context4, manager, i2);
        }
    }

    @Override
    @RequiresApi(api = 26)
    public void configureFlutterEngine(@NonNull @NotNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.channelName);

        methodChannel.setMethodCallHandler((call, result1) -> {
            if (Objects.equals(call.method, "reloadWidgets")) {
                this.reloadWidgets();
                // Dart receives the text form of Kotlin's Unit, only as an acknowledgement that
                // the reload ran.
                result1.success(Unit.INSTANCE.toString());
            } else if (Objects.equals(call.method, "addToDesktop")) {
                // The argument is parsed as a decimal integer; a null argument or non-numeric text
                // throws inside the handler instead of returning an error result.
                result1.success(this.addToDesktop(Integer.parseInt(call.arguments.toString())));
            } else if (Objects.equals(call.method, "checkShortcutPermission")) {

                Context applicationContext = this.getContext();
                result1.success(this.hasShortcutPermission(applicationContext));
            } else if (Objects.equals(call.method, "getSdkInt")) {
                result1.success(Build.VERSION.SDK_INT);
            } else if (Objects.equals(call.method, "getBrand")) {
                result1.success(Build.BRAND);
            } else if (Objects.equals(call.method, "setWidgetLocale")) {

                Object obj = call.arguments;
                String locale = null;
                if (obj != null) {
                    locale = obj.toString();
                }
                // A null argument falls back to "zh_CN" so widgets always have a locale to save
                // and reload with.
                if (locale == null) {
                    locale = "zh_CN";
                }
                // The locale is saved before the reload so the redrawn widgets pick up the new
                // language.
                this.saveWidgetLocale(locale);
                this.reloadWidgets();
                result1.success(true);
            } else {
                // Any method name not handled above reports notImplemented so the Dart caller gets
                // a defined failure.
                result1.notImplemented();
            }
        });
    }

    public final void saveWidgetLocale(String locale) {
        LocaleUtil.INSTANCE.saveLocale(this, locale);
    }

}
