/*
 * Stand-in for the app's REST backend (the server behind AuthService, FileUploadService,
 * ClinicService, PlanService, PriceService and DoctorService). The real server can't be had, so
 * this small in-memory server answers the same paths on a loopback port, with the envelope the
 * app's data sources check ({"code", "message", "data"}; success is code 200). Its state is loaded
 * at start from stubs/data/backend.json and lives in memory only.
 *
 * Run: java -cp <classes>:<gson.jar> com.valrizo.stub.backend.BackendServer [port] [data-file]
 * (port default: the port of system property "valrizo.baseUrl", else 8089; data file default:
 * system property "valrizo.backendData", else stubs/data/backend.json).
 */
package com.valrizo.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** Notifications per page; NotificationViewModel asks for the next page at offset = count held. */
    public static final int PAGE_SIZE = 20;
    /** Missed call, as CT.NO_ANSWER. */
    private static final int TYPE_NO_ANSWER = 2;
    private static final int TYPE_HUNG_UP = 3;
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private final File mDataFile;
    private final Gson mGson = new Gson();
    private final List<Route> mRoutes = new ArrayList<>();
    private final Map<String, Integer> mTokens = new HashMap<>();
    private final Map<String, File> mUploads = new HashMap<>();

    private HttpServer mServer;
    private ExecutorService mExecutor;
    private File mUploadDir;
    private JsonObject mState;
    private JsonObject mDoctor;
    private int mNextImageId = 1;

    public BackendServer() {
        this(new File(System.getProperty("valrizo.backendData", "stubs/data/backend.json")));
    }

    public BackendServer(File dataFile) {
        mDataFile = dataFile;
        initRoutes();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = args.length > 1 ? new BackendServer(new File(args[1])) : new BackendServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : defaultPort());
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.getPort() + "/");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }

    /** The port of the "valrizo.baseUrl" setting, else 8089. */
    static int defaultPort() {
        String baseUrl = System.getProperty("valrizo.baseUrl");
        if (baseUrl != null) {
            int port = URI.create(baseUrl).getPort();
            if (port > 0) return port;
        }
        return 8089;
    }

    /** Loads the data file and listens on 127.0.0.1:port (0 picks a free port, see getPort()). */
    public synchronized void start(int port) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(mDataFile), StandardCharsets.UTF_8)) {
            mState = new JsonParser().parse(reader).getAsJsonObject();
        }
        mDoctor = mState.getAsJsonObject("doctor");
        // Seed plans name their day relative to today so the home screen always has hours to show.
        long today = startOfDay(System.currentTimeMillis());
        for (JsonElement clinic : mState.getAsJsonArray("clinics")) {
            for (JsonElement plan : clinic.getAsJsonObject().getAsJsonArray("plans")) {
                JsonObject p = plan.getAsJsonObject();
                if (p.has("day_offset")) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(today);
                    c.add(Calendar.DAY_OF_MONTH, p.remove("day_offset").getAsInt());
                    p.addProperty("day", c.getTimeInMillis() / 1000L);
                }
            }
        }
        mUploadDir = Files.createTempDirectory("valrizo-backend-uploads").toFile();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mExecutor = Executors.newCachedThreadPool();
        mServer.setExecutor(mExecutor);
        mServer.start();
    }

    public synchronized void stop() {
        if (mServer == null) return;
        mServer.stop(0);
        mExecutor.shutdownNow();
        mServer = null;
        for (File f : mUploads.values()) f.delete();
        mUploads.clear();
        mUploadDir.delete();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    // ---------------------------------------------------------------- routing

    private interface Handler {
        JsonElement handle(Request r) throws ApiError;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.auth = auth;
            this.handler = handler;
        }
    }

    private static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Part {
        String filename;
        String contentType;
        byte[] bytes;
    }

    private final class Request {
        HttpExchange exchange;
        Matcher match;
        Map<String, String> query = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        Map<String, Part> parts = new HashMap<>();
        JsonObject json;

        int pathInt(int group) {
            return Integer.parseInt(match.group(group));
        }

        String field(String name) throws ApiError {
            String value = form.get(name);
            if (value == null) throw new ApiError(422, "The " + name + " field is required.");
            return value;
        }

        int intField(String name) throws ApiError {
            try {
                return Integer.parseInt(field(name).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(422, "The " + name + " field must be a number.");
            }
        }

        double doubleField(String name) throws ApiError {
            try {
                return Double.parseDouble(field(name).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(422, "The " + name + " field must be a number.");
            }
        }

        JsonObject body() throws ApiError {
            if (json == null) throw new ApiError(422, "A JSON body is required.");
            return json;
        }
    }

    private void get(String path, boolean auth, Handler h) {
        mRoutes.add(new Route("GET", path, auth, h));
    }

    private void post(String path, boolean auth, Handler h) {
        mRoutes.add(new Route("POST", path, auth, h));
    }

    private void initRoutes() {
        String d = "/api/doctor/v1";
        post("/api/([^/]+)/v1/signin", false, this::signIn);
        get("/api/v1/admin/phone", false, r -> obj("phone", mState.get("admin_phone")));
        post("/api/v1/image/upload", true, this::uploadImage);

        get(d + "/clinics", true, r -> clinicList());
        post(d + "/clinics/store", true, r -> saveClinic(null, r.body()));
        post(d + "/clinics/update/(\\d+)", true, r -> saveClinic(clinic(r.pathInt(1)), r.body()));
        get(d + "/clinics/delete/(\\d+)", true, this::deleteClinic);
        get(d + "/clinics/edit/(\\d+)/(-?\\d+)", true, this::plansOfMonth);
        post(d + "/plans/store", true, this::storePlans);

        post(d + "/price/update", true, this::updatePrice);
        post(d + "/me/update-status", true, this::updateStatus);
        post(d + "/me/change-password", true, this::changePassword);
        post(d + "/avatar", true, this::uploadAvatar);

        get(d + "/profile", true, r -> profile());
        get(d + "/profile/list-data", true, r -> obj("hospitals", mState.get("hospitals"),
                "levels", mState.get("levels"), "specialties", mState.get("specialties")));
        post(d + "/profile/update", true, this::updateProfile);

        get(d + "/contact", true, this::contacts);
        get(d + "/contact/detail/(\\d+)", true, this::patientHistories);
        get(d + "/chat/start-chat", true, this::startChat);
        get(d + "/call-history", true, this::callHistories);
        get(d + "/call-history/check-read", true, this::checkRead);
        post(d + "/call-history/create", true, this::createCallHistory);
        post(d + "/call-history/update-type", true, this::updateCallType);
        post(d + "/call-history/update-endtime", true, this::updateCallEndTime);

        get(d + "/statistic", true, r -> mState.get("statistics"));
        get(d + "/notification/list", true, this::notifications);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/uploads/")) {
                serveUpload(exchange, path.substring("/uploads/".length()));
                return;
            }
            Route route = null;
            Matcher match = null;
            for (Route candidate : mRoutes) {
                Matcher m = candidate.path.matcher(path);
                if (candidate.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    route = candidate;
                    match = m;
                    break;
                }
            }
            if (route == null) {
                reply(exchange, 404, envelope(404, "No route for " + exchange.getRequestMethod() + " " + path, null));
                return;
            }
            Request request = new Request();
            request.exchange = exchange;
            request.match = match;
            parseRequest(request);
            JsonObject body;
            synchronized (this) {
                try {
                    if (route.auth && !mTokens.containsKey(token(exchange))) {
                        throw new ApiError(401, "Unauthenticated.");
                    }
                    body = envelope(200, "Success", route.handler.handle(request));
                } catch (ApiError e) {
                    body = envelope(e.code, e.getMessage(), null);
                }
            }
            // App-level errors keep HTTP 200: the data sources read the body's code.
            reply(exchange, 200, body);
        } catch (RuntimeException e) {
            reply(exchange, 500, envelope(500, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    /** Accepts "Authorization: <token_type> <token>" (e.g. "Bearer abc") or a bare token. */
    private static String token(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null) return "";
        header = header.trim();
        return header.substring(header.lastIndexOf(' ') + 1);
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = mGson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void parseRequest(Request r) throws IOException {
        String rawQuery = r.exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) decodeForm(rawQuery, r.query);
        byte[] body = readAll(r.exchange.getRequestBody());
        String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return;
        String lower = type.toLowerCase(Locale.US);
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.form);
        } else if (lower.startsWith("multipart/form-data")) {
            parseMultipart(body, type, r.parts);
        } else if (lower.startsWith("application/json")) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) r.json = json.getAsJsonObject();
        }
    }

    private static void decodeForm(String text, Map<String, String> into) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body on its boundary; each part keyed by its form name. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, Part> into) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) return;
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String l = line.toLowerCase(Locale.US);
                if (l.startsWith("content-disposition:")) {
                    Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(line);
                    if (n.find()) name = n.group(1);
                    Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                    if (f.find()) part.filename = f.group(1);
                } else if (l.startsWith("content-type:")) {
                    part.contentType = line.substring("content-type:".length()).trim();
                }
            }
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2; // the CRLF before the next delimiter
            part.bytes = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, part.bytes, 0, part.bytes.length);
            if (name != null) into.put(name, part);
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- auth

    private JsonElement signIn(Request r) throws ApiError {
        if (r.form.containsKey("account_kit_token")) {
            throw new ApiError(400, "Account Kit sign-in is not available.");
        }
        boolean knownClient = false;
        for (JsonElement c : mState.getAsJsonArray("clients")) {
            JsonObject client = c.getAsJsonObject();
            knownClient |= str(client, "domain").equals(r.match.group(1))
                    && str(client, "client_id").equals(r.form.get("client_id"))
                    && str(client, "client_secret").equals(r.form.get("client_secret"));
        }
        if (!knownClient || !"password".equals(r.form.get("grant_type"))) {
            throw new ApiError(401, "Invalid client.");
        }
        if (!r.field("username").equals(str(mDoctor, "username"))
                || !r.field("password").equals(str(mDoctor, "password"))) {
            throw new ApiError(401, "Wrong username or password.");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, mDoctor.get("id").getAsInt());

        JsonElement hospital = named("hospitals", mDoctor.get("hospital_id"));
        JsonObject user = obj("name", mDoctor.get("name"),
                "hospital", hospital.isJsonNull() ? hospital : hospital.getAsJsonObject().get("name"),
                "position", mDoctor.get("position"), "price_call", mDoctor.get("price_call"),
                "price_chat", mDoctor.get("price_chat"), "vote", mDoctor.get("vote"), "rate", mDoctor.get("rate"),
                "money", mDoctor.get("money"), "status", mDoctor.get("status"), "image_link", mDoctor.get("avatar"));
        JsonObject session = new JsonObject();
        session.addProperty("token_type", "Bearer");
        session.addProperty("expires_in", 31536000);
        session.addProperty("access_token", token);
        session.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        return obj("user", user,
                "account_quick", obj("username", mDoctor.get("qb_login"), "password", mDoctor.get("qb_password")),
                "session", session);
    }

    private JsonElement changePassword(Request r) throws ApiError {
        if (!r.field("old_password").equals(str(mDoctor, "password"))) {
            throw new ApiError(400, "The old password is incorrect.");
        }
        String newPassword = r.field("new_password");
        if (newPassword.length() < 8) throw new ApiError(422, "The new password must be at least 8 characters.");
        mDoctor.addProperty("password", newPassword);
        return status(true);
    }

    // ---------------------------------------------------------------- clinics and plans

    private JsonObject clinic(int id) throws ApiError {
        for (JsonElement c : mState.getAsJsonArray("clinics")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
        }
        throw new ApiError(404, "Clinic " + id + " not found.");
    }

    /** A clinic as ClinicResponse; its hours are today's planned hours. */
    private JsonObject clinicJson(JsonObject c) {
        JsonArray hours = new JsonArray();
        long today = startOfDay(System.currentTimeMillis()) / 1000L;
        for (JsonElement p : c.getAsJsonArray("plans")) {
            if (p.getAsJsonObject().get("day").getAsLong() == today) hours = p.getAsJsonObject().getAsJsonArray("hours");
        }
        return obj("clinic_id", c.get("id"), "clinic_name", c.get("name"), "clinic_address", c.get("address"),
                "clinic_price", c.get("price"), "hours", hours);
    }

    private JsonElement clinicList() {
        JsonArray list = new JsonArray();
        for (JsonElement c : mState.getAsJsonArray("clinics")) list.add(clinicJson(c.getAsJsonObject()));
        return list;
    }

    /** Creates (clinic == null) or updates a clinic; the request's plans replace those days' hours. */
    private JsonElement saveClinic(JsonObject clinic, JsonObject body) throws ApiError {
        String name = str(body, "name");
        String address = str(body, "address");
        if (name == null || name.trim().isEmpty()) throw new ApiError(422, "The name field is required.");
        if (address == null || address.trim().isEmpty()) throw new ApiError(422, "The address field is required.");
        if (clinic == null) {
            int id = 0;
            for (JsonElement c : mState.getAsJsonArray("clinics")) id = Math.max(id, c.getAsJsonObject().get("id").getAsInt());
            clinic = obj("id", new JsonPrimitive(id + 1), "plans", new JsonArray());
            mState.getAsJsonArray("clinics").add(clinic);
        }
        clinic.addProperty("name", name);
        clinic.addProperty("address", address);
        clinic.addProperty("price", body.has("price") ? body.get("price").getAsDouble() : 0d);
        if (body.has("plans") && body.get("plans").isJsonArray()) {
            for (JsonElement p : body.getAsJsonArray("plans")) {
                JsonObject plan = p.getAsJsonObject();
                setPlan(clinic, plan.get("day").getAsLong(), plan.get("hours"));
            }
        }
        return clinicJson(clinic);
    }

    /** Sets the hours of one day; empty or missing hours drop the day. */
    private static void setPlan(JsonObject clinic, long day, JsonElement hours) {
        JsonArray plans = clinic.getAsJsonArray("plans");
        for (int i = plans.size() - 1; i >= 0; i--) {
            if (plans.get(i).getAsJsonObject().get("day").getAsLong() == day) plans.remove(i);
        }
        if (hours != null && hours.isJsonArray() && hours.getAsJsonArray().size() > 0) {
            JsonObject plan = new JsonObject();
            plan.addProperty("day", day);
            plan.add("hours", hours.deepCopy());
            plans.add(plan);
        }
    }

    private JsonElement deleteClinic(Request r) throws ApiError {
        JsonObject clinic = clinic(r.pathInt(1));
        JsonObject answer = clinicJson(clinic);
        mState.getAsJsonArray("clinics").remove(clinic);
        return answer;
    }

    /** Plans of the clinic in the month (default time zone) holding the epoch-seconds timestamp. */
    private JsonElement plansOfMonth(Request r) throws ApiError {
        JsonObject clinic = clinic(r.pathInt(1));
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(Long.parseLong(r.match.group(2)) * 1000L);
        Calendar day = Calendar.getInstance();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement p : clinic.getAsJsonArray("plans")) {
            day.setTimeInMillis(p.getAsJsonObject().get("day").getAsLong() * 1000L);
            if (day.get(Calendar.YEAR) == month.get(Calendar.YEAR) && day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                found.add(p.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingLong(p -> p.get("day").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject p : found) list.add(p.deepCopy());
        return list;
    }

    private JsonElement storePlans(Request r) throws ApiError {
        JsonObject body = r.body();
        if (!body.has("day")) throw new ApiError(422, "The day field is required.");
        long day = body.get("day").getAsLong();
        JsonArray times = body.has("plan_times") && body.get("plan_times").isJsonArray()
                ? body.getAsJsonArray("plan_times") : new JsonArray();
        for (JsonElement t : times) clinic(t.getAsJsonObject().get("clinic_id").getAsInt());
        for (JsonElement t : times) {
            JsonObject time = t.getAsJsonObject();
            setPlan(clinic(time.get("clinic_id").getAsInt()), day, time.get("hours"));
        }
        return null;
    }

    // ---------------------------------------------------------------- account settings

    private JsonElement updatePrice(Request r) throws ApiError {
        double chat = r.doubleField("price_chat");
        double call = r.doubleField("price_call");
        if (chat < 0 || call < 0) throw new ApiError(422, "Prices can't be negative.");
        mDoctor.addProperty("price_chat", chat);
        mDoctor.addProperty("price_call", call);
        return obj("price_chat", mDoctor.get("price_chat"), "price_call", mDoctor.get("price_call"));
    }

    private JsonElement updateStatus(Request r) throws ApiError {
        mDoctor.addProperty("status", r.intField("status"));
        JsonObject data = new JsonObject();
        data.addProperty("status", String.valueOf(mDoctor.get("status").getAsInt()));
        return data;
    }

    private JsonElement uploadAvatar(Request r) throws ApiError {
        String url = store(r, "avatar");
        mDoctor.addProperty("avatar", url);
        return obj("url", mDoctor.get("avatar"));
    }

    private JsonElement uploadImage(Request r) throws ApiError {
        store(r, "image");
        JsonObject data = new JsonObject();
        data.addProperty("id", mNextImageId++);
        return data;
    }

    /** Saves the multipart part under the temp dir and returns the URL this server serves it at. */
    private String store(Request r, String partName) throws ApiError {
        Part part = r.parts.get(partName);
        if (part == null || part.bytes.length == 0) throw new ApiError(422, "The " + partName + " file is required.");
        String extension = "";
        if (part.filename != null) {
            Matcher m = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(part.filename);
            if (m.find()) extension = "." + m.group(1).toLowerCase(Locale.US);
        }
        String name = partName + "-" + (mUploads.size() + 1) + extension;
        File file = new File(mUploadDir, name);
        try {
            Files.write(file.toPath(), part.bytes);
        } catch (IOException e) {
            throw new ApiError(500, "Could not store the file.");
        }
        mUploads.put(name, file);
        String host = r.exchange.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + getPort();
        return "http://" + host + "/uploads/" + name;
    }

    private void serveUpload(HttpExchange exchange, String name) throws IOException {
        File file;
        synchronized (this) {
            file = mUploads.get(name);
        }
        if (file == null) {
            reply(exchange, 404, envelope(404, "File not found.", null));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = URLConnection.guessContentTypeFromName(name);
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- profile

    private JsonElement profile() {
        JsonObject p = new JsonObject();
        for (String key : new String[]{"name", "position", "birthday", "gender", "address", "phone", "sub_phone",
                "email", "bank_number", "bank_name", "bank_address", "bank_owner", "description", "experience"}) {
            p.add(key, mDoctor.get(key));
        }
        p.add("hospital", named("hospitals", mDoctor.get("hospital_id")));
        p.add("levels", named("levels", mDoctor.get("level_id")));
        JsonArray specialties = new JsonArray();
        for (JsonElement id : mDoctor.getAsJsonArray("specialty_ids")) specialties.add(named("specialties", id));
        p.add("specialties", specialties);
        return p;
    }

    private JsonElement updateProfile(Request r) throws ApiError {
        JsonObject body = r.body();
        if (body.has("hospital_id") && named("hospitals", body.get("hospital_id")).isJsonNull()) {
            throw new ApiError(422, "Unknown hospital.");
        }
        if (body.has("level_id") && named("levels", body.get("level_id")).isJsonNull()) {
            throw new ApiError(422, "Unknown level.");
        }
        if (body.has("specialties_id")) {
            for (JsonElement id : body.getAsJsonArray("specialties_id")) {
                if (named("specialties", id).isJsonNull()) throw new ApiError(422, "Unknown specialty.");
            }
        }
        for (String key : new String[]{"name", "position", "birthday", "gender", "address", "phone", "sub_phone",
                "email", "bank_number", "bank_name", "bank_address", "bank_owner", "description", "experience",
                "hospital_id", "level_id"}) {
            if (body.has(key)) mDoctor.add(key, body.get(key));
        }
        if (body.has("specialties_id")) mDoctor.add("specialty_ids", body.get("specialties_id").deepCopy());
        return profile();
    }

    // ---------------------------------------------------------------- contacts and calls

    private JsonObject contact(int id) throws ApiError {
        for (JsonElement c : mState.getAsJsonArray("contacts")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
        }
        throw new ApiError(404, "Patient " + id + " not found.");
    }

    private static boolean matches(String text, String keyword) {
        return keyword == null || keyword.trim().isEmpty()
                || text.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
    }

    private JsonElement contacts(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement c : mState.getAsJsonArray("contacts")) {
            if (matches(str(c.getAsJsonObject(), "name"), r.query.get("keyword"))) list.add(c.deepCopy());
        }
        return list;
    }

    /**
     * Newest first: the calls with the patient that were answered (ended as hung up), from their
     * recorded start and end times, and the seeded chats.
     */
    private JsonElement patientHistories(Request r) throws ApiError {
        int patientId = contact(r.pathInt(1)).get("id").getAsInt();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement h : mState.getAsJsonArray("call_histories")) {
            JsonObject call = h.getAsJsonObject();
            if (call.get("patient_id").getAsInt() != patientId || call.get("type").getAsInt() != TYPE_HUNG_UP) continue;
            JsonObject entry = obj("label", new JsonPrimitive("call"), "file_patient_id", call.get("call_id"),
                    "start_time", call.get("start_time"), "end_time", call.get("end_time"));
            entry.addProperty("duration", seconds(str(call, "end_time")) - seconds(str(call, "start_time")));
            found.add(entry);
        }
        JsonElement chats = mState.getAsJsonObject("patient_histories").get(r.match.group(1));
        if (chats != null) {
            for (JsonElement chat : chats.getAsJsonArray()) found.add(chat.getAsJsonObject().deepCopy());
        }
        found.sort((a, b) -> str(b, "start_time").compareTo(str(a, "start_time")));
        JsonArray list = new JsonArray();
        for (JsonObject entry : found) list.add(entry);
        return list;
    }

    private static int seconds(String time) throws ApiError {
        try {
            return (int) (new SimpleDateFormat(TIME_PATTERN, Locale.US).parse(time).getTime() / 1000);
        } catch (java.text.ParseException e) {
            throw new ApiError(500, "Bad time " + time + ".");
        }
    }

    /** canChat: true when the patient (by id or QuickBlox id) is one of the doctor's contacts. */
    private JsonElement startChat(Request r) throws ApiError {
        String key = r.query.containsKey("idPatient") ? "id" : "quick_id";
        String value = r.query.containsKey("idPatient") ? r.query.get("idPatient") : r.query.get("idQuickPatient");
        if (value == null) throw new ApiError(422, "A patient id is required.");
        boolean known = false;
        for (JsonElement c : mState.getAsJsonArray("contacts")) {
            known |= c.getAsJsonObject().get(key).getAsString().equals(value.trim());
        }
        return status(known);
    }

    /** Newest first, filtered by patient name; listing marks the listed calls as read. */
    private JsonElement callHistories(Request r) throws ApiError {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement h : mState.getAsJsonArray("call_histories")) {
            JsonObject call = h.getAsJsonObject();
            if (matches(str(contact(call.get("patient_id").getAsInt()), "name"), r.query.get("keyword"))) found.add(call);
        }
        // Calls started in the same second keep the order they were made in: the later one first.
        found.sort((a, b) -> {
            int byTime = str(b, "start_time").compareTo(str(a, "start_time"));
            return byTime != 0 ? byTime : b.get("call_id").getAsInt() - a.get("call_id").getAsInt();
        });
        JsonArray list = new JsonArray();
        for (JsonObject call : found) {
            JsonObject patient = contact(call.get("patient_id").getAsInt());
            list.add(obj("patient_id", patient.get("id"), "quick_id", patient.get("quick_id"),
                    "patient_name", patient.get("name"), "avatar", patient.get("avatar"), "type", call.get("type"),
                    "start_time", call.get("start_time"), "end_time", call.get("end_time")));
            call.addProperty("read", true);
        }
        return list;
    }

    private JsonElement checkRead(Request r) {
        boolean unreadMissed = false;
        for (JsonElement h : mState.getAsJsonArray("call_histories")) {
            JsonObject call = h.getAsJsonObject();
            unreadMissed |= call.get("type").getAsInt() == TYPE_NO_ANSWER && !call.get("read").getAsBoolean();
        }
        return status(unreadMissed);
    }

    private JsonObject call(int callId) throws ApiError {
        for (JsonElement h : mState.getAsJsonArray("call_histories")) {
            if (h.getAsJsonObject().get("call_id").getAsInt() == callId) return h.getAsJsonObject();
        }
        throw new ApiError(404, "Call " + callId + " not found.");
    }

    private JsonElement createCallHistory(Request r) throws ApiError {
        int patientId = contact(r.intField("patient_id")).get("id").getAsInt();
        int callId = 0;
        for (JsonElement h : mState.getAsJsonArray("call_histories")) {
            callId = Math.max(callId, h.getAsJsonObject().get("call_id").getAsInt());
        }
        callId++;
        String now = new SimpleDateFormat(TIME_PATTERN, Locale.US).format(new Date());
        JsonObject call = new JsonObject();
        call.addProperty("call_id", callId);
        call.addProperty("patient_id", patientId);
        call.addProperty("type", 0);
        call.addProperty("start_time", now);
        call.addProperty("end_time", now);
        call.addProperty("read", true);
        mState.getAsJsonArray("call_histories").add(call);
        JsonObject data = new JsonObject();
        data.addProperty("call_id", callId);
        return data;
    }

    private JsonElement updateCallType(Request r) throws ApiError {
        JsonObject call = call(r.intField("call_id"));
        int type = r.intField("type");
        if (type < 1 || type > 3) throw new ApiError(422, "Unknown call type " + type + ".");
        call.addProperty("type", type);
        return null;
    }

    private JsonElement updateCallEndTime(Request r) throws ApiError {
        call(r.intField("call_id")).addProperty("end_time",
                new SimpleDateFormat(TIME_PATTERN, Locale.US).format(new Date()));
        return null;
    }

    // ---------------------------------------------------------------- notifications

    private JsonElement notifications(Request r) throws ApiError {
        int offset;
        try {
            offset = Integer.parseInt(r.query.getOrDefault("offset", "0").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(422, "The offset must be a number.");
        }
        if (offset < 0) throw new ApiError(422, "The offset can't be negative.");
        JsonArray all = mState.getAsJsonArray("notifications");
        JsonArray page = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + PAGE_SIZE; i++) page.add(all.get(i).deepCopy());
        return page;
    }

    // ---------------------------------------------------------------- helpers

    private JsonElement named(String listKey, JsonElement id) {
        if (id == null || id.isJsonNull()) return JsonNull.INSTANCE;
        for (JsonElement e : mState.getAsJsonArray(listKey)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) return e.deepCopy();
        }
        return JsonNull.INSTANCE;
    }

    private static JsonObject status(boolean value) {
        JsonObject o = new JsonObject();
        o.addProperty("status", value);
        return o;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            JsonElement value = (JsonElement) keysAndValues[i + 1];
            o.add((String) keysAndValues[i], value == null ? JsonNull.INSTANCE : value.deepCopy());
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
