/*
 * Pins the library's network rules. It checks which code and message each Volley failure reaches a
 * callback with, and how JsonRequest keeps bodies and headers and parses replies. It also checks
 * when VolleyQueue reports busy and idle, what Request equality and toString depend on, and that
 * an order keeps its null fields through a Parcel.
 */
package com.calsavik.android.lib.network;

import android.app.Application;
import android.os.Parcel;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.calsavik.android.lib.R;
import com.calsavik.android.lib.model.Header;
import com.calsavik.android.lib.model.request.Request;
import com.calsavik.android.lib.model.response.ObjectResponse;
import com.google.gson.reflect.TypeToken;
import com.lornetor.android.warehousecycle.Wait;
import com.lornetor.android.warehousecycle.objects.UploadQtyCusWh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The code and message each failure reaches the callback with. */
    private String failure(VolleyError error) {
        // A one-slot array, because the anonymous callback can only write into an effectively
        // final local; it stays null if onError is never called.
        String[] result = new String[1];
        new NetworkErrorListener(app, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Code and message are joined by a space, so each expectation is one string, such
                // as "5 " followed by the timeout text.
                result[0] = errorCode + " " + errorMessage;
            }
        }).onErrorResponse(error);
        return result[0];
    }

    @Test
    public void eachFailureTypeGetsItsCodeAndMessage() {
        // A NoConnectionError is told apart by its cause: an unreachable network gives 1, a
        // refused connection 2 and an unknown host 3.
        assertEquals("1 " + app.getString(R.string.message_no_internet_connection), failure(new NoConnectionError(new SocketException("Network is unreachable"))));
        assertEquals("2 " + app.getString(R.string.message_no_connection_with_server), failure(new NoConnectionError(new SocketException("Connection refused"))));
        assertEquals("3 " + app.getString(R.string.message_unknown_host), failure(new NoConnectionError(new UnknownHostException("server"))));
        // Any other socket message, or no cause at all, falls back to code 1.
        assertEquals("1 " + app.getString(R.string.message_no_internet_connection), failure(new NoConnectionError(new SocketException("reset"))));
        assertEquals("1 " + app.getString(R.string.message_no_internet_connection), failure(new NoConnectionError()));
        assertEquals("5 " + app.getString(R.string.message_connection_time_out), failure(new TimeoutError()));
        // Auth failures and plain Volley errors carry the error's own text. Network and parse
        // errors carry their cause's toString, as "java.lang.Exception: network" shows.
        assertEquals("7 denied", failure(new AuthFailureError("denied")));
        // A ServerError gets code 3 and the same unknown-host text as a failed host lookup.
        assertEquals("3 " + app.getString(R.string.message_unknown_host), failure(new ServerError()));
        assertEquals("8 java.lang.Exception: network", failure(new NetworkError(new Exception("network"))));
        assertEquals("9 java.lang.Exception: parse", failure(new ParseError(new Exception("parse"))));
        assertEquals("6 other", failure(new VolleyError("other")));
        // a missing callback is replaced, so delivering an error is safe
        new NetworkErrorListener(app, null).onErrorResponse(new TimeoutError());
    }

    private JsonRequest<ObjectResponse<Header>> request() {
        // A local address on port 1 with no listener; the tests only build, parse or queue these
        // requests and never check a reply.
        return new JsonRequest<>(app, HttpMethod.POST, "http://127.0.0.1:1/x",
                new TypeToken<ObjectResponse<Header>>() {}.getType(), null);
    }

    @Test
    public void bodiesHeadersAndReplies() throws Exception {
        JsonRequest<ObjectResponse<Header>> request = request();
        byte[] bytes = {1, 2, 3};
        // setBody takes raw bytes, a string read back as UTF-8, or an object serialized to JSON.
        request.setBody(bytes);
        assertArrayEquals(bytes, request.getBody());
        request.setBody("{\"a\":1}");
        assertEquals("{\"a\":1}", new String(request.getBody(), StandardCharsets.UTF_8));
        Request credentials = new Request();
        credentials.username = "ahmad";
        request.setBody(credentials);
        // The serialized object has a space after each colon, so the expected fragment includes
        // it.
        assertTrue(new String(request.getBody(), StandardCharsets.UTF_8).contains("\"username\": \"ahmad\""));

        // A header with a null name or null value is dropped, and a non-string value is stored as
        // its string form, so these three calls leave one header, "6".
        request.addHeader("client", null);
        request.addHeader(null, "x");
        request.addHeader("app", 6);
        assertEquals(1, request.getHeaders().size());
        assertEquals("6", request.getHeaders().get("app"));

        // Both the outer header and the inner object parse into Header, each reading errorCode
        // into code and errorMessage into message.
        String reply = "{\"header\":{\"errorCode\":200,\"errorMessage\":\"OK\"},\"object\":{\"errorCode\":7}}";
        ObjectResponse<Header> parsed = request.parseNetworkResponse(new NetworkResponse(reply.getBytes(StandardCharsets.UTF_8))).result;
        assertEquals(200, parsed.header.code);
        assertEquals("OK", parsed.header.message);
        assertEquals(7, parsed.object.code);
        // A cut-off JSON reply gives a failed Response carrying a ParseError instead of throwing.
        com.android.volley.Response<ObjectResponse<Header>> malformed = request.parseNetworkResponse(new NetworkResponse("{\"header\":".getBytes(StandardCharsets.UTF_8)));
        assertFalse(malformed.isSuccess());
        assertTrue(malformed.error instanceof ParseError);
    }

    @Test
    public void theQueueIsBusyWhenTheFirstRequestStartsAndIdleWhenTheLastEnds() throws Exception {
        // a new queue, as in a new process: an earlier test's request may have been cut off unfinished
        Field instance = VolleyQueue.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        VolleyQueue queue = VolleyQueue.getInstance(app);
        List<String> events = new ArrayList<>();
        queue.busyListener = () -> events.add("busy");
        queue.idleListener = () -> events.add("idle");
        queue.add(request());
        queue.add(request());
        // Adding a second request while the first is still running fires no second busy event.
        assertEquals("[busy]", events.toString());
        // Idle fires once, after both requests have ended, which makes two events in all.
        Wait.until(() -> events.size() == 2);
        assertEquals("[busy, idle]", events.toString());
        // The listeners are cleared so that later tests sharing the singleton queue record nothing
        // here.
        queue.busyListener = null;
        queue.idleListener = null;
    }

    @Test
    public void requestsAreEqualByUsernameAlone() {
        Request first = new Request();
        Request second = new Request();
        // Blank requests are equal, and different passwords change neither equality nor the hash;
        // only the username does.
        assertEquals(first, second);
        first.username = "ahmad";
        first.password = "a";
        second.username = "ahmad";
        second.password = "b";
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        second.username = "omar";
        assertNotEquals(first, second);
        // printed or logged, a request keeps its password out
        assertEquals("Req{username='ahmad', password='***', gcmToken='null'}", first.toString());
    }

    @Test
    public void anOrderCrossesAParcelWithItsNulls() {
        // Some fields are set and others left null; the copy must return the set values and null
        // for the rest.
        UploadQtyCusWh order = new UploadQtyCusWh();
        order.branchId = 1L;
        order.type = 'W';
        order.descEn = "North";
        order.charCode = 'T';
        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0);
        UploadQtyCusWh copy = UploadQtyCusWh.CREATOR.createFromParcel(parcel);
        assertEquals(Long.valueOf(1), copy.branchId);
        assertEquals(Character.valueOf('W'), copy.type);
        assertEquals("North", copy.descEn);
        // charCode comes back as a primitive char, while type comes back as a boxed Character.
        assertEquals('T', copy.charCode);
        assertNull(copy.toWhCode);
        assertNull(copy.descAr);
        assertNull(copy.yearCode);
    }
}
