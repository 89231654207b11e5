// Stand-in for the app's server (https://api.example/api/v1/...): a small in-memory replacement, run
// in-process by the tests and the README's start command. It answers the requests that APIFacade and
// CommitteeActivity send, over https with the certificate the build makes (-Dstandin.keystore), and
// over http for the images and uploads it links; the owners' content comes from
// stubs/server/data/content.json.
package com.solvonix.batalt.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;

import fi.iki.elonen.NanoHTTPD;

public class StandInServer {

    static final int PAGE_SIZE = 5;
    static final String HOST = "http://api.example";
    static final List<String> FILE_FIELDS = List.of("avatar", "complainPhoto", "complainVideo", "collaborationPhoto");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static StandInServer instance;

    private final NanoHTTPD http, https;
    private final JsonObject content;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JsonObject> stories = new ArrayList<>(), suggestions = new ArrayList<>(),
            complaints = new ArrayList<>(), collaborations = new ArrayList<>(), appointments = new ArrayList<>(),
            todayCigarettes = new ArrayList<>(), lungPercentages = new ArrayList<>(), nicotinePercentages = new ArrayList<>();
    private int nextId = 1;

    private StandInServer(int port) throws IOException {
        content = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(
                System.getProperty("standin.data", "stubs/server/data"), "content.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        http = new NanoHTTPD(System.getProperty("standin.host", "127.0.0.1"), port) {
            @Override
            public Response serve(IHTTPSession session) {
                // the API answers over https only; http serves the images and uploads it links
                return session.getUri().startsWith("/api/")
                        ? newFixedLengthResponse(Response.Status.FORBIDDEN, "text/plain", "https only") : answer(session);
            }
        };
        http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        https = new NanoHTTPD(System.getProperty("standin.host", "127.0.0.1"), Integer.getInteger("standin.tlsPort", 443)) {
            @Override
            public Response serve(IHTTPSession session) {
                return answer(session);
            }
        };
        https.makeSecure(serverSocketFactory(), null);
        https.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    private static SSLServerSocketFactory serverSocketFactory() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("standin.keystore")))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "standin".toCharArray());
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, "standin".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
            return tls.getServerSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer(Integer.getInteger("standin.port", 80));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public void stop() {
        http.stop();
        https.stop();
        synchronized (StandInServer.class) {
            if (instance == this) instance = null;
        }
    }

    public synchronized String verificationCode(String email) {
        JsonObject account = accounts.get(email.trim().toLowerCase());
        return account == null ? null : account.get("code").getAsString();
    }

    public synchronized JsonObject account(String email) {
        JsonObject account = accounts.get(email.trim().toLowerCase());
        return account == null ? null : account.deepCopy();
    }

    public synchronized List<JsonObject> stories() { return new ArrayList<>(stories); }
    public synchronized List<JsonObject> suggestions() { return new ArrayList<>(suggestions); }
    public synchronized List<JsonObject> complaints() { return new ArrayList<>(complaints); }
    public synchronized List<JsonObject> collaborations() { return new ArrayList<>(collaborations); }
    public synchronized List<JsonObject> appointments() { return new ArrayList<>(appointments); }
    public synchronized List<JsonObject> todayCigarettes() { return new ArrayList<>(todayCigarettes); }
    public synchronized List<JsonObject> lungPercentages() { return new ArrayList<>(lungPercentages); }
    public synchronized List<JsonObject> nicotinePercentages() { return new ArrayList<>(nicotinePercentages); }

    // ---- HTTP ----

    @SuppressWarnings("deprecation")
    private NanoHTTPD.Response answer(NanoHTTPD.IHTTPSession s) {
        try {
            // Multipart text is read as ISO-8859-1 (byte for byte), then decoded here as UTF-8; a file part
            // that came without a Content-Type (nanohttpd then treats it as text) keeps its bytes.
            Map<String, String> tmp = new HashMap<>(), p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            String type = s.getHeaders().get("content-type");
            boolean latin = type != null && type.startsWith("multipart/") && !type.contains("charset");
            if (latin) s.getHeaders().put("content-type", type + "; charset=ISO-8859-1");
            if (s.getMethod() == NanoHTTPD.Method.POST) s.parseBody(tmp);
            for (Map.Entry<String, String> e : s.getParms().entrySet()) {
                // nanohttpd 2.3.1 numbers the names of the second and later file parts
                String key = tmp.containsKey(e.getKey()) ? e.getKey().replaceFirst("\\d+$", "") : e.getKey();
                String value = e.getValue();
                if (tmp.containsKey(e.getKey())) {
                    files.put(key, Files.readAllBytes(Paths.get(tmp.get(e.getKey()))));
                } else if (latin && FILE_FIELDS.contains(key)) {
                    files.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
                    value = key;
                } else if (latin) {
                    value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
                p.put(key, value);
            }
            String uri = s.getUri();
            byte[] bytes;
            synchronized (this) {
                bytes = uri.startsWith("/uploads/") ? uploads.get(uri) : null;
            }
            if (uri.startsWith("/images/") && uri.endsWith(".png")) bytes = png(uri);
            if (bytes != null)
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
                        NanoHTTPD.getMimeTypeForFile(uri), new ByteArrayInputStream(bytes), bytes.length);
            Object result;
            synchronized (this) {
                result = uri.startsWith("/api/v1/") ? route(s.getMethod().name(), uri.substring(7),
                        p, files, s.getHeaders().get("token")) : null;
            }
            if (result instanceof String)
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html; charset=UTF-8", (String) result);
            return NanoHTTPD.newFixedLengthResponse(result == null ? NanoHTTPD.Response.Status.NOT_FOUND : NanoHTTPD.Response.Status.OK,
                    "application/json; charset=UTF-8", (result == null ? fail("Not found") : result).toString());
        } catch (Exception e) {
            e.printStackTrace();
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR,
                    "application/json; charset=UTF-8", fail("Server error").toString());
        }
    }

    private Object route(String method, String path, Map<String, String> p, Map<String, byte[]> files, String token) {
        JsonObject user = token == null ? null : byToken(token);
        switch (method + " " + path) {
            case "POST /signin": return signin(p);
            case "POST /signup": return signup(p, files);
            case "POST /verifyemail": return verify(p, user);
            case "POST /forgetpassword": return forgetPassword(p);
            case "POST /user": return user == null ? noUser() : updateUser(user, p, files);
            case "POST /todaycigarettes": return user == null ? noUser() : todayCigarettes(user, p);
            default:
        }
        String[] parts = path.split("/", 3);
        if (parts.length < 3 || !content.has(parts[1])) return null;
        if (user == null) return noUser();
        String lang = parts[1];
        JsonObject data = content.getAsJsonObject(lang);
        String rest = parts[2];
        if (method.equals("GET") && rest.startsWith("committe/")) {
            JsonElement page = data.getAsJsonObject("committee").get(rest.substring(9));
            return page == null ? null : page.getAsString();
        }
        switch (method + " " + rest) {
            case "GET stories":
                String text = p.getOrDefault("data", "").toLowerCase();
                return page(stories, p, lang, item -> item.get("storyType").getAsString().equals(p.get("type"))
                        && (item.get("storyTitle").getAsString().toLowerCase().contains(text)
                        || item.get("storyData").getAsString().toLowerCase().contains(text)));
            case "POST stories": return addStory(user, lang, p);
            case "POST suggestion": return addSuggestion(user, lang, p);
            case "GET complains/types": return list(data.getAsJsonArray("complaintTypes"));
            case "GET complains": return page(complaints, p, null, item -> item.get("user").equals(user.get("email")));
            case "POST complains": return addComplaint(user, lang, data, p, files);
            case "GET clinics": return list(data.getAsJsonArray("clinics"));
            case "POST clinics/appointment": return addAppointment(user, lang, p);
            case "POST lungpercentage": return addPercentage(user, lang, p, "lungPercentage", lungPercentages);
            case "POST nicotinepercentage": return addPercentage(user, lang, p, "nicotinePercentage", nicotinePercentages);
            case "GET information": return page(data.getAsJsonArray("information"), p, item -> true);
            case "GET news":
                return page(data.getAsJsonArray("news"), p, item -> !p.containsKey("area")
                        || item.get("newsArea").getAsString().equals(p.get("area")));
            case "GET areas": return list(data.getAsJsonArray("areas"));
            case "GET collaborations": return page(collaborations, p, lang, item -> true);
            case "POST collaboration": return addCollaboration(user, lang, p, files);
            case "GET gifts": return page(data.getAsJsonArray("gifts"), p, item -> true);
            case "GET statistics":
                return page(data.getAsJsonArray("statistics"), p,
                        item -> item.get("statisticsType").getAsString().equals(p.get("type")));
            case "GET truffles": return truffles(user, data, p.getOrDefault("category", "1"));
            case "GET achievements": return achievements(user, data);
            case "GET tips": return list(data.getAsJsonArray("tips"));
            default: return null;
        }
    }

    // ---- accounts ----

    private JsonObject signin(Map<String, String> p) {
        if (missing(p, "email", "password")) return fail("Complete required fields");
        JsonObject account = accounts.get(p.get("email").trim().toLowerCase());
        if (account == null || !account.get("password").getAsString().equals(p.get("password")))
            return fail("user not found");
        return ok("Signed in", userOf(account));
    }

    private JsonObject signup(Map<String, String> p, Map<String, byte[]> files) {
        if (missing(p, "email", "password", "displayName")) return fail("Complete required fields");
        String email = p.get("email").trim().toLowerCase();
        if (accounts.containsKey(email)) return fail("Already registered");
        String avatar = upload(p, files, "avatar");
        JsonObject account = new JsonObject();
        account.addProperty("id", nextId++);
        account.addProperty("displayName", p.get("displayName").trim());
        account.addProperty("email", email);
        account.addProperty("password", p.get("password"));
        account.addProperty("avatar", avatar != null ? avatar : HOST + "/images/avatar.png");
        account.addProperty("token", UUID.randomUUID().toString());
        account.addProperty("language", "en");
        account.addProperty("dailyCigarettes", 0);
        account.addProperty("cigarettesPerBox", 0);
        account.addProperty("pricePerBox", 0);
        account.addProperty("stoppingDate", LocalDateTime.now().format(STAMP));
        account.addProperty("dailyReminderTime", "10:00");
        account.addProperty("reminderFlag", 1);
        account.addProperty("confirmed", 0);
        account.addProperty("nicotinePercentage", 0);
        account.addProperty("lungPercentage", 0);
        accounts.put(email, account);
        newCode(account);
        return ok("Registered", userOf(account));
    }

    private JsonObject verify(Map<String, String> p, JsonObject user) {
        String code = p.get("code");
        if (code == null) {
            if (user == null) return noUser();
            newCode(user);
            return ok("Code sent", null);
        }
        for (JsonObject a : accounts.values()) {
            if (a.get("confirmed").getAsInt() == 0 && a.get("code").getAsString().equals(code.trim())) {
                a.addProperty("confirmed", 1);
                return ok("Email verified", userOf(a));
            }
        }
        return fail("Wrong code");
    }

    private void newCode(JsonObject account) {
        String code;
        do {
            code = String.format("%04d", random.nextInt(10000));
        } while (codeTaken(code));
        account.addProperty("code", code);
        System.out.println("[stand-in] verification code for " + account.get("email").getAsString() + ": " + code);
    }

    private boolean codeTaken(String code) {
        for (JsonObject a : accounts.values())
            if (a.get("confirmed").getAsInt() == 0 && a.has("code") && a.get("code").getAsString().equals(code)) return true;
        return false;
    }

    private JsonObject forgetPassword(Map<String, String> p) {
        JsonObject account = accounts.get(p.getOrDefault("email", "").trim().toLowerCase());
        if (account == null) return fail("user not found");
        String password = UUID.randomUUID().toString().substring(0, 8);
        account.addProperty("password", password);
        System.out.println("[stand-in] mail to " + account.get("email").getAsString()
                + ": your password was reset; your new password is " + password);
        return ok("Reset mail sent", null);
    }

    private JsonObject updateUser(JsonObject a, Map<String, String> p, Map<String, byte[]> files) {
        for (String key : new String[]{"password", "displayName", "dailyReminderTime"})
            if (given(p, key)) a.addProperty(key, p.get(key).trim());
        for (String key : new String[]{"dailyCigarettes", "cigarettesPerBox", "pricePerBox"}) {
            if (!given(p, key)) continue;
            double value = Double.parseDouble(p.get(key).trim());
            if (value == Math.rint(value)) a.addProperty(key, (int) value);
            else a.addProperty(key, value);
        }
        String language = p.getOrDefault("language", "").trim();
        if (language.equals("en") || language.equals("ar")) a.addProperty("language", language);
        LocalDateTime date = given(p, "stoppingDate") ? date(p.get("stoppingDate").trim()) : null;
        if (date != null) a.addProperty("stoppingDate", date.format(STAMP));
        String avatar = upload(p, files, "avatar");
        if (avatar != null) a.addProperty("avatar", avatar);
        return ok("Profile updated", userOf(a));
    }

    private static LocalDateTime date(String value) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "d.M.yyyy"}) {
            try {
                DateTimeFormatter f = DateTimeFormatter.ofPattern(pattern);
                return pattern.contains("H") ? LocalDateTime.parse(value, f) : LocalDate.parse(value, f).atStartOfDay();
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    private JsonObject todayCigarettes(JsonObject user, Map<String, String> p) {
        if (missing(p, "dayDate", "smokedCigarettes")) return fail("Complete required fields");
        JsonObject day = null;
        for (JsonObject d : todayCigarettes)
            if (d.get("user").equals(user.get("email")) && d.get("dayDate").getAsString().equals(p.get("dayDate"))) day = d;
        if (day == null) {
            day = record(user, null);
            day.addProperty("dayDate", p.get("dayDate"));
            day.addProperty("smokedCigarettes", 0);
            todayCigarettes.add(day);
        }
        day.addProperty("smokedCigarettes", day.get("smokedCigarettes").getAsInt() + Integer.parseInt(p.get("smokedCigarettes").trim()));
        return ok("Saved", strip(day, "user"));
    }

    // ---- what users post ----

    private JsonObject addStory(JsonObject user, String lang, Map<String, String> p) {
        if (missing(p, "storyTitle", "storyData")) return fail("Complete required fields");
        JsonObject story = record(user, lang);
        story.addProperty("storyId", nextId++);
        story.addProperty("storyType", Integer.parseInt(p.getOrDefault("storyType", "0").trim()));
        story.addProperty("storyTitle", p.get("storyTitle"));
        story.addProperty("storyData", p.get("storyData"));
        story.addProperty("storyStatus", "published");
        story.addProperty("storyPoster", user.get("displayName").getAsString());
        stories.add(0, story);
        return ok("Story added", strip(story, "user", "language"));
    }

    private JsonObject addSuggestion(JsonObject user, String lang, Map<String, String> p) {
        if (missing(p, "title", "suggestion")) return fail("Complete required fields");
        JsonObject suggestion = record(user, lang);
        for (String key : new String[]{"title", "suggestion", "mobileNumber"}) suggestion.addProperty(key, p.get(key));
        suggestions.add(suggestion);
        return ok("Suggestion added", null);
    }

    private JsonObject addComplaint(JsonObject user, String lang, JsonObject data, Map<String, String> p,
                                    Map<String, byte[]> files) {
        if (missing(p, "complainTitle", "complainDetails")) return fail("Complete required fields");
        JsonObject complaint = record(user, lang);
        complaint.addProperty("complainId", nextId++);
        String type = p.getOrDefault("complainType", "");
        for (JsonElement t : data.getAsJsonArray("complaintTypes"))
            if (t.getAsJsonObject().get("complainTypeId").getAsString().equals(type.trim()))
                type = t.getAsJsonObject().get("complainTypeValue").getAsString();
        complaint.addProperty("complainType", type);
        for (String key : new String[]{"complainTitle", "complainDetails", "complainPosterFullName",
                "complainPosterID", "complainPosterMobileNumber"})
            complaint.addProperty(key, p.getOrDefault(key, ""));
        complaint.addProperty("complainStatus", data.get("complaintStatus").getAsString());
        complaint.addProperty("complainPoster", user.get("id").getAsString());
        complaint.addProperty("complainPhoto", upload(p, files, "complainPhoto"));
        complaint.addProperty("complainVideo", upload(p, files, "complainVideo"));
        complaints.add(0, complaint);
        return ok("Complaint added", strip(complaint, "user", "language"));
    }

    private JsonObject addCollaboration(JsonObject user, String lang, Map<String, String> p, Map<String, byte[]> files) {
        if (missing(p, "collaborationDetails")) return fail("Complete required fields");
        JsonObject collaboration = record(user, lang);
        collaboration.addProperty("collaborationId", nextId++);
        collaboration.addProperty("collaborationDetails", p.get("collaborationDetails"));
        collaboration.addProperty("collaborationPhoto", upload(p, files, "collaborationPhoto"));
        collaborations.add(0, collaboration);
        return ok("Collaboration added", strip(collaboration, "user", "language"));
    }

    private JsonObject addAppointment(JsonObject user, String lang, Map<String, String> p) {
        if (missing(p, "fullName", "mobileNumber")) return fail("Complete required fields");
        JsonObject appointment = record(user, lang);
        for (String key : new String[]{"fullName", "mobileNumber", "age", "gender", "city", "email"})
            appointment.addProperty(key, p.get(key));
        appointments.add(appointment);
        return ok("Appointment booked", null);
    }

    private JsonObject addPercentage(JsonObject user, String lang, Map<String, String> p, String key, List<JsonObject> into) {
        if (missing(p, key)) return fail("Complete required fields");
        int value = (int) Math.round(Double.parseDouble(p.get(key).trim()));
        JsonObject r = record(user, lang);
        r.addProperty(key, value);
        into.add(r);
        user.addProperty(key, value);
        return ok("Saved", userOf(user));
    }

    // ---- computed from the quit date ----

    private static long daysQuit(JsonObject user) {
        LocalDate quit = LocalDateTime.parse(user.get("stoppingDate").getAsString(), STAMP).toLocalDate();
        return Math.max(0, ChronoUnit.DAYS.between(quit, LocalDate.now()));
    }

    private JsonObject truffles(JsonObject user, JsonObject data, String category) {
        long days = daysQuit(user);
        JsonArray out = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("truffles")) {
            boolean done = days >= t.getAsJsonObject().get("days").getAsInt();
            if (category.equals("1") || (category.equals("2") && done) || (category.equals("3") && !done))
                out.add(strip(t.getAsJsonObject(), "days"));
        }
        return ok("", out);
    }

    private JsonObject achievements(JsonObject user, JsonObject data) {
        long days = daysQuit(user);
        int points = 0;
        String title = data.get("firstTitle").getAsString();
        for (JsonElement t : data.getAsJsonArray("truffles")) {
            JsonObject truffle = t.getAsJsonObject();
            if (days >= truffle.get("days").getAsInt()) {
                points += truffle.get("truffleWeight").getAsInt();
                title = truffle.get("truffleTitle").getAsString();
            }
        }
        int perBox = user.get("cigarettesPerBox").getAsInt();
        JsonObject summary = new JsonObject();
        summary.addProperty("activeDays", days);
        summary.addProperty("totalPoints", points);
        summary.addProperty("moneySaved", perBox == 0 ? 0 : Math.round(days * user.get("dailyCigarettes").getAsDouble()
                / perBox * user.get("pricePerBox").getAsDouble()));
        summary.addProperty("title", title);
        return ok("", summary);
    }

    // ---- helpers ----

    private JsonObject byToken(String token) {
        for (JsonObject a : accounts.values())
            if (a.get("token").getAsString().equals(token.trim())) return a;
        return null;
    }

    private static JsonObject userOf(JsonObject account) {
        return strip(account, "password", "code", "id");
    }

    private static JsonObject strip(JsonObject item, String... keys) {
        JsonObject copy = item.deepCopy();
        for (String key : keys) copy.remove(key);
        return copy;
    }

    private static JsonObject record(JsonObject user, String lang) {
        JsonObject r = new JsonObject();
        r.add("user", user.get("email"));
        if (lang != null) r.addProperty("language", lang);
        return r;
    }

    private static boolean missing(Map<String, String> p, String... keys) {
        for (String key : keys) if (p.get(key) == null || p.get(key).trim().isEmpty()) return true;
        return false;
    }

    private static boolean given(Map<String, String> p, String key) {
        return !missing(p, key) && !p.get(key).trim().equals("null");
    }

    private String upload(Map<String, String> p, Map<String, byte[]> files, String field) {
        if (files.get(field) == null) return null;
        String name = "/uploads/" + (nextId++) + "-" + p.get(field).replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, files.get(field));
        return HOST + name;
    }

    private static JsonObject page(JsonArray items, Map<String, String> p, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement item : items) list.add(item.getAsJsonObject());
        return page(list, p, null, filter);
    }

    private static JsonObject page(List<JsonObject> items, Map<String, String> p, String lang, Predicate<JsonObject> filter) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1").trim()));
        JsonArray out = new JsonArray();
        int index = 0;
        for (JsonObject item : items) {
            if ((lang != null && !item.get("language").getAsString().equals(lang)) || !filter.test(item)) continue;
            if (index >= (page - 1) * PAGE_SIZE && index < page * PAGE_SIZE) out.add(strip(item, "user", "language"));
            index++;
        }
        JsonObject r = ok("", out);
        r.addProperty("page", page);
        return r;
    }

    private static JsonObject list(JsonArray items) {
        return ok("", items.deepCopy());
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 1);
        r.addProperty("message", message);
        if (data != null) r.add("data", data);
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 0);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject noUser() {
        return fail("Invalid token");
    }

    /** A 96x96 PNG in two stripes, its colour taken from the path, for the content's images. */
    private static byte[] png(String path) throws IOException {
        int size = 96, colour = path.hashCode() & 0xFFFFFF;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++)
                image.setRGB(x, y, (x + y) / 16 % 2 == 0 ? colour : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
