// Stand-in for the product's server (which cannot be had), written from the app's client code in
// libapi: HTTP on 127.0.0.1, sessions, accounts, the sign-in page, devices, location and SMS.
package net.landevan.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

/**
 * Start it with {@link #start(int)} (tests) or {@link #main} (by hand). Settings, as system
 * properties: {@code cloud.port} (0 = any free port), {@code cloud.users} (the users file, default
 * stubs/server/users.json), {@code cloud.data} (folder for stored files, default a new temporary
 * folder), {@code cloud.app.newest} and {@code cloud.app.oldest} (the newest app version and the oldest
 * one it accepts; default the version the app sends). Point the app at {@link #url()} with {@code -Dcloud.server=<url>}.
 */
public final class CloudServer {
    static final String CORE = "/cloudia_api/core/";
    static final SecureRandom RANDOM = new SecureRandom();

    interface Handler {
        void handle(Call call) throws IOException;
    }

    private record Route(boolean authenticated, Handler handler) {}

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(8);
    private final Path dataDir;
    private final boolean ownDataDir;
    final Map<String, Account> users = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final Map<String, Account> oauthTokens = new ConcurrentHashMap<>();
    private final Map<String, String> pins = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final FileStore files;
    private final Contacts contacts = new Contacts();
    /** Tests' switch: while above zero, an upload request (a file's or SMS) is refused with HTTP 503 and counts it down. */
    public final AtomicInteger refuseUploads = new AtomicInteger();

    /** Whether this upload request is refused by the switch above, counting it down. */
    private boolean refusesUpload() {
        return refuseUploads.getAndUpdate(n -> Math.max(0, n - 1)) > 0;
    }

    private CloudServer(int port, Path usersFile, Path dataDir) throws IOException {
        this.ownDataDir = dataDir == null;
        this.dataDir = ownDataDir ? Files.createTempDirectory("cloud-server") : dataDir;
        Files.createDirectories(this.dataDir);
        for (JsonNode u : Json.MAPPER.readTree(usersFile.toFile()).path("users")) {
            Account account = new Account(u.path("id").asLong(), u.path("username").asText(),
                    u.path("password").asText(), u.path("display_username").asText(u.path("username").asText()),
                    u.path("msisdn").asText(), u.path("key").asText(), u.path("quota").asLong(),
                    u.path("mobile_network").asBoolean());
            users.put(account.username, account);
        }
        files = new FileStore(this.dataDir.toFile(), contacts);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(executor);
        registerRoutes();
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with the settings' users and data folder. */
    public static CloudServer start(int port) throws IOException {
        String data = System.getProperty("cloud.data");
        return new CloudServer(port, Paths.get(System.getProperty("cloud.users", "stubs/server/users.json")),
                data == null ? null : Paths.get(data));
    }

    /** The base URL, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last reset pin or new password "sent by SMS" to msisdn; the server also prints it. */
    public String lastPin(String msisdn) {
        return pins.get(msisdn);
    }

    /** The last location that the device of the user reported (tests read it), or null. */
    public Map<String, Object> location(String username, String device) {
        Account user = users.get(username);
        synchronized (user) {
            return user.locations.get(device);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        if (ownDataDir) {
            try (Stream<Path> walk = Files.walk(dataDir)) {
                walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            } catch (IOException ignored) {
                // a temporary folder left behind does no harm
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("cloud.port", 0);
        CloudServer server = start(port);
        System.out.println("Cloud server listening on " + server.url()
                + "  (point the app at it with -Dcloud.server=" + server.url() + ")");
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private void route(String name, boolean authenticated, Handler handler) {
        routes.put(name.startsWith("/") ? name : CORE + name, new Route(authenticated, handler));
    }

    private void registerRoutes() {
        route("login", false, this::login);
        route("logout", false, this::logout);
        route("ping", true, Call::ok);
        route("new_user", false, this::newUser);
        route("change_password", true, this::changePassword);
        route("request_pin", false, this::requestPin);
        route("reset_password", false, this::resetPassword);
        route("oauth", false, this::oauthPage);
        route("list_devices", true, this::listDevices);
        route("register_device_location", true, this::registerDeviceLocation);
        route("report_location", true, this::reportLocation);
        route("add_sms", true, c -> {
            if (!refusesUpload()) addSms(c); else c.send(503, "text/plain", new byte[0]);
        });
        route("retrieve_sms", true, this::retrieveSms);
        route("/uploadsmobile", true, c -> {
            if (!refusesUpload()) {
                files.upload(c);
            } else {
                c.body(); // the sent part is read before it is refused
                c.send(503, "text/plain", new byte[0]);
            }
        });
        route("browse", true, files::browse);
        route("get_file", true, c -> files.getFile(c, false));
        route("get_trash", true, c -> files.getFile(c, true));
        route("get_decrypted", true, files::mediaUrl);
        route("mkpath", true, files::mkpath);
        route("mv", true, files::move);
        route("rm", true, files::remove);
        route("log", true, files::log);
        route("move_to_trash", true, files::moveToTrash);
        route("show_trash", true, files::showTrash);
        route("empty_trash", true, files::emptyTrash);
        route("restore_from_trash", true, files::restoreFromTrash);
        route("add_tags_to_files", true, c -> files.tag(c, true));
        route("remove_tags_from_files", true, c -> files.tag(c, false));
        route("fetch_all_tags", true, files::allTags);
        route("fetch_files_with_tag", true, files::filesWithTag);
        route("generate_sourceids", true, contacts::generateIds);
        route("return_active_contacts", true, contacts::active);
        route("return_updated_contacts", true, contacts::updated);
        route("return_contacts", true, contacts::byIds);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try (exchange) {
            // The app's sign-in address has a double slash ("//cloudia_api/core/oauth"), which URI
            // would read as a host, so the path is taken from the raw request target.
            String target = exchange.getRequestURI().toString();
            int query = target.indexOf('?');
            String path = Call.decode(query < 0 ? target : target.substring(0, query)).replaceAll("/{2,}", "/");
            if (path.startsWith("/stream/")) {
                files.stream(new Call(exchange, path), path.substring("/stream/".length()));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                new Call(exchange, path).send(404, "application/json; charset=utf-8",
                        Json.write(Json.reply(-404, "no such endpoint: " + path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call = new Call(exchange, path);
            if (route.authenticated) {
                String session = call.header("X-SESSION-ID");
                if (session == null) session = call.param("session_id");
                call.user = session == null ? null : sessions.get(session);
                if (call.user == null) {
                    call.error(-403, "invalid session");
                    return;
                }
            }
            route.handler.handle(call);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // headers already sent
            }
        }
    }

    // ---- session and account ----

    private void login(Call c) throws IOException {
        Account account;
        String data = c.param("data");
        synchronized (users) {
            account = findAccount(c, data);
        }
        if (account == null) {
            c.error(-16, "wrong username or password");
            return;
        }
        String session = token(16);
        sessions.put(session, account);
        long last;
        synchronized (account) {
            last = account.lastLogin;
            account.lastLogin = now();
        }
        int version = (int) c.number("app_version", 4);
        // The app versions the server is set up with, read per login: the newest one, offered as an
        // update (the app opens version_from, the store page), and the oldest one it still accepts.
        int newest = Integer.getInteger("cloud.app.newest", version);
        boolean update = newest > version;
        c.json(Json.reply(200, "ok",
                "id", account.id,
                "username", account.username,
                "display_username", account.displayName,
                "session_id", session,
                "key", account.key,
                "now", now(),
                "last_login", last,
                "quota", String.valueOf(account.quota),
                "account_time_left", 0,
                "version_ok", newest,
                "version_from", update ? "market://details?id=com.example.cloudapp" : "",
                "update_app", update,
                "force_update_app", version < Integer.getInteger("cloud.app.oldest", version),
                "http_user_agent", c.header("User-Agent") == null ? "" : c.header("User-Agent")));
    }

    private Account findAccount(Call c, String data) {
        Account account;
        if (data != null) {
            // Sign-in page data: "token=<t>&msisdn=<number>".
            String token = Call.parse(data).getOrDefault("token", List.of("")).get(0);
            account = oauthTokens.get(token);
        } else if (c.param("username") != null) {
            // The app signs in again with the display name it keeps from the first login.
            String name = c.param("username");
            account = users.values().stream().filter(a -> a.username.equals(name) || a.displayName.equals(name))
                    .findFirst().orElse(null);
            if (account != null && !account.password.equals(c.param("password", ""))) account = null;
        } else {
            // Login over the mobile network: the network names the subscriber.
            account = users.values().stream().filter(a -> a.mobileNetwork).findFirst().orElse(null);
        }
        return account;
    }

    private void logout(Call c) throws IOException {
        String session = c.header("X-SESSION-ID");
        if (session == null || sessions.remove(session) == null) {
            c.error(-403, "invalid session");
        } else {
            c.ok();
        }
    }

    private void newUser(Call c) throws IOException {
        String msisdn = c.param("username", "");
        if (msisdn.isBlank()) {
            c.error(-14, "invalid username");
            return;
        }
        synchronized (users) {
            if (users.containsKey(msisdn) || users.values().stream().anyMatch(a -> a.msisdn.equals(msisdn))) {
                c.error(-34, "user exists");
                return;
            }
            byte[] key = new byte[16];
            RANDOM.nextBytes(key);
            String password = token(4);
            long id = users.values().stream().mapToLong(a -> a.id).max().orElse(0) + 1;
            Account first = users.values().stream().findFirst().orElse(null);
            users.put(msisdn, new Account(id, msisdn, password, msisdn, msisdn,
                    Base64.getEncoder().encodeToString(key), first == null ? 0 : first.quota, false));
            sendSms(msisdn, password);
        }
        c.ok();
    }

    /** Stands in for the SMS a real server would send: printed and kept for lastPin. */
    private void sendSms(String msisdn, String secret) {
        pins.put(msisdn, secret);
        System.out.println("[cloud server] SMS to " + msisdn + ": " + secret);
    }

    private void changePassword(Call c) throws IOException {
        String old = c.param("old_password", ""), fresh = c.param("new_password", ""), confirm = c.param("confirm", "");
        synchronized (c.user) {
            if (!c.user.password.equals(old)) {
                c.error(-14, "invalid old password");
            } else if (!fresh.equals(confirm)) {
                c.error(-14, "invalid new password: confirmation differs");
            } else if (fresh.length() < 6) {
                c.error(-53, "new password too weak");
            } else if (fresh.equals(old)) {
                c.error(-304, "new password is the same as the old one");
            } else {
                c.user.password = fresh;
                c.ok();
            }
        }
    }

    private Account byMsisdn(String msisdn) {
        synchronized (users) {
            return users.values().stream().filter(a -> a.msisdn.equals(msisdn)).findFirst().orElse(null);
        }
    }

    private void requestPin(Call c) throws IOException {
        String msisdn = c.param("msisdn", "");
        if (byMsisdn(msisdn) == null) {
            c.error(-19, "unknown user");
            return;
        }
        // The app reads the first four digits of the SMS as the pin.
        sendSms(msisdn, String.format("%04d", RANDOM.nextInt(10_000)));
        c.ok();
    }

    private void resetPassword(Call c) throws IOException {
        String msisdn = c.param("msisdn", ""), password = c.param("password", "");
        Account account = byMsisdn(msisdn);
        if (account == null) {
            c.error(-19, "unknown user");
        } else if (pins.get(msisdn) == null) {
            c.error(-40, "no password change in progress");
        } else if (!c.param("pin", "").equals(pins.get(msisdn))) {
            c.error(-41, "invalid pin");
        } else if (password.length() < 6) {
            c.error(-53, "new password too weak");
        } else {
            synchronized (account) {
                account.password = password;
            }
            pins.remove(msisdn);
            c.ok();
        }
    }

    /**
     * The sign-in page the app's web view opens. A right name and password answer with a page that
     * goes on to /cloudia_api/core/login?data=token=..&msisdn=.., the address the app watches for.
     */
    private void oauthPage(Call c) throws IOException {
        String username = c.param("username"), message = "";
        if (username != null) {
            Account account;
            synchronized (users) {
                account = users.get(username);
            }
            if (account != null && account.password.equals(c.param("password", ""))) {
                String token = token(16);
                oauthTokens.put(token, account);
                String data = "token=" + token + "&msisdn=" + account.msisdn;
                String next = CORE + "login?app_version=4&data=" + URLEncoder.encode(data, StandardCharsets.UTF_8);
                c.send(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>Signed in</title>"
                        + "<script>window.location.href='" + next + "';</script></head><body>"
                        + "<p>Signed in. <a href=\"" + next + "\">Continue</a></p></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            message = "<p>Wrong name or password.</p>";
        }
        c.send(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>Sign in</title>"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body><h1>Sign in</h1>" + message
                + "<form method=\"get\" action=\"" + CORE + "oauth\">"
                + "<p><label>Name <input name=\"username\"></label></p>"
                + "<p><label>Password <input name=\"password\" type=\"password\"></label></p>"
                + "<p><button type=\"submit\">Sign in</button></p></form></body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    // ---- devices and location ----

    private void listDevices(Call c) throws IOException {
        int type = (int) c.number("type", 4);
        Map<String, Object> devices = new LinkedHashMap<>();
        synchronized (c.user) {
            String own = c.param("device");
            if (own != null && !own.isBlank()) c.user.devices.putIfAbsent(own, "");
            // The app derives the display name from the key when friendly_name repeats it.
            for (String device : c.user.devices.keySet()) {
                devices.put(device, Json.obj("friendly_name", device, "type", type));
            }
        }
        c.json(Json.reply(200, "ok", "devices", devices));
    }

    private void registerDeviceLocation(Call c) throws IOException {
        String device = c.param("device", "");
        if (device.isBlank()) {
            c.error(-14, "device missing");
            return;
        }
        synchronized (c.user) {
            c.user.devices.put(device, c.param("token", ""));
        }
        c.ok();
    }

    private void reportLocation(Call c) throws IOException {
        String device = c.param("device", "");
        synchronized (c.user) {
            c.user.devices.putIfAbsent(device, "");
            Map<String, Object> location = c.param("no_location") != null
                    ? Json.obj("no_location", c.number("no_location", 1), "time", c.number("time", now()))
                    : Json.obj("longitude", Double.parseDouble(c.param("longitude", "0")),
                    "latitude", Double.parseDouble(c.param("latitude", "0")),
                    "accuracy", Double.parseDouble(c.param("accuracy", "0")), "time", c.number("time", now()));
            c.user.locations.put(device, location);
        }
        c.ok();
    }

    // ---- SMS ----

    @SuppressWarnings("unchecked")
    private void addSms(Call c) throws IOException {
        String device = c.param("device", "");
        JsonNode list;
        try {
            list = Json.MAPPER.readTree(c.param("sms", "[]"));
        } catch (IOException e) {
            c.error(-14, "sms is not a JSON list");
            return;
        }
        if (!list.isArray()) {
            c.error(-14, "sms is not a JSON list");
            return;
        }
        synchronized (c.user) {
            if (!device.isBlank()) c.user.devices.putIfAbsent(device, "");
            for (JsonNode node : list) {
                Map<String, Object> sms = Json.MAPPER.convertValue(node, LinkedHashMap.class);
                String key = node.path("key").asText("");
                if (key.isEmpty() || c.user.sms.containsKey(key)) continue;
                if (!device.isBlank()) sms.put("device", device);
                sms.put("id", (long) c.user.sms.size() + 1);
                c.user.sms.put(key, sms);
            }
        }
        c.ok();
    }

    private void retrieveSms(Call c) throws IOException {
        String device = c.param("device");
        List<Map<String, Object>> messages = new ArrayList<>();
        synchronized (c.user) {
            for (Map<String, Object> sms : c.user.sms.values()) {
                if (device == null || device.equals(sms.get("device"))) messages.add(sms);
            }
        }
        c.json(Json.reply(200, "ok", "total", messages.size(), "messages", messages));
    }
}
