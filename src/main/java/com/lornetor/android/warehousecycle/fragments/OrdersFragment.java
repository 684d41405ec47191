/*
 * Shows one day's orders for a single cycle status as a pull-to-refresh list, and lets the user
 * finish an order through a confirmation dialog. onCreateView reads the status and date arguments,
 * sets the screen title, builds the row adapter and calls loadOrders, which fetches the rows and
 * splits them into a warehouse group and a customer group, each under a title row. The adapter's
 * send button stores the tapped row in selectedOrder and opens the cached finishDialog. For status
 * "L", confirming first fetches vehicles into vehicleAdapter and opens vehicleDialog, and choosing
 * a vehicle then submits the order. Other statuses submit at once. A successful submit reloads the
 * list.
 */
package com.lornetor.android.warehousecycle.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calsavik.android.lib.adapter.ItemAdapter;
import com.calsavik.android.lib.adapter.ItemRenderer;
import com.calsavik.android.lib.activity.BaseActivity;
import com.calsavik.android.lib.activity.ThemedActivity;
import com.calsavik.android.lib.model.response.ListResponse;
import com.calsavik.android.lib.model.response.Response;
import com.calsavik.android.lib.network.ErrorHandler;
import com.calsavik.android.lib.ui.SnackbarUtils;
import com.calsavik.android.lib.ui.TintUtils;
import com.lornetor.android.warehousecycle.activities.FragmentHost;
import com.lornetor.android.warehousecycle.api.CycleApi;
import com.lornetor.android.warehousecycle.lornetor.R;
import com.lornetor.android.warehousecycle.objects.Packaging;
import com.lornetor.android.warehousecycle.objects.UploadQtyCusWh;
import com.lornetor.android.warehousecycle.objects.WarehouseInfo;
import com.lornetor.android.warehousecycle.objects.WrappedResponse;
import com.lornetor.android.warehousecycle.recycler.DividerItemDecoration;
import com.lornetor.android.warehousecycle.recycler.PostPrintViewHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * The fields below are set up in onCreateView and then shared by the adapter callbacks, the
 * dialogs and loadOrders, so loadOrders must not run before onCreateView has assigned swipeLayout,
 * messageView, adapter, status and date.
 */
public final class OrdersFragment extends WorkFragment {

    SwipeRefreshLayout swipeLayout;
    ItemAdapter<UploadQtyCusWh, PostPrintViewHolder> adapter;
    TextView messageView;
    /**
     * One-letter cycle code from the arguments. It picks the title, is sent with every fetch and
     * submit, and "L" alone adds the vehicle step. It is set only in onCreateView, so it stays
     * fixed for the fragment's life.
     */
    String status;
    private String date;
    /**
     * Taken from the payload of the last successful fetch and read each time a row is bound, so it
     * has to be set before the rows are added to the adapter.
     */
    boolean printEnabled = false;

    /**
     * Puts status and date into the argument bundle under "STATUS" and "DATE". onCreateView reads
     * them back and builds nothing if either one is missing.
     */
    public static Fragment newInstance(String status, String date) {
        Fragment fragment = new OrdersFragment();
        Bundle args = new Bundle();
        args.putString("STATUS", status);
        args.putString("DATE", date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, or with a null status or date, the fragment returns the base view and
        // never builds the list or calls loadOrders.
        if (getArguments() == null)
            return super.onCreateView(inflater, container, savedInstanceState);
        status = getArguments().getString("STATUS", null);
        date = getArguments().getString("DATE", null);
        if (status == null || date == null)
            return super.onCreateView(inflater, container, savedInstanceState);
        // Only "R", "A" and "L" have their own titles, and every other status, unknown ones
        // included, gets the shipping title.
        switch (status) {
            case "R":
                getActivity().setTitle(R.string.title_preparation);
                break;
            case "A":
                getActivity().setTitle(R.string.title_audit);
                break;
            case "L":
                getActivity().setTitle(R.string.title_upload);
                break;
            default:
                getActivity().setTitle(R.string.title_shipping);
                break;
        }

        View rootView = inflater.inflate(R.layout.orders_fragment, null, false);
        messageView = (TextView) rootView.findViewById(R.id.message_tv);
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.accent));
        // Item adapter for the order list. Title rows and order rows share one view holder type,
        // and bindViewHolder switches which child views are visible depending on the row kind.
        adapter = new ItemAdapter() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater) {
                PostPrintViewHolder holder = new PostPrintViewHolder(inflater.inflate(R.layout.view_cus_wh, null, false));
                // Both action icons are tinted once, when the holder is created, using the hosting
                // activity's icon color, so that activity has to be a ThemedActivity.
                holder.postButton.setImageDrawable(TintUtils.tintDrawable(getContext(), R.drawable.ic_send_black_24dp, ((ThemedActivity) getActivity()).getIconColor()));
                holder.printButton.setImageDrawable(TintUtils.tintDrawable(getContext(), R.drawable.ic_print_black_24dp, ((ThemedActivity) getActivity()).getIconColor()));
                return holder;
            }

            @Override
            public void bindViewHolder(RecyclerView.ViewHolder holder, final Object item) {
                PostPrintViewHolder postPrintHolder = (PostPrintViewHolder) holder;
                final UploadQtyCusWh row = (UploadQtyCusWh) item;
                TextView textView;
                // Rows with charCode 'T' are the synthetic group headers made in loadOrders. They
                // show only the title view, and the hidden text view means the click listener set
                // below never fires for them.
                if (row.charCode == 'T') {
                    postPrintHolder.textView.setVisibility(View.GONE);
                    postPrintHolder.postButton.setVisibility(View.GONE);
                    postPrintHolder.printButton.setVisibility(View.GONE);
                    postPrintHolder.titleView.setVisibility(View.VISIBLE);
                    textView = postPrintHolder.titleView;
                } else {
                    postPrintHolder.textView.setVisibility(View.VISIBLE);
                    postPrintHolder.postButton.setVisibility(View.VISIBLE);
                    // Each binding checks printEnabled again, so the print button follows the
                    // packaging flag from the most recent load.
                    if(printEnabled)
                        postPrintHolder.printButton.setVisibility(View.VISIBLE);
                    else
                        postPrintHolder.printButton.setVisibility(View.GONE);
                    postPrintHolder.titleView.setVisibility(View.GONE);
                    textView = postPrintHolder.textView;
                }
                // Arabic text is chosen only when the default locale string is exactly "ar". Any
                // other value, a locale with a region included, falls back to the English
                // description.
                if (Locale.getDefault().toString().equals("ar")) {
                    textView.setText(row.descAr);
                } else {
                    textView.setText(row.descEn);
                }
                // A tap on an order row opens QuantityApprovalFragment for that row with this
                // fragment's status, and that only works if the activity implements FragmentHost.
                postPrintHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((FragmentHost) getActivity()).showFragment(QuantityApprovalFragment.newInstance(row,status));
                    }
                });

                // The send button stores the row in the shared selectedOrder field instead of
                // capturing it. This lets the one cached finishDialog act on whichever row was
                // tapped most recently.
                postPrintHolder.postButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedOrder = row;
                        if (finishDialog == null) {
                            // The finish dialog is built only once. With autoDismiss off, the
                            // buttons do not close it on their own, and with cancelable off, back
                            // presses and outside taps do not close it either. Every exit path has
                            // to call dismiss explicitly.
                            finishDialog = new MaterialDialog.Builder(getContext())
                                    .title("")
                                    .autoDismiss(false)
                                    .cancelable(false)
                                    .content("")
                                    .positiveText(R.string.button_finish)
                                    .negativeText(R.string.button_cancel)
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            // For status "L", a vehicle has to be chosen before
                                            // the submit, so the confirm button fetches the
                                            // vehicle list first and leaves the finish dialog open
                                            // until that fetch succeeds.
                                            if (status.equals("L")) {
                                                ((BaseActivity) getActivity()).showProgress();
                                                CycleApi.fetchVehicles(getContext(), new ErrorHandler<ListResponse<WarehouseInfo>>(((BaseActivity) getActivity()).rootView, ((BaseActivity) getActivity()).progressDialog, ((BaseActivity) getActivity()).refreshLayout) {
                                                    @Override
                                                    public void onSuccess(ListResponse<WarehouseInfo> response) {
                                                        ((BaseActivity) getActivity()).hideProgress();
                                                        // On a 200 header with a list present, the vehicle
                                                        // rows are replaced. On a 200 header with no list,
                                                        // the earlier vehicles stay and the picker still
                                                        // opens. Any other code goes to onError.
                                                        if (response.header.code == 200) {
                                                            if (response.list != null) {
                                                                // The items list and the checked list are cleared
                                                                // and filled together, with one false entry per
                                                                // vehicle, so both stay the same length. For
                                                                // example, three vehicles give three items and three
                                                                // false flags.
                                                                vehicleAdapter.items.clear();
                                                                vehicleAdapter.checked.clear();
                                                                for (WarehouseInfo entry : response.list) {
                                                                    vehicleAdapter.items.add(entry);
                                                                    vehicleAdapter.checked.add(false);
                                                                }
                                                                vehicleAdapter.notifyDataSetChanged();
                                                            }
                                                            // The finish dialog closes before the vehicle picker
                                                            // opens, so the two are never shown together.
                                                            finishDialog.dismiss();
                                                            // Like the finish dialog, the vehicle picker is
                                                            // built once and reused. Because it is bound to the
                                                            // same vehicleAdapter instance, later refills show
                                                            // up after notifyDataSetChanged.
                                                            if (vehicleDialog == null) {
                                                                vehicleDialog = new MaterialDialog.Builder(getContext())
                                                                        .adapter(vehicleAdapter, new MaterialDialog.ListCallback() {
                                                                            @Override
                                                                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                                                                // The chosen vehicle is kept in a field. The vehicle
                                                                                // code and vehicle warehouse code sent with the
                                                                                // submit come from it.
                                                                                selectedVehicle = vehicleAdapter.getItem(position);
                                                                                ((BaseActivity) getActivity()).showProgress();
                                                                                CycleApi.addTempWhCycle(getContext(), status,
                                                                                        String.valueOf(selectedOrder.type),
                                                                                        selectedOrder.branchId,
                                                                                        selectedOrder.yearCode,
                                                                                        selectedOrder.seq,
                                                                                        selectedOrder.fromWhCode,
                                                                                        selectedOrder.locationCode,
                                                                                        selectedOrder.toWhCode,
                                                                                        selectedOrder.accNo,
                                                                                        selectedOrder.accType,
                                                                                        selectedVehicle != null ? selectedVehicle.code : null,
                                                                                        selectedVehicle != null ? selectedVehicle.warehouseCode: null,
                                                                                        new ErrorHandler<Response>(((BaseActivity) getActivity()).rootView, ((BaseActivity) getActivity()).progressDialog, ((BaseActivity) getActivity()).refreshLayout) {
                                                                                            @Override
                                                                                            public void onSuccess(Response responseSub) {
                                                                                                // Progress is hidden only on a 200 header. Any other
                                                                                                // code goes through onError with the server's code
                                                                                                // and message.
                                                                                                if (responseSub.header.code == 200) {
                                                                                                    ((BaseActivity) getActivity()).hideProgress();
                                                                                                    finishDialog.dismiss();
                                                                                                    if (vehicleDialog != null && vehicleDialog.isShowing())
                                                                                                        vehicleDialog.dismiss();
                                                                                                    // Reloading after a successful submit refetches the
                                                                                                    // list for the same status and date, so the finished
                                                                                                    // order's new state shows up.
                                                                                                    loadOrders();
                                                                                                    SnackbarUtils.showStyledSnackbar(((BaseActivity) getActivity()).rootView, R.string.message_done);
                                                                                                } else {
                                                                                                    onError(responseSub.header.code, responseSub.header.message);
                                                                                                }
                                                                                            }
                                                                                        });
                                                                            }
                                                                        })
                                                                        .build();
                                                            }

                                                            // The vehicle picker is shown only if it is not
                                                            // already open, so a repeated fetch does not stack a
                                                            // second show call.
                                                            if (!vehicleDialog.isShowing())
                                                                vehicleDialog.show();
                                                        } else {
                                                            onError(response.header.code, response.header.message);
                                                        }
                                                    }
                                                });
                                            } else {
                                                ((BaseActivity) getActivity()).showProgress();
                                                // Statuses other than "L" submit directly.
                                                // selectedVehicle is assigned only in the vehicle
                                                // picker, which only "L" opens, so for these
                                                // statuses both vehicle arguments go as null.
                                                CycleApi.addTempWhCycle(getContext(), status,
                                                        String.valueOf(selectedOrder.type),
                                                        selectedOrder.branchId,
                                                        selectedOrder.yearCode,
                                                        selectedOrder.seq,
                                                        selectedOrder.fromWhCode,
                                                        selectedOrder.locationCode,
                                                        selectedOrder.toWhCode,
                                                        selectedOrder.accNo,
                                                        selectedOrder.accType,
                                                        selectedVehicle != null ? selectedVehicle.code : null,
                                                        selectedVehicle != null ? selectedVehicle.warehouseCode: null,
                                                        new ErrorHandler<Response>(((BaseActivity) getActivity()).rootView, ((BaseActivity) getActivity()).progressDialog, ((BaseActivity) getActivity()).refreshLayout) {
                                                            @Override
                                                            public void onSuccess(Response response) {
                                                                if (response.header.code == 200) {
                                                                    ((BaseActivity) getActivity()).hideProgress();
                                                                    finishDialog.dismiss();
                                                                    if (vehicleDialog != null && vehicleDialog.isShowing())
                                                                        vehicleDialog.dismiss();
                                                                    loadOrders();
                                                                    SnackbarUtils.showStyledSnackbar(((BaseActivity) getActivity()).rootView, R.string.message_done);
                                                                } else {
                                                                    onError(response.header.code, response.header.message);
                                                                }
                                                            }
                                                        });
                                            }
                                        }
                                    })
                                    .build();
                        }
                        // The title and content are refreshed only when the dialog is closed, and
                        // they are filled from selectedOrder using the same exact-"ar" locale rule
                        // as the list rows.
                        if (!finishDialog.isShowing()) {
                            finishDialog.setTitle(getString(R.string.title_finish_order));
                            String desc;
                            if (Locale.getDefault().toString().equals("ar")) {
                                desc = selectedOrder.descAr;
                            } else {
                                desc = selectedOrder.descEn;
                            }
                            // The order description is put into the localized finish-order message
                            // template with the default locale.
                            finishDialog.setContent(String.format(Locale.getDefault(), getString(R.string.message_finish_order), desc));
                            finishDialog.show();
                        }
                    }
                });
            }

        };
        RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.addItemDecoration(new DividerItemDecoration(getContext()));
        listView.setAdapter(adapter);
        // The first load starts when the view is created, and each swipe gesture runs the same
        // loadOrders.
        loadOrders();
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrders();
            }
        });
        return rootView;
    }

    /**
     * The row chosen most recently with the send button. Both submit paths read their order keys
     * from it: type, branch, year, seq, warehouses, location and account.
     */
    UploadQtyCusWh selectedOrder;

    /**
     * Set when a vehicle is picked. No code in this class clears it, so it keeps the last pick
     * across later "L" submits until a new vehicle is chosen.
     */
    WarehouseInfo selectedVehicle;
    MaterialDialog vehicleDialog;
    /**
     * Renderer for the vehicle picker. Each entry shows the vehicle, driver and warehouse names in
     * Arabic or English following the exact-"ar" locale check, and the picker's items and checked
     * lists are refilled in the "L" confirm handler.
     */
    ItemRenderer<WarehouseInfo> vehicleAdapter = new ItemRenderer<WarehouseInfo>() {
        @Override
        public View createView(int position, LayoutInflater inflater) {
            WarehouseInfo item = getItem(position);
            View rootView = inflater.inflate(R.layout.load_vehicle_view_holder, null, false);
            if (Locale.getDefault().toString().equals("ar")) {
                ((TextView) rootView.findViewById(R.id.vehicle_tv)).setText(item.nameAr);
                ((TextView) rootView.findViewById(R.id.driver_tv)).setText(item.driverNameAr);
                ((TextView) rootView.findViewById(R.id.warehouse_tv)).setText(item.warehouseNameAr);
            }else{
                ((TextView) rootView.findViewById(R.id.vehicle_tv)).setText(item.nameEn);
                ((TextView) rootView.findViewById(R.id.driver_tv)).setText(item.driverNameEn);
                ((TextView) rootView.findViewById(R.id.warehouse_tv)).setText(item.warehouseNameEn);
            }
            return rootView;
        }
    };

    /**
     * Cached confirmation dialog, built lazily on the first send tap and reused for every order
     * after that.
     */
    MaterialDialog finishDialog;

    /**
     * Fetches the rows for this fragment's status and date and rebuilds the adapter from scratch.
     * The refresh spinner is turned on here and turned off in both outcomes.
     */
    void loadOrders() {
        swipeLayout.setRefreshing(true);
        CycleApi.fetchUploadQty(getContext(), status, date, new ErrorHandler<WrappedResponse<UploadQtyCusWh, Packaging>>(((BaseActivity) getActivity()).rootView, ((BaseActivity) getActivity()).progressDialog, ((BaseActivity) getActivity()).refreshLayout) {
            @Override
            public void onError(int code, String message) {
                // On error, the empty-list message is hidden and the spinner stops before the base
                // handler deals with the failure.
                messageView.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                super.onError(code, message);
            }

            @Override
            public void onSuccess(WrappedResponse<UploadQtyCusWh, Packaging> response) {
                swipeLayout.setRefreshing(false);
                adapter.clear();
                // A 405 header or an empty list both count as no data. Because this check comes
                // first, the adapter stays cleared and only the message is shown.
                if (response.header.code == 405 || response.list.size() == 0) {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(R.string.message_no_data);
                } else if (response.header.code == 200) {
                    messageView.setVisibility(View.GONE);
                    // The packaging flag decides print-button visibility for every row bound after
                    // this point.
                    printEnabled = response.payload.packaging;
                    // Warehouse rows first, then customer rows, each group under a title row
                    Collections.sort(response.list, new Comparator<UploadQtyCusWh>() {
                        @Override
                        public int compare(UploadQtyCusWh u1, UploadQtyCusWh u2) {
                            // The comparator compares only whether each row is 'W'.
                            // Collections.sort is stable, so within each group the rows keep the
                            // order the server sent them in.
                            boolean firstIsWh = u1.type == 'W';
                            boolean secondIsWh = u2.type == 'W';
                            if (firstIsWh == secondIsWh)
                                return 0;
                            return firstIsWh ? -1 : 1;
                        }
                    });
                    // Once sorted, the list starts with a 'W' row if any exists, and only in that
                    // case is the warehouse title added. A list with only customer rows gets no
                    // warehouse title.
                    if(response.list.get(0).type == 'W') {
                        UploadQtyCusWh row = new UploadQtyCusWh();
                        row.descAr = getString(R.string.title_warehouse);
                        row.descEn = getString(R.string.title_warehouse);
                        row.charCode = 'T';
                        adapter.add(row);
                    }
                    UploadQtyCusWh last = null;
                    // The loop moves rows into the adapter up to the first 'C' row, which it
                    // removes but does not add. For example, W1, W2, C1, C2 adds W1 and W2, leaves
                    // last as C1 and leaves C2 in the list.
                    while (!response.list.isEmpty()) {
                        last = response.list.remove(0);
                        if (last.type == 'C')
                            break;
                        adapter.add(last);
                    }
                    // With no 'C' row, the loop empties the list and last is the final added
                    // row, so no customer title is added. last can only be null if the list
                    // arrived empty, and that case already returned early as "no data".
                    if(response.list.size() == 0 && (last == null || last.type != 'C'))
                        return;
                    // This point is reached only when a 'C' row stopped the loop. The customer
                    // title is added first, then the removed C1 row, then the rest, so for the
                    // example above the final list is warehouse title, W1, W2, customer title, C1,
                    // C2.
                    UploadQtyCusWh row = new UploadQtyCusWh();
                    row.descAr = getString(R.string.title_customer);
                    row.descEn = getString(R.string.title_customer);
                    row.charCode = 'T';
                    adapter.add(row);
                    // last is the 'C' row that the loop removed, and it has to be added back here,
                    // or else the first customer row would be lost.
                    adapter.add(last);
                    adapter.addAll(response.list);
                } else {
                    onError(response.header.code, response.header.message);
                }
            }
        });
    }
}
