/*
 * A stand-in for the school API server, written from the app's api/ interfaces and data classes,
 * for running and testing the app on this machine. It keeps an in-memory store seeded from
 * /school-data.json (class path); every answer is computed from the store and every write changes it.
 * Request lines may be in proxy form (GET http://host/api/...) or origin form (GET /api/...).
 * The app calls https://api.app.example/api/ through an https proxy: the stand-in's CONNECT tunnel
 * (tunnelPort()) answers CONNECT api.app.example:443, ends TLS itself with the certificate in the
 * PKCS12 key store named by -Dschool.api.keystore (password -Dschool.api.keystorePassword; the build
 * generates a self-signed one for api.app.example in target/) and relays the plain HTTP to its
 * HttpServer. It refuses every other CONNECT target, so those calls fail here.
 */
package com.cyrovex.stubs;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class SchoolApiServer {

    private static final JsonAdapter<Object> JSON =
            new Moshi.Builder().build().adapter(Object.class).serializeNulls();
    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");
    private static final List<String> TYPES = List.of("student", "teacher", "staff");
    private static final List<String> REPORTS = List.of("students", "payments", "charges",
            "assistances", "deleted_students", "expenses", "balances");
    private static final String API_HOST = "api.app.example";
    private static final String KEYSTORE = "school.api.keystore";
    private static final String KEYSTORE_PASSWORD = "school.api.keystorePassword";

    /** A student, teacher or staff member. Ids are unique across all three kinds. */
    private static final class Person {
        int id;
        String type;
        String firstName;
        String lastName;
        String avatarPath;
        Integer classroomId;
        Map<String, Object> schedule;
        String checkIn;
        String checkOut;
        int minutesLate;

        boolean checkedIn() {
            return checkIn != null && checkOut == null;
        }
    }

    @SuppressWarnings("serial")
    private static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private record Reply(int status, String contentType, byte[] body, String fileName) {
        static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8",
                    JSON.toJson(value).getBytes(StandardCharsets.UTF_8), null);
        }

        static Reply data(Object value) {
            return json(200, map("data", value));
        }
    }

    private final HttpServer http;
    private final ServerSocket tunnel;
    private final SSLContext tls;
    private final ExecutorService executor;
    private final Clock clock;
    private final int configVersionCode;

    // The store.
    private final Map<String, Object> school;
    private final Map<String, Object> config;
    private final Set<String> tokens = new HashSet<>();
    private final String avatarBaseUrl;
    private final Map<Integer, String> classrooms = new LinkedHashMap<>();
    private final Map<Integer, Person> people = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> ledgers = new HashMap<>();
    private final List<List<String>> attendanceLog = new ArrayList<>();

    /** The key store comes from -Dschool.api.keystore and -Dschool.api.keystorePassword. */
    public static SchoolApiServer start(int port, int configVersionCode) throws IOException {
        return start(port, configVersionCode, System.getProperty(KEYSTORE), System.getProperty(KEYSTORE_PASSWORD, ""));
    }

    private static SchoolApiServer start(int port, int configVersionCode, String keyStore, String password)
            throws IOException {
        if (keyStore == null) throw new IOException("No key store: set -D" + KEYSTORE + " or --keystore");
        SchoolApiServer server = new SchoolApiServer(port, configVersionCode, Clock.systemDefaultZone(),
                tls(Path.of(keyStore), password.toCharArray()));
        server.http.start();
        server.executor.execute(server::acceptTunnels);
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = 0;
        int versionCode = 47;
        String keyStore = System.getProperty(KEYSTORE);
        String password = System.getProperty(KEYSTORE_PASSWORD, "");
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--version-code" -> versionCode = Integer.parseInt(args[++i]);
                case "--keystore" -> keyStore = args[++i];
                case "--keystore-password" -> password = args[++i];
                default -> throw new IllegalArgumentException(
                        "Usage: [--port N] [--version-code N] [--keystore FILE] [--keystore-password P]");
            }
        }
        SchoolApiServer server = start(port, versionCode, keyStore, password);
        System.out.println("School API stand-in listening on 127.0.0.1:" + server.port()
                + ", CONNECT tunnel to https://" + API_HOST + " on 127.0.0.1:" + server.tunnelPort());
        System.out.flush();
        new CountDownLatch(1).await();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The https proxy port: CONNECT api.app.example:443 reaches the API over TLS. */
    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
        executor.shutdownNow();
    }

    @SuppressWarnings("unchecked")
    private SchoolApiServer(int port, int configVersionCode, Clock clock, SSLContext tls) throws IOException {
        this.clock = clock;
        this.tls = tls;
        this.configVersionCode = configVersionCode;
        Map<String, Object> seed;
        try (InputStream in = SchoolApiServer.class.getResourceAsStream("/school-data.json")) {
            if (in == null) throw new IOException("school-data.json is not on the class path");
            seed = (Map<String, Object>) JSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        school = (Map<String, Object>) seed.get("school");
        config = (Map<String, Object>) seed.get("config");
        tokens.addAll((List<String>) seed.get("tokens"));
        avatarBaseUrl = (String) seed.get("avatar_base_url");
        for (Map<String, Object> c : (List<Map<String, Object>>) seed.get("classrooms")) {
            classrooms.put(intOf(c.get("id")), (String) c.get("name"));
        }
        for (String type : TYPES) {
            for (Map<String, Object> p : (List<Map<String, Object>>) seed.get(type.equals("staff") ? "staff" : type + "s")) {
                Person person = new Person();
                person.id = intOf(p.get("id"));
                person.type = type;
                person.firstName = (String) p.get(type.equals("student") ? "name" : "first_name");
                person.lastName = (String) p.get(type.equals("student") ? "lastname" : "last_name");
                person.avatarPath = (String) p.get("avatar_path");
                person.checkIn = (String) p.get("check_in");
                if (type.equals("student")) {
                    person.classroomId = intOf(p.get("classroom_id"));
                } else {
                    Map<String, Object> s = (Map<String, Object>) p.get("schedule");
                    person.schedule = map("checkin_hour", s.get("checkin_hour"),
                            "checkout_hour", s.get("checkout_hour"), "grace_period", intOf(s.get("grace_period")));
                    if (person.checkIn != null) person.minutesLate = minutesLate(person, person.checkIn);
                }
                if (people.put(person.id, person) != null) throw new IOException("Duplicate id " + person.id);
                if (person.checkIn != null) log(person, person.checkIn, "check_in");
            }
        }
        for (String kind : List.of("charges", "payments", "expenses", "deleted_students")) {
            ledgers.put(kind, (List<Map<String, Object>>) seed.get(kind));
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-api-stand-in");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    private static SSLContext tls(Path keyStore, char[] password) throws IOException {
        try (InputStream in = Files.newInputStream(keyStore)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot use the key store " + keyStore + ": " + e, e);
        }
    }

    // ---- CONNECT tunnel ---------------------------------------------------------------------------

    private void acceptTunnels() {
        while (true) {
            Socket client;
            try {
                client = tunnel.accept();
            } catch (IOException e) {
                return; // stop() closed it
            }
            executor.execute(() -> openTunnel(client));
        }
    }

    /** CONNECT api.app.example:443 ends in TLS here and goes on as plain HTTP to the HttpServer. */
    private void openTunnel(Socket client) {
        try (client) {
            String[] request = readHead(client.getInputStream()).split(" ");
            OutputStream out = client.getOutputStream();
            if (request.length < 2 || !request[0].equals("CONNECT") || !request[1].equals(API_HOST + ":443")) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, API_HOST, 443, true);
            secure.setUseClientMode(false);
            try (secure; Socket origin = new Socket(InetAddress.getByName("127.0.0.1"), port())) {
                executor.execute(() -> relay(origin, secure));
                relay(secure, origin);
            }
        } catch (IOException | RuntimeException e) {
            // The client went away or the handshake failed: the tunnel closes.
        }
    }

    /** The request line of a proxy request head of at most 8 KiB, read up to its blank line. */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
            int b = in.read();
            if (b < 0 || head.length() > 8192) throw new IOException("Bad proxy request");
            head.append((char) b);
        }
        return head.substring(0, head.indexOf("\r\n"));
    }

    /** Copies until either side ends, then closes both, which ends the other direction too. */
    private static void relay(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // closed
        }
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange);
        } catch (HttpError e) {
            reply = Reply.json(e.status, map("error", e.getMessage()));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, map("error", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        if (reply.fileName() != null) {
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + reply.fileName() + "\"");
        }
        if (reply.status() == 401) exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        exchange.getResponseBody().write(reply.body());
        exchange.close();
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path == null || !path.startsWith("/api/")) throw new HttpError(404, "Not found: " + path);
        List<String> parts = Arrays.stream(path.substring(5).split("/")).filter(s -> !s.isEmpty()).toList();
        String route = method + " " + String.join("/", parts);
        if (route.equals("GET mobile-configs/android")) {
            return Reply.data(map("androidStoreVersionName", config.get("androidStoreVersionName"),
                    "androidStoreVersionCode", configVersionCode, "title", config.get("title"),
                    "subtitle", config.get("subtitle"), "message", config.get("message")));
        }
        authorize(exchange.getRequestHeaders().getFirst("Authorization"));
        synchronized (this) {
            if (route.equals("GET classrooms")) return Reply.data(classroomSummaries());
            if (route.equals("POST activities/group")) return Reply.data(markAttendance(readBody(exchange)));
            if (route.equals("GET checkin-status")) return Reply.data(profileStatus(query(exchange)));
            if (route.equals("POST checkins")) return Reply.data(changeStatus(readBody(exchange)));
            if (method.equals("GET") && parts.size() == 2 && parts.get(0).equals("classrooms")) {
                return Reply.data(classroom(parts.get(1)));
            }
            if (method.equals("GET") && parts.size() == 3 && parts.get(0).equals("students")
                    && parts.get(2).equals("checkin-status")) {
                return Reply.data(checkStatus(parts.get(1)));
            }
            if (method.equals("GET") && parts.size() == 3 && parts.get(0).equals("reports")
                    && parts.get(2).equals("excel") && REPORTS.contains(parts.get(1))) {
                byte[] csv = report(parts.get(1)).getBytes(StandardCharsets.UTF_8);
                return new Reply(200, "text/csv; charset=utf-8", csv, parts.get(1) + ".csv");
            }
        }
        throw new HttpError(404, "Not found: " + method + " " + path);
    }

    private void authorize(String header) {
        String prefix = "Bearer ";
        if (header == null || !header.regionMatches(true, 0, prefix, 0, prefix.length())
                || !tokens.contains(header.substring(prefix.length()).trim())) {
            throw new HttpError(401, "Missing or unknown bearer token");
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (JSON.fromJson(text) instanceof Map<?, ?> body) return (Map<String, Object>) body;
        } catch (IOException | RuntimeException e) {
            throw new HttpError(400, "Bad JSON body: " + e.getMessage());
        }
        throw new HttpError(400, "The body must be a JSON object");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    // ---- Endpoints ----------------------------------------------------------------------------

    private List<Object> classroomSummaries() {
        List<Object> result = new ArrayList<>();
        for (Map.Entry<Integer, String> c : classrooms.entrySet()) {
            List<Person> students = studentsOf(c.getKey());
            long present = students.stream().filter(s -> s.checkIn != null).count();
            result.add(map("id", c.getKey(), "name", c.getValue(), "school_id", intOf(school.get("id")),
                    "students_count", students.size(), "students_present", (int) present));
        }
        return result;
    }

    private List<Object> classroom(String idText) {
        Integer id = parseId(idText);
        if (id == null || !classrooms.containsKey(id)) throw new HttpError(404, "Unknown classroom " + idText);
        List<Map<String, Object>> students = studentsOf(id).stream().map(SchoolApiServer::studentJson).toList();
        return List.of(map("id", id, "name", classrooms.get(id), "students", students));
    }

    private List<Object> markAttendance(Map<String, Object> body) {
        Object subtype = body.get("subtype");
        if (!"check_in".equals(subtype) && !"check_out".equals(subtype)) {
            throw new HttpError(400, "subtype must be check_in or check_out");
        }
        if (!"attendance".equals(body.get("type"))) throw new HttpError(400, "type must be attendance");
        if (!(body.get("students") instanceof List<?> ids) || ids.isEmpty()) {
            throw new HttpError(400, "students must be a non-empty list of ids");
        }
        List<Person> students = new ArrayList<>();
        for (Object id : ids) {
            Person p = id instanceof Number n && n.doubleValue() == Math.rint(n.doubleValue())
                    ? people.get(n.intValue()) : null;
            if (p == null || !p.type.equals("student")) {
                throw new HttpError(400, "Unknown student " + (id instanceof Number n ? n.longValue() : id));
            }
            students.add(p);
        }
        String now = now();
        List<Object> result = new ArrayList<>();
        for (Person p : students) {
            if (subtype.equals("check_in")) {
                p.checkIn = now;
                p.checkOut = null;
            } else {
                p.checkIn = null;
                p.checkOut = now;
            }
            log(p, now, (String) subtype);
            result.add(studentJson(p));
        }
        return result;
    }

    private Map<String, Object> checkStatus(String idText) {
        Integer id = parseId(idText);
        Person p = id == null ? null : people.get(id);
        if (p == null || !p.type.equals("student")) throw new HttpError(404, "Unknown student " + idText);
        return map("id", String.valueOf(p.id), "name", p.firstName, "lastname", p.lastName,
                "avatar_url", avatarUrl(p), "checked_in", p.checkedIn());
    }

    private Map<String, Object> profileStatus(Map<String, String> query) {
        String idText = query.get("id");
        String type = query.get("type");
        if (idText == null || type == null) throw new HttpError(400, "id and type are required");
        Person p = find(idText, type);
        return map("id", String.valueOf(p.id), "qrData", qrData(p), "checked_in", p.checkedIn(),
                "first_name", p.firstName, "last_name", p.lastName, "avatar_url", avatarUrl(p));
    }

    /** Ids are plain ids of anyone in the store, or, with via_qr, also QR texts "id_type". */
    private List<Object> changeStatus(Map<String, Object> body) {
        Object type = body.get("type");
        if (!"in".equals(type) && !"out".equals(type)) throw new HttpError(400, "type must be in or out");
        boolean viaQr = Boolean.TRUE.equals(body.get("via_qr"));
        if (!(body.get("ids") instanceof List<?> ids) || ids.isEmpty()) {
            throw new HttpError(400, "ids must be a non-empty list");
        }
        List<Person> persons = new ArrayList<>();
        for (Object raw : ids) {
            String id = raw instanceof Number n ? String.valueOf(n.longValue()) : String.valueOf(raw);
            int underscore = id.indexOf('_');
            Person p;
            if (underscore >= 0) {
                if (!viaQr) throw new HttpError(400, "QR text " + id + " needs via_qr");
                p = find(id.substring(0, underscore), id.substring(underscore + 1));
            } else {
                Integer plain = parseId(id);
                if (plain == null) throw new HttpError(400, "Bad id " + id);
                p = people.get(plain);
                if (p == null) throw new HttpError(404, "Unknown id " + id);
            }
            if (type.equals("out") && !p.checkedIn()) throw new HttpError(409, id + " is not checked in");
            persons.add(p);
        }
        String now = now();
        List<Object> result = new ArrayList<>();
        for (Person p : persons) {
            if (type.equals("in")) {
                p.checkIn = now;
                p.checkOut = null;
                p.minutesLate = minutesLate(p, now);
            } else {
                p.checkOut = now;
            }
            log(p, now, type.equals("in") ? "check_in" : "check_out");
            result.add(changeStatusJson(p));
            if (type.equals("out") && p.type.equals("student")) p.checkIn = null;
        }
        return result;
    }

    private String report(String kind) {
        StringBuilder csv = new StringBuilder();
        switch (kind) {
            case "students" -> {
                csvRow(csv, "id", "name", "lastname", "classroom_id", "classroom", "check_in");
                for (Person p : students()) {
                    csvRow(csv, p.id, p.firstName, p.lastName, p.classroomId, classrooms.get(p.classroomId), p.checkIn);
                }
            }
            case "assistances" -> {
                csvRow(csv, "date", "time", "type", "id", "first_name", "last_name", "event");
                for (List<String> row : attendanceLog) csvRow(csv, row.toArray());
            }
            case "charges", "payments" -> {
                String date = kind.equals("charges") ? "due_date" : "date";
                csvRow(csv, "id", "student_id", "student", "concept", "amount", date);
                for (Map<String, Object> e : ledgers.get(kind)) {
                    csvRow(csv, intOf(e.get("id")), intOf(e.get("student_id")), studentName(intOf(e.get("student_id"))),
                            e.get("concept"), money(e.get("amount")), e.get(date));
                }
            }
            case "expenses" -> {
                csvRow(csv, "id", "concept", "amount", "date");
                for (Map<String, Object> e : ledgers.get(kind)) {
                    csvRow(csv, intOf(e.get("id")), e.get("concept"), money(e.get("amount")), e.get("date"));
                }
            }
            case "deleted_students" -> {
                csvRow(csv, "id", "name", "lastname", "classroom", "deleted_at");
                for (Map<String, Object> e : ledgers.get(kind)) {
                    csvRow(csv, intOf(e.get("id")), e.get("name"), e.get("lastname"),
                            classrooms.get(intOf(e.get("classroom_id"))), e.get("deleted_at"));
                }
            }
            case "balances" -> {
                csvRow(csv, "student_id", "student", "charged", "paid", "balance");
                for (Person p : students()) {
                    double charged = total("charges", p.id);
                    double paid = total("payments", p.id);
                    csvRow(csv, p.id, studentName(p.id), money(charged), money(paid), money(charged - paid));
                }
            }
            default -> throw new HttpError(404, "Unknown report " + kind);
        }
        return csv.toString();
    }

    // ---- Store helpers -------------------------------------------------------------------------

    private Person find(String idText, String type) {
        Integer id = parseId(idText);
        Person p = id == null ? null : people.get(id);
        if (p == null || !p.type.equals(type)) throw new HttpError(404, "Unknown " + type + " " + idText);
        return p;
    }

    private List<Person> students() {
        return people.values().stream().filter(p -> p.type.equals("student")).toList();
    }

    private List<Person> studentsOf(int classroomId) {
        return students().stream().filter(p -> p.classroomId == classroomId).toList();
    }

    private String studentName(int id) {
        Person p = people.get(id);
        return p == null || !p.type.equals("student") ? "" : p.firstName + " " + p.lastName;
    }

    private double total(String ledger, int studentId) {
        return ledgers.get(ledger).stream().filter(e -> intOf(e.get("student_id")) == studentId)
                .mapToDouble(e -> ((Number) e.get("amount")).doubleValue()).sum();
    }

    private void log(Person p, String time, String event) {
        attendanceLog.add(List.of(LocalDate.now(clock).toString(), time, p.type, String.valueOf(p.id),
                p.firstName, p.lastName, event));
    }

    private String now() {
        return LocalTime.now(clock).format(HH_MM);
    }

    private String avatarUrl(Person p) {
        return p.avatarPath == null ? null : avatarBaseUrl + p.avatarPath;
    }

    private static String qrData(Person p) {
        return p.id + "_" + p.type;
    }

    /** Past the grace period, lateness counts from the scheduled check-in hour. */
    private static int minutesLate(Person p, String checkIn) {
        if (p.schedule == null) return 0;
        LocalTime due = LocalTime.parse((String) p.schedule.get("checkin_hour"));
        long late = Duration.between(due, LocalTime.parse(checkIn)).toMinutes();
        return late > (Integer) p.schedule.get("grace_period") ? (int) late : 0;
    }

    private static Map<String, Object> studentJson(Person p) {
        return map("id", p.id, "name", p.firstName, "lastname", p.lastName, "avatar_path", p.avatarPath,
                "check_in", p.checkIn, "classroom_id", p.classroomId);
    }

    private static Map<String, Object> changeStatusJson(Person p) {
        String worked = "00:00";
        if (p.checkIn != null && p.checkOut != null) {
            long minutes = Duration.between(LocalTime.parse(p.checkIn), LocalTime.parse(p.checkOut)).toMinutes();
            if (minutes < 0) minutes += 24 * 60;
            worked = String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
        }
        Object staffMember = p.type.equals("student") ? null : map("id", p.id, "name", p.firstName + " " + p.lastName);
        return map("id", p.id, "qrData", qrData(p), "checked_in", p.checkIn == null ? "" : p.checkIn,
                "check_out", p.checkOut == null ? "" : p.checkOut, "staff_member", staffMember,
                "schedule", p.schedule, "worked_hours", worked, "minutes_late", p.minutesLate);
    }

    // ---- Small utilities -------------------------------------------------------------------------

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static int intOf(Object value) {
        if (value instanceof Number n && n.doubleValue() == Math.rint(n.doubleValue())) return n.intValue();
        throw new IllegalStateException("Not an integer: " + value);
    }

    private static Integer parseId(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(Object amount) {
        return String.format(Locale.ROOT, "%.2f", ((Number) amount).doubleValue());
    }

    private static void csvRow(StringBuilder csv, Object... cells) {
        for (int i = 0; i < cells.length; i++) {
            String cell = cells[i] == null ? "" : String.valueOf(cells[i]);
            if (cell.contains(",") || cell.contains("\"") || cell.contains("\n")) {
                cell = "\"" + cell.replace("\"", "\"\"") + "\"";
            }
            csv.append(i == 0 ? "" : ",").append(cell);
        }
        csv.append("\r\n");
    }
}
