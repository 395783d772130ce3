package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in server's login rule: right password → login key, wrong → refused, bad key → 401. */
public class StubServerLoginTest {

    private static StubServer server;
    private static String base;

    @BeforeClass
    public static void start() {
        server = new StubServer(Paths.get("stubs/server/data.json"));
        base = server.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void rightPasswordGivesLoginKeyThatOpensSecureCalls() throws IOException {
        HttpURLConnection c = call("POST", "/8.0/login", null, "user=fan&pass=password&nid=100&platform=Android&uuid=t1");
        assertEquals(200, c.getResponseCode());
        JsonObject login = body(c).getAsJsonArray("data").get(0).getAsJsonObject();
        String key = login.get("login_key").getAsString();
        assertFalse(key.isEmpty());
        assertEquals("fan", login.getAsJsonObject("profile").get("username").getAsString());

        assertEquals(200, call("GET", "/8.0/check-login", key, null).getResponseCode());
    }

    @Test
    public void wrongPasswordIsRefused() throws IOException {
        int code = call("POST", "/8.0/login", null, "user=fan&pass=wrong&nid=100").getResponseCode();
        assertTrue("status " + code, code >= 400 && code != 401);
    }

    @Test
    public void secureCallWithBadKeyGets401() throws IOException {
        assertEquals(401, call("GET", "/8.0/check-login", "not-a-key", null).getResponseCode());
        assertEquals(401, call("GET", "/8.0/feed", null, null).getResponseCode());
    }

    private static HttpURLConnection call(String method, String path, String key, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (key != null) c.setRequestProperty("login_key", key);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    private static JsonObject body(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
