/*
 * Tests the item lines of one preparation order against a local test server after a login. They
 * cover each line's quantities, background and button states, and locking and sending a line. They
 * also cover the edit dialog's checks, a reload that returns no lines and a token the server no
 * longer knows. The rule starts the server before logIn runs, and openItems then opens the lines
 * of the server's order 102.
 */
package com.lornetor.android.warehousecycle;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.lornetor.android.warehousecycle.activities.WorkActivity;
import com.lornetor.android.warehousecycle.fragments.OrdersFragment;
import com.lornetor.android.warehousecycle.fragments.QuantityApprovalFragment;
import com.lornetor.android.warehousecycle.lornetor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cycleserver.CycleServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
    @Rule
    public final App.Server stand = new App.Server();
    private CycleServer server;

    @Before
    public void logIn() {
        // Kept so the tests can read and change the server's order data directly.
        server = stand.server;
        App.logInAhmad();
    }

    /** Opens the item lines of the North store transfer from the preparation orders. */
    private WorkActivity openItems() {
        // "R" is the status used for the preparation orders, the first of the home screen's
        // statuses.
        WorkActivity work = App.work("R");
        App.orderRow(work, "Transfer to North store").findViewById(R.id.text).performClick();
        // On a phone the lines replace the orders in the same container. The wait ends after that
        // swap, and loaded then waits for the lines to stop refreshing.
        Wait.until(() -> work.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof QuantityApprovalFragment);
        App.loaded(work);
        return work;
    }

    private static View line(WorkActivity work, String name) {
        for (View row : App.rows(work)) {
            if (((TextView) row.findViewById(R.id.item_name_tv)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no line " + name);
    }

    /** Required, approved, background colour and the lock, edit and send buttons' enabled states. */
    private static String state(WorkActivity work, String name) {
        View row = line(work, name);
        return ((TextView) row.findViewById(R.id.required_tv)).getText() + "/" + ((TextView) row.findViewById(R.id.approval_tv)).getText()
                + " " + Integer.toHexString(((ColorDrawable) row.getBackground()).getColor())
                + " " + row.findViewById(R.id.lock_btn).isEnabled() + row.findViewById(R.id.edit_btn).isEnabled() + row.findViewById(R.id.post_btn).isEnabled();
    }

    /**
     * Waits for the done message and then the reload, so the next state check reads the refreshed
     * row.
     */
    private static void tap(WorkActivity work, String name, int button) {
        line(work, name).findViewById(button).performClick();
        App.waitForMessage(work, R.string.message_done);
        App.loaded(work);
    }

    @Test
    public void anOrdersLinesShowTheStatusQuantitiesAndTheirLockAndDoneStates() {
        WorkActivity work = openItems();
        assertEquals("Transfer to North store", work.getTitle().toString());
        // Three starting lines: an open one that can only be locked, one with the background that
        // sending gives in the test below, and one with nothing approved; the last two have every
        // button disabled.
        assertEquals("10/4 0 truefalsefalse", state(work, "Sugar 1 kg"));
        assertEquals("6/6 8066bb6a falsefalsefalse", state(work, "Olive oil 2 l"));
        assertEquals("20/0 80e57373 falsefalsefalse", state(work, "Tea 500 g"));
    }

    @Test
    @Config(qualifiers = "large")
    public void onATabletTheLinesOpenBesideTheOrders() {
        WorkActivity work = App.work("R");
        App.orderRow(work, "Transfer to North store").findViewById(R.id.text).performClick();
        Wait.until(() -> work.getSupportFragmentManager().findFragmentById(R.id.fragment_container_content) instanceof QuantityApprovalFragment);
        assertTrue(work.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof OrdersFragment);
    }

    @Test
    public void lockingUnlockingAndSendingALine() {
        WorkActivity work = openItems();
        // Locking records the user on the server's line and enables edit and send; a second tap
        // unlocks the line and brings back the starting state.
        tap(work, "Sugar 1 kg", R.id.lock_btn);
        assertEquals("ahmad", server.line(102, 1).get("lockedBy").getAsString());
        assertEquals("10/4 80ffd54f truetruetrue", state(work, "Sugar 1 kg"));
        tap(work, "Sugar 1 kg", R.id.lock_btn);
        assertEquals("10/4 0 truefalsefalse", state(work, "Sugar 1 kg"));

        tap(work, "Sugar 1 kg", R.id.lock_btn);
        // Sending needs the line locked again; afterwards the server marks it done and all three
        // buttons are disabled.
        tap(work, "Sugar 1 kg", R.id.post_btn);
        assertEquals("Y", server.line(102, 1).get("isDone").getAsString());
        assertEquals("10/4 8066bb6a falsefalsefalse", state(work, "Sugar 1 kg"));
    }

    @Test
    public void editingTheApprovedQuantity() {
        WorkActivity work = openItems();
        tap(work, "Sugar 1 kg", R.id.lock_btn);
        line(work, "Sugar 1 kg").findViewById(R.id.edit_btn).performClick();
        // The edit dialog shows the required quantity and the current approved quantity as its
        // starting value.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText quantity = dialog.getCustomView().findViewById(R.id.approval_edt);
        assertEquals("10", ((TextView) dialog.getCustomView().findViewById(R.id.required_tv)).getText().toString());
        assertEquals("4", quantity.getText().toString());

        // A blank entry and one above the required 10 are each refused with their own message, and
        // the server keeps 4.
        quantity.setText(" ");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        App.waitForMessage(work, R.string.message_enter_quantity);
        quantity.setText("11");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        App.waitForMessage(work, R.string.message_quantity_exceeded);
        assertEquals(4, server.line(102, 1).get("approvalQuantity").getAsLong());

        // 7 is within 10, so it is saved and the row shows 10/7 with the locked background.
        quantity.setText("7");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        App.waitForMessage(work, R.string.message_done);
        assertEquals(7, server.line(102, 1).get("approvalQuantity").getAsLong());
        App.loaded(work);
        assertEquals("10/7 80ffd54f truetruetrue", state(work, "Sugar 1 kg"));

        // 8 is below the required 10, so the balance message can only come from the upload
        // quantity of 5 set on the server just before.
        server.line(102, 1).addProperty("uploadQuantity", 5);
        line(work, "Sugar 1 kg").findViewById(R.id.edit_btn).performClick();
        quantity.setText("8");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        App.waitForMessage(work, R.string.message_balance_exceeded);

        // Removing the lock on the server makes the next edit fail with the state-change message,
        // and the saved 7 stays.
        server.line(102, 1).remove("lockedBy");
        line(work, "Sugar 1 kg").findViewById(R.id.edit_btn).performClick();
        quantity.setText("3");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        App.waitForMessage(work, R.string.message_state_change);
        assertEquals(7, server.line(102, 1).get("approvalQuantity").getAsLong());
    }

    @Test
    public void aReloadWithNoLinesLeftClearsTheLines() throws Exception {
        WorkActivity work = openItems();
        // The order's items become an empty array, so the reload returns no lines and the old rows
        // must be cleared rather than kept.
        server.order(102).add("items", new JsonArray());
        App.pullToRefresh(work);
        assertEquals(0, App.rows(work).size());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsShowsTheAccountMessage() throws Exception {
        WorkActivity work = openItems();
        // The new server is stored in the rule so that after() stops it. It does not know the
        // token from the login, so the next request gets the account-info message.
        server.stop();
        stand.server = CycleServer.start();
        line(work, "Sugar 1 kg").findViewById(R.id.lock_btn).performClick();
        App.waitForMessage(work, R.string.message_wrong_account_info);
    }
}
