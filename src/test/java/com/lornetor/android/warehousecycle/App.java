package com.lornetor.android.warehousecycle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lornetor.android.warehousecycle.activities.LoginActivity;
import com.lornetor.android.warehousecycle.activities.WorkActivity;
import com.lornetor.android.warehousecycle.lornetor.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cycleserver.CycleServer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/** Drives the app's own screens the way a person would. */
public final class App {

    /** The server stand-in, started before each test and stopped after it. */
    public static final class Server extends ExternalResource {
        public CycleServer server;

        @Override
        protected void before() throws Exception {
            server = CycleServer.start();
            // the phone trusts the stand-in's certificate
            HttpsURLConnection.setDefaultSSLSocketFactory(CycleServer.tls().getSocketFactory());
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Types the user and password on the login screen and taps the login button. */
    public static LoginActivity logIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_edt)).setText(username);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** Logs in as ahmad, so that the next screens hold his token. */
    public static void logInAhmad() {
        logIn("ahmad", "secret");
        Wait.nextStarted();
    }

    /** The work screen of a status, once its orders have loaded. */
    public static WorkActivity work(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkActivity.class).putExtra("STATUS", status);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, intent).setup().get();
        loaded(work);
        return work;
    }

    /** Waits until the shown list stops refreshing. */
    public static void loaded(Activity activity) {
        Wait.until(() -> {
            SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_layout);
            return swipe != null && !swipe.isRefreshing();
        });
    }

    /** Pulls the shown list down to refresh it and waits until it has reloaded. */
    public static void pullToRefresh(Activity activity) throws Exception {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_layout))).onRefresh();
        loaded(activity);
    }

    /** The shown list's rows. */
    public static List<View> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The visible text of each order row: a group title or an order's description. */
    public static List<String> orderTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity)) {
            TextView title = row.findViewById(R.id.title);
            texts.add((title.getVisibility() == View.VISIBLE ? title : (TextView) row.findViewById(R.id.text)).getText().toString());
        }
        return texts;
    }

    /** The order row showing a description. */
    public static View orderRow(Activity activity, String description) {
        for (View row : rows(activity)) {
            if (((TextView) row.findViewById(R.id.text)).getText().toString().equals(description)) return row;
        }
        throw new AssertionError("no row " + description);
    }

    private static final Set<View> seen = new HashSet<>();

    /** The newest snackbar's text on the screen, or null. */
    public static TextView snackbar(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView text = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView view = content.getChildAt(i).findViewById(R.id.snackbar_text);
            if (view != null) text = view;
        }
        return text;
    }

    /** Waits for a new snackbar with the message. */
    public static void waitForMessage(Activity activity, int message) {
        waitForMessage(activity, activity.getString(message));
    }

    public static void waitForMessage(Activity activity, String message) {
        Wait.until(() -> {
            TextView text = snackbar(activity);
            return text != null && !seen.contains(text) && message.equals(text.getText().toString());
        });
        seen.add(snackbar(activity));
    }
}
