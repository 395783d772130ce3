// Part of the stand-in server (stubs/server): leaderboard, lists, pages, rosters, social feed, FAQ,
// feedback and QR scans.
package stubserver;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.Store.n;
import static stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Misc {

    static void register(StubServer srv) {
        Store st = srv.store;
        srv.secure("GET", "/8.0/leaderboard", r -> leaders(st, r));
        srv.secure("GET", "/8.0/lists", r -> {
            JsonArray items = new JsonArray();
            for (JsonObject l : st.list("lists")) items.add(l.deepCopy());
            return StubServer.feed(obj("ads", st.adsFor("lists")), items);
        });
        srv.secure("GET", "/8.0/pages", r -> {
            JsonArray data = new JsonArray();
            JsonArray display = new JsonArray();
            for (JsonObject p : st.list("pages")) {
                data.add(arr(p.deepCopy()));
                display.add(s(p, "title"));
            }
            return obj("data", data, "meta", obj("toggle", obj("display", display), "ads", st.adsFor("pages")));
        });
        srv.secure("GET", "/8.0/rosters/feed", r -> {
            JsonArray data = new JsonArray();
            JsonArray display = new JsonArray();
            for (JsonObject team : st.list("rosters")) {
                JsonArray players = new JsonArray();
                for (JsonObject p : Store.objects(team, "players")) players.add(p.deepCopy());
                data.add(players);
                display.add(s(team, "team"));
            }
            return obj("data", data, "meta", obj("toggle", obj("display", display), "ads", st.adsFor("rosters")));
        });
        srv.secure("GET", "/8.0/social/feed", r -> {
            List<JsonObject> posts = new ArrayList<>(st.list("social"));
            posts.sort(Comparator.comparingInt(p -> n(p, "minutes_ago")));
            JsonArray items = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonObject p : posts) {
                JsonObject c = p.deepCopy();
                c.remove("minutes_ago");
                c.addProperty("tx", Store.fmt(now - n(p, "minutes_ago") * 60_000L, "yyyy-MM-dd HH:mm:ss"));
                items.add(c);
            }
            return StubServer.feed(obj("ads", st.adsFor("social")), items);
        });
        srv.secure("GET", "/8.0/network/faqs", r -> {
            JsonArray items = new JsonArray();
            for (JsonObject f : st.list("faqs")) items.add(f.deepCopy());
            return StubServer.feed(new JsonObject(), items);
        });
        srv.secure("POST", "/8.0/feedback", r -> {
            String text = r.p("feedback_text") != null && !r.p("feedback_text").isBlank() ? r.p("feedback_text") : r.p("description");
            if (text == null || text.isBlank()) throw fail(400, "Please enter content.");
            return StubServer.message("Thank you! Your feedback (#" + (++st.feedbackCount) + ") was sent to the club.");
        });
        srv.secure("POST", "/8.0/qr/scan", r -> scan(st, r));
    }

    static JsonObject leader(Store st, JsonObject u) {
        return obj("uid", s(u, "uid"), "username", s(u, "username"), "profile_pic", Accounts.picture(u),
                "total_points_formatted", Store.number(st.points(u)));
    }

    private static Object leaders(Store st, StubServer.Req r) {
        List<JsonObject> ranked = new ArrayList<>(st.users.values());
        ranked.sort(Comparator.comparingInt((JsonObject u) -> -st.points(u)).thenComparing(u -> s(u, "username")));
        int limit = n(Events.apiParams(r), "limit");
        JsonArray overall = new JsonArray();
        JsonArray friends = new JsonArray();
        for (JsonObject u : ranked) {
            if (limit <= 0 || overall.size() < limit) overall.add(leader(st, u));
            if (u == r.user || Store.setOf(st.following, r.uid()).contains(s(u, "uid"))) friends.add(leader(st, u));
        }
        JsonObject meta = obj("toggle", obj("display", arr("Overall", "Following")), "captains", Accounts.captains(st), "ads", st.adsFor("leaders"));
        return StubServer.feed(meta, overall, friends);
    }

    private static Object scan(Store st, StubServer.Req r) {
        JsonObject c = st.useCode("qr_codes", st.usedScans, r.user, r.need("scan"),
                "You have already scanned this code.", "That code is not recognised.");
        return StubServer.message(s(c, "message"));
    }
}
