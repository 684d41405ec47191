/*
 * Exercises the work screen's order list against the rule's server: the headings and rows shown
 * for each task letter, and the print button that follows the packaging flag. It also covers
 * reload on pull-to-refresh and finishing an order. Each test starts logged in by the @Before
 * step. The tests then read or edit the server's in-memory orders directly, so the screen can be
 * checked against the server's state.
 */
package com.lornetor.android.warehousecycle;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lornetor.android.warehousecycle.activities.WorkActivity;
import com.lornetor.android.warehousecycle.lornetor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import cycleserver.CycleServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @Rule
    public final App.Server stand = new App.Server();
    private CycleServer server;

    @Before
    public void logIn() {
        server = stand.server;
        App.logInAhmad();
    }

    @Test
    public void warehouseOrdersComeFirstUnderTheirTitleThenCustomerOrders() {
        WorkActivity work = App.work("R");
        assertEquals(Arrays.asList("Warehouses", "Transfer to North store", "Customers", "Order of Al Noor market"), App.orderTexts(work));
        // no packaging for preparation: no print buttons
        assertEquals(View.GONE, App.orderRow(work, "Order of Al Noor market").findViewById(R.id.print_btn).getVisibility());
    }

    @Test
    public void onlyCustomerOrdersGetOnlyTheirTitleAndPrintButtonsWithPackagingThenRefreshReloads() throws Exception {
        // The server copies the packaging flag for the queried status out of its data, so the
        // button shows under S but not under R.
        WorkActivity work = App.work("S");
        assertEquals(Arrays.asList("Customers", "Order of Hope bakery"), App.orderTexts(work));
        assertEquals(View.VISIBLE, App.orderRow(work, "Order of Hope bakery").findViewById(R.id.print_btn).getVisibility());

        // Moving order 103 to L on the server leaves no order in S, so the next query gets
        // errorCode 405 and an empty list.
        server.order(103).addProperty("state", "L");
        App.pullToRefresh(work);
        assertEquals(Collections.emptyList(), App.orderTexts(work));
        assertEquals(work.getString(R.string.message_no_data), ((TextView) work.findViewById(R.id.message_tv)).getText().toString());
    }

    @Test
    public void noOrdersShowsNoData() {
        // The server finds no order in state A for today, answers 405 with an empty list, and the
        // screen shows the no-data message instead of rows.
        WorkActivity work = App.work("A");
        TextView message = work.findViewById(R.id.message_tv);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(work.getString(R.string.message_no_data), message.getText().toString());
    }

    @Test
    public void finishingAnOrderMovesItToTheNextTask() {
        WorkActivity work = App.work("R");
        App.orderRow(work, "Transfer to North store").findViewById(R.id.post_btn).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getContentView().getText().toString().contains("Transfer to North store"));

        // Confirming posts the order with its state R. The server moves it to the next letter of
        // RASL, so order 102 ends in A and leaves the R list.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        App.waitForMessage(work, R.string.message_done);
        assertEquals("A", server.order(102).get("state").getAsString());
        App.loaded(work);
        assertEquals(Arrays.asList("Customers", "Order of Al Noor market"), App.orderTexts(work));
    }

    @Test
    public void finishingAnUploadOrderRecordsThePickedVehicle() {
        WorkActivity work = App.work("L");
        assertEquals(Arrays.asList("Warehouses", "Transfer to South store"), App.orderTexts(work));
        App.orderRow(work, "Transfer to South store").findViewById(R.id.post_btn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // The second dialog lists the two vehicles from getVehicles, and the wait lasts until both
        // rows have arrived on the main looper.
        Wait.until(() -> ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 2);
        android.widget.ListView vehicles = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicking row 1 picks the second vehicle. L is the last task, so the server sets the
        // state to F and stores the posted loadCode and loadWhCode, 9 and 31 here.
        vehicles.performItemClick(vehicles.getAdapter().getView(1, null, vehicles), 1, 1);
        App.waitForMessage(work, R.string.message_done);
        assertEquals("F", server.order(104).get("state").getAsString());
        assertEquals(9, server.order(104).get("loadCode").getAsLong());
        assertEquals(31, server.order(104).get("loadWhCode").getAsLong());
    }
}
