// Part of the stand-in server (stubs/server): all state, in memory, seeded from data.json, plus the
// small lookup and formatting helpers the handler files share. Callers hold the Store's lock.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Holds all state in memory, seeded from the parsed data file. The constructor keeps users and
 * networks as the seed objects themselves, so point changes edit those objects. It copies fancams
 * and purchases, turns their relative hours into absolute times counted from baseTime, and fills
 * stock for prizes and their options. Handlers read seed tables through list and find and change
 * the maps and lists directly; nothing is written back to the file. The s and n helpers give "" or
 * 0 for missing, null or non-numeric fields. No method here synchronizes, so callers must hold the
 * Store's lock.
 */
final class Store {

    static final long HOUR = 3_600_000L;

    final JsonObject data;
    /** Seed times ("start_hours", "hours_ago", ...) count from this moment (start of the hour). */
    final long baseTime;

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> networks = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final List<JsonObject> fancams = new ArrayList<>();
    final List<JsonObject> purchases = new ArrayList<>();
    final List<JsonObject> personalNotes = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    // per user (uid → ...)
    final Map<String, Set<String>> hearts = new HashMap<>();
    final Map<String, Set<String>> following = new HashMap<>();
    final Map<String, Set<String>> checkins = new HashMap<>();
    final Map<String, Map<String, String>> rsvps = new HashMap<>();
    final Map<String, Set<String>> redeemedOffers = new HashMap<>();
    final Map<String, Set<String>> usedPromos = new HashMap<>();
    final Map<String, Set<String>> usedScans = new HashMap<>();
    final Map<String, Set<String>> readNotes = new HashMap<>();
    final Map<String, String> pushTokens = new HashMap<>();
    // pid → uid → answer
    final Map<String, Map<String, String>> votes = new HashMap<>();
    // award instance id (cid) → time used
    final Map<String, Long> usedAwards = new HashMap<>();
    // prize id / option id → stock left
    final Map<String, Integer> stock = new HashMap<>();

    // the shares clients recorded, and how many feedback messages came in
    final List<JsonObject> shares = new ArrayList<>();
    int feedbackCount;

    private int nextId = 1000;

    Store(JsonObject seed) {
        this.data = seed;
        this.baseTime = System.currentTimeMillis() / HOUR * HOUR;
        for (JsonObject n : list("networks")) networks.put(s(n, "nid"), n);
        for (JsonObject u : list("users")) {
            String uid = s(u, "uid");
            users.put(uid, u);
            following.put(uid, new LinkedHashSet<>(strings(u, "following")));
            checkins.put(uid, new LinkedHashSet<>(strings(u, "checkins")));
        }
        for (JsonObject f : list("fancams")) {
            JsonObject c = f.deepCopy();
            c.addProperty("at", ago(f, "hours_ago"));
            fancams.add(c);
        }
        for (JsonObject p : list("purchases")) {
            JsonObject copy = p.deepCopy();
            long at = ago(p, "hours_ago");
            copy.addProperty("purchased_at", at);
            copy.addProperty("used_at", "1".equals(s(p, "used")) ? at + HOUR : 0);
            purchases.add(copy);
        }
        for (JsonObject pr : list("prizes")) {
            stock.put(s(pr, "id"), n(pr, "available_int"));
            for (JsonObject o : objects(pr, "options")) stock.put(s(o, "id"), n(o, "available_int"));
        }
    }

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    // ---------------------------------------------------------------- seed lookups

    /** The objects of a top-level array of the data file. */
    List<JsonObject> list(String key) {
        return data.has(key) && data.get(key).isJsonArray() ? objects(data, key) : new ArrayList<>();
    }

    JsonObject find(String key, String idField, String id) {
        if (id == null) return null;
        for (JsonObject o : list(key)) if (id.equalsIgnoreCase(s(o, idField))) return o;
        return null;
    }

    JsonObject setting() {
        return data.has("settings") ? data.getAsJsonObject("settings") : new JsonObject();
    }

    // ---------------------------------------------------------------- users and sessions

    JsonObject userForKey(String key) {
        if (key == null || key.isEmpty()) return null;
        String uid = sessions.get(key);
        return uid == null ? null : users.get(uid);
    }

    String newSession(String uid) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, uid);
        return key;
    }

    JsonObject userByName(String name) {
        for (JsonObject u : users.values()) if (s(u, "username").equalsIgnoreCase(name.trim())) return u;
        return null;
    }

    JsonObject userByEmail(String email) {
        for (JsonObject u : users.values()) if (s(u, "email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    JsonObject userByField(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject u : users.values()) if (value.equals(s(u, field))) return u;
        return null;
    }

    JsonObject addUser(String username, String email, String password, String name, String nid) {
        int max = 0;
        for (String uid : users.keySet()) {
            try {
                max = Math.max(max, Integer.parseInt(uid));
            } catch (NumberFormatException ignored) {
            }
        }
        String uid = String.valueOf(max + 1);
        JsonObject u = StubServer.obj("uid", uid, "username", username, "password", password, "email", email, "name", name,
                "nid", nid, "points", n(setting(), "signup_points"), "phone", "", "address", "", "zip", "", "meta", new JsonObject(),
                "captain_of", new JsonArray(), "facebook_id", "", "google_id", "");
        users.put(uid, u);
        following.put(uid, new LinkedHashSet<>());
        checkins.put(uid, new LinkedHashSet<>());
        return u;
    }

    int points(JsonObject user) {
        return n(user, "points");
    }

    void addPoints(JsonObject user, int delta) {
        user.addProperty("points", points(user) + delta);
    }

    Set<String> followersOf(String uid) {
        Set<String> out = new LinkedHashSet<>();
        for (Map.Entry<String, Set<String>> e : following.entrySet()) if (e.getValue().contains(uid)) out.add(e.getKey());
        return out;
    }

    /** 1-based place by points; equal points share a place. */
    int place(JsonObject user) {
        int better = 0;
        for (JsonObject u : users.values()) if (points(u) > points(user)) better++;
        return better + 1;
    }

    int votesBy(String uid) {
        int count = 0;
        for (Map<String, String> byUser : votes.values()) if (byUser.containsKey(uid)) count++;
        return count;
    }

    /** The events a user has shared, each counted once. */
    Set<String> sharedEventsBy(String uid) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject sh : shares) if (uid.equals(s(sh, "uid")) && !s(sh, "eid").isEmpty()) out.add(s(sh, "eid"));
        return out;
    }

    int fancamsBy(String uid) {
        int count = 0;
        for (JsonObject f : fancams) if (uid.equals(s(f, "uid"))) count++;
        return count;
    }

    /**
     * Uses a code of a data.json table ("promo_codes", "qr_codes"; matched in any letter case) once
     * per user: adds its points and returns its entry; 409 on a second use, 404 for an unknown code.
     */
    JsonObject useCode(String table, Map<String, Set<String>> used, JsonObject user, String code, String usedMessage, String unknownMessage) {
        JsonObject codes = data.has(table) ? data.getAsJsonObject(table) : new JsonObject();
        for (Map.Entry<String, JsonElement> e : codes.entrySet()) {
            if (!e.getKey().equalsIgnoreCase(code)) continue;
            if (!setOf(used, s(user, "uid")).add(e.getKey())) throw StubServer.fail(409, usedMessage);
            JsonObject c = e.getValue().getAsJsonObject();
            addPoints(user, n(c, "points"));
            return c;
        }
        throw StubServer.fail(404, unknownMessage);
    }

    static <K, V> Set<V> setOf(Map<K, Set<V>> map, K key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    /** The hearts of a user as the app compares them: upper-case JSON strings. */
    JsonArray heartsOf(String uid) {
        JsonArray a = new JsonArray();
        for (String h : setOf(hearts, uid)) a.add(h);
        return a;
    }

    int heartCount(String hvalue) {
        int count = 0;
        for (Set<String> h : hearts.values()) if (h.contains(hvalue.toUpperCase(Locale.ROOT))) count++;
        return count;
    }

    boolean hearted(String uid, String hvalue) {
        return setOf(hearts, uid).contains(hvalue.toUpperCase(Locale.ROOT));
    }

    /** The first ad placed on a feed ("home", "events", ...), as meta.ads. */
    JsonArray adsFor(String feedName) {
        JsonArray out = new JsonArray();
        for (JsonObject ad : list("ads")) {
            if (strings(ad, "feeds").contains(feedName)) {
                out.add(adJson(ad));
                break;
            }
        }
        return out;
    }

    static JsonObject adJson(JsonObject ad) {
        return StubServer.obj("id", s(ad, "id"), "media", s(ad, "media"), "url", s(ad, "url"), "hkey", "ad", "hvalue", "ad-" + s(ad, "id"));
    }

    // ---------------------------------------------------------------- time

    long eventStart(JsonObject ev) {
        return baseTime + Math.round(ev.get("start_hours").getAsDouble() * HOUR);
    }

    long eventEnd(JsonObject ev) {
        return eventStart(ev) + Math.round((ev.has("duration_hours") ? ev.get("duration_hours").getAsDouble() : 2) * HOUR);
    }

    long ago(JsonObject o, String field) {
        return baseTime - Math.round((o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsDouble() : 0) * HOUR);
    }

    static String fmt(long millis, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static String now(String pattern) {
        return fmt(System.currentTimeMillis(), pattern);
    }

    // ---------------------------------------------------------------- small helpers

    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String key) {
        String v = s(o, key);
        try {
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) if (!e.isJsonNull()) out.add(e.getAsString());
        }
        return out;
    }

    static String number(int n) {
        return String.format(Locale.US, "%,d", n);
    }

    static String ordinal(int n) {
        int mod100 = n % 100;
        String suffix = mod100 >= 11 && mod100 <= 13 ? "th" : n % 10 == 1 ? "st" : n % 10 == 2 ? "nd" : n % 10 == 3 ? "rd" : "th";
        return n + suffix;
    }

    static String plural(int n, String word) {
        return number(n) + " " + word + (n == 1 ? "" : "s");
    }
}
