/*
 * Stand-in for the event backend, the server behind AppConfig.baseUrl, which can't be had here.
 * It serves every path the app calls, and the paths stubs/backend/README.md defines for the
 * repositories that have none in the code, from the data of one small event (id 48) in
 * stubs/backend/data. It answers from the request: it checks the event id, filters by the ids and
 * parameters given, answers for the user a request names (attendee_id or udid), records what is
 * posted in its Store and shows it in later answers, and returns the error bodies the callers parse:
 * {"errors":[{"message":...}]} with 422, {"error":{"message":...}} with every other error code.
 * It listens on 127.0.0.1 only: EventBackend.start(port) in-process (0 = any free port), or main.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EventBackend {
    static final String EVENT = "48";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern POLL_PATH = Pattern.compile("(polls|survey|poll_unlock)/(?:(submit_answer)/)?([^/]+)(?:/([^/]+))?");
    private static final Pattern MEDIA = Pattern.compile("\\{media}([^\"]+\\.(?:png|jpe?g|gif))");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** "http://127.0.0.1:PORT/" */
    public final String baseUrl;
    /** The event's data and what the requests have recorded. */
    public final Store store = new Store();
    private final HttpServer server;
    private final String started = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC));

    private EventBackend(int port) throws IOException {
        for (String file : Store.FILES) store.text(file);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts the backend on 127.0.0.1:{@code port} (0 = any free port). */
    public static EventBackend start(int port) throws IOException {
        return new EventBackend(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** Standalone start: {@code EventBackend [port]} (default 8048), runs until killed. */
    public static void main(String[] args) throws Exception {
        EventBackend backend = start(args.length > 0 && !args[0].isEmpty() ? Integer.parseInt(args[0]) : 8048);
        System.out.println("Event backend stand-in (event " + EVENT + ") at " + backend.baseUrl);
        Thread.currentThread().join();
    }

    /** An answer other than 200, with the error body the callers parse. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        JsonObject body() {
            JsonObject message = new JsonObject();
            message.addProperty("message", getMessage());
            JsonObject body = new JsonObject();
            if (code == 422) {
                JsonArray errors = new JsonArray();
                errors.add(message);
                body.add("errors", errors);
            } else body.add("error", message);
            return body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String type = "application/json; charset=utf-8";
        int code = 200;
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (path.startsWith("client/data/")) {
                out = image(ex.getRequestMethod(), path);
                type = "image/png";
                ex.getResponseHeaders().set("Last-Modified", started);
            } else {
                JsonElement answer = route(ex.getRequestMethod(), path, form(ex.getRequestURI().getRawQuery()),
                        body(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)), base);
                out = GSON.toJson(answer).replace("{media}", base + "client/data/" + EVENT + "/").getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            code = f.code;
            out = GSON.toJson(f.body()).getBytes(StandardCharsets.UTF_8);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            code = 400;
            out = GSON.toJson(new Fail(400, "Malformed request: " + e.getMessage()).body()).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 500;
            out = GSON.toJson(new Fail(500, e.toString()).body()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : out.length);
        if (!head) ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonElement route(String method, String path, Map<String, String> q, JsonObject b, String base) {
        Matcher m = POLL_PATH.matcher(path);
        if (m.matches()) {
            event(m.group(3));
            String kind = m.group(1), id = m.group(4);
            if (m.group(2) != null && id == null && !kind.equals("poll_unlock")) {
                need(method, "POST");
                return submit(kind.equals("polls") ? "poll" : "survey", b);
            }
            if (kind.equals("poll_unlock") && id != null) {
                need(method, "POST");
                return unlock(id, b);
            }
            need(method, "GET");
            String user = user(q.get("attendee_id"), q.get("udid"));
            if (kind.equals("polls") && id == null) return data(open("poll", store.list("polls"), user));
            if (id != null) return data(one(kind.equals("polls") ? "poll" : "survey", id, user));
            throw new Fail(404, "No such path: " + path);
        }
        switch (path) {
            case "reporting/itrack.php":
                need(method, "POST");
                return track(b);
            case "api/v1/user/login":
                post(method, b);
                return login(b, base);
            case "api/v1/attendee/invite":
                post(method, b);
                return invite(b);
            case "api/v1/appuser/add":
                post(method, b);
                return register(b);
            case "api/v1/event/app-interface":
                get(method, q);
                return appInterface();
            case "api/v1/event/app-images":
                get(method, q);
                return images();
            case "api/v1/event/share-microsite":
                get(method, q);
                return data(store.object("event").get("share"));
            case "api/v1/session/session-with-types":
                get(method, q);
                return data(agenda());
            case "api/v1/session/get-session-object":
                get(method, q);
                return data(find(sessions(), "sessionId", required(q, "session_id"), "Session"));
            case "api/v1/speaker/get-speakers-agenda":
                get(method, q);
                return data(speakers());
            case "api/v1/sponsor/listcategory":
                get(method, q);
                return with("event_id", "sponsorCategory", store.list("sponsors"));
            case "api/v1/attendee/list":
                get(method, q);
                return attendees(q);
            case "api/v1/attendee/check":
                get(method, q);
                return data(check(required(q, "search")));
            case "api/v1/user/verify":
                get(method, q);
                return verify(required(q, "code"));
            case "api/v1/map/getlisting":
                get(method, q);
                JsonObject map = new JsonObject();
                map.add("map", store.object("map"));
                return map;
            case "api/v1/hotel/get-hotel":
                get(method, q);
                return with("event_id", "hotel", store.object("hotel"));
            case "api/v1/contact/list":
                get(method, q);
                return data(store.list("contacts"));
            case "api/v1/welcome/get-welcome":
                get(method, q);
                JsonObject welcome = store.object("welcome");
                welcome.addProperty("eventId", EVENT);
                return data(welcome);
            case "api/v1/ads/list":
                get(method, q);
                return with("eventId", "data", store.list("ads"));
            case "api/v1/survey/all":
                get(method, q);
                return data(page(open("survey", store.list("surveys"), user(q.get("attendee_id"), q.get("udid"))), q));
        }
        throw new Fail(404, "No such path: " + path);
    }

    // ---- event, agenda, speakers, attendees

    /** The app interface: the event file, with the event days taken from the sessions. */
    private JsonObject appInterface() {
        JsonObject event = store.object("event");
        event.addProperty("eventId", EVENT);
        Set<String> days = new LinkedHashSet<>();
        for (JsonElement s : store.object("agenda").getAsJsonArray("sessions"))
            days.add(str(s.getAsJsonObject(), "dateFrom").substring(0, 10));
        JsonArray dates = new JsonArray();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US);
        days.stream().sorted().forEach(d -> dates.add(LocalDate.parse(d).format(format)));
        event.add("dates", dates);
        return event;
    }

    /** Every image the data names by full URL. */
    private JsonObject images() {
        Set<String> urls = new LinkedHashSet<>();
        for (String file : Store.FILES) {
            Matcher m = MEDIA.matcher(store.text(file));
            while (m.find()) urls.add("{media}" + m.group(1));
        }
        JsonArray list = new JsonArray();
        urls.forEach(list::add);
        JsonObject answer = with("eventId", "data", list);
        answer.addProperty("message", urls.size() + " images");
        return answer;
    }

    /** The sessions, with their map pins filled in from the map; speakers are still references {speakerId}. */
    private JsonArray sessionRefs() {
        Map<String, JsonObject> pins = index(store.object("map").getAsJsonArray("pins"), "id");
        JsonArray sessions = store.object("agenda").getAsJsonArray("sessions");
        for (JsonElement e : sessions) {
            JsonArray map = new JsonArray();
            for (JsonElement ref : e.getAsJsonObject().getAsJsonArray("map")) map.add(pins.get(str(ref.getAsJsonObject(), "id")));
            e.getAsJsonObject().add("map", map);
        }
        return sessions;
    }

    /** The sessions, with their speakers and map pins filled in from the speakers and the map. */
    private JsonArray sessions() {
        Map<String, JsonObject> speakers = index(store.list("speakers"), "speakerId");
        JsonArray sessions = sessionRefs();
        for (JsonElement e : sessions) {
            JsonArray items = new JsonArray();
            for (JsonElement ref : e.getAsJsonObject().getAsJsonArray("speakers")) {
                JsonObject speaker = speakers.get(str(ref.getAsJsonObject(), "speakerId")), item = new JsonObject();
                for (String key : new String[]{"name", "title", "companyName", "thumbImage", "largeImage", "description"})
                    item.add(key, speaker.get(key));
                items.add(item);
            }
            e.getAsJsonObject().add("speakers", items);
        }
        return sessions;
    }

    /** The session types (tracks), each with its sessions; types without sessions are left out. */
    private JsonArray agenda() {
        JsonArray sessions = sessions(), agenda = new JsonArray();
        for (JsonElement e : store.object("agenda").getAsJsonArray("types")) {
            JsonObject type = e.getAsJsonObject();
            JsonArray own = new JsonArray();
            for (JsonElement s : sessions)
                if (str(s.getAsJsonObject(), "sessionTypeId").equals(str(type, "typeId"))) own.add(s);
            type.add("sessions", own);
            if (own.size() > 0) agenda.add(type);
        }
        return agenda;
    }

    /** The speakers, each with the sessions it speaks at. */
    private JsonArray speakers() {
        JsonArray sessions = sessionRefs(), speakers = store.list("speakers");
        for (JsonElement e : speakers) {
            JsonObject speaker = e.getAsJsonObject();
            JsonArray own = new JsonArray();
            for (JsonElement s : sessions) {
                JsonObject session = s.getAsJsonObject();
                for (JsonElement item : session.getAsJsonArray("speakers"))
                    if (str(item.getAsJsonObject(), "speakerId").equals(str(speaker, "speakerId"))) {
                        JsonObject entry = new JsonObject();
                        for (String key : new String[]{"sessionId", "name", "dateFrom", "dateTo", "map"})
                            entry.add(key, session.get(key));
                        entry.addProperty("sessionId", str(session, "sessionId"));
                        own.add(entry);
                    }
            }
            speaker.add("sessions", own);
        }
        return speakers;
    }

    /** The attendee with {@code id}, its "verified" as it stands now, or null. */
    private JsonObject attendee(String id) {
        for (JsonElement e : attendeeList()) if (str(e.getAsJsonObject(), "attendeeId").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private JsonArray attendeeList() {
        JsonArray list = store.object("attendees").getAsJsonArray("data");
        for (JsonElement e : list)
            if (store.verified.contains(str(e.getAsJsonObject(), "attendeeId"))) e.getAsJsonObject().addProperty("verified", "yes");
        return list;
    }

    /** The attendees, sorted by sort_by (snake case of a field) in order_by (ASC or DESC), and the global settings. */
    private JsonObject attendees(Map<String, String> q) {
        List<JsonObject> list = new ArrayList<>();
        attendeeList().forEach(e -> list.add(e.getAsJsonObject()));
        String sortBy = q.get("sort_by");
        if (sortBy != null) {
            Matcher m = Pattern.compile("_(\\w)").matcher(sortBy);
            String field = m.replaceAll(r -> r.group(1).toUpperCase(Locale.ROOT));
            Comparator<JsonObject> order = Comparator.comparing(a -> String.valueOf(str(a, field)).toLowerCase(Locale.ROOT));
            String orderBy = q.getOrDefault("order_by", "ASC");
            if (!orderBy.equalsIgnoreCase("ASC") && !orderBy.equalsIgnoreCase("DESC")) throw new Fail(400, "order_by must be ASC or DESC");
            list.sort(orderBy.equalsIgnoreCase("DESC") ? order.reversed() : order);
        }
        JsonArray data = new JsonArray();
        list.forEach(data::add);
        JsonObject answer = data(data);
        answer.add("globalSettings", store.object("attendees").get("globalSettings"));
        return answer;
    }

    /** The attendee entry an e-mail stands for: the entry a user claimed with it, else the entry with that e-mail. */
    private JsonObject check(String search) {
        String email = search.trim().toLowerCase(Locale.ROOT);
        JsonObject claim = store.claims.get(email), attendee = null;
        if (claim != null) attendee = attendee(str(claim, "attendee_id"));
        else for (JsonElement e : attendeeList())
            if (email.equalsIgnoreCase(str(e.getAsJsonObject(), "email"))) attendee = e.getAsJsonObject();
        if (attendee == null) throw new Fail(404, "No attendee found for " + search);
        JsonObject data = new JsonObject();
        data.addProperty("attendeeId", str(attendee, "attendeeId"));
        data.addProperty("email", email);
        data.addProperty("isVerified", claim != null ? (claim.get("verified").getAsBoolean() ? "yes" : "no") : str(attendee, "verified"));
        return data;
    }

    /** A signed-in user claims an attendee entry: a verification link goes to the entry's e-mail. */
    private JsonObject login(JsonObject b, String base) {
        String email = required(b, "email").trim().toLowerCase(Locale.ROOT);
        JsonObject attendee = attendee(required(b, "attendee_id"));
        if (attendee == null) throw new Fail(404, "Attendee " + str(b, "attendee_id") + " not found");
        JsonObject claim = b.deepCopy();
        claim.addProperty("code", UUID.randomUUID().toString());
        claim.addProperty("verified", false);
        store.claims.put(email, claim);
        String to = str(attendee, "email") != null ? str(attendee, "email") : email;
        mail(to, "Verify your attendee account", base + "api/v1/user/verify?event_id=" + EVENT + "&code=" + str(claim, "code"));
        return message("A verification link has been sent to " + to);
    }

    /** The link of a verification e-mail. */
    private JsonObject verify(String code) {
        for (JsonObject claim : store.claims.values())
            if (code.equals(str(claim, "code"))) {
                claim.addProperty("verified", true);
                store.verified.add(str(claim, "attendee_id"));
                return message("Your attendee account is verified");
            }
        throw new Fail(404, "Unknown verification code");
    }

    private JsonObject invite(JsonObject b) {
        int sent = 0, again = 0;
        for (String email : required(b, "emails").split("[,;\\s]+")) {
            if (email.isEmpty()) continue;
            if (!EMAIL.matcher(email).matches()) throw new Fail(400, "Not an e-mail address: " + email);
            if (store.invited.add(email.toLowerCase(Locale.ROOT))) {
                mail(email, "You are invited to the event", null);
                sent++;
            } else again++;
        }
        return message(sent + " invitation(s) sent" + (again > 0 ? ", " + again + " already invited" : ""));
    }

    private void mail(String to, String subject, String link) {
        JsonObject mail = new JsonObject();
        mail.addProperty("to", to);
        mail.addProperty("subject", subject);
        mail.addProperty("link", link);
        store.mails.add(mail);
    }

    private JsonObject register(JsonObject b) {
        String old = store.devices.put(required(b, "udid"), required(b, "device_token"));
        return message(old == null ? "Device registered" : "Device token updated");
    }

    private JsonObject track(JsonObject b) {
        JsonArray rows = null;
        for (Map.Entry<String, JsonElement> e : b.entrySet()) if (e.getValue().isJsonArray()) rows = e.getValue().getAsJsonArray();
        if (rows == null || rows.size() == 0) throw new Fail(400, "No tracking rows given");
        for (JsonElement row : rows) {
            event(str(row.getAsJsonObject(), "eventId"));
            required(row.getAsJsonObject(), "trackingType");
        }
        rows.forEach(row -> store.tracking.add(row.getAsJsonObject()));
        JsonObject answer = message(rows.size() + " row(s) tracked");
        answer.getAsJsonObject("data").addProperty("total", store.tracking.size());
        return answer;
    }

    // ---- polls and surveys

    private static String idKey(String kind) {
        return kind + "Id";
    }

    private JsonArray items(String kind) {
        return store.list(kind + "s");
    }

    private boolean answered(String kind, String id, String user) {
        return store.answers.getOrDefault(kind + ":" + id, Map.of()).containsKey(user);
    }

    /** What {@code user} may still answer, as it stands for that user. */
    private JsonArray open(String kind, JsonArray all, String user) {
        JsonArray open = new JsonArray();
        for (JsonElement e : all)
            if (!answered(kind, str(e.getAsJsonObject(), idKey(kind)), user)) open.add(forUser(kind, e.getAsJsonObject(), user));
        return open;
    }

    private JsonObject forUser(String kind, JsonObject item, String user) {
        if (kind.equals("poll")) {
            String code = str(item, "pollCode");
            item.addProperty("unlock", code == null || code.isEmpty() || store.unlocks.contains(str(item, "pollId") + " " + user));
        }
        return item;
    }

    private JsonObject one(String kind, String id, String user) {
        JsonObject item = find(items(kind), idKey(kind), id, kind.equals("poll") ? "Poll" : "Survey");
        if (answered(kind, id, user)) throw new Fail(422, "You have already submitted this " + kind);
        return forUser(kind, item, user);
    }

    private JsonArray page(JsonArray all, Map<String, String> q) {
        if (!"1".equals(q.get("pagination"))) return all;
        int limit = number(q, "limit", 10), from = (number(q, "page", 1) - 1) * limit;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + limit, all.size()); i++) page.add(all.get(i));
        return page;
    }

    /** Records a user's answers (questionsToSubmit, or the one answer of the body) to a poll or survey. */
    private JsonObject submit(String kind, JsonObject b) {
        String id = required(b, idKey(kind));
        JsonObject item = find(items(kind), idKey(kind), id, kind.equals("poll") ? "Poll" : "Survey");
        List<String> users = new ArrayList<>();
        String aId = str(b, "aId"), uId = str(b, "uId");
        if (aId != null && !aId.isEmpty() && !aId.equals("0")) users.add(user(aId, null));
        if (uId != null && !uId.isEmpty()) users.add("u:" + uId);
        if (users.isEmpty()) throw new Fail(400, "aId or uId is required");
        JsonArray answers = b.has("questionsToSubmit") && b.get("questionsToSubmit").isJsonArray()
                ? b.getAsJsonArray("questionsToSubmit") : new JsonArray();
        if (answers.size() == 0 && str(b, "questionId") != null) {
            JsonObject one = new JsonObject();
            for (String key : new String[]{"questionId", "answerIds", "text"}) one.add(key, b.get(key));
            answers.add(one);
        }
        if (answers.size() == 0) throw new Fail(400, "No answers given");
        Map<String, JsonObject> questions = index(item.getAsJsonArray("questionData"), "questionId");
        for (JsonElement e : answers) {
            JsonObject answer = e.getAsJsonObject();
            JsonObject question = questions.get(str(answer, "questionId"));
            if (question == null) throw new Fail(400, "Question " + str(answer, "questionId") + " is not in this " + kind);
            Map<String, JsonObject> options = index(question.getAsJsonArray("options"), "id");
            if (answer.has("answerIds") && answer.get("answerIds").isJsonArray())
                for (JsonElement a : answer.getAsJsonArray("answerIds"))
                    if (!a.getAsString().equals("skip") && !options.containsKey(a.getAsString()))
                        throw new Fail(400, "Option " + a.getAsString() + " is not in question " + str(question, "questionId"));
        }
        Map<String, JsonArray> byUser = store.answers.computeIfAbsent(kind + ":" + id, k -> new ConcurrentHashMap<>());
        // The app's queue sends the answers under the device id and an attendee's id together:
        // only a submit by users who all have answered already is refused.
        if (users.stream().allMatch(byUser::containsKey)) throw new Fail(409, "You have already submitted this " + kind);
        for (String user : users) byUser.putIfAbsent(user, answers);
        return message("Thank you, your answers to this " + kind + " have been submitted");
    }

    private JsonObject unlock(String pollId, JsonObject b) {
        find(items("poll"), "pollId", pollId, "Poll");
        String key = pollId + " " + user(str(b, "attendee_id"), str(b, "udid"));
        if ("true".equals(str(b, "isUnlocked"))) store.unlocks.add(key);
        else store.unlocks.remove(key);
        return message(store.unlocks.contains(key) ? "Poll unlocked" : "Poll locked");
    }

    /** The user a request speaks for: "a:<attendeeId>" (an attendee of the event) or "u:<udid>". */
    private String user(String attendeeId, String udid) {
        if (attendeeId != null && !attendeeId.isEmpty() && !attendeeId.equals("0")) {
            if (attendee(attendeeId) == null) throw new Fail(404, "Attendee " + attendeeId + " not found");
            return "a:" + attendeeId;
        }
        if (udid != null && !udid.isEmpty()) return "u:" + udid;
        throw new Fail(400, "attendee_id or udid is required");
    }

    // ---- images: a plain picture for every image file name, so that image loading works

    private byte[] image(String method, String path) throws IOException {
        // HEAD too, as a web server answers it for a file: the app reads an image's Last-Modified
        need(method.equals("HEAD") ? "GET" : method, "GET");
        String[] p = path.split("/");
        if (p.length != 4) throw new Fail(404, "No such path: " + path);
        event(p[2]);
        if (!p[3].matches(".+\\.(png|jpe?g|gif)")) throw new Fail(404, "No image " + p[3]);
        BufferedImage picture = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = picture.getGraphics();
        g.setColor(new Color(p[3].hashCode() & 0xffffff));
        g.fillRect(0, 0, 160, 120);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    // ---- helpers

    private static void event(String id) {
        if (id == null || id.isEmpty()) throw new Fail(400, "event_id is required");
        if (!id.equals(EVENT)) throw new Fail(404, "Event " + id + " not found");
    }

    private static void get(String method, Map<String, String> q) {
        need(method, "GET");
        event(q.get("event_id"));
    }

    private static void post(String method, JsonObject b) {
        need(method, "POST");
        event(str(b, "event_id"));
    }

    private static void need(String method, String expected) {
        if (!method.equals(expected)) throw new Fail(405, method + " is not allowed here, use " + expected);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String required(Map<String, String> q, String key) {
        String value = q.get(key);
        if (value == null || value.isEmpty()) throw new Fail(400, key + " is required");
        return value;
    }

    private static String required(JsonObject b, String key) {
        String value = str(b, key);
        if (value == null || value.isEmpty()) throw new Fail(400, key + " is required");
        return value;
    }

    private static int number(Map<String, String> q, String key, int otherwise) {
        try {
            return q.containsKey(key) ? Integer.parseInt(q.get(key)) : otherwise;
        } catch (NumberFormatException e) {
            throw new Fail(400, key + " must be a number");
        }
    }

    private static Map<String, JsonObject> index(JsonArray list, String key) {
        Map<String, JsonObject> index = new HashMap<>();
        for (JsonElement e : list) index.put(str(e.getAsJsonObject(), key), e.getAsJsonObject());
        return index;
    }

    private static JsonObject find(JsonArray list, String key, String id, String what) {
        JsonObject found = index(list, key).get(id);
        if (found == null) throw new Fail(404, what + " " + id + " not found");
        return found;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static JsonObject with(String eventKey, String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty(eventKey, EVENT);
        answer.add(key, value);
        return answer;
    }

    private static JsonObject message(String message) {
        JsonObject data = new JsonObject();
        data.addProperty("message", message);
        return data(data);
    }

    /** A form (query string or x-www-form-urlencoded body). */
    private static Map<String, String> form(String raw) {
        Map<String, String> form = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return form;
    }

    /** A POST body, JSON (an array comes as {"data": [...]}) or a form. */
    @SuppressWarnings("deprecation")
    private static JsonObject body(String text) {
        String t = text.trim();
        if (t.startsWith("{")) return new JsonParser().parse(t).getAsJsonObject();
        if (t.startsWith("[")) return data(new JsonParser().parse(t));
        JsonObject body = new JsonObject();
        form(t).forEach(body::addProperty);
        return body;
    }
}
