// Stand-in for the mail provider's API, which can't be reached here; a small loopback HTTP server
// with the shapes the app reads: POST /config (SConfigData from config.json), GET
// /captcha/getEnigmaJS (JSONP CaptchaResponse; a fresh captcha per request, its PNG at
// /captcha/img/<id>.png), GET <webmailServiceHost>/mobile-app/settings-menu/<type>/0/android/<teen>
// (SSettings from settings-menu.json) and POST /auth (CAuthData form; HTML page, or 302 to
// /auth-error?code=..&error=..). Plain pages under /mail, /pages/ and /auth-error stand in for
// the web pages the config points at. GET /generate_204 answers the app's connectivity check.
// GET /consent/board stands in for the consent (RODO) board: a checkbox per consent key=1|0 of
// its query, saved through the page's ConsentBoard interface.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiServer {
    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }
    private static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8";
    private static final Pattern MENU = Pattern.compile(".*/mobile-app/settings-menu/\\d+/0/android/[01]/?");
    private static final String LETTERS = "ABCDEFGHJKMNPQRSTUVWXYZ23456789"; // captcha text: no 0/O, 1/I/L
    private record Captcha(String text, byte[] png) {}
    private final String clientId, clientSecret;
    private final String configJson = load("config.json"), menuJson = load("settings-menu.json");
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final Map<String, Captcha> captchas = new ConcurrentHashMap<>();
    private final AtomicInteger configRequests = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();
    private volatile boolean failing, offline;
    private volatile String[] domains;
    private HttpServer server;

    /** The one client id/secret pair that POST /config accepts. */
    public ApiServer(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    /** Listens on 127.0.0.1:port; 0 takes any free port. */
    public synchronized ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() { if (server != null) server.stop(0); }
    public int port() { return server.getAddress().getPort(); }
    /** "http://127.0.0.1:PORT/", what {base} in the data files becomes. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void addAccount(String email, String password) { accounts.put(key(email), password); }
    /** While on, POST /config and the captcha answer 503. */
    public void setFailing(boolean failing) { this.failing = failing; }
    /** While on, GET /generate_204 answers 503, as a network that reaches no internet. */
    public void setOffline(boolean offline) { this.offline = offline; }
    public int configRequests() { return configRequests.get(); }
    /** The supportedDomains the config gives from now on; none given: those of config.json. */
    public void setSupportedDomains(String... domains) { this.domains = domains.length == 0 ? null : domains; }
    /** Case and surrounding blanks are ignored, as a person types it. */
    public boolean checkCaptcha(String id, String answer) {
        String text = captchaText(id);
        return text != null && answer != null && text.equalsIgnoreCase(answer.trim());
    }
    /** The text drawn in a captcha (tests play the user reading it); null if unknown. */
    public String captchaText(String id) {
        Captcha c = id == null ? null : captchas.get(id);
        return c == null ? null : c.text;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            boolean get = method.equals("GET"), post = method.equals("POST");
            Captcha image = get && path.matches("/captcha/img/\\w+\\.png")
                    ? captchas.get(path.substring(13, path.length() - 4)) : null;
            if (post && path.equals("/config")) config(ex);
            else if (post && path.equals("/auth")) auth(ex);
            else if (get && path.equals("/captcha/getEnigmaJS")) captcha(ex);
            else if (get && path.equals("/generate_204")) {
                if (offline) send(ex, 503, HTML, page("Brak połączenia"));
                else ex.sendResponseHeaders(204, -1);
            }
            else if (image != null) send(ex, 200, "image/png", image.png);
            else if (get && MENU.matcher(path).matches()) send(ex, 200, JSON, fill(menuJson));
            else if (get && path.equals("/consent/board")) send(ex, 200, HTML, board(form(ex.getRequestURI().getRawQuery())));
            else if (get && !path.contains("/mobile-app/")
                    && (path.startsWith("/mail") || path.startsWith("/pages/") || path.startsWith("/auth-error")))
                send(ex, 200, HTML, page(path));
            else send(ex, 404, JSON, error("Nie znaleziono: " + method + " " + path, "not_found", 404));
        } catch (JsonParseException | IllegalStateException e) { // the body is not the JSON object expected
            send(ex, 400, JSON, error("Nieprawidłowe zapytanie: " + e.getMessage(), "invalid_request", 400));
        } catch (RuntimeException e) {
            send(ex, 500, JSON, error(String.valueOf(e), "server_error", 500));
        } finally {
            ex.close();
        }
    }

    // Body: {"client_id": .., "client_secret": ..} (CConfigData). Answer: SConfigData.
    private void config(HttpExchange ex) throws IOException {
        configRequests.incrementAndGet();
        if (failing) { send(ex, 503, JSON, error("Usługa chwilowo niedostępna", "unavailable", 503)); return; }
        JsonObject body = JsonParser.parseString(read(ex)).getAsJsonObject();
        if (clientId.equals(string(body, "client_id")) && clientSecret.equals(string(body, "client_secret")))
            send(ex, 200, JSON, fill(domains == null ? configJson : withDomains(configJson, domains)));
        else send(ex, 401, JSON, error("Nieznany klient aplikacji", "invalid_client", 401));
    }

    // JSONP: NAME({"uid":..,"url":..,"type":..,"question":..}); (CaptchaResponse), new captcha each time.
    private void captcha(HttpExchange ex) throws IOException {
        if (failing) { send(ex, 503, JSON, error("Usługa chwilowo niedostępna", "unavailable", 503)); return; }
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5; i++) text.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        String id = UUID.randomUUID().toString().replace("-", "");
        captchas.put(id, new Captcha(text.toString(), render(text.toString())));
        JsonObject o = new JsonObject();
        o.addProperty("uid", id);
        o.addProperty("url", baseUrl() + "captcha/img/" + id + ".png");
        o.addProperty("type", query.getOrDefault("type", "1"));
        o.addProperty("question", "Przepisz znaki z obrazka");
        send(ex, 200, "application/javascript; charset=utf-8", query.getOrDefault("callback", "callback") + "(" + o + ");");
    }

    private byte[] render(String text) throws IOException {
        BufferedImage img = new BufferedImage(130, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 130, 40);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(130), random.nextInt(40), random.nextInt(130), random.nextInt(40)); // noise
            g.setColor(new Color(random.nextInt(90), random.nextInt(90), random.nextInt(90)));
            g.drawString(text.substring(i, i + 1), 8 + i * 24, 26 + random.nextInt(7));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // Form body of CAuthData (email, password, captcha[id], captcha[input], ...). A captcha is good
    // for one attempt. A wrong captcha gives code -3, a wrong login or password -4.
    private void auth(HttpExchange ex) throws IOException {
        Map<String, String> f = form(read(ex));
        String email = f.get("email"), password = f.get("password"), captchaId = f.get("captcha[id]");
        boolean captchaOk = captchaId == null || checkCaptcha(captchaId, f.get("captcha[input]"));
        if (captchaId != null) captchas.remove(captchaId);
        boolean loginOk = email != null && password != null && password.equals(accounts.get(key(email)));
        int code = !captchaOk ? -3 : !loginOk ? -4 : 0;
        if (code == 0) { send(ex, 200, HTML, page("Zalogowano: " + email)); return; }
        String message = code == -3 ? "Nieprawidłowy kod z obrazka" : "Nieprawidłowy login lub hasło";
        ex.getResponseHeaders().set("Location",
                baseUrl() + "auth-error?code=" + code + "&error=" + URLEncoder.encode(message, UTF_8).replace("+", "%20"));
        ex.sendResponseHeaders(302, -1);
    }

    private static String withDomains(String json, String[] domains) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        o.add("supportedDomains", new Gson().toJsonTree(domains));
        return o.toString();
    }

    private String fill(String json) { return json.replace("{base}", baseUrl()).replace("{host}", "127.0.0.1"); }

    // One checkbox per consent key (s_*) of the query; "Zapisz" sends them back as key=1|0&...
    private static String board(Map<String, String> query) {
        StringBuilder boxes = new StringBuilder();
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!e.getKey().matches("s_\\w+")) continue;
            boxes.append("<label><input type=\"checkbox\" name=\"").append(e.getKey()).append('"')
                    .append("1".equals(e.getValue()) ? " checked" : "").append("> ").append(e.getKey()).append("</label><br>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Ustawienia prywatności</title></head><body>"
                + "<form id=\"f\">" + boxes + "</form><button onclick=\"ConsentBoard.saveConsents(Array.from("
                + "document.querySelectorAll('#f input')).map(i => i.name + '=' + (i.checked ? 1 : 0)).join('&'))\">Zapisz</button>"
                + "<button onclick=\"ConsentBoard.close()\">Zamknij</button></body></html>";
    }

    private static String page(String title) {
        String t = title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head>"
                + "<body><p>" + t + "</p></body></html>";
    }

    // Read by SErrorData ("message") and by SAuthErrorData ("error", "error_code", "error_description").
    private static String error(String message, String error, int status) {
        return new Gson().toJson(Map.of("message", message, "error", error,
                "error_code", status, "error_description", message));
    }

    private static String key(String email) { return email.trim().toLowerCase(Locale.ROOT); }

    private static String string(JsonObject o, String name) {
        return o.get(name) != null && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : null;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], UTF_8), p.length < 2 ? "" : URLDecoder.decode(p[1], UTF_8));
        }
        return m;
    }

    private static String read(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    // From the class path (apiserver/<name>), else from stubs/apiserver/ under the working directory
    // (or -Dapiserver.dir). A top-level "_comment" is dropped.
    private static String load(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
            byte[] bytes = in != null ? in.readAllBytes()
                    : Files.readAllBytes(Path.of(System.getProperty("apiserver.dir", "stubs/apiserver"), name));
            JsonObject o = JsonParser.parseString(new String(bytes, UTF_8)).getAsJsonObject();
            o.remove("_comment");
            return o.toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs alone: args [port [clientId clientSecret]]; account test@poczta.example / test123. */
    public static void main(String[] args) throws IOException {
        boolean ids = args.length > 2;
        ApiServer s = new ApiServer(ids ? args[1] : "local-client", ids ? args[2] : "local-secret");
        s.addAccount("test@poczta.example", "test123");
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ApiServer listening on " + s.baseUrl());
    }
}
