/*
 * Stand-in for LinkedIn's API (api.linkedin.com), a sign-in service that can't be had here: a plain
 * server on 127.0.0.1 that knows the members signed in through signIn(), answers v2/me and
 * v2/emailAddress for the member an access token belongs to, and keeps what v2/shares is given.
 * A request without a known token gets 401, as LinkedIn answers it.
 */
package linkedinapi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LinkedInApi {
    /** "http://127.0.0.1:PORT/" */
    public final String baseUrl;
    /** The bodies posted to v2/shares, with the author's member id as "owner". */
    public final List<JsonObject> shares = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> members = new ConcurrentHashMap<>();
    private final HttpServer server;

    private LinkedInApi(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts the stand-in on 127.0.0.1:{@code port} (0 = any free port). */
    public static LinkedInApi start(int port) throws IOException {
        return new LinkedInApi(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** A member signs in: returns the access token LinkedIn's sign-in would hand the app. */
    public String signIn(String email, String firstName, String lastName) {
        JsonObject member = new JsonObject();
        member.addProperty("id", Integer.toHexString(email.toLowerCase().hashCode()));
        member.addProperty("email", email);
        member.addProperty("firstName", firstName);
        member.addProperty("lastName", lastName);
        String token = UUID.randomUUID().toString();
        members.put(token, member);
        return token;
    }

    private void handle(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject member = auth == null || !auth.startsWith("Bearer ") ? null : members.get(auth.substring(7));
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        int code = 200;
        JsonObject out;
        if (member == null) {
            code = 401;
            out = message("Invalid access token", code);
        } else if (path.equals("v2/me") && ex.getRequestMethod().equals("GET")) {
            out = profile(member);
        } else if (path.equals("v2/emailAddress") && ex.getRequestMethod().equals("GET")) {
            out = new JsonParser().parse("{\"elements\":[{\"handle\":\"urn:li:emailAddress:1\",\"handle~\":{}}]}").getAsJsonObject();
            out.getAsJsonArray("elements").get(0).getAsJsonObject().getAsJsonObject("handle~")
                    .add("emailAddress", member.get("email"));
        } else if (path.equals("v2/shares") && ex.getRequestMethod().equals("POST")) {
            JsonObject share = new JsonParser().parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            share.addProperty("owner", "urn:li:person:" + member.get("id").getAsString());
            shares.add(share);
            code = 201;
            out = new JsonObject();
            out.addProperty("id", "urn:li:share:" + shares.size());
        } else {
            code = 404;
            out = message("No such resource: " + path, code);
        }
        byte[] body = new Gson().toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The lite profile, with names in the app's model shape (localized.enUS). */
    private static JsonObject profile(JsonObject member) {
        JsonObject profile = new JsonObject();
        profile.add("id", member.get("id"));
        for (String key : new String[]{"firstName", "lastName"}) {
            profile.add("localized" + Character.toUpperCase(key.charAt(0)) + key.substring(1), member.get(key));
            JsonObject localized = new JsonObject(), name = new JsonObject();
            localized.add("enUS", member.get(key));
            name.add("localized", localized);
            profile.add(key, name);
        }
        return profile;
    }

    private static JsonObject message(String text, int status) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        message.addProperty("status", status);
        return message;
    }
}
