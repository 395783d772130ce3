// Part of the stand-in server (stubs/server): push registration (the user's device token) and
// recorded shares (the first share of an event earns points).
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.Store.n;

import java.lang.management.ManagementFactory;

import javax.management.JMException;
import javax.management.ObjectName;
import javax.management.StandardMBean;

final class Push {

    static void register(StubServer srv) {
        Store st = srv.store;
        srv.secure("POST", "/8.0/user/push/update", r -> {
            String token = r.opt("device_token_id").trim();
            if (token.isEmpty()) st.pushTokens.remove(r.uid());
            else st.pushTokens.put(r.uid(), token);
            return StubServer.ok();
        });
        srv.secure("POST", "/8.0/social/shared", r -> {
            String eid = r.opt("eid").trim();
            if (!eid.isEmpty() && st.find("events", "eid", eid) == null) throw fail(404, "That event does not exist.");
            boolean first = !eid.isEmpty() && !st.sharedEventsBy(r.uid()).contains(eid);
            st.shares.add(obj("uid", r.uid(), "eid", eid, "sharedTo", r.opt("sharedTo"), "source", r.opt("source"),
                    "tx", Store.now("yyyy-MM-dd HH:mm:ss")));
            int pts = n(st.setting(), "share_points");
            if (first && pts > 0) {
                st.addPoints(r.user, pts);
                return StubServer.message("Thanks for sharing! +" + pts + " points");
            }
            return StubServer.ok();
        });
    }

    /** Publishes the kept device tokens and shares (see PushStateMBean) for the tests. */
    static void publish(Store st) {
        try {
            ManagementFactory.getPlatformMBeanServer().registerMBean(new StandardMBean(new PushStateMBean() {
                @Override
                public String getPushTokens() {
                    synchronized (st) {
                        return StubServer.GSON.toJson(st.pushTokens);
                    }
                }

                @Override
                public String getShares() {
                    synchronized (st) {
                        return StubServer.GSON.toJson(st.shares);
                    }
                }
            }, PushStateMBean.class), new ObjectName(PushStateMBean.NAME));
        } catch (JMException e) {
            throw new IllegalStateException(e);
        }
    }
}
