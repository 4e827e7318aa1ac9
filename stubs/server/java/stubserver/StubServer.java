/*
 * Stand-in for the vocabulary app's own REST server, which cannot be reached: a small working server on the JDK's
 * com.sun.net.httpserver that serves the catalogue in stubs/server/data over the calls the app's RestClient_ makes.
 * Books, chapters, categories, vocables and exercises come from the data files; cover/chapter/category images
 * (solid-colour PNGs) and vocable audio (a sine tone WAV) are made at run time. Not part of the app.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class StubServer {

    /** One POST /device body as the app sends it (JDeviceRegistration). */
    public record Registration(String deviceId, List<Long> bookIds) {}

    private record Reply(int status, String contentType, byte[] body) {}

    private interface Handler {
        Reply handle(Matcher path, HttpExchange exchange) throws IOException;
    }

    private record Route(String method, Pattern path, boolean needsToken, Handler handler) {}

    private static final String ROOT = "/api";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final long tokenLifetimeSeconds;
    private final Map<String, Instant> tokens = new ConcurrentHashMap<>();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    // The catalogue: books in the /book/info shape, indexed by id at every level.
    private final Map<Long, JsonObject> books = new LinkedHashMap<>();
    private final Map<Long, JsonObject> chapters = new HashMap<>();
    private final Map<Long, JsonObject> categories = new HashMap<>();
    private final Map<Long, JsonObject> bookOfVocable = new HashMap<>();
    private final Map<Long, JsonObject> translationsOfVocable = new HashMap<>();

    // One plain colour per kind of image, one tone for every vocable.
    private final byte[] coverPng = png(120, 160, 0x3F51B5);
    private final byte[] chapterPng = png(160, 90, 0x4CAF50);
    private final byte[] categoryPng = png(160, 90, 0xFF9800);
    private final byte[] audioWav = sineWav(440, 0.5);

    private StubServer(int port, Path dataDir) throws IOException {
        JsonObject accounts = read(dataDir.resolve("accounts.json"));
        tokenLifetimeSeconds = accounts.get("tokenLifetimeSeconds").getAsLong();
        for (JsonElement user : accounts.getAsJsonArray("users")) {
            passwords.put(text(user, "username"), text(user, "password"));
        }
        try (Stream<Path> files = Files.list(dataDir.resolve("books"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                addBook(read(file));
            }
        }
        for (JsonObject book : books.values()) {
            book.addProperty("bookSize", 0L); // so that the size counts the field itself (but for a few digits)
            book.addProperty("bookSize", downloadSize(book));
        }

        route("POST", "/token", false, (m, ex) -> token(ex));
        route("GET", "/book", true, (m, ex) -> json(200, books.values().stream().map(StubServer::summary).toList()));
        route("GET", "/book/(\\d+)", true, (m, ex) -> found(books.get(id(m)), b -> json(200, summary(b))));
        route("GET", "/book/info/(\\d+)", true, (m, ex) -> found(books.get(id(m)), b -> json(200, b)));
        route("GET", "/book/(\\d+)/image", false, (m, ex) -> found(books.get(id(m)), b -> media("image/png", coverPng)));
        route("GET", "/chapter/(\\d+)/image", false, (m, ex) -> found(chapters.get(id(m)), c -> media("image/png", chapterPng)));
        route("GET", "/category/(\\d+)/image", false, (m, ex) -> found(categories.get(id(m)), c -> media("image/png", categoryPng)));
        route("GET", "/vocable/(\\d+)/audio", true, (m, ex) -> found(bookOfVocable.get(id(m)), b -> media("audio/wav", audioWav)));
        route("GET", "/translation/(\\d+)/([^/]*)", true, (m, ex) -> translation(id(m), m.group(2)));
        route("POST", "/device", false, (m, ex) -> device(ex));

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(ROOT, this::serve);
        http.start();
    }

    /** Starts a server on the port (0 = any free port) with the catalogue in dataDir. */
    public static StubServer start(int port, Path dataDir) throws IOException {
        return new StubServer(port, dataDir);
    }

    /** The app's rootUrl for this server, e.g. http://127.0.0.1:8080/api. */
    public String rootUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
    }

    /** The device registrations received so far, oldest first. */
    public List<Registration> registrations() {
        return List.copyOf(registrations);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        System.out.println("Stub server for the app's REST API: " + start(port, dataDir).rootUrl());
    }

    // ---- catalogue ----

    /** Indexes one book file; parent ids are filled in from the nesting, translations are kept aside. */
    private void addBook(JsonObject book) {
        long bookId = book.get("id").getAsLong();
        index(books, bookId, book);
        for (JsonElement chapterElement : book.getAsJsonArray("chapterList")) {
            JsonObject chapter = chapterElement.getAsJsonObject();
            chapter.addProperty("bookId", bookId);
            long chapterId = chapter.get("id").getAsLong();
            index(chapters, chapterId, chapter);
            for (JsonElement categoryElement : chapter.getAsJsonArray("categoryList")) {
                JsonObject category = categoryElement.getAsJsonObject();
                category.addProperty("chapterId", chapterId);
                long categoryId = category.get("id").getAsLong();
                index(categories, categoryId, category);
                for (JsonElement vocableElement : category.getAsJsonArray("vocableList")) {
                    JsonObject vocable = vocableElement.getAsJsonObject();
                    vocable.addProperty("categoryId", categoryId);
                    long vocableId = vocable.get("id").getAsLong();
                    index(bookOfVocable, vocableId, book);
                    JsonElement translations = vocable.remove("translations");
                    translationsOfVocable.put(vocableId, translations == null ? new JsonObject() : translations.getAsJsonObject());
                }
            }
        }
    }

    private static void index(Map<Long, JsonObject> map, long id, JsonObject value) {
        if (map.putIfAbsent(id, value) != null) {
            throw new IllegalArgumentException("id " + id + " is used twice in the catalogue");
        }
    }

    /** The bytes of one download as the app makes it: info, cover, images, then audio and translation per vocable. */
    private long downloadSize(JsonObject book) {
        String language = book.getAsJsonArray("languageList").get(0).getAsString();
        long size = json(200, book).body().length + coverPng.length;
        for (JsonElement chapter : book.getAsJsonArray("chapterList")) {
            size += chapterPng.length;
            for (JsonElement category : chapter.getAsJsonObject().getAsJsonArray("categoryList")) {
                size += categoryPng.length;
                for (JsonElement vocable : category.getAsJsonObject().getAsJsonArray("vocableList")) {
                    size += audioWav.length + translation(vocable.getAsJsonObject().get("id").getAsLong(), language).body().length;
                }
            }
        }
        return size;
    }

    /** A book as listed by /book and /book/{id}: everything but the chapters. */
    private static JsonObject summary(JsonObject book) {
        JsonObject summary = book.deepCopy();
        summary.remove("chapterList");
        return summary;
    }

    // ---- calls ----

    private Reply token(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String field : body(exchange).split("&")) {
            String[] pair = field.split("=", 2);
            form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length < 2 ? "" : URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
        }
        String user = form.get("username");
        String password = form.get("password");
        if (!"password".equals(form.get("grant_type")) || password == null || !password.equals(passwords.get(user))) {
            return json(400, Map.of("error", "invalid_grant", "error_description", "The user name or password is incorrect."));
        }
        byte[] secret = new byte[32];
        RANDOM.nextBytes(secret);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(secret);
        tokens.put(token, Instant.now().plusSeconds(tokenLifetimeSeconds));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("access_token", token);
        reply.put("token_type", "bearer");
        reply.put("expires_in", tokenLifetimeSeconds);
        reply.put("userName", user);
        return json(200, reply);
    }

    /** 404 when the vocable is unknown, its book has no such language, or the vocable has no text in it. */
    private Reply translation(long vocableId, String languageCode) {
        JsonObject book = bookOfVocable.get(vocableId);
        JsonElement given = translationsOfVocable.getOrDefault(vocableId, new JsonObject()).get(languageCode);
        if (book == null || given == null || !book.getAsJsonArray("languageList").contains(new JsonPrimitive(languageCode))) {
            return json(404, Map.of("message", "No translation of vocable " + vocableId + " in '" + languageCode + "'."));
        }
        JsonObject translation = new JsonObject();
        translation.addProperty("id", vocableId);
        translation.addProperty("languageCode", languageCode);
        for (Map.Entry<String, JsonElement> field : given.getAsJsonObject().entrySet()) {
            translation.add(field.getKey(), field.getValue());
        }
        return json(200, translation);
    }

    private Reply device(HttpExchange exchange) throws IOException {
        Registration registration = GSON.fromJson(body(exchange), Registration.class);
        if (registration == null || registration.deviceId() == null) {
            return json(400, Map.of("message", "deviceId is missing."));
        }
        registrations.add(registration);
        System.out.println("Device registered: " + registration.deviceId() + ", books " + registration.bookIds());
        return new Reply(200, null, new byte[0]);
    }

    // ---- HTTP plumbing ----

    private void route(String method, String path, boolean needsToken, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), needsToken, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(ROOT.length());
            Reply reply = json(404, Map.of("message", "No such resource."));
            for (Route route : routes) {
                Matcher matcher = route.path().matcher(path);
                if (matcher.matches() && route.method().equals(exchange.getRequestMethod())) {
                    reply = route.needsToken() && !hasValidToken(exchange)
                            ? json(401, Map.of("message", "Authorization has been denied for this request."))
                            : route.handler().handle(matcher, exchange);
                    break;
                }
            }
            send(exchange, reply);
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            send(exchange, json(400, Map.of("message", "Bad request: " + e.getMessage())));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, json(500, Map.of("message", String.valueOf(e))));
        } finally {
            exchange.close();
        }
    }

    private boolean hasValidToken(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return false;
        }
        String token = header.substring(7).trim();
        Instant expiresAt = tokens.get(token);
        if (expiresAt != null && Instant.now().isAfter(expiresAt)) {
            tokens.remove(token);
            return false;
        }
        return expiresAt != null;
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        if (reply.contentType() != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        }
        if (reply.status() == 401) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
        }
        // A length of -1 means no body; the server then sends Content-Length: 0.
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        exchange.getResponseBody().write(reply.body());
    }

    private static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply media(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes);
    }

    private static Reply found(JsonObject item, Function<JsonObject, Reply> reply) {
        return item == null ? json(404, Map.of("message", "No such resource.")) : reply.apply(item);
    }

    private static long id(Matcher path) {
        return Long.parseLong(path.group(1));
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JsonObject read(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static String text(JsonElement object, String field) {
        return object.getAsJsonObject().get(field).getAsString();
    }

    // ---- media made at run time ----

    private static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** 16-bit mono PCM WAV at 16 kHz holding a plain sine tone. */
    private static byte[] sineWav(double frequency, double seconds) {
        int rate = 16000;
        int samples = (int) (rate * seconds);
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * samples);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (Math.sin(2 * Math.PI * frequency * i / rate) * 0.3 * Short.MAX_VALUE));
        }
        return wav.array();
    }
}
