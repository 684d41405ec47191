/*
 * Static client for the warehouse server. Each method builds a JsonRequest with a URL under
 * baseUrl, a Gson TypeToken giving the expected response shape, and the caller's callback. POST
 * methods also fill a body object. The finished request goes to sendRequest, and the result
 * arrives later through the callback. Every request, login included, carries whatever token is
 * stored under key_api_token, or an empty string when none is stored.
 */
package com.lornetor.android.warehousecycle.api;

import android.content.Context;
import android.net.Uri;

import com.calsavik.android.lib.model.request.Request;
import com.calsavik.android.lib.model.response.ListResponse;
import com.calsavik.android.lib.model.response.ObjectResponse;
import com.calsavik.android.lib.model.response.Response;
import com.calsavik.android.lib.network.HttpMethod;
import com.calsavik.android.lib.network.JsonRequest;
import com.calsavik.android.lib.network.ResponseCallback;
import com.calsavik.android.lib.network.VolleyQueue;
import com.google.gson.reflect.TypeToken;
import com.lornetor.android.warehousecycle.lornetor.R;
import com.lornetor.android.warehousecycle.objects.ApiUser;
import com.lornetor.android.warehousecycle.objects.ItemDetail;
import com.lornetor.android.warehousecycle.objects.ItemQuantity;
import com.lornetor.android.warehousecycle.objects.Packaging;
import com.lornetor.android.warehousecycle.objects.SeqItemStatus;
import com.lornetor.android.warehousecycle.objects.TransferHeader;
import com.lornetor.android.warehousecycle.objects.UploadQtyCusWh;
import com.lornetor.android.warehousecycle.objects.WarehouseInfo;
import com.lornetor.android.warehousecycle.objects.WrappedResponse;
import com.preferences.secure.SecurePreferences;

public final class CycleApi implements ApiConfig {

    /**
     * SecurePreferences is initialised before it is read. withDefault("") makes a missing token
     * produce an empty header value instead of a failed read. All headers are added before the
     * request is queued, because the queue may dispatch it at once.
     */
    private static void sendRequest(Context context, JsonRequest<?> request) {
        String authorizationKey = context.getString(R.string.key_authorization);
        SecurePreferences.init(context);
        request.addHeader(
                authorizationKey,
                SecurePreferences.read(context.getString(R.string.key_api_token))
                        .withDefault("")
                        .get()
        );

        request.addHeader("client", clientId);
        request.addHeader("app", "6");

        VolleyQueue
                .getInstance(context)
                .add(request);
    }

    /**
     * Plain GET with no parameters. The response is parsed as a list of WarehouseInfo.
     */
    public static void fetchVehicles(
            Context context,
            ResponseCallback<ListResponse<WarehouseInfo>> callback
    ) {
        sendRequest(
                context,
                new JsonRequest<>(
                        context,
                        HttpMethod.GET,
                        baseUrl + "st/getVehicles",
                        new TypeToken<ListResponse<WarehouseInfo>>() {}.getType(),
                        callback
                )
        );
    }

    public static void updateUploadQtyItem(
            Context context,
            Long branchId,
            Integer yearCode,
            Long seq,
            Long seqItem,
            String type,
            String status,
            String itemCode,
            Long quantity,
            ResponseCallback<Response> callback
    ) {
        // Posts one item's counted quantity. The fields are copied one by one into an ItemQuantity
        // body, and branchId goes into the field named branch.
        JsonRequest<Response> jsonRequest = new JsonRequest<>(
                context,
                HttpMethod.POST,
                baseUrl + "st/updateUploadQtyItem",
                new TypeToken<Response>() {}.getType(),
                callback);

        ItemQuantity body = new ItemQuantity();
        body.branch = branchId;
        body.yearCode = yearCode;
        body.seq = seq;
        body.seqItem = seqItem;
        body.type = type;
        body.status = status;
        body.itemCode = itemCode;
        body.quantity = quantity;

        jsonRequest.setBody(body);

        sendRequest(context, jsonRequest);
    }

    public static void changeUploadQtyStatus(
            Context context,
            Long branchId,
            Integer yearCode,
            Long seq,
            Long seqItem,
            String status,
            boolean lock,
            boolean done,
            ResponseCallback<Response> callback
    ) {
        // Posts a status change for one sequence item, together with its lock and done flags, in a
        // SeqItemStatus body.
        JsonRequest<Response> jsonRequest = new JsonRequest<>(
                context,
                HttpMethod.POST,
                baseUrl + "st/changeStatusUploadQtyItems",
                new TypeToken<Response>() {}.getType(),
                callback);

        SeqItemStatus body = new SeqItemStatus();
        body.branchId = branchId;
        body.yearCode = yearCode;
        body.seq = seq;
        body.seqItem = seqItem;
        body.status = status;
        body.lock = lock;
        body.done = done;

        jsonRequest.setBody(body);

        sendRequest(context, jsonRequest);
    }

    public static void fetchUploadQtyItems(
            Context context,
            String status,
            UploadQtyCusWh data,
            ResponseCallback<ListResponse<ItemDetail>> callback
    ) {
        // Each value is passed through Uri.encode, so spaces or '&' cannot break the query; for
        // example, a status of "in progress" is sent as "in%20progress". toString is called on
        // every field, so a null field throws NullPointerException before any request is built.
        String url = baseUrl + "st/getUploadQtyItems?type=" + Uri.encode(data.type.toString()) +
                "&state=" + Uri.encode(status) +
                "&branchId=" + Uri.encode(data.branchId.toString()) +
                "&yearCode=" + Uri.encode(data.yearCode.toString()) +
                "&seq=" + Uri.encode(data.seq.toString()) +
                "&fromWhCode=" + Uri.encode(data.fromWhCode.toString()) +
                "&locationCode=" + Uri.encode(data.locationCode.toString());

        // When toWhCode is set, only toWhCode is appended. Otherwise the account pair accNo and
        // accType is appended instead. For example, toWhCode 12 adds "&toWhCode=12", while a null
        // toWhCode with accNo 5 and accType 2 adds "&accNo=5&accType=2".
        url = data.toWhCode != null ?
                url + "&toWhCode=" + Uri.encode(data.toWhCode.toString()) :
                url + "&accNo=" + Uri.encode(data.accNo.toString()) +
                        "&accType=" + Uri.encode(data.accType.toString());

        sendRequest(
                context,
                new JsonRequest<>(
                        context,
                        HttpMethod.GET,
                        url,
                        new TypeToken<ListResponse<ItemDetail>>() {}.getType(),
                        callback
                )
        );
    }

    public static void login(
            Context context,
            String username,
            String password,
            ResponseCallback<ObjectResponse<ApiUser>> callback
    ) {
        // Posts the credentials to login/ge. A successful response is parsed as an ApiUser.
        JsonRequest<ObjectResponse<ApiUser>> jsonRequest = new JsonRequest<>(
                context,
                HttpMethod.POST,
                baseUrl + "login/ge",
                new TypeToken<ObjectResponse<ApiUser>>() {}.getType(),
                callback);

        Request body = new Request();
        body.username = username;
        body.password = password;
        SecurePreferences.init(context);
        // The push token is read under the literal key "FIRE_BASE_TOKEN", and an empty string is
        // sent when none is stored.
        body.gcmToken = SecurePreferences.read("FIRE_BASE_TOKEN").withDefault("").get();

        jsonRequest.setBody(body);

        sendRequest(context, jsonRequest);
    }

    public static void addTempWhCycle(
            Context context,
            String state,
            String type,
            Long branchId,
            Integer yearCode,
            Long seq,
            Long fromWhCode,
            Long locationCode,
            Long toWhCode,
            Long accNo,
            Long accType,
            Long loadCode,
            Long loadWhCode,
            ResponseCallback<Response> callback
    ) {
        // Posts a TransferHeader built from the arguments. The Long and Integer arguments are
        // boxed, so callers can pass null for the fields a given type does not use.
        JsonRequest<Response> jsonRequest = new JsonRequest<>(
                context,
                HttpMethod.POST,
                baseUrl + "st/addTempWhCycle",
                new TypeToken<Response>() {}.getType(),
                callback
        );

        TransferHeader body = new TransferHeader();
        body.branchId = branchId;
        body.yearCode = yearCode;
        body.seq = seq;
        body.fromWhCode = fromWhCode;
        body.locationCode = locationCode;
        body.type = type;
        body.state = state;
        body.toWhCode = toWhCode;
        body.loadCode = loadCode;
        body.accNo = accNo;
        body.accType = accType;
        body.loadWhCode = loadWhCode;

        jsonRequest.setBody(body);

        sendRequest(context, jsonRequest);
    }

    /**
     * The state argument is sent as the query parameter "status". The date string is encoded but
     * not checked here, so its format is whatever the caller passes.
     */
    public static void fetchUploadQty(
            Context context,
            String state,
            String date,
            ResponseCallback<WrappedResponse<UploadQtyCusWh, Packaging>> callback
    ) {
        sendRequest(
                context,
                new JsonRequest<>(
                        context,
                        HttpMethod.GET,
                        baseUrl + "st/getUploadQty?status=" + Uri.encode(state) +
                                "&date=" + Uri.encode(date),
                        new TypeToken<WrappedResponse<UploadQtyCusWh, Packaging>>() {}.getType(),
                        callback
                )
        );
    }
}
