// Stands in for the app's PHP web backend (the dams/app/*.php scripts, the speciality API and the
// ambulance API), which can't be had. A small HTTP server that the app reaches as its HTTP proxy:
// it answers by the last path segment (the script's file name), whatever the host, from the data
// in stubs/backend/data.json, and keeps registered accounts and feedback in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONObject;

public class BackendServer {
    static final String[] HOSPITAL = {"id", "name", "address", "tel", "type", "lt_td", "lg_td", "wrk_days", "wrk_hrs"};
    static final String[] SERVICE = {"svc_name", "wrk_hrs", "wrk_days", "id", "description"};
    static final String[] AMBULANCE = {"number", "name", "address", "tel", "id", "charge", "status", "lat", "lng"};
    static final String[] SPECIALITY = {"id", "name", "description"};
    static final String[] DOCTOR = {"name", "tel", "address", "email", "id", "wrk_days", "wrk_hrs", "charge"};

    private static BackendServer running;

    /** The form fields of each register.php call, in order; the account at index i got id i + 1. */
    public final List<Map<String, String>> accounts = new CopyOnWriteArrayList<>();
    /** The form fields (name, tel, feedback) of each feedback.php call, in order. */
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    public final int port;
    private final JSONObject data;

    private BackendServer(JSONObject data, int port) {
        this.data = data;
        this.port = port;
    }

    /**
     * Starts the server on a free port of 127.0.0.1 once per JVM and makes it the HTTP proxy of
     * HttpURLConnection (http.proxyHost/http.proxyPort); later calls return the same server.
     */
    public static synchronized BackendServer start() {
        if (running != null) return running;
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            BackendServer backend = new BackendServer(data, server.getAddress().getPort());
            server.createContext("/", backend::handle);
            // The dispatcher thread takes the daemon flag of the thread that starts the server.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.port));
            return running = backend;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    private synchronized void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String file = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> form = parse(ex.getRequestURI().getRawQuery());
            form.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String id = form.get("id");
            String query = form.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            Object body = null;
            switch (file) {
                case "get_hospitals.php":
                    body = select("hospitals", o -> true, HOSPITAL);
                    break;
                case "getServices.php":
                    body = select("services", o -> same(o.opt("hosp_id"), id), SERVICE);
                    break;
                case "get_hosp_ambulance.php":
                    body = select("ambulances", o -> same(o.opt("hosp_id"), id), AMBULANCE);
                    break;
                case "get_ambulances.php":
                    body = select("ambulances", o -> true, AMBULANCE);
                    break;
                case "get_speciality.php":
                    body = select("specialities", o -> query.equals("===")
                            || o.optString("name").toLowerCase(Locale.ROOT).contains(query), SPECIALITY);
                    break;
                case "get_doctors.php":
                    body = select("doctors", o -> contains(o.optJSONArray("spec_ids"), id), DOCTOR);
                    break;
                case "get_doc_detail.php":
                    JSONObject doctor = find("doctors", id);
                    JSONArray ids = doctor == null ? null
                            : doctor.optJSONArray(form.containsKey("hosp") ? "hosp_ids" : "spec_ids");
                    if (form.containsKey("hosp")) {
                        body = select("hospitals", o -> contains(ids, String.valueOf(o.opt("id"))), HOSPITAL);
                    } else if (form.containsKey("spec")) {
                        body = select("specialities", o -> contains(ids, String.valueOf(o.opt("id"))), SPECIALITY);
                    }
                    break;
                case "register.php":
                    accounts.add(form);
                    body = new JSONObject().put("id", accounts.size());
                    break;
                case "feedback.php":
                    feedback.add(form);
                    body = "Feedback received";
                    break;
            }
            if (body == null) {
                send(ex, 404, "text/plain", "Not found: " + file);
            } else {
                send(ex, 200, body instanceof String ? "text/plain" : "application/json", body.toString());
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", String.valueOf(e));
            } catch (Exception ignored) {
                ex.close();
            }
        }
    }

    private JSONArray select(String table, Predicate<JSONObject> keep, String[] fields) throws Exception {
        JSONArray rows = data.getJSONArray(table);
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (!keep.test(row)) continue;
            JSONObject picked = new JSONObject();
            for (String f : fields) picked.put(f, row.opt(f));
            out.put(picked);
        }
        return out;
    }

    private JSONObject find(String table, String id) throws Exception {
        JSONArray rows = data.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (same(rows.getJSONObject(i).opt("id"), id)) return rows.getJSONObject(i);
        }
        return null;
    }

    private static boolean same(Object value, String id) {
        return value != null && String.valueOf(value).equals(id);
    }

    private static boolean contains(JSONArray values, String id) {
        for (int i = 0; values != null && i < values.length(); i++) {
            if (same(values.opt(i), id)) return true;
        }
        return false;
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws Exception {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
