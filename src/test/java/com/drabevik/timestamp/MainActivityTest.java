/*
 * Drives MainActivity's method channel through Start.send against Robolectric's shadow launcher,
 * then checks the replies, saved preferences, toasts and the texts each widget shows. Each test
 * creates the widgets it needs with createWidget, so that redraws set off by a channel call have
 * an instance to update. Shown texts come from Start.texts, which keeps only visible TextViews in
 * layout order, so the index assertions depend on each layout's view order.
 */
package com.drabevik.timestamp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import util.LocaleUtil;

/** The jobs of the method channel, each sent as the Dart side sends it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of the app widget manager hosts the test widgets and can be told
     * whether pinning is supported.
     */
    private final ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String send(String method, Object argument) {
        return Start.send(activity, method, argument);
    }

    private List<String> texts(int appWidgetId) {
        return Start.texts(launcher.getViewFor(appWidgetId));
    }

    @Test
    public void setWidgetLocaleSavesItAndRedrawsTheWidgetsInIt() {
        int id = launcher.createWidget(YearProgressWidget.class, R.layout.year_progress_widget);
        // Days left counted the way the widgets count them, with today as passed, so the expected
        // text matches days_left_of_year.
        int left = LocalDate.now().lengthOfYear() - LocalDate.now().getDayOfYear();
        assertEquals("true", send("setWidgetLocale", "en_US"));
        assertEquals("Today", LocaleUtil.INSTANCE.getString(app, R.string.today));
        // The third visible text of the year widget has to be the days-left line, in English after
        // the first call and in Chinese after the second.
        assertEquals(left + " days left", texts(id).get(2));
        assertEquals("true", send("setWidgetLocale", "zh_CN"));
        assertEquals("今天", LocaleUtil.INSTANCE.getString(app, R.string.today));
        assertEquals("剩余" + left + "天", texts(id).get(2));
    }

    @Test
    public void setWidgetLocaleWithoutArgumentIsChinese() {
        send("setWidgetLocale", "en_US");
        // A null argument is expected to save zh-CN, replacing the en_US saved just before.
        assertEquals("true", send("setWidgetLocale", null));
        assertEquals(Locale.forLanguageTag("zh-CN"), LocaleUtil.INSTANCE.getLocale(app));
    }

    @Test
    @Config(qualifiers = "zh")
    public void withNoSavedLocaleStringsFollowTheDevice() {
        // No locale is saved in this test, so getLocale falls back to the configuration locale
        // that the zh qualifier sets.
        assertEquals("今天", LocaleUtil.INSTANCE.getString(app, R.string.today));
    }

    @Test
    public void addToDesktopPinsAWidgetThatShowsTheTimestamp() {
        // Of the two stored timestamps, id 3 is pinned and dated five days ahead, so the widget
        // has to pick it and show 5 with the days-left words.
        Start.storeTimestamps(app, "[{\"id\":2,\"title\":\"Exam\",\"date\":\"2020-01-01\"},"
                + "{\"id\":3,\"title\":\"Trip\",\"date\":\"" + LocalDate.now().plusDays(5) + "\"}]");
        launcher.setRequestPinAppWidgetSupported(true);
        // The test expects the pin to complete within send, leaving exactly one TimestampAppWidget
        // whose id is tied to timestamp 3 in widget_timestamp_ids.
        assertEquals("ok", send("addToDesktop", 3));
        int[] ids = AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, TimestampAppWidget.class));
        assertEquals(1, ids.length);
        List<String> shown = texts(ids[0]);
        assertEquals("Trip", shown.get(0));
        // Indices 2 and 3 of the visible texts hold the day count and its words.
        assertEquals(List.of("5", "days left"), shown.subList(2, 4));
        assertEquals(3, app.getSharedPreferences(WidgetCallBackReceiver.PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(String.valueOf(ids[0]), 0));
    }

    @Test
    public void addToDesktopWithoutPinningFailsWithAToastInTheWidgetLocale() {
        send("setWidgetLocale", "zh_CN");
        launcher.setRequestPinAppWidgetSupported(false);
        // Here the argument is the string "3" rather than an integer; with pinning unsupported the
        // reply is failed and the toast uses the saved zh_CN locale.
        assertEquals("failed", send("addToDesktop", "3"));
        assertEquals("当前桌面不支持添加小组件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkShortcutPermissionFollowsTheGrant() {
        // Robolectric grants no permissions by default, so the first reply is false until the
        // shortcut permission is granted.
        assertEquals("false", send("checkShortcutPermission", null));
        shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        assertEquals("true", send("checkShortcutPermission", null));
    }

    @Test
    public void deviceFactsAndUnknownMethods() {
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), send("getSdkInt", null));
        assertEquals(Build.BRAND, send("getBrand", null));
        assertEquals("notImplemented", send("getSomethingElse", null));
    }

    @Test
    public void reloadWidgetsRedrawsEveryKind() {
        int single = launcher.createWidget(TimestampAppWidget.class, R.layout.timestamp_app_widget);
        int list = launcher.createWidget(DateListWidget.class, R.layout.date_list_widget);
        int multi = launcher.createWidget(MultiFunctionListWidget.class, R.layout.multifunction_list_widget);
        int year = launcher.createWidget(YearProgressWidget.class, R.layout.year_progress_widget);
        // Ties the single widget to 7, the id of the only stored timestamp, so that widget has
        // something to show after the reload.
        app.getSharedPreferences(WidgetCallBackReceiver.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(String.valueOf(single), 7).commit();
        // The timestamp is dated today, so the widgets show the today text instead of a day count.
        Start.storeTimestamps(app, "[{\"id\":7,\"title\":\"Trip\",\"date\":\"" + LocalDate.now() + "\"}]");
        LocaleUtil.INSTANCE.saveLocale(app, "zh_CN");
        assertEquals("kotlin.Unit", send("reloadWidgets", null));
        assertEquals("Trip", texts(single).get(0));
        assertEquals("Trip", texts(list).get(0));
        List<String> multiTexts = texts(multi);
        // In the multi widget the test expects the row's title fourth from the end and the Chinese
        // today text last.
        assertEquals(List.of("Trip", "今天"), List.of(multiTexts.get(multiTexts.size() - 4), multiTexts.get(multiTexts.size() - 1)));
        assertEquals(LocalDate.now().getYear() + "年", texts(year).get(0));
    }
}
