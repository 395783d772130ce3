package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.JMException;
import javax.management.ObjectName;

/** What the JVM's shared stand-in server (StubServer.ensureStarted) keeps, read through PushStateMBean. */
public final class ServerState {

    private ServerState() {
    }

    private static JsonElement read(String attribute) {
        try {
            return JsonParser.parseString((String) ManagementFactory.getPlatformMBeanServer()
                    .getAttribute(new ObjectName(PushStateMBean.NAME), attribute));
        } catch (JMException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device tokens the server keeps for its users. */
    public static List<String> pushTokens() {
        List<String> tokens = new ArrayList<>();
        for (Map.Entry<String, JsonElement> kept : read("PushTokens").getAsJsonObject().entrySet()) {
            tokens.add(kept.getValue().getAsString());
        }
        return tokens;
    }

    /** The shares the server recorded: uid, eid, sharedTo, source and tx each. */
    public static List<JsonObject> shares() {
        List<JsonObject> shares = new ArrayList<>();
        read("Shares").getAsJsonArray().forEach(share -> shares.add(share.getAsJsonObject()));
        return shares;
    }
}
