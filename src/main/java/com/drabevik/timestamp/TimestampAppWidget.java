/*
 * Draws each instance of the single-timestamp widget separately. updateAppWidget looks up the
 * widget id in the preferences written by WidgetCallBackReceiver, finds the stored timestamp with
 * the tied id and shows it, or shows the empty text. loadTimestamps and showTimestamp are package
 * helpers that DateListWidget and MultiFunctionListWidget call too. A change to the stored JSON
 * shape or to the day counting therefore shows in every widget.
 */
package com.drabevik.timestamp;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.RemoteViews;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

import util.LocaleUtil;

/**
 * Shows the one timestamp tied to each app widget id by WidgetCallBackReceiver. Also holds what
 * every widget shares: reading the Dart side's timestamps and showing one of them.
 */
public final class TimestampAppWidget extends AppWidgetProvider {

    public static final Companion Companion = new Companion();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Companion.updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * The timestamps that the Dart side keeps through shared_preferences, in the app's order;
     * unreadable data shows as none.
     */
    static JSONArray loadTimestamps(Context context) {
        // Reads the string that the Flutter shared_preferences plugin keeps under its flutter.
        // prefix; a missing key yields "[]" and so an empty array.
        String json = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .getString("flutter.timestamps", "[]");
        // Malformed JSON gives an empty array, so each widget falls back to its empty state.
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Sets title, date, weekday (none when weekdayId is 0) and either the today text or the whole
     * days between today and the date with "days left" or "days ago".
     */
    static void showTimestamp(Resources res, Locale locale, RemoteViews views, JSONObject timestamp, int titleId,
            int dateId, int weekdayId, int todayId, int rightId, int diffCntId, int diffDescId) {
        // date has to be an ISO yyyy-MM-dd string; any other value makes LocalDate.parse throw
        // DateTimeParseException.
        LocalDate date = LocalDate.parse(timestamp.optString("date"));
        // Counts whole days from today to the date, positive for the future and negative for the
        // past: five days ahead gives 5, shown as 5 with days_left, and three days back gives -3,
        // shown as 3 with days_ago.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), date);
        views.setTextViewText(titleId, timestamp.optString("title"));
        views.setTextViewText(dateId, date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(locale)));
        if (weekdayId != 0) {
            views.setTextViewText(weekdayId, date.getDayOfWeek().getDisplayName(TextStyle.FULL, locale));
        }
        // Exactly one of the today text and the right-hand block is visible; the diff texts are
        // still set while hidden, and days_ago is picked for any value that is not positive.
        views.setViewVisibility(todayId, days == 0 ? View.VISIBLE : View.GONE);
        views.setViewVisibility(rightId, days == 0 ? View.GONE : View.VISIBLE);
        views.setTextViewText(todayId, res.getString(R.string.today));
        views.setTextViewText(diffCntId, String.valueOf(Math.abs(days)));
        views.setTextViewText(diffDescId, res.getString(days > 0 ? R.string.days_left : R.string.days_ago));
    }

    /** Shows a timestamp in the views of the timestamp_item layout. */
    static void showTimestampItem(Resources res, Locale locale, RemoteViews views, JSONObject timestamp) {
        // Passes 0 as weekdayId because timestamp_item has no weekday view, and showTimestamp
        // skips the weekday for 0.
        showTimestamp(res, locale, views, timestamp, R.id.timestamp_title, R.id.timestamp_date, 0, R.id.timestamp_today,
                R.id.timestamp_right, R.id.timestamp_diff_cnt, R.id.timestamp_diff_desc);
    }

    public static final class Companion {

        private Companion() {
        }

        public final void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
            Resources res = LocaleUtil.INSTANCE.getResources(context);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.timestamp_app_widget);
            JSONObject timestamp = null;
            SharedPreferences ties = context.getSharedPreferences(WidgetCallBackReceiver.PREFS_NAME, Context.MODE_PRIVATE);
            String key = String.valueOf(appWidgetId);
            // An id with no stored tie, or one whose timestamp id no longer appears in the list,
            // leaves timestamp null and shows the empty text.
            if (ties.contains(key)) {
                int timestampId = ties.getInt(key, 0);
                JSONArray timestamps = loadTimestamps(context);
                // The loop keeps going after a match, so with duplicate ids the last matching
                // entry is shown.
                for (int i = 0; i < timestamps.length(); i++) {
                    if (timestamps.optJSONObject(i).optInt("id") == timestampId) {
                        timestamp = timestamps.optJSONObject(i);
                    }
                }
            }
            views.setViewVisibility(R.id.timestamp_item, timestamp == null ? View.GONE : View.VISIBLE);
            views.setViewVisibility(R.id.empty_view, timestamp == null ? View.VISIBLE : View.GONE);
            views.setTextViewText(R.id.empty_view, res.getString(R.string.widget_empty));
            if (timestamp != null) {
                showTimestampItem(res, LocaleUtil.INSTANCE.getLocale(context), views, timestamp);
            }
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
