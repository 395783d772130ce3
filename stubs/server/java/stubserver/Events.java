// Part of the stand-in server (stubs/server): events. Events feed (tabs), event details, check-in,
// RSVP and the old weather call. Event times come from the data file's hour offsets.
package stubserver;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Events {

    static void register(StubServer srv) {
        Store st = srv.store;
        srv.secure("GET", "/8.0/events/feed", r -> feed(st, r));
        srv.secure("GET", "/8.0/event/{eID}/details", r -> details(st, r));
        srv.secure("POST", "/8.0/event/check-in", r -> checkIn(st, r));
        srv.secure("POST", "/8.0/event/rsvp", r -> rsvp(st, r));
        srv.open("POST", "/6.0.0/gen/exec/get_weather.php", r -> {
            JsonObject weather = st.data.has("weather") ? st.data.getAsJsonObject("weather") : new JsonObject();
            String city = r.opt("city").trim().toLowerCase(Locale.ROOT);
            JsonObject w = weather.has(city) ? weather.getAsJsonObject(city) : weather.has("default") ? weather.getAsJsonObject("default") : new JsonObject();
            JsonObject out = w.deepCopy();
            out.addProperty("city", r.opt("city"));
            out.addProperty("state", r.opt("state"));
            return obj("data", arr(out));
        });
    }

    /** The module's api_params header as an object ({} when absent or not JSON). */
    static JsonObject apiParams(StubServer.Req r) {
        String h = r.header("api_params");
        if (h == null || h.isBlank()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(h);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static List<JsonObject> sorted(Store st) {
        List<JsonObject> events = new ArrayList<>(st.list("events"));
        events.sort(Comparator.comparingLong(st::eventStart));
        return events;
    }

    static boolean isOpen(Store st, JsonObject ev, long now) {
        long opens = st.eventStart(ev) - Math.round(Store.HOUR * st.setting().get("checkin_opens_hours_before").getAsDouble());
        return now >= opens && now < st.eventEnd(ev);
    }

    /** SFEvent JSON as the feeds carry it. */
    static JsonObject eventJson(Store st, JsonObject ev) {
        long start = st.eventStart(ev);
        long end = st.eventEnd(ev);
        String eid = s(ev, "eid");
        String share = s(ev, "share_message").isEmpty() ? "Join me at " + s(ev, "eventname") + "!" : s(ev, "share_message");
        JsonArray action = arr(obj("name", "like", "label", "Like"), obj("name", "share", "label", "Share"),
                obj("name", "calendar", "label", "Add to Calendar"));
        if (!s(ev, "ticket_url").isEmpty()) action.add(obj("name", "tickets", "label", s(ev, "ticket_label_name"), "url", s(ev, "ticket_url")));
        return obj("eid", eid, "eventname", s(ev, "eventname"), "title", s(ev, "title"), "description", s(ev, "description"),
                "starttime", Store.fmt(start, "yyyy-MM-dd HH:mm:ss"), "endtime", Store.fmt(end, "yyyy-MM-dd HH:mm:ss"),
                "starttime_iso8601", Store.fmt(start, "yyyy-MM-dd'T'HH:mm:ssZ"), "endtime_iso8601", Store.fmt(end, "yyyy-MM-dd'T'HH:mm:ssZ"),
                "starttime_formatted", Store.fmt(start, "EEE, MMM d 'at' h:mm a"), "event_tag", s(ev, "event_tag"),
                "pointvalue", s(ev, "pointvalue"), "us_img", s(ev, "us_img"), "opp_img", s(ev, "opp_img"), "media", s(ev, "media"),
                "ticket_url", s(ev, "ticket_url"), "ticket_label_name", s(ev, "ticket_label_name"),
                "ticket_label_color", s(ev, "ticket_label_color"), "share_message", share, "hkey", "event", "hvalue", "event-" + eid,
                "weather_icon", s(ev, "weather_icon"), "weather_temp", s(ev, "weather_temp"),
                "weather_description", s(ev, "weather_description"), "action", action);
    }

    private static Object feed(Store st, StubServer.Req r) {
        String list = s(apiParams(r), "list");
        long now = System.currentTimeMillis();
        JsonArray all = new JsonArray();
        JsonArray upcoming = new JsonArray();
        List<String> past = new ArrayList<>();
        for (JsonObject ev : sorted(st)) {
            if (!list.isEmpty() && !list.equalsIgnoreCase(s(ev, "list"))) continue;
            all.add(eventJson(st, ev));
            if (st.eventEnd(ev) > now) upcoming.add(s(ev, "eid"));
            else past.add(0, s(ev, "eid"));
        }
        JsonObject toggle = obj("display", arr("Upcoming", "Past"), "content", obj("Upcoming", upcoming, "Past", past));
        return StubServer.feed(obj("hearts", st.heartsOf(r.uid()), "toggle", toggle, "ads", st.adsFor("events")), all);
    }

    private static JsonObject event(Store st, String eid) {
        JsonObject ev = st.find("events", "eid", eid);
        if (ev == null) throw fail(404, "That event does not exist.");
        return ev;
    }

    private static Object details(Store st, StubServer.Req r) {
        JsonObject ev = event(st, r.param(0));
        String eid = s(ev, "eid");
        long now = System.currentTimeMillis();
        int count = 0;
        for (Set<String> c : st.checkins.values()) if (c.contains(eid)) count++;
        boolean canRsvp = ev.has("can_rsvp") && ev.get("can_rsvp").getAsBoolean() && st.eventStart(ev) > now;
        JsonObject event = obj("eid", eid, "startstring", Store.fmt(st.eventStart(ev), "EEEE, MMMM d 'at' h:mm a"),
                "notes", s(ev, "notes"), "numberOfCheckinsText", Store.plural(count, "fan") + " checked in",
                "isitnow", String.valueOf(isOpen(st, ev, now)), "can_rsvp", canRsvp,
                "rsvp_text", s(ev, "rsvp_text").isEmpty() ? "Are you going?" : s(ev, "rsvp_text"),
                "weather_icon", s(ev, "weather_icon"), "weather_temp", s(ev, "weather_temp"),
                "weather_description", s(ev, "weather_description"), "venues", arr(obj("name", s(ev, "venue"))));
        Map<String, String> mine = st.rsvps.get(r.uid());
        String answer = mine == null ? null : mine.get(eid);
        boolean checkedIn = st.checkins.get(r.uid()).contains(eid);
        JsonObject data = obj("event", event, "rsvpResponse", answer == null ? "No answer" : answer,
                "links", ev.has("links") ? ev.get("links").deepCopy() : new JsonArray(),
                "social", obj("share", obj("text", s(eventJson(st, ev), "share_message"))),
                "checkedIn", obj("checkedIn", String.valueOf(checkedIn)));
        JsonArray layout = arr(obj("type", "webview"));
        FanCam.addPollBlock(st, layout, s(ev, "pid"), r.uid());
        return obj("data", arr(data), "meta", obj("layout", layout, "hearts", st.heartsOf(r.uid()), "ads", st.adsFor("events")));
    }

    private static Object checkIn(Store st, StubServer.Req r) {
        JsonObject ev = event(st, r.need("eid"));
        String eid = s(ev, "eid");
        Set<String> mine = st.checkins.get(r.uid());
        if (mine.contains(eid)) throw fail(409, "You have already checked in to this event.");
        long now = System.currentTimeMillis();
        if (!isOpen(st, ev, now)) {
            String before = st.setting().get("checkin_opens_hours_before").getAsString();
            throw fail(400, now < st.eventStart(ev) ? "Check-in opens " + before + " hours before the event starts." : "This event has ended.");
        }
        mine.add(eid);
        int pts = Store.n(ev, "pointvalue");
        st.addPoints(r.user, pts);
        return StubServer.message("You checked in! +" + pts + " points");
    }

    private static Object rsvp(Store st, StubServer.Req r) {
        JsonObject ev = event(st, r.need("eid"));
        String answer = r.need("rsvp").toLowerCase(Locale.ROOT);
        if (!answer.equals("yes") && !answer.equals("no")) throw fail(400, "rsvp must be yes or no.");
        if (!(ev.has("can_rsvp") && ev.get("can_rsvp").getAsBoolean())) throw fail(400, "This event does not take RSVPs.");
        if (st.eventStart(ev) <= System.currentTimeMillis()) throw fail(400, "This event has already started.");
        st.rsvps.computeIfAbsent(r.uid(), k -> new HashMap<>()).put(s(ev, "eid"), answer.equals("yes") ? "Yes" : "No");
        return StubServer.message(answer.equals("yes") ? "See you there! Your RSVP is saved." : "Thanks for letting us know.");
    }
}
