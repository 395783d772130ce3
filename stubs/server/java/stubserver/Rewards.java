// Part of the stand-in server (stubs/server): rewards (prizes bought with points, awards unlocked by
// activity), offers, promo codes and notifications.
package stubserver;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.Store.n;
import static stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the reward, offer, promo-code and notification routes, each running under the Store
 * lock that dispatch takes. Feed routes build per-user JSON through prizeJson, awardJson,
 * offerJson and noteJson. Action routes check in a fixed order and throw fail(status, message) at
 * the first problem, so state changes only after every check has passed. Award instances are keyed
 * as aid-uid, and their progress counts come from Accounts.measure.
 */
final class Rewards {

    private static final long DAY = 24 * Store.HOUR;

    static void register(StubServer srv) {
        Store st = srv.store;
        srv.secure("GET", "/8.0/rewards/feed", r -> {
            JsonArray prizes = new JsonArray();
            for (JsonObject pr : st.list("prizes")) prizes.add(prizeJson(st, pr, r.user));
            JsonArray awards = new JsonArray();
            for (JsonObject aw : st.list("awards")) awards.add(awardJson(st, aw, r.user));
            JsonObject meta = obj("toggle", obj("display", arr("Prizes", "Awards")), "hearts", st.heartsOf(r.uid()), "ads", st.adsFor("rewards"));
            return StubServer.feed(meta, prizes, awards);
        });
        srv.secure("GET", "/8.0/rewards/prize/{pID}/purchased", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : st.purchases) {
                if (s(p, "uid").equals(r.uid()) && s(p, "pid").equalsIgnoreCase(r.param(0))) out.add(purchasedJson(st, p));
            }
            return StubServer.feed(new JsonObject(), out);
        });
        srv.secure("POST", "/8.0/rewards/prize/purchase", r -> purchase(st, r));
        srv.secure("POST", "/8.0/rewards/prize/pickup", r -> pickup(st, r));
        srv.secure("POST", "/8.0/rewards/award/redeem", r -> redeemAward(st, r));
        srv.secure("GET", "/8.0/offers", r -> {
            JsonArray offers = new JsonArray();
            for (JsonObject o : st.list("offers")) offers.add(offerJson(st, o, r.uid()));
            return StubServer.feed(obj("hearts", st.heartsOf(r.uid()), "ads", st.adsFor("offers")), offers);
        });
        srv.secure("POST", "/8.0/offer/redeem", r -> redeemOffer(st, r));
        srv.secure("POST", "/8.0/promo-code", r -> promoCode(st, r));
        srv.secure("GET", "/8.0/user/notifications", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject note : notesOf(st, r.uid())) out.add(noteJson(st, note, r.uid()));
            return StubServer.feed(new JsonObject(), out);
        });
        srv.secure("GET", "/8.0/user/notifications/unread_number", r -> {
            int unread = 0;
            for (JsonObject note : notesOf(st, r.uid())) if (!Store.setOf(st.readNotes, r.uid()).contains(s(note, "id"))) unread++;
            return obj("data", arr(unread), "meta", new JsonObject());
        });
        srv.secure("GET", "/8.0/user/notifications/read", r -> {
            for (JsonObject note : notesOf(st, r.uid())) Store.setOf(st.readNotes, r.uid()).add(s(note, "id"));
            return StubServer.ok();
        });
        srv.secure("GET", "/8.0/user/notification/{id}", r -> noteDetails(st, r));
    }

    // ---------------------------------------------------------------- prizes

    static int purchasesOf(Store st, String uid, String pid) {
        int count = 0;
        for (JsonObject p : st.purchases) if (s(p, "uid").equals(uid) && s(p, "pid").equals(pid)) count++;
        return count;
    }

    static JsonObject progress(int have, int need, String unit) {
        int percent = need <= 0 ? 100 : (int) Math.min(100, have * 100L / need);
        String text = have >= need ? "Unlocked!" : Store.number(have) + " / " + Store.number(need) + " " + unit;
        return obj("percent", String.valueOf(percent), "text", text);
    }

    static JsonArray likeShare() {
        return arr(obj("name", "like", "label", "Like"), obj("name", "share", "label", "Share"));
    }

    /** SFRewardPrize JSON for one user. */
    static JsonObject prizeJson(Store st, JsonObject pr, JsonObject u) {
        String id = s(pr, "id");
        String uid = s(u, "uid");
        int need = n(pr, "points_needed");
        int pts = st.points(u);
        int left = st.stock.getOrDefault(id, 0);
        int limit = n(pr, "limit_per");
        int mine = purchasesOf(st, uid, id);
        boolean redeemable = pts >= need && left > 0 && (limit == 0 || mine < limit);
        JsonArray options = new JsonArray();
        for (JsonObject o : Store.objects(pr, "options")) {
            options.add(obj("id", s(o, "id"), "option_name", s(o, "option_name"), "available_int", String.valueOf(st.stock.getOrDefault(s(o, "id"), 0))));
        }
        long expires = st.baseTime + n(pr, "expires_days") * DAY;
        String hvalue = "prize-" + id;
        return obj("id", id, "points_needed", String.valueOf(need), "title", s(pr, "title"),
                "description_outside", s(pr, "description_outside"), "description_inside", s(pr, "description_inside"),
                "img", s(pr, "img"), "img_inside", s(pr, "img"), "img_inside_unlocked", s(pr, "img"),
                "available_int", String.valueOf(left), "limit_per", String.valueOf(limit),
                "expires_tx", Store.fmt(expires, "MM/dd/yyyy"), "expires_tx_unix", String.valueOf(expires / 1000),
                "prize_count", String.valueOf(mine), "is_redeemable", redeemable ? "1" : "0",
                "description", s(pr, "description_outside"), "points_needed_formatted", Store.number(need) + " pts",
                "share_message", "I'm saving up for " + s(pr, "title") + "!", "options", options,
                "progress", progress(pts, need, "pts"), "hearted", st.hearted(uid, hvalue) ? "1" : "0",
                "hkey", "prize", "hvalue", hvalue, "action", likeShare());
    }

    static JsonObject purchasedJson(Store st, JsonObject p) {
        JsonObject prize = st.find("prizes", "id", s(p, "pid"));
        String title = prize == null ? s(p, "pid") : s(prize, "title");
        for (JsonObject o : Store.objects(prize, "options")) if (s(o, "id").equals(s(p, "poid"))) title += " - " + s(o, "option_name");
        boolean used = "1".equals(s(p, "used"));
        return obj("id", s(p, "id"), "pid", s(p, "pid"), "poid", s(p, "poid"), "used", used ? "1" : "0", "ps_title", title,
                "purchased_tx_formatted", Store.fmt(p.get("purchased_at").getAsLong(), "MMM d, yyyy h:mm a"),
                "used_tx_formatted", used ? Store.fmt(p.get("used_at").getAsLong(), "MMM d, yyyy h:mm a") : "");
    }

    private static Object purchase(Store st, StubServer.Req r) {
        JsonObject pr = st.find("prizes", "id", r.need("pid"));
        if (pr == null) throw fail(404, "That prize does not exist.");
        String pid = s(pr, "id");
        String poid = r.p("poid") == null ? "0" : r.p("poid").trim();
        JsonObject option = null;
        List<JsonObject> options = Store.objects(pr, "options");
        if (!options.isEmpty()) {
            if (poid.isEmpty() || poid.equals("0")) throw fail(400, "Please choose an option.");
            for (JsonObject o : options) if (s(o, "id").equals(poid)) option = o;
            if (option == null) throw fail(404, "That option does not exist.");
        } else {
            poid = "0";
        }
        if (st.stock.getOrDefault(pid, 0) <= 0 || (option != null && st.stock.getOrDefault(poid, 0) <= 0)) {
            throw fail(409, "Sorry, this prize is sold out.");
        }
        int limit = n(pr, "limit_per");
        if (limit > 0 && purchasesOf(st, r.uid(), pid) >= limit) {
            throw fail(409, "You can only get " + limit + " of this prize.");
        }
        int need = n(pr, "points_needed");
        int pts = st.points(r.user);
        if (pts < need) throw fail(400, "You need " + Store.number(need - pts) + " more points to purchase this prize.");
        st.addPoints(r.user, -need);
        st.stock.merge(pid, -1, Integer::sum);
        if (option != null) st.stock.merge(poid, -1, Integer::sum);
        st.purchases.add(obj("id", st.newId("pp"), "pid", pid, "uid", r.uid(), "poid", poid, "used", "0",
                "purchased_at", System.currentTimeMillis(), "used_at", 0));
        String what = s(pr, "title") + (option == null ? "" : " - " + s(option, "option_name"));
        return StubServer.message("You purchased " + what + " for " + Store.number(need) + " points.");
    }

    private static Object pickup(Store st, StubServer.Req r) {
        String prid = r.need("prid");
        for (JsonObject p : st.purchases) {
            if (!s(p, "id").equals(prid) || !s(p, "uid").equals(r.uid())) continue;
            if ("1".equals(s(p, "used"))) throw fail(409, "This prize was already picked up.");
            p.addProperty("used", "1");
            p.addProperty("used_at", System.currentTimeMillis());
            return obj("message", "Enjoy your prize! It is now marked as picked up.");
        }
        throw fail(404, "That purchase does not exist.");
    }

    // ---------------------------------------------------------------- awards

    static String unit(String rule) {
        switch (rule) {
            case "checkins": return "check-ins";
            case "votes": return "votes";
            case "points": return "pts";
            default: return rule;
        }
    }

    /** SFRewardAward JSON: one award instance (cid) per user. */
    static JsonObject awardJson(Store st, JsonObject aw, JsonObject u) {
        String uid = s(u, "uid");
        String aid = s(aw, "aid");
        String cid = aid + "-" + uid;
        int have = Accounts.measure(st, u, s(aw, "rule"));
        int need = n(aw, "needed");
        boolean unlocked = have >= need;
        Long usedAt = st.usedAwards.get(cid);
        long expires = st.baseTime + n(aw, "expires_days") * DAY;
        String hvalue = "award-" + aid;
        JsonObject progress = progress(have, need, unit(s(aw, "rule")));
        if (usedAt != null) progress.addProperty("text", "Redeemed");
        return obj("cid", cid, "uid", uid, "aid", aid, "type", s(aw, "type"), "name", s(aw, "name"),
                "description", s(aw, "description"), "receive_text", s(aw, "receive_text"), "fine_print", s(aw, "fine_print"),
                "expires", Store.fmt(expires, "MM/dd/yyyy"), "expires_unix", String.valueOf(expires / 1000), "icon", s(aw, "icon"),
                "tx", Store.fmt(st.baseTime, "yyyy-MM-dd HH:mm:ss"), "redeemable", unlocked ? "1" : "0",
                "barcode", unlocked ? cid.toUpperCase() : "", "qr_hash", unlocked ? Integer.toHexString((cid + "award").hashCode()) : "",
                "used", usedAt != null ? "1" : "0", "used_tx", usedAt != null ? Store.fmt(usedAt, "yyyy-MM-dd HH:mm:ss") : "",
                "ud1", "", "ud2", "", "ud3", "", "ud4", "", "share_message", "I earned " + s(aw, "name") + "!",
                "hearted", st.hearted(uid, hvalue) ? "1" : "0", "hkey", "award", "hvalue", hvalue,
                "progress", progress, "action", likeShare());
    }

    /** Unlocked awards plus prizes bought. */
    static int rewardCount(Store st, JsonObject u) {
        int count = 0;
        for (JsonObject aw : st.list("awards")) if (Accounts.measure(st, u, s(aw, "rule")) >= n(aw, "needed")) count++;
        for (JsonObject p : st.purchases) if (s(p, "uid").equals(s(u, "uid"))) count++;
        return count;
    }

    private static Object redeemAward(Store st, StubServer.Req r) {
        String cid = r.need("cid");
        JsonObject award = null;
        for (JsonObject aw : st.list("awards")) if ((s(aw, "aid") + "-" + r.uid()).equals(cid)) award = aw;
        if (award == null) throw fail(404, "That award does not exist.");
        if (st.usedAwards.containsKey(cid)) throw fail(409, "You've already redeemed this award!");
        if (Accounts.measure(st, r.user, s(award, "rule")) < n(award, "needed")) throw fail(400, "You haven't unlocked this award yet.");
        st.usedAwards.put(cid, System.currentTimeMillis());
        return StubServer.message("Award redeemed! " + s(award, "receive_text"));
    }

    // ---------------------------------------------------------------- offers and promo codes

    /** SFOffer JSON. The code shows once the user has redeemed the offer. */
    static JsonObject offerJson(Store st, JsonObject o, String uid) {
        String oid = s(o, "oid");
        boolean redeemed = Store.setOf(st.redeemedOffers, uid).contains(oid);
        boolean expires = o.has("expires_days") && !o.get("expires_days").isJsonNull();
        long at = st.baseTime + n(o, "expires_days") * DAY;
        String share = s(o, "share_message").isEmpty() ? "Check out this offer: " + s(o, "title") : s(o, "share_message");
        return obj("oid", oid, "title", s(o, "title"), "description", s(o, "description"), "img", s(o, "img"),
                "expires_formatted", expires ? Store.fmt(at, "MM/dd/yyyy") : "Does not expire",
                "expires_unix", expires ? String.valueOf(at / 1000) : "", "share_message", share,
                "redeemed", redeemed ? "1" : "0", "code", redeemed ? s(o, "code") : "",
                "hkey", "offer", "hvalue", "offer-" + oid, "action", likeShare());
    }

    private static Object redeemOffer(Store st, StubServer.Req r) {
        JsonObject o = st.find("offers", "oid", r.need("oid"));
        if (o == null) throw fail(404, "That offer does not exist.");
        if (!Store.setOf(st.redeemedOffers, r.uid()).add(s(o, "oid"))) throw fail(409, "You have already redeemed this offer.");
        return StubServer.message("Offer redeemed! Show code " + s(o, "code") + " at checkout.");
    }

    private static Object promoCode(Store st, StubServer.Req r) {
        JsonObject c = st.useCode("promo_codes", st.usedPromos, r.user, r.need("promocode"),
                "You have already used this promo code.", "That promo code is not valid.");
        return StubServer.message("Promo code accepted: +" + n(c, "points") + " points (" + s(c, "description") + ").");
    }

    // ---------------------------------------------------------------- notifications

    /** Network-wide notifications plus the user's own (e.g. new followers), newest first. */
    static List<JsonObject> notesOf(Store st, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject note : st.list("notifications")) {
            JsonObject c = note.deepCopy();
            c.addProperty("at", st.ago(note, "hours_ago"));
            out.add(c);
        }
        for (JsonObject note : st.personalNotes) if (s(note, "uid").equals(uid)) out.add(note);
        out.sort((a, b) -> Long.compare(b.get("at").getAsLong(), a.get("at").getAsLong()));
        return out;
    }

    static JsonObject noteJson(Store st, JsonObject note, String uid) {
        long at = note.get("at").getAsLong();
        return obj("id", s(note, "id"), "message", s(note, "message"), "full_message", s(note, "full_message"),
                "full_message_image", s(note, "full_message_image"), "tx", Store.fmt(at, "yyyy-MM-dd HH:mm:ss"),
                "tx_formatted", Store.fmt(at, "MMM d, h:mm a"), "pid", s(note, "pid"),
                "read", Store.setOf(st.readNotes, uid).contains(s(note, "id")) ? "1" : "0");
    }

    private static Object noteDetails(Store st, StubServer.Req r) {
        for (JsonObject note : notesOf(st, r.uid())) {
            if (!s(note, "id").equals(r.param(0))) continue;
            Store.setOf(st.readNotes, r.uid()).add(s(note, "id"));
            JsonArray layout = arr(obj("full_message", s(note, "full_message")));
            if (!s(note, "html").isEmpty()) layout.add(obj("type", "webview", "html", s(note, "html")));
            FanCam.addPollBlock(st, layout, s(note, "pid"), r.uid());
            return obj("data", arr(layout), "meta", obj("notification", noteJson(st, note, r.uid())));
        }
        throw fail(404, "That notification does not exist.");
    }
}
