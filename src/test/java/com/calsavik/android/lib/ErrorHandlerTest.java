/*
 * Checks that ErrorHandler turns known server error codes into their own snackbar messages on the
 * login screen and shows the server's text for other codes. On error it must also hide the
 * progress dialog and stop the refresh spinner.
 */
package com.calsavik.android.lib;

import android.support.v4.widget.SwipeRefreshLayout;

import com.calsavik.android.lib.network.ErrorHandler;
import com.lornetor.android.warehousecycle.App;
import com.lornetor.android.warehousecycle.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {
    @Test
    public void knownCodesShowTheirOwnMessageOthersTheServersAndTheLoadingStops() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(screen);
        ErrorHandler<Object> handler = new ErrorHandler<Object>(screen.rootView, screen.progressDialog, refresh) {
            @Override
            public void onSuccess(Object object) {
            }
        };
        // Each pair is a code and the string that must be shown in place of the server's text.
        int[][] messages = {{401, R.string.message_wrong_username}, {402, R.string.message_wrong_password},
                {403, R.string.message_wrong_account_info}, {500, R.string.message_error_in_server}, {508, R.string.message_error_database}};
        for (int[] codeAndMessage : messages) {
            handler.onError(codeAndMessage[0], "from the server");
            // waitForMessage accepts only a snackbar it has not already seen, so each pass needs a
            // fresh message.
            App.waitForMessage(screen, codeAndMessage[1]);
        }

        // Both loading indicators are turned on first, so the checks below prove that onError
        // turned them off.
        screen.showProgress();
        refresh.setRefreshing(true);
        // 404 has no pair above, so the server's own message must be shown.
        handler.onError(404, "from the server");
        App.waitForMessage(screen, "from the server");
        assertFalse(screen.progressDialog.isShowing());
        assertFalse(refresh.isRefreshing());
    }
}
