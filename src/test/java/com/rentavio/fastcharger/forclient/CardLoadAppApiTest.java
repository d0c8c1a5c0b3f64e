/*
 * Tests getDataApp over real HTTP. fetch starts a JDK HttpServer on a free loopback port with a
 * single handler and points a Retrofit RestAdapter at it. It then waits for the callback while
 * draining Robolectric's main looper, where Retrofit posts its results. One test checks that every
 * JSON field maps onto CardLoadApp's getters; the other checks that a 500 reaches failure with its
 * status intact.
 */
package com.rentavio.fastcharger.forclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Job 12: CardLoadAppApi through a RestAdapter, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class CardLoadAppApiTest {

    /** Serves one answer on /android/all_apps.php and returns what reached the callback. */
    private static Object fetch(final int status, final String body) throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the endpoint is built. A backlog of 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/android/all_apps.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The length given to sendResponseHeaders is the UTF-8 byte count, so the client
                // reads exactly the whole body.
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        // A one-slot array lets the anonymous callback hand its result to the enclosing method.
        // Null means nothing has arrived yet.
        final Object[] result = new Object[1];
        try {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint("http://127.0.0.1:" + server.getAddress().getPort()).build();
            restAdapter.create(CardLoadAppApi.class).getDataApp(new Callback<List<CardLoadApp>>() {
                @Override
                public void success(List<CardLoadApp> apps, Response response) {
                    result[0] = apps;
                }

                @Override
                public void failure(RetrofitError error) {
                    result[0] = error;
                }
            });
            // Polls for up to ten seconds. The request runs off the test thread, and each idle
            // runs the callback once it has been posted to the main looper. If the deadline
            // passes, null is returned and the caller's cast or assertion fails.
            long deadline = System.currentTimeMillis() + 10000;
            while (result[0] == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stopping with no delay inside finally frees the port even when waiting throws.
            server.stop(0);
        }
        return result[0];
    }

    @Test
    public void fetchesTheAppsWithEveryField() throws Exception {
        Object result = fetch(200, "[{\"app_id\":\"1\",\"app_name\":\"Maps\",\"app_pic\":\"m.png\","
                + "\"app_desc1\":\"Find\",\"app_desc2\":\"Go\",\"app_link\":\"http://m\"},"
                + "{\"app_id\":\"2\",\"app_name\":\"Chat\",\"app_pic\":\"c.png\","
                + "\"app_desc1\":\"Talk\",\"app_desc2\":\"Meet\",\"app_link\":\"http://c\"}]");

        @SuppressWarnings("unchecked")
        List<CardLoadApp> apps = (List<CardLoadApp>) result;
        assertEquals(2, apps.size());
        CardLoadApp maps = apps.get(0);
        // Joining all six fields checks them in one assertion. For example, app_id "1" and
        // app_name "Maps" give the leading "1 Maps".
        assertEquals("1 Maps m.png Find Go http://m", maps.getApp_id() + " " + maps.getApp_name() + " "
                + maps.getApp_pic() + " " + maps.getApp_desc1() + " " + maps.getApp_desc2() + " " + maps.getApp_link());
        assertEquals("Chat", apps.get(1).getApp_name());
    }

    @Test
    public void serverErrorReachesTheFailure() throws Exception {
        // A non-JSON body with status 500 must reach failure, not success. The error still carries
        // the response, so its status can be read.
        Object result = fetch(500, "oops");

        assertTrue(result instanceof RetrofitError);
        assertEquals(500, ((RetrofitError) result).getResponse().getStatus());
    }
}
