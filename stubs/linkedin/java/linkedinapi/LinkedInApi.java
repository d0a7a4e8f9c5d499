/*
 * Stand-in for LinkedIn's API (api.linkedin.com) and its OAuth 2.0 sign-in (www.linkedin.com), a
 * sign-in service that can't be had here: a plain server on 127.0.0.1 that knows the members
 * signed in through signIn() or its sign-in page, answers v2/me and v2/emailAddress for the member
 * an access token belongs to, and keeps what v2/shares is given. A request without a known token
 * gets 401, as LinkedIn answers it.
 *
 * Sign-in: GET oauth/v2/authorization shows a form; posting it (email, firstName, lastName with
 * the redirect_uri and state it was given) signs the member in and redirects to
 * redirect_uri?code=...&state=...; POST oauth/v2/accessToken trades that code, once, for
 * {"access_token", "expires_in"}.
 */
package linkedinapi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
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
    /** Access tokens by the sign-in code that is traded for them. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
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
        if (ex.getRequestURI().getPath().contains("oauth/v2/")) {
            signInPage(ex);
            return;
        }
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
        send(ex, code, "application/json", new Gson().toJson(out));
    }

    private void signInPage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        Map<String, String> in = form(method.equals("POST")
                ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : ex.getRequestURI().getRawQuery());
        if (path.endsWith("oauth/v2/authorization") && method.equals("GET")) {
            send(ex, 200, "text/html", "<html><body><form method=\"post\">"
                    + "<input name=\"email\" placeholder=\"E-mail\"><input name=\"firstName\" placeholder=\"First name\">"
                    + "<input name=\"lastName\" placeholder=\"Last name\">"
                    + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + in.get("redirect_uri") + "\">"
                    + "<input type=\"hidden\" name=\"state\" value=\"" + in.get("state") + "\">"
                    + "<button>Sign in</button></form></body></html>");
        } else if (path.endsWith("oauth/v2/authorization") && method.equals("POST")) {
            String code = UUID.randomUUID().toString();
            codes.put(code, signIn(in.get("email"), in.get("firstName"), in.get("lastName")));
            ex.getResponseHeaders().set("Location", in.get("redirect_uri") + "?code=" + code
                    + "&state=" + URLEncoder.encode(in.get("state"), StandardCharsets.UTF_8));
            send(ex, 302, "text/plain", "");
        } else if (path.endsWith("oauth/v2/accessToken") && method.equals("POST")) {
            String token = in.get("code") == null ? null : codes.remove(in.get("code"));
            JsonObject out = new JsonObject();
            if (token == null || !"authorization_code".equals(in.get("grant_type"))) {
                out.addProperty("error", "invalid_grant");
                send(ex, 400, "application/json", new Gson().toJson(out));
            } else {
                out.addProperty("access_token", token);
                out.addProperty("expires_in", 5184000);
                send(ex, 200, "application/json", new Gson().toJson(out));
            }
        } else {
            send(ex, 404, "application/json", new Gson().toJson(message("No such resource: " + path, 404)));
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text != null) for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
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
