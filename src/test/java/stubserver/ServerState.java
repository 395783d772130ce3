package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** What the JVM's shared stand-in server (StubServer.ensureStarted) keeps, for tests of the app's calls. */
public final class ServerState {

    private ServerState() {
    }

    /** The device tokens the server keeps for its users. */
    public static List<String> pushTokens() {
        synchronized (StubServer.shared.store) {
            return new ArrayList<>(StubServer.shared.store.pushTokens.values());
        }
    }

    /** The shares the server recorded: uid, eid, sharedTo, source and tx each. */
    public static List<JsonObject> shares() {
        synchronized (StubServer.shared.store) {
            return new ArrayList<>(StubServer.shared.store.shares);
        }
    }
}
