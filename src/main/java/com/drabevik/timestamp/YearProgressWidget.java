/*
 * Gives each instance its own update with the same content: the year in a title, a progress bar of
 * days passed out of the year's length, the percentage and the days left. All of these count today
 * as passed and use the widget locale.
 */
package com.drabevik.timestamp;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.res.Resources;
import android.widget.RemoteViews;

import java.time.LocalDate;
import java.util.Locale;

import util.LocaleUtil;

/** Shows how much of the current year has passed; today counts as passed. */
public final class YearProgressWidget extends AppWidgetProvider {

    public static final Companion Companion = new Companion();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Companion.updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public final void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
            Resources res = LocaleUtil.INSTANCE.getResources(context);
            Locale locale = LocaleUtil.INSTANCE.getLocale(context);
            LocalDate today = LocalDate.now();
            int passed = today.getDayOfYear();
            int length = today.lengthOfYear();
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.year_progress_widget);
            views.setTextViewText(R.id.year_title, String.format(locale, res.getString(R.string.year_title), today.getYear()));
            // The bar's maximum is the year length, 365 or 366, and its progress is the day of the
            // year, so the bar is full on 31 December.
            views.setProgressBar(R.id.year_progress, length, passed, false);
            // passed * 100.0 / length is a double, so day 61 of 366 passes about 16.67 to
            // year_percent rather than an integer.
            views.setTextViewText(R.id.year_percent, String.format(locale, res.getString(R.string.year_percent), passed * 100.0 / length));
            views.setTextViewText(R.id.year_days_left, String.format(locale, res.getString(R.string.days_left_of_year), length - passed));
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
