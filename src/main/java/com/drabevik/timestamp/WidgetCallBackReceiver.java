package com.drabevik.timestamp;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the launcher confirm a pinned TimestampAppWidget, ties the new app widget id to the
 * timestamp that MainActivity.addToDesktop asked for, and draws it.
 */
public final class WidgetCallBackReceiver extends BroadcastReceiver {

    /** The timestamp id of the pin request under way. */
    public static int widgetId;

    /** App widget id -> timestamp id. */
    static final String PREFS_NAME = "widget_timestamp_ids";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without the extra, the tie is saved under INVALID_APPWIDGET_ID.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // widgetId lives only in process memory. It is 0 if the process started again before the
        // launcher's confirmation arrived.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(String.valueOf(appWidgetId), widgetId).apply();
        // The widget is drawn at once rather than waiting for the next onUpdate.
        TimestampAppWidget.Companion.updateAppWidget(context, AppWidgetManager.getInstance(context), appWidgetId);
    }
}
