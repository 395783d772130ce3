// Part of the stand-in server (stubs/server): the home feed (built live from events, fan cams, polls,
// ads, offers, awards and prizes), hearts (likes) and beacons.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.Store.n;
import static stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class Home {

    static void register(StubServer srv) {
        Store st = srv.store;
        srv.secure("GET", "/8.0/feed", r -> StubServer.feed(obj("hearts", st.heartsOf(r.uid()), "ads", st.adsFor("home")), homeItems(st, r.user)));
        srv.secure("POST", "/8.0/heart", r -> {
            String hkey = r.need("hkey");
            String hvalue = r.need("hvalue").toUpperCase(Locale.ROOT);
            Set<String> mine = Store.setOf(st.hearts, r.uid());
            boolean on = mine.add(hvalue);
            if (!on) mine.remove(hvalue);
            return obj("data", obj("message", "ok", "hkey", hkey, "hvalue", hvalue, "hearted", on));
        });
        srv.secure("GET", "/8.0/beacons/list", r -> {
            JsonArray beacons = new JsonArray();
            for (JsonObject b : st.list("beacons")) beacons.add(b.deepCopy());
            return obj("data", beacons, "meta", new JsonObject());
        });
        srv.secure("POST", "/8.0/beacon/message", r -> beacon(st, r, "message", r.p("bmessage")));
        srv.secure("POST", "/8.0/beacon/exit", r -> beacon(st, r, "exit", r.p("e") + "/" + r.p("t")));
    }

    private static Object beacon(Store st, StubServer.Req r, String what, String detail) {
        String bname = r.need("bname");
        if (st.find("beacons", "bname", bname) == null) throw fail(404, "Unknown beacon " + bname + ".");
        return StubServer.ok();
    }

    private static JsonObject item(JsonObject body, String type, String module) {
        body.addProperty("type", type);
        body.addProperty("module", module);
        return body;
    }

    /** Up to N items of each kind, interleaved: event, fan cam, poll, ad, offer, award, prize, ... */
    static JsonArray homeItems(Store st, JsonObject u) {
        String uid = s(u, "uid");
        int per = Math.max(1, n(st.setting(), "home_items_per_kind"));
        long now = System.currentTimeMillis();
        List<List<JsonObject>> kinds = new ArrayList<>();

        List<JsonObject> events = new ArrayList<>();
        for (JsonObject ev : Events.sorted(st)) {
            if (st.eventEnd(ev) > now && events.size() < per) events.add(item(Events.eventJson(st, ev), "event", "events"));
        }
        kinds.add(events);

        List<JsonObject> cams = new ArrayList<>();
        for (JsonObject f : FanCam.approved(st)) if (cams.size() < per) cams.add(item(FanCam.fancamJson(st, f), "fancam", "fancam"));
        kinds.add(cams);

        List<JsonObject> polls = new ArrayList<>();
        for (JsonObject p : st.list("fanpolls")) polls.add(item(FanCam.pollJson(st, p, uid), "fanpoll", "fanpoll"));
        polls.sort(Comparator.comparing(p -> !s(p, "vote").isEmpty()));
        kinds.add(new ArrayList<>(polls.subList(0, Math.min(per, polls.size()))));

        List<JsonObject> ads = new ArrayList<>();
        for (JsonObject ad : st.list("ads")) {
            if (ads.size() < per && Store.strings(ad, "feeds").contains("home")) {
                JsonObject a = Store.adJson(ad);
                a.add("action", Rewards.likeShare());
                ads.add(item(a, "advertisement", "advertisement"));
            }
        }
        kinds.add(ads);

        List<JsonObject> offers = new ArrayList<>();
        for (JsonObject o : st.list("offers")) {
            if (offers.size() < per && !Store.setOf(st.redeemedOffers, uid).contains(s(o, "oid"))) {
                offers.add(item(Rewards.offerJson(st, o, uid), "offer", "offers"));
            }
        }
        kinds.add(offers);

        // the award closest to (or ready for) redemption, and the prize the user can best afford
        List<JsonObject> awards = new ArrayList<>();
        for (JsonObject aw : st.list("awards")) awards.add(Rewards.awardJson(st, aw, u));
        awards.removeIf(a -> "1".equals(s(a, "used")));
        awards.sort(Comparator.comparingDouble(a -> -Double.parseDouble(s(a.getAsJsonObject("progress"), "percent"))));
        List<JsonObject> award = new ArrayList<>();
        if (!awards.isEmpty()) award.add(item(awards.get(0), "award", "rewards"));
        kinds.add(award);

        List<JsonObject> prizes = new ArrayList<>();
        for (JsonObject pr : st.list("prizes")) {
            JsonObject p = Rewards.prizeJson(st, pr, u);
            if (n(p, "available_int") > 0) prizes.add(p);
        }
        prizes.sort(Comparator.comparing((JsonObject p) -> !"1".equals(s(p, "is_redeemable"))).thenComparingInt(p -> n(p, "points_needed")));
        List<JsonObject> prize = new ArrayList<>();
        if (!prizes.isEmpty()) prize.add(item(prizes.get(0), "prize", "rewards"));
        kinds.add(prize);

        JsonArray out = new JsonArray();
        for (int round = 0; round < per; round++) {
            for (List<JsonObject> kind : kinds) if (round < kind.size()) out.add(kind.get(round));
        }
        return out;
    }
}
