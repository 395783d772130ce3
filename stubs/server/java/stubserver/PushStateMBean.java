// Part of the stand-in server (stubs/server): what the JVM's shared server (ensureStarted) keeps of
// device tokens and shares, as JSON, over JMX. Robolectric loads the test classes once per sandbox, so
// a static field would not reach that one server from every test; JMX does.
package stubserver;

public interface PushStateMBean {

    String NAME = "stubserver:type=PushState";

    /** The kept device tokens: {uid: token}. */
    String getPushTokens();

    /** The recorded shares: [{uid, eid, sharedTo, source, tx}]. */
    String getShares();
}
