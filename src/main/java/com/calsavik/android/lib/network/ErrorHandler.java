/*
 * Base callback that turns a failed request into UI feedback: onError shows a snackbar on the
 * given view, then hides an open progress dialog and stops a pull-to-refresh spinner. Subclasses
 * supply only onSuccess. The one-argument constructor leaves the dialog and refresh layout null,
 * so only the snackbar step runs there.
 */
package com.calsavik.android.lib.network;

import android.app.Dialog;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.calsavik.android.lib.R;
import com.calsavik.android.lib.ui.SnackbarUtils;

public abstract class ErrorHandler<Type> implements ResponseCallback<Type> {
    private View view;
    private Dialog dialog;
    private SwipeRefreshLayout refreshLayout;

    public ErrorHandler(View view) {
        this.view = view;
    }

    public ErrorHandler(View view, Dialog dialog, SwipeRefreshLayout refreshLayout) {
        this.view = view;
        this.dialog = dialog;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onError(int errorCode, String message) {
        // Without a view the snackbar is skipped, but the dialog and spinner cleanup below still
        // runs.
        if (view != null) {
            switch (errorCode) {
                case 401:
                    SnackbarUtils.showStyledSnackbar(view, R.string.message_wrong_username);
                    break;
                case 402:
                    SnackbarUtils.showStyledSnackbar(view, R.string.message_wrong_password);
                    break;
                case 403:
                    SnackbarUtils.showStyledSnackbar(view, R.string.message_wrong_account_info);
                    break;
                case 500:
                    SnackbarUtils.showStyledSnackbar(view, R.string.message_error_in_server);
                    break;
                case 508:
                    SnackbarUtils.showStyledSnackbar(view, R.string.message_error_database);
                    break;
                // Any other code, such as the small codes from NetworkErrorListener, shows the
                // passed message in white text scaled by the scale_x_child integer resource.
                default: {
                    int colorRes = R.color.white;
                    int scale = view.getContext().getResources().getInteger(R.integer.scale_x_child);
                    Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
                    SnackbarUtils.styleSnackbarText(view.getContext(), colorRes, snackbar, scale);
                    snackbar.show();
                    break;
                }
            }
        }

        // Checking isShowing first avoids dismissing a dialog that is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}
