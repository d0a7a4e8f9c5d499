/*
 * Part of the stand-in for the event backend (see EventBackend), which can't be had here: the data
 * of the one event it serves, read from the JSON files of stubs/backend/data (on the test class
 * path under backend/data), and what the requests have recorded since it started, kept in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Store {
    /** The data files, one per area. */
    static final String[] FILES = {"event", "agenda", "speakers", "sponsors", "attendees", "map", "hotel",
            "contacts", "welcome", "polls", "surveys", "ads"};

    private final Map<String, String> texts = new ConcurrentHashMap<>();

    /** Submitted answers: key "poll:<pollId>" or "survey:<surveyId>", then user ("a:<attendeeId>" or "u:<udid>"). */
    public final Map<String, Map<String, JsonArray>> answers = new ConcurrentHashMap<>();
    /** Polls unlocked with their passcode: "<pollId> <user>". */
    public final Set<String> unlocks = ConcurrentHashMap.newKeySet();
    /** E-mail addresses invited to the event (lower case). */
    public final Set<String> invited = ConcurrentHashMap.newKeySet();
    /** Analytics and ad tracking rows, as posted. */
    public final List<JsonObject> tracking = new CopyOnWriteArrayList<>();
    /** Device tokens by udid. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    /** E-mails the backend would have sent (verification links, invitations): to, subject, link. */
    public final List<JsonObject> mails = new CopyOnWriteArrayList<>();
    /** Attendee entries claimed by a signed-in user, by the user's e-mail (lower case): the login fields, code, verified. */
    public final Map<String, JsonObject> claims = new ConcurrentHashMap<>();
    /** Attendee ids whose entry was verified through an e-mailed link. */
    public final Set<String> verified = ConcurrentHashMap.newKeySet();

    /** The text of data file {@code name}. */
    String text(String name) {
        return texts.computeIfAbsent(name, n -> {
            try (InputStream in = Store.class.getResourceAsStream("/backend/data/" + n + ".json")) {
                if (in == null) throw new IOException("data file backend/data/" + n + ".json is not on the class path");
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }

    /** A fresh copy of data file {@code name}, free to change for one answer. */
    @SuppressWarnings("deprecation")
    JsonElement data(String name) {
        return new JsonParser().parse(text(name));
    }

    JsonArray list(String name) {
        return data(name).getAsJsonArray();
    }

    JsonObject object(String name) {
        return data(name).getAsJsonObject();
    }
}
