/*
 * Shows the items of one order for one status in a swipe-to-refresh list and lets the user lock or
 * unlock an item, send it, or edit its approved quantity. newInstance packs the order and status
 * into arguments; onCreateView reads them back, sets the activity title, builds the list and its
 * adapter, then starts loadItems. Each row action calls CycleApi and, on success, reloads the
 * whole list, so the server's answer decides how every row is drawn. One edit dialog is built on
 * first use and reused, with selectedItem recording which row opened it. The host activity is cast
 * to both ProgressActivity and ThemedActivity, so it must be both.
 */
package com.lornetor.android.warehousecycle.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calsavik.android.lib.activity.ProgressActivity;
import com.calsavik.android.lib.activity.ThemedActivity;
import com.calsavik.android.lib.adapter.ItemAdapter;
import com.calsavik.android.lib.model.response.ListResponse;
import com.calsavik.android.lib.model.response.Response;
import com.calsavik.android.lib.network.ErrorHandler;
import com.calsavik.android.lib.ui.TintUtils;
import com.calsavik.android.lib.ui.SnackbarUtils;
import com.lornetor.android.warehousecycle.api.CycleApi;
import com.lornetor.android.warehousecycle.lornetor.R;
import com.lornetor.android.warehousecycle.objects.ItemDetail;
import com.lornetor.android.warehousecycle.objects.UploadQtyCusWh;
import com.lornetor.android.warehousecycle.recycler.DividerItemDecoration;
import com.lornetor.android.warehousecycle.recycler.ItemViewHolder;

import java.util.Locale;

public class QuantityApprovalFragment extends WorkFragment {

    public static final String TAG = QuantityApprovalFragment.class.getSimpleName();
    /**
     * Read from the ITEM argument in onCreateView. Its branchId, yearCode and seq go into every
     * CycleApi call, and the whole object goes to the list fetch.
     */
    UploadQtyCusWh order;
    /**
     * Read from the STATUS argument. It picks which pair of quantity fields a row shows and edits,
     * and it is passed unchanged to every request.
     */
    String status;
    /**
     * Set to the row's item on every button tap. The edit dialog's callbacks read it when they
     * run, so the reused dialog always acts on the row that opened it last.
     */
    ItemDetail selectedItem;
    private TextView messageView;
    private SwipeRefreshLayout refreshLayout;
    private ItemAdapter<ItemDetail, ItemViewHolder> adapter;
    /**
     * Built on the first edit tap and kept for the fragment's life. Later taps only refill and
     * reshow it.
     */
    MaterialDialog dialog;
    /**
     * Bound once from the dialog's custom view when the dialog is built. They are reused on every
     * later opening.
     */
    EditText qtyInput;
    TextView requiredView;

    /**
     * The bundle keys ITEM and STATUS must match the ones onCreateView reads. Otherwise the
     * fragment falls back to the base view.
     */
    public static Fragment newInstance(UploadQtyCusWh order, String status) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ITEM", order);
        bundle.putString("STATUS", status);
        Fragment fragment = new QuantityApprovalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments, the base WorkFragment view is returned and none of the fields below
        // are set. loadItems must not run in that case.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            order = arguments.getParcelable("ITEM");
            status = arguments.getString("STATUS", null);
            // A missing order or status leaves the screen empty instead of binding a list that
            // would need both for every request.
            if (order == null || status == null) {
                return super.onCreateView(inflater, container, savedInstanceState);
            } else {


                // The comparison needs the whole locale string to be exactly "ar". A locale with a
                // country part, such as ar_SA, takes the English description.
                if (Locale.getDefault().toString().equals("ar")) {
                    getActivity().setTitle(order.descAr);
                } else {
                    getActivity().setTitle(order.descEn);
                }

                // Inflating with a null root means the layout's root attributes are not resolved
                // against a parent. The view is returned as is for the fragment to attach.
                View rootView = inflater.inflate(R.layout.orders_fragment, null, false);
                messageView = (TextView) rootView.findViewById(R.id.message_tv);
                refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
                refreshLayout.setColorSchemeColors(getResources().getColor(R.color.accent));


                RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));

                // Row binding reads status, order and the activity at bind time. The adapter is
                // only valid after the fields above are set.
                adapter = new ItemAdapter<ItemDetail, ItemViewHolder>() {
                    @Override
                    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater) {
                        // The send and edit icons never change, so they are tinted once per holder
                        // here. The lock icon depends on the row and is set in bindViewHolder.
                        ItemViewHolder viewHolder = new ItemViewHolder(inflater.inflate(R.layout.item_view_holder, null, false));
                        viewHolder.sendButton.setImageDrawable(TintUtils.tintDrawable(getContext(), R.drawable.ic_send_black_24dp, ((ThemedActivity) getActivity()).getIconColor()));
                        viewHolder.editButton.setImageDrawable(TintUtils.tintDrawable(getContext(), R.drawable.ic_mode_edit_black_24dp, ((ThemedActivity) getActivity()).getIconColor()));


                        return viewHolder;
                    }

                    @Override
                    public void bindViewHolder(RecyclerView.ViewHolder holder, final Object data) {
                        // Holders are recycled, so every visual state below is written on each
                        // bind rather than assumed from a fresh view.
                        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
                        final ItemDetail itemDetail = (ItemDetail) data;

                        if (Locale.getDefault().toString().equals("ar")) {
                            viewHolder.nameText.setText(itemDetail.itemDescAr);
                        } else {
                            viewHolder.nameText.setText(itemDetail.itemDescEn);
                        }


                        // "R", "A" and "L" each select their own required/approved field pair, and
                        // any other status falls back to the shipping pair. The edit listener's
                        // switch below repeats this mapping, so the two must change together. A
                        // null Long prints as the text "null".
                        switch (status) {
                            case "R":
                                viewHolder.requiredText.setText(String.valueOf(itemDetail.uploadQuantity));
                                viewHolder.approvalText.setText(String.valueOf(itemDetail.approvalQuantity));
                                break;
                            case "A":
                                viewHolder.requiredText.setText(String.valueOf(itemDetail.auditQuantity));
                                viewHolder.approvalText.setText(String.valueOf(itemDetail.appAuditQuantity));
                                break;
                            case "L":
                                viewHolder.requiredText.setText(String.valueOf(itemDetail.loadQuantity));
                                viewHolder.approvalText.setText(String.valueOf(itemDetail.appLoadQuantity));
                                break;
                            default:
                                viewHolder.requiredText.setText(String.valueOf(itemDetail.shippingQuantity));
                                viewHolder.approvalText.setText(String.valueOf(itemDetail.appShippingQuantity));
                                break;
                        }


                        // The background is reset first so a recycled holder does not keep a
                        // previous row's color. Lock state 0 sets no color of its own and relies
                        // on this reset.
                        viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.tran));

                        // A done item shows the closed lock, the done color and all three buttons
                        // disabled. No new listeners are attached, and any left from an earlier
                        // binding cannot fire because the buttons are off.
                        if (itemDetail.isDone.equals("Y")) {
                            viewHolder.lockButton.setImageDrawable(TintUtils.tintDrawable(getContext(), R.drawable.ic_lock_outline_black_24dp, ((ThemedActivity) getActivity()).getIconColor()));
                           viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.done));
                           viewHolder.sendButton.setEnabled(false);
                           viewHolder.editButton.setEnabled(false);
                           viewHolder.lockButton.setEnabled(false);
                        } else {

                            // Only 0, 1 and 2 change the row. Only state 1 enables send and edit,
                            // and state 2 disables every button, including lock.
                            switch (itemDetail.lockState) {
                                // State 0: only the lock button is usable, and it keeps the reset
                                // background.
                                case 0:
                                    viewHolder.lockButton.setImageDrawable(TintUtils.tintDrawable(getContext(), R.drawable.ic_lock_outline_black_24dp, ((ThemedActivity) getActivity()).getIconColor()));
                                    viewHolder.sendButton.setEnabled(false);
                                    viewHolder.editButton.setEnabled(false);
                                    viewHolder.lockButton.setEnabled(true);

                                    break;

                                // State 1: open-lock icon, process color, and all three buttons
                                // enabled.
                                case 1:
                                    viewHolder.lockButton.setImageDrawable(TintUtils.tintDrawable(getContext(), R.drawable.ic_lock_open_black_24dp, ((ThemedActivity) getActivity()).getIconColor()));
                                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.process));
                                    viewHolder.lockButton.setEnabled(true);
                                    viewHolder.sendButton.setEnabled(true);
                                    viewHolder.editButton.setEnabled(true);
                                    break;
                                // State 2: closed icon, lock color, and nothing enabled, so none
                                // of the listeners below can fire for this row.
                                case 2:
                                    viewHolder.lockButton.setImageDrawable(TintUtils.tintDrawable(getContext(), R.drawable.ic_lock_outline_black_24dp, ((ThemedActivity) getActivity()).getIconColor()));
                                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.lock));
                                    viewHolder.sendButton.setEnabled(false);
                                    viewHolder.editButton.setEnabled(false);
                                    viewHolder.lockButton.setEnabled(false);
                                    break;    }

                            // The lock flag sent is lockState == 0. A state-0 row sends true and a
                            // state-1 row sends false, while state 2 never reaches here because
                            // its button is disabled. Errors go to ErrorHandler's default
                            // handling.
                            viewHolder.lockButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectedItem = itemDetail;
                                    CycleApi.changeUploadQtyStatus(getContext(), order.branchId, order.yearCode,
                                            order.seq, itemDetail.itemId, status, itemDetail.lockState == 0,false, new ErrorHandler(((ProgressActivity) getActivity()).rootView, ((ProgressActivity) getActivity()).progressDialog, ((ProgressActivity) getActivity()).refreshLayout) {
                                        @Override
                                        public void onSuccess(Object object) {
                                            SnackbarUtils.showStyledSnackbar(((ProgressActivity) getActivity()).rootView, R.string.message_done);
                                            // The whole list is reloaded rather than patching this
                                            // row, so the new lockState and colors come from the
                                            // server.
                                            loadItems();

                                        }
                                    });
                                }
                            });

                            // Send always passes true for both flags, whatever the current lock
                            // state. It is reachable only from state 1, where the button is
                            // enabled.
                            viewHolder.sendButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectedItem = itemDetail;
                                    CycleApi.changeUploadQtyStatus(getContext(), order.branchId, order.yearCode,
                                            order.seq, itemDetail.itemId, status, true, true, new ErrorHandler(((ProgressActivity) getActivity()).rootView, ((ProgressActivity) getActivity()).progressDialog, ((ProgressActivity) getActivity()).refreshLayout) {
                                        @Override
                                        public void onSuccess(Object object) {
                                            SnackbarUtils.showStyledSnackbar(((ProgressActivity) getActivity()).rootView, R.string.message_done);
                                            loadItems();

                                        }
                                    });
                                }
                            });

                            // Opens the shared quantity dialog prefilled with the selected row's
                            // required and approved figures for the current status.
                            viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectedItem = itemDetail;
                                    Long required;
                                    Long approval;

                                    // This must map status to the same field pair as the display
                                    // switch in bindViewHolder, or the dialog would edit a
                                    // different figure than the row shows.
                                    switch (status) {
                                        case "R":
                                            required = selectedItem.uploadQuantity;
                                            approval = selectedItem.approvalQuantity;
                                            break;
                                        case "A":
                                            required = selectedItem.auditQuantity;
                                            approval = selectedItem.appAuditQuantity;
                                            break;
                                        case "L":
                                            required = selectedItem.loadQuantity;
                                            approval = selectedItem.appLoadQuantity;
                                            break;
                                        default:
                                            required = selectedItem.shippingQuantity;
                                            approval = selectedItem.appShippingQuantity;
                                            break;
                                    }

                                    String title = "";
                                    if (Locale.getDefault().toString().equals("ar")) {
                                        title = selectedItem.itemDescAr;
                                    } else {
                                        title = selectedItem.itemDescEn;
                                    }

                                    // The dialog is built lazily so it uses the context of the
                                    // first tap. autoDismiss(false) keeps it open when validation
                                    // fails, and cancelable(false) means it closes only through
                                    // its buttons. The empty title is replaced on every opening.
                                    if (dialog == null) {
                                        dialog = new MaterialDialog.Builder(getContext())
                                                .customView(R.layout.edit_quantity_dialog, false)
                                                .autoDismiss(false)
                                                .cancelable(false)
                                                .positiveText(R.string.button_edit)
                                                .title("")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction which) {

                                                        // Input is trimmed first, so a field of only spaces
                                                        // counts as empty and shows the enter-quantity
                                                        // message without any request.
                                                        String qtyText = qtyInput.getText().toString().trim();
                                                        if (qtyText.isEmpty()) {
                                                            SnackbarUtils.showStyledSnackbar(((ProgressActivity) getActivity()).rootView, R.string.message_enter_quantity);
                                                        } else {
                                                            try {
                                                                // The limit is read back from the dialog's text, not
                                                                // from the line. If the required value was null, the
                                                                // field shows "null", parsing throws, and the tap
                                                                // only asks for the quantity.
                                                                Long req = Long.parseLong(requiredView.getText().toString());
                                                                Long qty = Long.parseLong(qtyText);
                                                                // Example: with required 10, typing 12 shows the
                                                                // exceeded message and keeps the dialog open, while
                                                                // typing 10 or less sends the update. The check
                                                                // compares the unboxed values.
                                                                if (qty > req) {

                                                                    SnackbarUtils.showStyledSnackbar(((ProgressActivity) getActivity()).rootView, R.string.message_quantity_exceeded);
                                                                } else {

                                                                    ((ProgressActivity) getActivity()).showProgress();
                                                                    // Progress is shown before the call and hidden in
                                                                    // onSuccess. order.type is sent as its string form,
                                                                    // and qty is the parsed value, not the raw text.
                                                                    CycleApi.updateUploadQtyItem(getContext(), order.branchId, order.yearCode, order.seq, selectedItem.itemId,
                                                                            String.valueOf(order.type), status, selectedItem.itemCode, qty, new ErrorHandler<Response>(((ProgressActivity) getActivity()).rootView, ((ProgressActivity) getActivity()).progressDialog, ((ProgressActivity) getActivity()).refreshLayout) {

                                                                        @Override
                                                                        public void onError(int errNo, String msg) {
                                                                            // The base handler runs first. Then 404, 503, 504,
                                                                            // 506 and 507 each add a specific snackbar, and any
                                                                            // other code gets only the base handling.
                                                                            super.onError(errNo, msg);
                                                                            switch (errNo) {
                                                                                case 404:
                                                                                    SnackbarUtils.showStyledSnackbar(((ProgressActivity) getActivity()).rootView, R.string.message_not_found);
                                                                                    break;
                                                                                case 503:
                                                                                    SnackbarUtils.showStyledSnackbar(((ProgressActivity) getActivity()).rootView, R.string.message_state_change);
                                                                                    break;
                                                                                case 504:
                                                                                    SnackbarUtils.showStyledSnackbar(((ProgressActivity) getActivity()).rootView, R.string.message_canceled);
                                                                                    break;

                                                                                // 506 shows the same not-found message as 404.
                                                                                case 506:
                                                                                    SnackbarUtils.showStyledSnackbar(((ProgressActivity) getActivity()).rootView, R.string.message_not_found);
                                                                                    break;
                                                                                case 507:
                                                                                    SnackbarUtils.showStyledSnackbar(((ProgressActivity) getActivity()).rootView, R.string.message_balance_exceeded);
                                                                                    break;

                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onSuccess(Response res) {
                                                                            // The dialog is dismissed and progress hidden before
                                                                            // the header code is checked, so a non-200 reply
                                                                            // also closes the dialog.
                                                                            QuantityApprovalFragment.this.dialog.dismiss();
                                                                            ((ProgressActivity) getActivity()).hideProgress();
                                                                            // A non-200 header is routed through onError above,
                                                                            // so it gets the same code-to-message mapping as a
                                                                            // failed request.
                                                                            if (res.header.code == 200) {
                                                                                SnackbarUtils.showStyledSnackbar(((ProgressActivity) getActivity()).rootView, R.string.message_done);
                                                                                loadItems();
                                                                            } else {
                                                                                onError(res.header.code, res.header.message);
                                                                            }

                                                                        }
                                                                    });

                                                                }
                                                            } catch (Exception e) {
                                                                // Any parse failure lands here, such as letters in
                                                                // the field or the literal "null" prefilled when the
                                                                // approved value was null. The dialog stays open.
                                                                SnackbarUtils.showStyledSnackbar(((ProgressActivity) getActivity()).rootView, R.string.message_enter_quantity);
                                                            }
                                                        }
                                                    }


                                                })
                                                .negativeText(R.string.button_cancel)
                                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                        // With autoDismiss off, this explicit dismiss is the
                                                        // only way the cancel button closes the dialog.
                                                        QuantityApprovalFragment.this.dialog.dismiss();

                                                    }
                                                }).build();

                                        // Both views are looked up once, right after building. The
                                        // showing branch below depends on them having been bound
                                        // here.
                                        View customView = dialog.getCustomView();
                                        if (customView != null) {
                                            qtyInput = (EditText) customView.findViewById(R.id.approval_edt);
                                            requiredView = (TextView) customView.findViewById(R.id.required_tv);
                                        }

                                    }

                                    // Guards against a second tap while the dialog is already up,
                                    // which would otherwise overwrite the fields being edited.
                                    if (!dialog.isShowing()) {
                                        if (dialog.getCustomView() != null) {

                                            // Refilled on every opening because the dialog is
                                            // shared across rows. Without this, a reopened dialog
                                            // would show the previous row's figures.
                                            requiredView.setText(String.valueOf(required));
                                            qtyInput.setText(String.valueOf(approval));
                                            // Moves the cursor to the end of the prefilled value
                                            // so typing appends instead of inserting at the start.
                                            qtyInput.setSelection(qtyInput.getText().length());

                                            // Request focus on EditText
                                            if (qtyInput != null) {
                                                qtyInput.requestFocus();
                                                // The keyboard request is posted 50 ms later so that
                                                // dialog.show(), which runs just below, has put the
                                                // window up before the soft input is asked for.
                                                qtyInput.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        InputMethodManager imm = (InputMethodManager) qtyInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        if (imm != null) {
                                                            imm.showSoftInput(qtyInput, InputMethodManager.SHOW_IMPLICIT);
                                                        }
                                                    }
                                                }, 50);
                                            }
                                        }
                                        // The title is set on each opening to the selected item's
                                        // description in the same language choice used for the
                                        // row.
                                        dialog.setTitle(title);
                                        dialog.show();
                                    }


                                }
                            });
                        }

                    }
                };

                recyclerView.setAdapter(adapter);
                // A pull-to-refresh runs the same reload as the buttons do after a successful
                // action.
                refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadItems();
                    }
                });
                // The first load starts here, after the adapter and listeners are in place,
                // because loadItems writes into both.
                loadItems();
                return rootView;
            }
        }
    }

    /**
     * Replaces the list with the server's items for the current status and order. It needs
     * refreshLayout, adapter and messageView, so it may run only after onCreateView has built the
     * view. It is called on creation, on swipe and after every successful row action.
     */
    final void loadItems() {
        refreshLayout.setRefreshing(true);
        // The error handler is given the activity's root view, progress dialog and refresh layout,
        // not this fragment's own refresh layout. That is why this fragment stops its own spinner
        // in both callbacks.
        CycleApi.fetchUploadQtyItems(getContext(), status, order, new ErrorHandler<ListResponse<ItemDetail>>(((ProgressActivity) getActivity()).rootView,
                ((ProgressActivity) getActivity()).progressDialog, ((ProgressActivity) getActivity()).refreshLayout) {
            @Override
            public void onSuccess(ListResponse<ItemDetail> res) {

                // The spinner is stopped before the code is checked, so it ends for both 200 and
                // non-200 headers.
                refreshLayout.setRefreshing(false);
                if (res.header.code == 200) {
                    // An empty result clears the rows already on screen and shows the no-data
                    // message.
                    if (res.list.size() == 0) {
                        adapter.clear();
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText(R.string.message_no_data);
                    } else {
                        // Clearing before adding makes each load a full replacement, so rows
                        // removed on the server disappear here too.
                        adapter.clear();
                        adapter.addAll(res.list);
                        messageView.setVisibility(View.GONE);


                    }

                } else {
                    // A non-200 header goes through the same onError path as a failed request.
                    onError(res.header.code, res.header.message);
                }
            }

            @Override
            public void onError(int errNo, String msg) {
                // Base handling runs first, then this fragment's own spinner is stopped, since the
                // base handler was given the activity's refresh layout.
                super.onError(errNo, msg);
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
