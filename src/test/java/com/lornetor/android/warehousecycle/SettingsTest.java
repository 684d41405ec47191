/*
 * Covers the toolbar menu and the Settings screen: opening Settings from the work screen, the list
 * summaries, switching to Arabic, switching theme, and logging out. Helpers find a menu item by
 * its shown title, tap it, and set a ListPreference value the way the framework does.
 */
package com.lornetor.android.warehousecycle;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.Menu;
import android.view.MenuItem;

import com.akexorcist.localizationactivity.BlankDummyActivity;
import com.calsavik.android.lib.activity.CoreActivity;
import com.calsavik.android.lib.activity.Settings;
import com.calsavik.android.lib.fragment.ApplicationFragment;
import com.lornetor.android.warehousecycle.activities.HomeActivity;
import com.lornetor.android.warehousecycle.activities.LoginActivity;
import com.lornetor.android.warehousecycle.activities.SplashScreenActivity;
import com.lornetor.android.warehousecycle.activities.WorkActivity;
import com.lornetor.android.warehousecycle.lornetor.R;
import com.preferences.secure.SecurePreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Locale;

import cycleserver.CycleServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void englishAgain() {
        // Choosing Arabic changes the JVM-wide default locale, and later tests would otherwise
        // inherit it.
        Locale.setDefault(Locale.US);
    }

    /** The toolbar's menu item with that title, or null. */
    private static MenuItem menuItem(CoreActivity screen, int title) {
        // With an always-true condition, until idles the main looper once, so pending work has run
        // before the menu is read.
        Wait.until(() -> true);
        Menu menu = screen.getToolbar().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Titles are matched as text in the current locale, and a title that is not found
            // gives null. tap would then throw, so tap needs an item that exists.
            if (menu.getItem(i).getTitle().toString().equals(screen.getString(title))) return menu.getItem(i);
        }
        return null;
    }

    private static void tap(CoreActivity screen, int title) {
        screen.getToolbar().getMenu().performIdentifierAction(menuItem(screen, title).getItemId(), 0);
    }

    private static ListPreference list(Settings settings, int key) {
        return (ListPreference) ((PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fragment_container))
                .findPreference(settings.getString(key));
    }

    /** Chooses a value in a list as ListPreference does: its change listener, then the value stored. */
    private static void choose(Settings settings, int key, String value) {
        ListPreference preference = list(settings, key);
        // Throws if the preference has no change listener set.
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) preference.setValue(value);
    }

    @Test
    public void settingsShowTheChoicesAndArabicSwitchesTheLanguage() throws Exception {
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, new Intent().putExtra("STATUS", "R")).setup().get();
        // The work screen's toolbar is expected to have no logout item.
        assertNull(menuItem(work, R.string.title_logout));
        tap(work, R.string.title_settings);
        Intent intent = Wait.nextStarted();
        assertEquals(Settings.class.getName(), intent.getComponent().getClassName());

        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class, intent).setup();
        Settings settings = controller.get();
        assertTrue(settings.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof ApplicationFragment);
        assertEquals("English", list(settings, R.string.key_local).getSummary().toString());
        assertEquals("Light", list(settings, R.string.key_theme).getSummary().toString());
        assertEquals("1", ((PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fragment_container))
                .findPreference("version").getSummary().toString());

        choose(settings, R.string.key_local, "ar");
        assertEquals("ar", Locale.getDefault().toString());
        // Switching language rebuilds the screen, so this waits until the controller holds a new
        // instance.
        Wait.until(() -> controller.get() != settings);

        CycleServer server = CycleServer.start();
        try {
            App.logInAhmad();
            // After the switch, order names come back in Arabic while the two group headings stay
            // in English.
            assertEquals(Arrays.asList("Warehouses", "تحويل إلى مستودع الشمال", "Customers", "طلبية سوق النور"), App.orderTexts(App.work("R")));
            Locale.setDefault(Locale.US);
            // The JVM default is US again, yet the home title still shows the Arabic name, so the
            // chosen language is kept apart from the default locale.
            assertEquals("أحمد صالح", Robolectric.buildActivity(HomeActivity.class).setup().get().getTitle().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theOtherThemeRebuildsTheScreenInIt() {
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        Settings settings = controller.get();
        // Theme value 0 is expected to give the dark theme. The screen marks the change on its
        // intent, starts BlankDummyActivity, and is rebuilt in the new theme.
        choose(settings, R.string.key_theme, "0");
        assertTrue(settings.getIntent().getBooleanExtra("activity_theme_changed", false));
        assertEquals(BlankDummyActivity.class.getName(), Wait.nextStarted().getComponent().getClassName());
        Wait.until(() -> controller.get() != settings);
        assertNotSame(settings, controller.get());
        assertEquals(com.calsavik.android.lib.R.style.AppTheme_Dark, controller.get().getThemeResId());
    }

    @Test
    public void logoutForgetsTheUserAndOpensLogin() {
        SecurePreferences.init(RuntimeEnvironment.getApplication());
        for (String key : new String[]{"NAME_AR", "NAME_EN", "API_TOKEN"}) {
            SecurePreferences.Editor editor = SecurePreferences.write(key);
            editor.value = "stored";
            editor.apply();
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.string.title_logout);
        Intent login = Wait.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Only these two flags are set, so login opens in a new task with the earlier screens
        // cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        for (String key : new String[]{"NAME_AR", "NAME_EN", "API_TOKEN"}) {
            assertEquals("", SecurePreferences.read(key).withDefault("").get());
        }
        // With the token removed, the splash routes to login, as it does on a first start.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), Wait.nextStarted().getComponent().getClassName());
    }
}
