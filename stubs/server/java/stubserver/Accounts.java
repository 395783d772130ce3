// Part of the stand-in server (stubs/server): accounts. Login (password, Facebook, Google, SSO page),
// register, forgot password, profiles, profile edits, follows, user search and network search.
package stubserver;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Holds no state of its own: register binds each route to a static handler, and every handler
 * reads request values through r.need, r.opt or r.p and reads or changes the one Store it is
 * given. Handlers on srv.secure routes use r.user, r.uid() and r.key, which handlers on srv.open
 * routes do not touch.
 */
final class Accounts {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    /**
     * Binds every account route; which handler answers depends only on the method and path given
     * here.
     */
    static void register(StubServer srv) {
        Store st = srv.store;
        srv.open("POST", "/8.0/login", r -> login(st, r));
        srv.open("POST", "/8.0/login/facebook", r -> socialLogin(st, r, "facebook_id"));
        srv.open("POST", "/8.0/login/google", r -> socialLogin(st, r, "google_id"));
        srv.open("POST", "/8.0/register", r -> registerUser(st, r));
        srv.open("POST", "/8.0/forgot-password", r -> forgotPassword(st, r));
        srv.secure("GET", "/8.0/check-login", r -> obj("data", arr(loginObject(st, r.user, r.key))));
        srv.secure("GET", "/8.0/logout", r -> {
            // The handler drops only the key this request came with, so the user's other sessions
            // stay in st.sessions.
            st.sessions.remove(r.key);
            return StubServer.ok();
        });
        srv.secure("GET", "/8.0/user/profile", r -> profileResponse(st, r.user, r.user));
        srv.secure("GET", "/8.0/user/profile/{userID}", r -> {
            // param(0) is the {userID} segment of the path.
            JsonObject other = st.users.get(r.param(0));
            if (other == null) throw fail(404, "That user does not exist.");
            return profileResponse(st, r.user, other);
        });
        // One path serves two actions: a multipart body is a new profile picture, and any other
        // body is a field edit.
        srv.secure("POST", "/8.0/user/profile", r -> r.isMultipart() ? uploadPicture(st, r) : editProfile(st, r));
        srv.secure("POST", "/8.0/user/follow", r -> follow(st, r, true));
        srv.secure("POST", "/8.0/user/unfollow", r -> follow(st, r, false));
        srv.secure("GET", "/8.0/user/following", r -> fans(st, r));
        srv.secure("POST", "/8.0/user/search", r -> searchUsers(st, r));
        // Test networks are listed only when is_test_flight is exactly "1".
        srv.open("GET", "/8.0/networks/container/available/search", r -> networks(st, r.p("search"), "1".equals(r.p("is_test_flight"))));
        srv.open("POST", "/8.0/networks/container/available/search", r -> StubServer.ok());
        srv.open("POST", "/6.0.0/gen/exec/install_network.php", r -> {
            // The network must be known; nothing is installed or stored.
            String nid = r.need("nid");
            if (!st.networks.containsKey(nid)) throw fail(404, "Unknown network " + nid + ".");
            return StubServer.ok();
        });
        // The GET shows an empty form with no error; the POST route answers with the same form
        // plus an error when sign-in fails.
        srv.open("GET", "/8.0/sso/login", r -> StubServer.Resp.html(200, ssoForm(st, r.p("nid"), "")));
        srv.open("POST", "/8.0/sso/login", r -> ssoLogin(st, r));
        srv.open("GET", "/8.0/sso/done", r -> {
            JsonObject u = st.userForKey(r.p("login_key"));
            // The key is looked up again here, so an expired or made-up login_key gets a 400 page
            // and not a user's name.
            if (u == null) return StubServer.Resp.html(400, page("Sign-in failed", "<p>This sign-in link is not valid.</p>"));
            return StubServer.Resp.html(200, page("Signed in", "<p>Signed in as " + esc(s(u, "username"))
                    + ".</p><p>Login key: <code id=\"login_key\">" + esc(r.p("login_key")) + "</code></p>"));
        });
    }

    // ---------------------------------------------------------------- login

    private static Object login(Store st, StubServer.Req r) {
        // The user field may hold a username or an email: the username is tried first, then the
        // email.
        String name = r.need("user");
        String pass = r.need("pass");
        JsonObject u = st.userByName(name);
        if (u == null) u = st.userByEmail(name);
        // An unknown user and a wrong password both give the same 403 text.
        if (u == null || !pass.equals(s(u, "password"))) throw fail(403, "Incorrect username or password.");
        return loggedIn(st, r, u);
    }

    private static JsonObject loggedIn(Store st, StubServer.Req r, JsonObject u) {
        String nid = r.p("nid");
        // A nid moves the user to that network only when the network exists; an unknown nid is
        // ignored and the stored nid stays.
        if (nid != null && st.networks.containsKey(nid)) u.addProperty("nid", nid);
        // Each login opens a new session, so earlier keys of the same user are left in place.
        return obj("data", arr(loginObject(st, u, st.newSession(s(u, "uid")))));
    }

    /**
     * Facebook or Google: find the user by the provider's id, else link it to the login key's
     * account when that account has no such id yet, else to the email's account, else create one.
     */
    private static Object socialLogin(Store st, StubServer.Req r, String idField) {
        String id = r.need("id");
        JsonObject u = st.userByField(idField, id);
        JsonObject keyed = st.userForKey(r.p("login_key"));
        // A logged-in account is linked only while it has no id for this provider, so one account
        // never ends up with two ids of the same provider.
        if (u == null && keyed != null && s(keyed, idField).isEmpty()) u = keyed;
        String email = r.opt("email").trim();
        if (u == null && !email.isEmpty()) u = st.userByEmail(email);
        if (u == null) {
            String first = r.p("first_name") != null && !r.p("first_name").isBlank() ? r.p("first_name") : r.p("name");
            // The username base keeps only a-z and 0-9 of the lowercased first name, else of the
            // full name: "Mary-Ann" becomes "maryann".
            String base = (first == null ? "fan" : first).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
            // A name made only of other characters, or none at all, gives the base "fan".
            if (base.isEmpty()) base = "fan";
            String username = base;
            // The first free name wins: if "maryann" is taken the loop tries "maryann2", then
            // "maryann3", and so on.
            for (int i = 2; st.userByName(username) != null; i++) username = base + i;
            // The display name is name, else first and last name joined and trimmed, and the
            // username when both are empty.
            String full = r.p("name") != null && !r.p("name").isBlank() ? r.p("name")
                    : ((r.opt("first_name")) + " " + (r.opt("last_name"))).trim();
            // The password is a random UUID, so an account created here has a password the request
            // never returns.
            u = st.addUser(username, email, UUID.randomUUID().toString(), full.isEmpty() ? username : full, defaultNid(st, r.p("nid")));
        }
        // The provider id is written on every social login, including onto an account found by
        // login key or email.
        u.addProperty(idField, id);
        String picture = r.p("picture");
        // Only a JSON object is read: either {"data":{"url":...}} or a flat {"url":...}; an empty
        // url leaves profile_pic as it was.
        if (picture != null && picture.trim().startsWith("{")) {
            try {
                JsonObject pic = JsonParser.parseString(picture).getAsJsonObject();
                JsonObject d = pic.has("data") && pic.get("data").isJsonObject() ? pic.getAsJsonObject("data") : pic;
                if (!s(d, "url").isEmpty()) u.addProperty("profile_pic", s(d, "url"));
            } catch (RuntimeException ignored) {
                // a picture that is not JSON is simply not used
            }
        }
        return loggedIn(st, r, u);
    }

    private static Object registerUser(Store st, StubServer.Req r) {
        String email = r.need("email");
        String username = r.need("user");
        String pass = r.need("pass");
        // Checks run in this order, so a bad email is reported before a bad username, and both
        // before a short password.
        checkEmail(st, email);
        checkUsername(st, username);
        // Four characters is the minimum: "abc" gets a 400, "abcd" passes.
        if (pass.length() < 4) throw fail(400, "Your password must be at least 4 characters.");
        String nid = defaultNid(st, r.p("nid"));
        JsonObject meta = parseMeta(r.p("meta"));
        JsonObject u = st.addUser(username, email, pass, username, nid);
        u.add("meta", meta);
        // A non-empty battery_level value is stored in st.pushTokens under the new user's uid.
        if (r.p("battery_level") != null && !r.p("battery_level").isEmpty()) st.pushTokens.put(s(u, "uid"), r.p("battery_level"));
        return loggedIn(st, r, u);
    }

    /**
     * Only checks the address and looks up the account; nothing in the store changes and the
     * message is the whole result.
     */
    private static Object forgotPassword(Store st, StubServer.Req r) {
        String email = r.opt("email").trim();
        if (!EMAIL.matcher(email).matches()) throw fail(400, "Please provide a valid email address.");
        JsonObject u = st.userByEmail(email);
        if (u == null) throw fail(404, "We could not find an account with that email address.");
        return obj("message", "We sent a link to reset your password to " + email + ".");
    }

    /** A username of the allowed form that no one has yet (400 or 409 otherwise). */
    private static void checkUsername(Store st, String username) {
        // Example: "a" and any name longer than 30 characters get a 400, while "ann.b_2" passes
        // the pattern and is then checked against existing users.
        if (!username.matches("[A-Za-z0-9_.-]{2,30}")) throw fail(400, "Usernames are 2 to 30 letters, digits, '.', '_' or '-'.");
        if (st.userByName(username) != null) throw fail(409, "The username " + username + " is already taken.");
    }

    /** A well-formed email address that no account has yet (400 or 409 otherwise). */
    private static void checkEmail(Store st, String email) {
        if (!EMAIL.matcher(email).matches()) throw fail(400, "Please provide a valid email address.");
        if (st.userByEmail(email) != null) throw fail(409, "An account with that email address already exists.");
    }

    /**
     * A known nid is kept; otherwise the first key the networks map iterates is used, and with no
     * networks at all next() throws NoSuchElementException.
     */
    private static String defaultNid(Store st, String nid) {
        if (nid != null && st.networks.containsKey(nid)) return nid;
        return st.networks.keySet().iterator().next();
    }

    private static JsonObject parseMeta(String text) {
        // A missing or blank meta counts as an empty object, not an error.
        if (text == null || text.isBlank()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below
        }
        // Reached both for text that is not JSON and for JSON that is not an object, such as an
        // array or a number.
        throw fail(400, "meta must be a JSON object.");
    }

    // ---------------------------------------------------------------- login object and profile

    /** What SFSessionManager.handleLogin reads: key, profile, stats at the top, network config. */
    static JsonObject loginObject(Store st, JsonObject u, String key) {
        // The stats fields sit at the top level of the login object, beside status, message,
        // login_key, profile and config.
        JsonObject o = stats(st, u, true);
        o.addProperty("status", 1);
        o.addProperty("message", "ok");
        o.addProperty("login_key", key);
        o.add("profile", profile(st, u, true));
        JsonObject net = st.networks.get(s(u, "nid"));
        // A user whose nid names no network gets the first network's config instead of a failure.
        if (net == null) net = st.networks.values().iterator().next();
        // The dynamic part is a deep copy, so changes to the response never reach the stored
        // network.
        JsonObject dynamic = net.has("dynamic") ? net.getAsJsonObject("dynamic").deepCopy() : new JsonObject();
        o.add("config", obj("network", obj("config", networkConfig(net)), "dynamic", dynamic));
        return o;
    }

    /** A network's config as the app stores it: SFNetwork and SFNetworkInfo fields side by side. */
    static JsonObject networkConfig(JsonObject net) {
        // The network must have a configuration object; the copy keeps the stored configuration
        // from gaining nid, name and img.
        JsonObject c = net.getAsJsonObject("configuration").deepCopy();
        c.addProperty("nid", s(net, "nid"));
        c.addProperty("name", s(net, "name"));
        c.addProperty("img", s(net, "img"));
        return c;
    }

    static JsonObject stats(Store st, JsonObject u, boolean self) {
        String uid = s(u, "uid");
        int pts = st.points(u);
        int place = st.place(u);
        int fans = st.followersOf(uid).size();
        int rewards = Rewards.rewardCount(st, u);
        int checks = st.checkins.get(uid).size();
        // Counts are sent as strings except rewardCountInt; placeCondensed and
        // placeFormattedOrCondensed carry the same ordinal text as placeOrdinal.
        return obj("pointsInt", String.valueOf(pts), "pointsFormatted", Store.number(pts),
                "placeInt", String.valueOf(place), "placeOrdinal", Store.ordinal(place), "placeCondensed", Store.ordinal(place),
                "placeFormattedOrCondensed", Store.ordinal(place), "fanCountInt", String.valueOf(fans),
                "fanCountFormatted", Store.plural(fans, "Fan"), "rewardCountInt", rewards,
                "rewardCountFormatted", Store.plural(rewards, "Reward"), "countCheckins", String.valueOf(checks),
                "fancamGallery", FanCam.gallery(st, uid, self));
    }

    static String picture(JsonObject u) {
        String pic = s(u, "profile_pic");
        // With no profile_pic set, uid "u7" gives "/media/user_u7.png".
        return pic.isEmpty() ? "/media/user_" + s(u, "uid") + ".png" : pic;
    }

    /** SFUser JSON. Contact fields only for the user's own profile. */
    static JsonObject profile(Store st, JsonObject u, boolean self) {
        String pic = picture(u);
        // All three picture sizes carry the same URL, and meta is a deep copy of the stored one.
        JsonObject p = obj("uid", s(u, "uid"), "username", s(u, "username"), "name", s(u, "name"),
                "profile_pic_small", pic, "profile_pic_medium", pic, "profile_pic_cropped", pic,
                "meta", u.has("meta") ? u.getAsJsonObject("meta").deepCopy() : new JsonObject(), "trophies", trophies(st, u));
        if (self) {
            // Only the user's own profile carries these contact fields and nid.
            for (String k : new String[]{"email", "phone", "address", "zip", "nid"}) p.addProperty(k, s(u, k));
        }
        return p;
    }

    /** A short user entry for lists (fans, following): the SFUser names. */
    static JsonObject userEntry(JsonObject u) {
        String pic = picture(u);
        return obj("uid", s(u, "uid"), "username", s(u, "username"), "name", s(u, "name"),
                "profile_pic_small", pic, "profile_pic_medium", pic);
    }

    static JsonArray trophies(Store st, JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonObject t : st.list("trophies")) {
            // A trophy unlocks once the measure reaches needed: needed 5 on "checkins" with 5
            // check-ins gives "1", with 4 gives "0".
            boolean unlocked = measure(st, u, s(t, "rule")) >= Store.n(t, "needed");
            out.add(obj("media", s(t, "media"), "unlocked", unlocked ? "1" : "0", "title", s(t, "title"), "message", s(t, "message")));
        }
        return out;
    }

    /** How far a user is on a rule used by trophies and awards. */
    static int measure(Store st, JsonObject u, String rule) {
        String uid = s(u, "uid");
        switch (rule) {
            case "checkins": return st.checkins.get(uid).size();
            case "fancams": return st.fancamsBy(uid);
            case "votes": return st.votesBy(uid);
            case "shares": return st.sharedEventsBy(uid).size();
            case "points": return st.points(u);
            case "followers": return st.followersOf(uid).size();
            // An unknown rule measures 0, so such a trophy with needed 0 is unlocked for everyone,
            // and one with a higher needed is never unlocked.
            default: return 0;
        }
    }

    private static JsonObject profileResponse(Store st, JsonObject me, JsonObject u) {
        // The comparison is by identity: both objects come from the store, so viewing your own
        // profile by uid also counts as self.
        boolean self = me == u;
        JsonObject d = stats(st, u, self);
        d.add("profile", profile(st, u, self));
        JsonArray metaFields = new JsonArray();
        JsonObject values = u.has("meta") ? u.getAsJsonObject("meta") : new JsonObject();
        for (JsonObject f : st.list("user_meta_fields")) {
            metaFields.add(obj("name", s(f, "name"), "label", s(f, "label"),
                    "options", f.has("options") ? f.get("options").toString() : "", "placeholder", s(f, "placeholder"),
                    "value", s(values, s(f, "name")), "field_type", s(f, "field_type")));
        }
        // The editable meta fields are sent only with the user's own profile.
        if (self) d.add("userMeta", metaFields);
        boolean isFollowing = Store.setOf(st.following, s(me, "uid")).contains(s(u, "uid"));
        // isFollowing is the string "true" or "false", not a JSON boolean.
        d.add("follow", obj("isFollowing", String.valueOf(isFollowing)));
        return obj("data", arr(d), "meta", obj("ads", st.adsFor("profile")));
    }

    private static Object editProfile(Store st, StubServer.Req r) {
        JsonObject u = r.user;
        String username = r.p("username");
        // A username equal to the current one apart from case is not applied: with "Ann" stored,
        // sending "ann" keeps "Ann".
        if (username != null && !username.isBlank() && !username.trim().equalsIgnoreCase(s(u, "username"))) {
            checkUsername(st, username.trim());
            u.addProperty("username", username.trim());
        }
        String email = r.p("email");
        // The username is already applied when this check runs, so a 400 or 409 on the email
        // leaves the new username in place.
        if (email != null && !email.isBlank() && !email.trim().equalsIgnoreCase(s(u, "email"))) {
            checkEmail(st, email.trim());
            u.addProperty("email", email.trim());
        }
        // Any field that is present is overwritten with its trimmed value, an empty value
        // included.
        for (String k : new String[]{"name", "phone", "address", "zip"}) if (r.p(k) != null) u.addProperty(k, r.p(k).trim());
        JsonObject meta = parseMeta(r.p("meta"));
        JsonObject current = u.has("meta") ? u.getAsJsonObject("meta") : new JsonObject();
        // The sent meta is merged key by key: keys that are not sent keep their values, and keys
        // that are sent replace the old ones.
        for (Map.Entry<String, JsonElement> e : meta.entrySet()) current.add(e.getKey(), e.getValue());
        u.add("meta", current);
        return obj("data", obj("message", "ok", "profile", profile(st, u, true)));
    }

    private static Object uploadPicture(Store st, StubServer.Req r) {
        StubServer.Part part = r.parts.get("profile_image");
        if (part == null || part.bytes.length == 0) throw fail(400, "Missing file part: profile_image");
        // Every upload gets a new name of the form profile_<uid>_<id>.png, so an old picture's
        // file stays in st.uploads.
        String name = "profile_" + r.uid() + "_" + st.newId("") + ".png";
        st.uploads.put(name, part.bytes);
        r.user.addProperty("profile_pic", "/media/" + name);
        return obj("data", obj("message", "ok", "profile", profile(st, r.user, true)));
    }

    // ---------------------------------------------------------------- follows and search

    private static Object follow(Store st, StubServer.Req r, boolean on) {
        String uid = r.need("uid");
        JsonObject other = st.users.get(uid);
        if (other == null) throw fail(404, "That user does not exist.");
        if (uid.equals(r.uid())) throw fail(400, "You can't follow yourself.");
        Set<String> mine = Store.setOf(st.following, r.uid());
        // A note goes to the followed user only when the follow is new, so following twice gives
        // one note.
        if (on && mine.add(uid)) {
            st.personalNotes.add(obj("id", st.newId("n"), "uid", uid, "message", s(r.user, "username") + " started following you.",
                    "full_message", s(r.user, "name") + " (" + s(r.user, "username") + ") is now following you.",
                    "full_message_image", picture(r.user), "at", System.currentTimeMillis()));
        } else if (!on) {
            // Unfollowing a user who is not followed still answers ok.
            mine.remove(uid);
        }
        return StubServer.ok();
    }

    private static Object fans(Store st, StubServer.Req r) {
        JsonArray followers = new JsonArray();
        for (String uid : st.followersOf(r.uid())) followers.add(userEntry(st.users.get(uid)));
        JsonArray follows = new JsonArray();
        // Followed uids that no longer name a user are skipped.
        for (String uid : Store.setOf(st.following, r.uid())) if (st.users.containsKey(uid)) follows.add(userEntry(st.users.get(uid)));
        JsonObject meta = obj("captains", captains(st), "toggle", obj("display", arr("Followers", "Following")));
        // The two lists follow the toggle's order: followers first, then following.
        return StubServer.feed(meta, followers, follows);
    }

    /** meta.captains: uid → the lines shown under a captain's name. */
    static JsonObject captains(Store st) {
        JsonObject c = new JsonObject();
        for (JsonObject u : st.users.values()) {
            JsonArray lines = new JsonArray();
            for (String team : Store.strings(u, "captain_of")) lines.add("Captain: " + team);
            // Only users captaining at least one team get an entry.
            if (lines.size() > 0) c.add(s(u, "uid"), lines);
        }
        return c;
    }

    private static Object searchUsers(Store st, StubServer.Req r) {
        String q = r.opt("search").trim().toLowerCase(Locale.ROOT);
        int limit = 15;
        try {
            // A missing or non-numeric limit keeps 15; a limit of 0 or less gives an empty list.
            limit = Integer.parseInt(r.p("limit"));
        } catch (RuntimeException ignored) {
            // default
        }
        JsonArray out = new JsonArray();
        for (JsonObject u : st.users.values()) {
            // An empty query matches no one, the searching user is never listed, and once the
            // limit is reached the rest of the users are skipped.
            if (q.isEmpty() || out.size() >= limit || u == r.user) continue;
            // The query matches a case-insensitive substring of the username or the name: "ann"
            // finds "Joanne".
            if (s(u, "username").toLowerCase(Locale.ROOT).contains(q) || s(u, "name").toLowerCase(Locale.ROOT).contains(q)) {
                out.add(obj("uid", s(u, "uid"), "username", s(u, "username"), "name", s(u, "name"),
                        "profile_pic_cropped", picture(u), "points", Store.number(st.points(u))));
            }
        }
        return StubServer.feed(new JsonObject(), out);
    }

    private static Object networks(Store st, String search, boolean testFlight) {
        String q = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject net : st.networks.values()) {
            boolean test = net.has("test") && net.get("test").getAsBoolean();
            // An empty search matches every name, because every string contains "".
            if ((test && !testFlight) || !s(net, "name").toLowerCase(Locale.ROOT).contains(q)) continue;
            out.add(obj("nid", s(net, "nid"), "name", s(net, "name"), "img", s(net, "img"), "configuration", networkConfig(net)));
        }
        return StubServer.feed(new JsonObject(), out);
    }

    // ---------------------------------------------------------------- SSO web login

    private static Object ssoLogin(Store st, StubServer.Req r) {
        // Unlike login, this form accepts only a username, not an email.
        String name = r.opt("user").trim();
        String pass = r.opt("pass");
        JsonObject u = st.userByName(name);
        if (u == null || !pass.equals(s(u, "password"))) {
            // A failed sign-in answers 200 with the form shown again and the error above it.
            return StubServer.Resp.html(200, ssoForm(st, r.p("nid"), "Incorrect username or password."));
        }
        if (r.p("nid") != null && st.networks.containsKey(r.p("nid"))) u.addProperty("nid", r.p("nid"));
        String key = st.newSession(s(u, "uid"));
        // The new key travels in the query string of the redirect to the done page, which shows
        // it.
        return StubServer.Resp.redirect(r.base + "/8.0/sso/done?login_key=" + key);
    }

    private static String ssoForm(Store st, String nid, String error) {
        JsonObject net = nid == null ? null : st.networks.get(nid);
        String title = net == null ? "Sign in" : "Sign in to " + esc(s(net, "name"));
        return page(title, (error.isEmpty() ? "" : "<p class=\"error\" id=\"error\">" + esc(error) + "</p>")
                + "<form method=\"post\" action=\"/8.0/sso/login\">"
                + "<input type=\"hidden\" name=\"nid\" value=\"" + esc(nid == null ? "" : nid) + "\">"
                + "<p><label>Username <input name=\"user\" id=\"user\"></label></p>"
                + "<p><label>Password <input name=\"pass\" id=\"pass\" type=\"password\"></label></p>"
                + "<p><button type=\"submit\">Sign in</button></p></form>");
    }

    private static String page(String title, String body) {
        // The title is inserted without escaping, so callers must escape it: ssoForm escapes the
        // network name, and the other titles are fixed text.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    static String esc(String s) {
        // '&' is replaced first so the entities added after it are not escaped again: "<" becomes
        // "&lt;", not "&amp;lt;". Single quotes are left as they are, because the attributes here
        // use double quotes.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
