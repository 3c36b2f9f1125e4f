/*
 * Redraws every instance of this widget with one row per stored timestamp, in stored order, or
 * with the empty text when there are none. onUpdate hands all ids to Companion.updateAppWidgets,
 * which builds a single RemoteViews and sends it to every id at once, so all instances show the
 * same list.
 */
package com.drabevik.timestamp;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RemoteViews;

import org.json.JSONArray;

import java.util.Locale;

import util.LocaleUtil;

/** Lists every timestamp, one row each. */
public final class DateListWidget extends AppWidgetProvider {

    public static final Companion Companion = new Companion();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Companion.updateAppWidgets(context, appWidgetManager, appWidgetIds);
    }

    public static final class Companion {

        private Companion() {
        }

        public final void updateAppWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
            Resources res = LocaleUtil.INSTANCE.getResources(context);
            Locale locale = LocaleUtil.INSTANCE.getLocale(context);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.date_list_widget);
            JSONArray timestamps = TimestampAppWidget.loadTimestamps(context);
            // Clears date_list before the rows are added, so the list ends up holding exactly one
            // row per timestamp.
            views.removeAllViews(R.id.date_list);
            for (int i = 0; i < timestamps.length(); i++) {
                RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.timestamp_item);
                TimestampAppWidget.showTimestampItem(res, locale, row, timestamps.optJSONObject(i));
                views.addView(R.id.date_list, row);
            }
            // The empty view shows only when the array is empty, which includes unreadable stored
            // data because loadTimestamps then returns an empty array.
            views.setViewVisibility(R.id.empty_view, timestamps.length() == 0 ? View.VISIBLE : View.GONE);
            views.setTextViewText(R.id.empty_view, res.getString(R.string.widget_empty));
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        }
    }
}
