// Part of the stand-in server (stubs/server): fan cams (feed, uploads kept pending approval, flags,
// stickers, user galleries) and fan polls (feed, one vote per user, live results).
package stubserver;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.Store.n;
import static stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FanCam {

    static void register(StubServer srv) {
        Store st = srv.store;
        srv.secure("GET", "/8.0/fancam/feed", r -> {
            JsonArray items = new JsonArray();
            for (JsonObject f : approved(st)) items.add(fancamJson(st, f));
            return StubServer.feed(obj("hearts", st.heartsOf(r.uid()), "stickers", stickers(st), "ads", st.adsFor("fancam")), items);
        });
        srv.secure("POST", "/8.0/fancam/add", r -> add(st, r));
        srv.secure("POST", "/8.0/fancam/flag", r -> flag(st, r));
        srv.open("POST", "/6.0.0/gen/get_fancam_art.php", r -> obj("data", arr(stickers(st)), "meta", new JsonObject()));
        srv.secure("GET", "/8.0/fanpolls", r -> {
            JsonArray polls = new JsonArray();
            for (JsonObject p : st.list("fanpolls")) polls.add(pollJson(st, p, r.uid()));
            return StubServer.feed(obj("hearts", st.heartsOf(r.uid()), "ads", st.adsFor("fanpoll")), polls);
        });
        srv.secure("GET", "/8.0/fanpoll/{pID}", r -> {
            JsonObject p = st.find("fanpolls", "pid", r.param(0));
            if (p == null) throw fail(404, "That poll does not exist.");
            return obj("data", arr(pollJson(st, p, r.uid())), "meta", obj("hearts", st.heartsOf(r.uid())));
        });
        srv.secure("POST", "/8.0/fanpoll/vote", r -> vote(st, r));
    }

    static JsonArray stickers(Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject a : st.list("stickers")) out.add(a.deepCopy());
        return out;
    }

    /** Approved fan cams, newest first. */
    static List<JsonObject> approved(Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : st.fancams) if ("approved".equals(s(f, "status"))) out.add(f);
        out.sort((a, b) -> Long.compare(b.get("at").getAsLong(), a.get("at").getAsLong()));
        return out;
    }

    /** SFFanCam JSON: media as {full, prefer, m, s}, media_type "photo" or "video". */
    static JsonObject fancamJson(Store st, JsonObject f) {
        String fid = s(f, "fid");
        String hvalue = "fancam-" + fid;
        String m = s(f, "media");
        JsonObject owner = st.users.get(s(f, "uid"));
        String username = owner == null ? "" : s(owner, "username");
        return obj("fid", fid, "uid", s(f, "uid"), "username", username, "caption", s(f, "caption"),
                "media", obj("full", m, "prefer", m, "m", m, "s", m), "media_type", s(f, "media_type"),
                "heart_count", String.valueOf(n(f, "heart_seed") + st.heartCount(hvalue)),
                "share_message", "Check out this fan cam from " + username + "!", "hkey", "fancam", "hvalue", hvalue,
                "tx", Store.fmt(f.get("at").getAsLong(), "yyyy-MM-dd HH:mm:ss"), "status", s(f, "status"),
                "action", arr(obj("name", "like_multiple", "label", "Like"), obj("name", "share", "label", "Share"),
                        obj("name", "flag", "label", "Flag")));
    }

    /** A user's gallery (SFUserFanCam): everything for the owner, approved ones for others. */
    static JsonArray gallery(Store st, String uid, boolean self) {
        JsonArray out = new JsonArray();
        for (JsonObject f : st.fancams) {
            if (!uid.equals(s(f, "uid")) || (!self && !"approved".equals(s(f, "status")))) continue;
            out.add(obj("fid", s(f, "fid"), "media_type", s(f, "media_type"), "orig", s(f, "media"), "status", s(f, "status"),
                    "caption", s(f, "caption"), "tx", Store.fmt(f.get("at").getAsLong(), "yyyy-MM-dd HH:mm:ss")));
        }
        return out;
    }

    private static Object add(Store st, StubServer.Req r) {
        StubServer.Part part = r.parts.get("media");
        if (part == null || part.bytes.length == 0) throw fail(400, "Missing file part: media");
        String type = part.contentType == null ? "" : part.contentType;
        if (!type.isEmpty() && !type.startsWith("image/") && !type.startsWith("video/")) {
            throw fail(415, "Only photos and videos can be posted.");
        }
        boolean video = type.startsWith("video/");
        String fid = st.newId("f");
        String name = "fancam_" + fid + (video ? ".mp4" : ".png");
        st.uploads.put(name, part.bytes);
        st.fancams.add(obj("fid", fid, "uid", r.uid(), "caption", r.opt("caption"),
                "media_type", video ? "video" : "photo", "media", "/media/" + name, "status", "pending",
                "at", System.currentTimeMillis(), "heart_seed", 0));
        return obj("data", obj("message", "Your post has been uploaded and is waiting to be approved.", "fid", fid, "status", "pending"));
    }

    private static Object flag(Store st, StubServer.Req r) {
        String url = r.need("media_url");
        return StubServer.message("Thanks. A moderator will review this image.");
    }

    // ---------------------------------------------------------------- polls

    /** Seed counts plus live votes, in answer order. */
    static JsonObject results(Store st, JsonObject p) {
        JsonObject seed = p.has("seed_results") ? p.getAsJsonObject("seed_results") : new JsonObject();
        Map<String, String> votes = st.votes.getOrDefault(s(p, "pid"), new HashMap<>());
        JsonObject answers = new JsonObject();
        int total = 0;
        for (JsonObject a : Store.objects(p, "answers")) {
            String text = s(a, "answer");
            int count = n(seed, text);
            for (String v : votes.values()) if (v.equals(text)) count++;
            answers.addProperty(text, count);
            total += count;
        }
        return obj("responses", total, "answers", answers);
    }

    /** SFFanPoll JSON for one user: answers, results and the user's vote ("" before voting). */
    static JsonObject pollJson(Store st, JsonObject p, String uid) {
        String pid = s(p, "pid");
        String vote = st.votes.getOrDefault(pid, new HashMap<>()).getOrDefault(uid, "");
        String share = s(p, "share_message").isEmpty() ? s(p, "question") : s(p, "share_message");
        return obj("pid", pid, "question", s(p, "question"), "share_message", share, "hkey", "fanpoll", "hvalue", "fanpoll-" + pid,
                "vote", vote, "points", String.valueOf(n(p, "points")), "answers", p.get("answers").deepCopy(),
                "results", results(st, p), "action", Rewards.likeShare());
    }

    /** Adds the poll pid (if there is one) to a details layout as its fan poll block. */
    static void addPollBlock(Store st, JsonArray layout, String pid, String uid) {
        JsonObject poll = st.find("fanpolls", "pid", pid);
        if (poll == null) return;
        JsonObject p = pollJson(st, poll, uid);
        p.addProperty("type", "fanpoll");
        layout.add(p);
    }

    private static Object vote(Store st, StubServer.Req r) {
        JsonObject p = st.find("fanpolls", "pid", r.p("pid") == null ? "0" : r.p("pid"));
        if (p == null) throw fail(404, "That poll does not exist.");
        String vote = r.need("vote");
        String answer = null;
        for (JsonObject a : Store.objects(p, "answers")) if (s(a, "answer").equalsIgnoreCase(vote)) answer = s(a, "answer");
        if (answer == null) throw fail(400, "That is not one of the answers.");
        Map<String, String> votes = st.votes.computeIfAbsent(s(p, "pid"), k -> new HashMap<>());
        if (votes.containsKey(r.uid())) throw fail(409, "You have already voted in this poll.");
        votes.put(r.uid(), answer);
        st.addPoints(r.user, n(p, "points"));
        return obj("data", obj("message", "ok", "points", n(p, "points"), "results", results(st, p)));
    }
}
