/*
 * Checks that HttpTask sends a cookie back only to the host name that set it. A bare loopback
 * socket server stands in for the remote side and is reached as both localhost and 127.0.0.1. The
 * serving thread records each request's Cookie header in arrival order. get waits for each answer
 * before the next request, so the three records line up with the three requests.
 */
package lib.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rt.market.fresh.Screens;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's HTTP client: what it sends back to the servers it talks to. */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

    /** Sends a GET and waits for its answer. */
    private static void get(String url) {
        // Set by the callback's onResponseFinish; the wait below polls it.
        final boolean[] done = {false};
        Request request = new Request(url);
        request.method = Request.METHOD_GET;
        new HttpTask(request, new RequestCallback() {
            @Override
            public void onResponseFinish(int id) {
                done[0] = true;
            }
        }, 0, null).execute();
        assertTrue(Screens.waitUntil(() -> done[0]));
    }

    @Test
    public void aCookieGoesBackOnlyToTheHostThatSetIt() throws Exception {
        // one server reached by two host names: the Cookie header of each request, and a
        // session cookie set by its /login
        List<String> sent = new CopyOnWriteArrayList<>();
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(() -> {
            try {
                while (true) {
                    // One request per connection: the answer says Connection: close and
                    // try-with-resources closes the socket after writing.
                    try (Socket client = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                        String first = in.readLine();
                        String cookie = "none";
                        // Reads header lines up to the blank line that ends them; the last Cookie
                        // header wins, and none stays when no cookie came.
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                            // Matches the first 7 characters ignoring case, so a lower-case
                            // cookie: header counts too.
                            if (line.regionMatches(true, 0, "Cookie:", 0, 7)) {
                                cookie = line.substring(7).trim();
                            }
                        }
                        sent.add(cookie);
                        // Only a GET of /login sets the cookie; the trailing space keeps paths
                        // like /login2 from matching.
                        String setCookie = first.startsWith("GET /login ") ? "Set-Cookie: sid=s1; Path=/; HttpOnly\r\n" : "";
                        // Content-Length 2 matches the body ok.
                        client.getOutputStream().write(("HTTP/1.1 200 OK\r\n" + setCookie
                                + "Content-Length: 2\r\nConnection: close\r\n\r\nok").getBytes(StandardCharsets.UTF_8));
                    }
                }
            } catch (IOException closed) {
                // the test is over
            }
        });
        // Daemon so the accept loop cannot keep the JVM alive.
        serving.setDaemon(true);
        serving.start();
        try {
            int port = server.getLocalPort();
            get("http://localhost:" + port + "/login");
            get("http://127.0.0.1:" + port + "/page");
            get("http://localhost:" + port + "/page");
            assertEquals(Arrays.asList("none", "none", "sid=s1"), sent);
        } finally {
            // Closing the socket makes accept throw, which ends the serving loop.
            server.close();
        }
    }
}
