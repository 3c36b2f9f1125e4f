/*
 * Draws one shared view for all instances. It has a header with today's long date, the
 * Chinese-calendar month and day, the weekday, the week of the year, and the days passed and left.
 * Below that come up to two festival tags plus a count of the rest, up to five timestamp rows and
 * a refresh button. onUpdate and the refresh broadcast both end in Companion.updateAppWidgets,
 * which rebuilds every part from the resources, the widget locale and the stored timestamps. A
 * refresh first swaps the button for a loading indicator with a partial update, and the full
 * update then restores the button and hides the indicator.
 */
package com.drabevik.timestamp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.icu.text.DateFormat;
import android.icu.util.ChineseCalendar;
import android.view.View;
import android.widget.RemoteViews;

import org.json.JSONArray;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.format.TextStyle;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.LocaleUtil;

/**
 * Today's header, the festivals of the next 30 days, the first five timestamps and a refresh
 * button, drawn on the multifunction_list_widget layout.
 */
public final class MultiFunctionListWidget extends AppWidgetProvider {

    public static final Companion Companion = new Companion();

    /**
     * Action of the broadcast that the refresh button sends back to this provider; onReceive
     * handles only this action and passes every other one to the default AppWidgetProvider
     * handling.
     */
    static final String ACTION_REFRESH = "com.drabevik.timestamp.action.REFRESH_MULTIFUNCTION_LIST";

    /** Days looked ahead for festivals, today included. */
    private static final int FESTIVAL_DAYS = 30;

    /** Per item: container, title, date, weekday, today, right, diff count, diff words. */
    private static final int[][] ITEMS = {
            {R.id.item1_container, R.id.item1_title, R.id.item1_date, R.id.item1_weekday, R.id.item1_today,
                    R.id.item1_right, R.id.item1_diff_cnt, R.id.item1_diff_desc},
            {R.id.item2_container, R.id.item2_title, R.id.item2_date, R.id.item2_weekday, R.id.item2_today,
                    R.id.item2_right, R.id.item2_diff_cnt, R.id.item2_diff_desc},
            {R.id.item3_container, R.id.item3_title, R.id.item3_date, R.id.item3_weekday, R.id.item3_today,
                    R.id.item3_right, R.id.item3_diff_cnt, R.id.item3_diff_desc},
            {R.id.item4_container, R.id.item4_title, R.id.item4_date, R.id.item4_weekday, R.id.item4_today,
                    R.id.item4_right, R.id.item4_diff_cnt, R.id.item4_diff_desc},
            {R.id.item5_container, R.id.item5_title, R.id.item5_date, R.id.item5_weekday, R.id.item5_today,
                    R.id.item5_right, R.id.item5_diff_cnt, R.id.item5_diff_desc},
    };

    /** The divider below each item; the fifth has none. */
    private static final int[] DIVIDERS = {R.id.item1_divider, R.id.item2_divider, R.id.item3_divider, R.id.item4_divider};

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Companion.updateAppWidgets(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_REFRESH.equals(intent.getAction())) {
            super.onReceive(context, intent);
            return;
        }
        // All ids of this provider are looked up here because the refresh intent built in
        // updateAppWidgets carries only the action, no widget ids.
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(context, MultiFunctionListWidget.class));
        // A fresh RemoteViews of the same layout that holds only two visibility changes;
        // partiallyUpdateAppWidget applies just these on top of what is shown, so the old content
        // stays while the loading indicator is visible until the full update replaces it.
        RemoteViews loading = new RemoteViews(context.getPackageName(), R.layout.multifunction_list_widget);
        loading.setViewVisibility(R.id.refresh_button, View.GONE);
        loading.setViewVisibility(R.id.refresh_loading, View.VISIBLE);
        manager.partiallyUpdateAppWidget(appWidgetIds, loading);
        Companion.updateAppWidgets(context, manager, appWidgetIds);
    }

    /**
     * Noon of the day in the system default zone puts the instant well inside that calendar day,
     * so the Chinese calendar fields describe the same day as the LocalDate.
     */
    static ChineseCalendar lunarCalendar(LocalDate day) {
        return new ChineseCalendar(Date.from(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()));
    }

    /** Festival names with the days until each, nearest first, over the next FESTIVAL_DAYS days. */
    static List<String> upcomingFestivals(Resources res, Locale locale, LocalDate today) {
        // festival_dates and festival_names are parallel arrays read by the same index, so names
        // needs at least as many entries as dates.
        String[] dates = res.getStringArray(R.array.festival_dates);
        String[] names = res.getStringArray(R.array.festival_names);
        List<String> festivals = new ArrayList<>();
        for (int offset = 0; offset < FESTIVAL_DAYS; offset++) {
            LocalDate day = today.plusDays(offset);
            ChineseCalendar lunar = lunarCalendar(day);
            // Month and day are unpadded, so 1 October gives the key S10-1.
            String solarKey = "S" + day.getMonthValue() + "-" + day.getDayOfMonth();
            // ChineseCalendar months are 0-based, hence the +1; in a leap month no lunar key is
            // built, so lunar entries are not matched on those days.
            String lunarKey = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 0
                    ? "L" + (lunar.get(ChineseCalendar.MONTH) + 1) + "-" + lunar.get(ChineseCalendar.DATE) : "";
            // Each matching entry adds one line, so several festivals on one day all appear,
            // ordered by offset and then by array position.
            for (int i = 0; i < dates.length; i++) {
                if (dates[i].equals(solarKey) || dates[i].equals(lunarKey)) {
                    // Offset 0 formats festival_today with the name only; later days format
                    // festival_in_days with the name and the offset, so a festival three days
                    // ahead gets 3.
                    festivals.add(offset == 0 ? String.format(locale, res.getString(R.string.festival_today), names[i])
                            : String.format(locale, res.getString(R.string.festival_in_days), names[i], offset));
                }
            }
        }
        return festivals;
    }

    public static final class Companion {

        private Companion() {
        }

        public final void updateAppWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
            Resources res = LocaleUtil.INSTANCE.getResources(context);
            Locale locale = LocaleUtil.INSTANCE.getLocale(context);
            // Today is read once here and shared by the header and the festival scan;
            // showTimestamp reads the current date again on its own.
            LocalDate today = LocalDate.now();
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.multifunction_list_widget);

            views.setTextViewText(R.id.header_solar_date, today.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(locale)));
            ChineseCalendar lunar = lunarCalendar(today);
            // The skeleton MMMMd is formatted with the Chinese calendar, so the header shows the
            // lunar month and day rather than the Gregorian ones.
            views.setTextViewText(R.id.header_lunar_date, DateFormat.getInstanceForSkeleton(lunar, "MMMMd", locale).format(lunar.getTime()));
            views.setTextViewText(R.id.header_week_day, today.getDayOfWeek().getDisplayName(TextStyle.FULL, locale));
            // The week number follows the locale's week rules, such as the first day of the week,
            // so the same date can show a different week in different locales.
            views.setTextViewText(R.id.header_week_year, String.format(locale, res.getString(R.string.week_of_year), today.get(WeekFields.of(locale).weekOfWeekBasedYear())));
            views.setTextViewText(R.id.header_days_passed, String.format(locale, res.getString(R.string.days_passed_of_year), today.getDayOfYear()));
            // Today counts as passed: 1 March 2024 is day 61 of 366, leaving 305, and 31 December
            // always leaves 0.
            views.setTextViewText(R.id.header_days_left, String.format(locale, res.getString(R.string.days_left_of_year), today.lengthOfYear() - today.getDayOfYear()));

            List<String> festivals = upcomingFestivals(res, locale, today);
            // Visibility follows the count: with none the whole row hides, two or more show the
            // second tag, and three or more show the more label with the rest counted, so five
            // festivals show two tags and a more label formatted with 3.
            views.setViewVisibility(R.id.festival_container, festivals.isEmpty() ? View.GONE : View.VISIBLE);
            views.setViewVisibility(R.id.festival_tag_2, festivals.size() > 1 ? View.VISIBLE : View.GONE);
            views.setViewVisibility(R.id.festival_more, festivals.size() > 2 ? View.VISIBLE : View.GONE);
            if (!festivals.isEmpty()) {
                views.setTextViewText(R.id.festival_tag_1, festivals.get(0));
            }
            if (festivals.size() > 1) {
                views.setTextViewText(R.id.festival_tag_2, festivals.get(1));
            }
            if (festivals.size() > 2) {
                views.setTextViewText(R.id.festival_more, String.format(locale, res.getString(R.string.festival_more), festivals.size() - 2));
            }

            JSONArray timestamps = TimestampAppWidget.loadTimestamps(context);
            // There are five fixed slots: slot i shows timestamp i when one exists and is hidden
            // otherwise, so timestamps after the fifth are not shown.
            for (int i = 0; i < ITEMS.length; i++) {
                int[] item = ITEMS[i];
                views.setViewVisibility(item[0], i < timestamps.length() ? View.VISIBLE : View.GONE);
                if (i < timestamps.length()) {
                    TimestampAppWidget.showTimestamp(res, locale, views, timestamps.optJSONObject(i), item[1], item[2], item[3],
                            item[4], item[5], item[6], item[7]);
                }
                // Divider i sits below slot i and shows only when slot i+1 is filled; with three
                // timestamps, dividers one and two show and three and four hide.
                if (i < DIVIDERS.length) {
                    views.setViewVisibility(DIVIDERS[i], i + 1 < timestamps.length() ? View.VISIBLE : View.GONE);
                }
            }
            views.setViewVisibility(R.id.list_container, timestamps.length() == 0 ? View.GONE : View.VISIBLE);
            views.setViewVisibility(R.id.empty_view, timestamps.length() == 0 ? View.VISIBLE : View.GONE);
            views.setTextViewText(R.id.empty_view, res.getString(R.string.widget_empty));

            Intent refresh = new Intent(context, MultiFunctionListWidget.class).setAction(ACTION_REFRESH);
            views.setOnClickPendingIntent(R.id.refresh_button, PendingIntent.getBroadcast(context, 0, refresh,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            // Both are set explicitly so that the loading state shown by onReceive is undone,
            // whatever defaults the layout has.
            views.setViewVisibility(R.id.refresh_button, View.VISIBLE);
            views.setViewVisibility(R.id.refresh_loading, View.GONE);
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        }
    }
}
