/*
 * Robolectric tests that write timestamps as a JSON array through Start.storeTimestamps, create
 * home-screen widgets with the shadow AppWidgetManager, and read back the texts and visibilities
 * the widgets drew. Each test first stores data and then creates or updates a widget, because the
 * widget draws from whatever is stored at update time. Dates are built from one LocalDate captured
 * per test instance, so every expected count is computed relative to it.
 */
package com.drabevik.timestamp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import util.LocaleUtil;

/** What each widget draws from the stored timestamps. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager launcher = shadowOf(manager);
    /**
     * Every relative date below is derived from this single value, so the expected day counts stay
     * consistent with each other within a test.
     */
    private final LocalDate today = LocalDate.now();

    @Before
    public void setUp() {
        // Pins the app locale to US English so the expected strings such as "days left" and "No
        // timestamps" match.
        LocaleUtil.INSTANCE.saveLocale(app, "en_US");
    }

    private static String timestamp(int id, String title, LocalDate date) {
        // Builds one JSON object by concatenation, so titles must not contain quotes or
        // backslashes; LocalDate prints as ISO yyyy-MM-dd, e.g. 2099-01-20.
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"date\":\"" + date + "\"}";
    }

    private void store(String... timestamps) {
        // Joins the objects into a JSON array; called with no arguments it stores "[]", the empty
        // case.
        Start.storeTimestamps(app, "[" + String.join(",", timestamps) + "]");
    }

    private List<String> texts(int appWidgetId) {
        // Reads the texts from the view the shadow inflated for this widget id; tests index into
        // the result, so they rely on its order.
        return Start.texts(launcher.getViewFor(appWidgetId));
    }

    private int visibility(int appWidgetId, int viewId) {
        return launcher.getViewFor(appWidgetId).findViewById(viewId).getVisibility();
    }

    @Test
    public void timestampWidgetShowsItsTiedTimestamp() {
        store(timestamp(1, "Trip", LocalDate.of(2099, 1, 20)), timestamp(2, "Exam", today.minusDays(3)),
                timestamp(3, "Now", today));
        // Creates five widgets; the loop below ties only the first four, to ids 1 through 4, so id
        // 4 points at no stored timestamp and the fifth widget is never tied.
        int[] ids = launcher.createWidgets(TimestampAppWidget.class, R.layout.timestamp_app_widget, 5);
        for (int i = 0; i < 4; i++) {
            // The preference key is the widget id as a string and the value is the timestamp id;
            // commit() writes synchronously before updateAppWidget reads it.
            app.getSharedPreferences(WidgetCallBackReceiver.PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putInt(String.valueOf(ids[i]), i + 1).commit();
            TimestampAppWidget.Companion.updateAppWidget(app, manager, ids[i]);
        }
        // The expected count is computed rather than hard-coded because it depends on the day the
        // test runs.
        long future = ChronoUnit.DAYS.between(today, LocalDate.of(2099, 1, 20));
        assertEquals(List.of("Trip", "January 20, 2099", String.valueOf(future), "days left"), texts(ids[0]));
        // Indices 2 and 3 hold the count and its label; indices 0 and 1 are the title and date, as
        // the first widget shows.
        assertEquals(List.of("3", "days ago"), texts(ids[1]).subList(2, 4));
        List<String> todayTexts = texts(ids[2]);
        assertEquals(List.of("Now", "Today"), List.of(todayTexts.get(0), todayTexts.get(2)));
        // A dated row yields four texts, while the today row yields three, and index 1 is left
        // unchecked.
        assertEquals(3, todayTexts.size());
        // Tied to a timestamp that no longer exists, and not tied at all.
        assertEquals(List.of("No timestamps"), texts(ids[3]));
        assertEquals(List.of("No timestamps"), texts(ids[4]));
    }

    @Test
    public void dateListShowsARowPerTimestamp() {
        store(timestamp(1, "Trip", today.plusDays(2)), timestamp(2, "Exam", today.minusDays(1)));
        int id = launcher.createWidget(DateListWidget.class, R.layout.date_list_widget);
        List<String> texts = texts(id);
        // Each row contributes four texts; indices 1 and 5 are skipped, leaving the dates of both
        // rows unchecked.
        assertEquals(List.of("Trip", "2", "days left", "Exam", "1", "days ago"),
                List.of(texts.get(0), texts.get(2), texts.get(3), texts.get(4), texts.get(6), texts.get(7)));
        store();
        // Stored data is read only on update, so the widget has to be redrawn after emptying the
        // list.
        DateListWidget.Companion.updateAppWidgets(app, manager, new int[] {id});
        assertEquals(List.of("No timestamps"), texts(id));
    }

    @Test
    public void yearProgressShowsTheShareOfTheYearPassed() {
        int id = launcher.createWidget(YearProgressWidget.class, R.layout.year_progress_widget);
        ProgressBar bar = launcher.getViewFor(id).findViewById(R.id.year_progress);
        assertEquals(today.lengthOfYear(), bar.getMax());
        assertEquals(today.getDayOfYear(), bar.getProgress());
        // For example, day 73 of a 365-day year gives 73 * 100.0 / 365 = 20.0, shown as "20.0% of
        // the year passed".
        assertEquals(String.format(Locale.US, "%.1f%% of the year passed", today.getDayOfYear() * 100.0 / today.lengthOfYear()),
                texts(id).get(1));
    }

    @Test
    public void multiFunctionListShowsItemsOrTheEmptyView() {
        store(timestamp(1, "Exam", today.minusDays(4)), timestamp(2, "Trip", today.plusDays(9)));
        int id = launcher.createWidget(MultiFunctionListWidget.class, R.layout.multifunction_list_widget);
        View root = launcher.getViewFor(id);
        assertEquals(List.of("Exam", "4", "days ago"), List.of(text(root, R.id.item1_title), text(root, R.id.item1_diff_cnt), text(root, R.id.item1_diff_desc)));
        assertEquals(List.of("Trip", "9", "days left"), List.of(text(root, R.id.item2_title), text(root, R.id.item2_diff_cnt), text(root, R.id.item2_diff_desc)));
        assertEquals(View.GONE, visibility(id, R.id.item1_today));
        assertEquals(View.VISIBLE, visibility(id, R.id.item1_divider));
        // Only the first item shows a divider, because the second item is the last one filled.
        assertEquals(View.GONE, visibility(id, R.id.item2_divider));
        assertEquals(View.GONE, visibility(id, R.id.item3_container));
        assertEquals(View.GONE, visibility(id, R.id.empty_view));

        // Six timestamps, all dated today; only the fifth slot is checked, and the sixth title is
        // never asserted.
        store(timestamp(1, "a", today), timestamp(2, "b", today), timestamp(3, "c", today), timestamp(4, "d", today),
                timestamp(5, "e", today), timestamp(6, "f", today));
        MultiFunctionListWidget.Companion.updateAppWidgets(app, manager, new int[] {id});
        assertEquals("e", text(root, R.id.item5_title));
        assertEquals(View.VISIBLE, visibility(id, R.id.item5_container));
        assertEquals(View.VISIBLE, visibility(id, R.id.item4_divider));
        // A today item hides its right-hand count and shows the today marker instead.
        assertEquals(View.GONE, visibility(id, R.id.item5_right));
        assertEquals(View.VISIBLE, visibility(id, R.id.item5_today));

        store();
        MultiFunctionListWidget.Companion.updateAppWidgets(app, manager, new int[] {id});
        // With nothing stored, the whole list container is hidden and the empty view takes its
        // place.
        assertEquals(View.GONE, visibility(id, R.id.list_container));
        assertEquals(View.VISIBLE, visibility(id, R.id.empty_view));
    }

    private static String text(View root, int id) {
        // Returns the first text found under the view with this id.
        return Start.texts(root.findViewById(id)).get(0);
    }

    @Test
    public void festivalsOfTheNextThirtyDaysNearestFirst() {
        Locale locale = Locale.US;
        Resources res = LocaleUtil.INSTANCE.getResources(app);
        // Spring Festival 2026 is on February 17th (lunar 1-1); Lantern Festival on March 3rd is past the window.
        assertEquals(List.of("Valentine's Day in 20 days", "Spring Festival in 23 days"),
                MultiFunctionListWidget.upcomingFestivals(res, locale, LocalDate.of(2026, 1, 25)));
        // On the festival date itself the text reads "today"; subList keeps just the first entry,
        // since others may follow it.
        assertEquals(List.of("Christmas today"), MultiFunctionListWidget.upcomingFestivals(res, locale, LocalDate.of(2026, 12, 25)).subList(0, 1));
        // From July 1 the test expects no festival within the window.
        assertEquals(List.of(), MultiFunctionListWidget.upcomingFestivals(res, locale, LocalDate.of(2026, 7, 1)));
        // Mid-Autumn (lunar 8-15), National Day, Double Ninth (lunar 9-9, October 18th).
        assertEquals(List.of("Mid-Autumn Festival in 5 days", "National Day in 11 days", "Double Ninth in 28 days"),
                MultiFunctionListWidget.upcomingFestivals(res, locale, LocalDate.of(2026, 9, 20)));
    }

    @Test
    public void festivalTagsShowTheFirstTwoAndCountTheRest() {
        int id = launcher.createWidget(MultiFunctionListWidget.class, R.layout.multifunction_list_widget);
        // Uses the real current date, so each assertion below branches on how many festivals fall
        // in the window.
        List<String> festivals = MultiFunctionListWidget.upcomingFestivals(LocaleUtil.INSTANCE.getResources(app), Locale.US, today);
        View root = launcher.getViewFor(id);
        assertEquals(festivals.isEmpty() ? View.GONE : View.VISIBLE, visibility(id, R.id.festival_container));
        if (!festivals.isEmpty()) {
            assertEquals(festivals.get(0), text(root, R.id.festival_tag_1));
        }
        assertEquals(festivals.size() > 1 ? View.VISIBLE : View.GONE, visibility(id, R.id.festival_tag_2));
        assertEquals(festivals.size() > 2 ? View.VISIBLE : View.GONE, visibility(id, R.id.festival_more));
        if (festivals.size() > 2) {
            // With five festivals, for example, tags 1 and 2 are shown and the more-label reads
            // "+3".
            assertEquals("+" + (festivals.size() - 2), text(root, R.id.festival_more));
        }
    }

    @Test
    public void refreshTapRedrawsTheWidget() {
        int id = launcher.createWidget(MultiFunctionListWidget.class, R.layout.multifunction_list_widget);
        // The data is stored after the widget is created, so only the refresh can make "Trip"
        // appear.
        store(timestamp(1, "Trip", today.plusDays(1)));
        launcher.getViewFor(id).findViewById(R.id.refresh_button).performClick();
        // Runs the work the click queued on the main looper, so the redraw has finished before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Trip", text(launcher.getViewFor(id), R.id.item1_title));
        assertEquals(View.VISIBLE, visibility(id, R.id.refresh_button));
        // After the redraw the loading indicator is hidden again and the refresh button is back.
        assertEquals(View.GONE, visibility(id, R.id.refresh_loading));
    }
}
