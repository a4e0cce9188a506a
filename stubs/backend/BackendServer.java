// Stand-in for the app's backend server.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.*;

public class BackendServer {
    public String token = System.getProperty("ucfreeapp.token", "ucfreeapp-api-token");
    public String isAdActive = "YES";
    public final Map<String, String> adIds = new LinkedHashMap<>();
    private final HttpServer server;
    private LocalTime closingTime;
    private Clock clock = Clock.systemDefaultZone();
    private final Random random = new Random();
    private final Map<String, Map<String, String>> users = new HashMap<>();
    private final Map<String, Integer> downloads = new HashMap<>();
    private final List<Map<String, String>> redeems = new ArrayList<>();
    private final Map<LocalDate, List<String>> participants = new TreeMap<>();
    private final Set<LocalDate> drawn = new HashSet<>();
    private final List<String[]> winners = new ArrayList<>();
    private final List<String> unreported = new ArrayList<>();

    public BackendServer(int port, LocalTime closingTime) {
        this.closingTime = closingTime;
        for (String k : "fb_interestial_1 fb_interestial_2 fb_interestial_3 fb_interestial_4 fb_interestial_5 fb_banner_1 fb_banner_2 fb_native_1 fb_native_2 otherid_1 otherid_2 startup_ad_id".split(" "))
            adIds.put(k, "");
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
    }

    public void start() { server.start(); }

    public void stop() { server.stop(0); }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/referal_app/Admin/"; }

    public synchronized void setClosingTime(LocalTime closingTime) { this.closingTime = closingTime; }

    public synchronized void setClock(Clock clock) { this.clock = clock; }

    private synchronized void handle(HttpExchange x) throws IOException {
        String ct = x.getRequestHeaders().getFirst("Content-Type");
        Charset cs = ct != null && ct.contains("charset=") ? Charset.forName(ct.substring(ct.indexOf("charset=") + 8).trim()) : StandardCharsets.ISO_8859_1;
        Map<String, String> f = new HashMap<>();
        for (String p : new String(x.getRequestBody().readAllBytes(), cs).split("&")) {
            int i = p.indexOf('=');
            if (!p.isEmpty()) f.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), cs), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), cs));
        }
        String path = x.getRequestURI().getPath();
        byte[] b = answer(path.substring(path.lastIndexOf('/') + 1), f).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        x.sendResponseHeaders(200, b.length);
        try (OutputStream o = x.getResponseBody()) { o.write(b); }
    }

    private String answer(String name, Map<String, String> f) {
        LocalDate today = LocalDate.now(clock);
        boolean late = !LocalTime.now(clock).isBefore(closingTime);
        for (Map.Entry<LocalDate, List<String>> e : participants.entrySet()) {
            LocalDate d = e.getKey();
            if (!e.getValue().isEmpty() && (d.isBefore(today) || d.equals(today) && late) && drawn.add(d)) {
                String w = e.getValue().get(random.nextInt(e.getValue().size()));
                winners.add(new String[]{w, d.toString()});
                unreported.add(w);
            }
        }
        String email = f.get("email_id");
        Map<String, String> u = users.get(email);
        if (!name.equals("adsid_list") && !name.equals("updatedownloadcounter") && !token.equals(f.get("token")))
            return name.equals("royalpass_request") ? obj("status", "false", "messsge", "Invalid token", "participatemessge", "")
                    : obj("status", "false", "messsge", "Invalid token");
        switch (name) {
            case "user_register": {
                boolean ok = email != null && !email.isEmpty() && u == null;
                if (ok) {
                    Map<String, String> n = new HashMap<>();
                    for (String k : new String[]{"username", "email_id", "password", "mobile", "gender"}) n.put(k, f.get(k));
                    n.put("current_coin", "0");
                    users.put(email, n);
                }
                return res(ok, "emailmessge", u != null ? "available" : "not available");
            }
            case "user_login":
                if (u == null || !u.get("password").equals(f.get("password"))) return res(false);
                return res(true, "login_user_data", List.of(obj("username", u.get("username"), "email_id", email,
                        "current_coin", Integer.valueOf(u.get("current_coin")))));
            case "coinupdate":
                try {
                    if (u == null) return res(false);
                    u.put("current_coin", String.valueOf(Integer.parseInt(f.get("current_coin"))));
                    return res(true);
                } catch (NumberFormatException e) {
                    return res(false);
                }
            case "adsid_list": {
                List<Object> kv = new ArrayList<>();
                adIds.forEach((k, v) -> { kv.add(k); kv.add(v); });
                return res(true, "is_ad_active", isAdActive, "adsid_list", List.of(obj(kv.toArray())));
            }
            case "updatedownloadcounter":
                downloads.merge(f.get("packagename"), 1, Integer::sum);
                return res(true);
            case "reedeem_request":
                if (u == null) return res(false);
                Map<String, String> r = new HashMap<>(f);
                r.put("date", today.toString());
                redeems.add(r);
                return res(true);
            case "dailyreedeemrequest": {
                List<String> rows = new ArrayList<>();
                for (Map<String, String> q : redeems)
                    if (q.get("date").equals(today.toString())) {
                        Map<String, String> p = users.get(q.get("email_id"));
                        rows.add(obj("username", p.get("username"), "mobile", q.get("mobile"), "reedeem_point", q.get("reedeem_point"),
                                "paypal_email_id", q.get("paypal_email_id"), "payment_mode", q.get("payment_mode"), "gender", p.get("gender")));
                    }
                return res(true, "dailyreedeemrequest_list", rows);
            }
            case "royalpass_request": {
                List<String> p = participants.computeIfAbsent(today, d -> new ArrayList<>());
                String pm = u == null ? "not registered" : late ? "time is over"
                        : p.contains(email) ? "already participated" : "successfully participated";
                if (pm.startsWith("succ")) p.add(email);
                return res(pm.startsWith("succ"), "participatemessge", pm);
            }
            case "participate_history": {
                List<String> rows = new ArrayList<>();
                for (String e : participants.getOrDefault(today, List.of())) rows.add(person(e));
                return res(true, "participate_list", rows);
            }
            case "winner_history": {
                List<String> rows = new ArrayList<>();
                for (String[] w : winners) rows.add(person(w[0]).replaceFirst("}$", ",\"date\":" + q(w[1]) + "}"));
                return res(true, "winner_list", rows);
            }
            case "checkwinnerroyalpass":
                return res(unreported.remove(email));
            default:
                return res(false);
        }
    }

    private String person(String email) {
        Map<String, String> u = users.get(email);
        return obj("username", u.get("username"), "email_id", email, "gender", u.get("gender"));
    }

    private static String res(boolean ok, Object... more) {
        List<Object> kv = new ArrayList<>(List.of("status", "true", "messsge", ok ? "Success" : "Failed"));
        kv.addAll(Arrays.asList(more));
        return obj(kv.toArray());
    }

    @SuppressWarnings("unchecked")
    private static String obj(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            b.append(i > 0 ? "," : "").append(q((String) kv[i])).append(':').append(v instanceof Integer ? v
                    : v instanceof List ? "[" + String.join(",", (List<String>) v) + "]" : q((String) v));
        }
        return b.append('}').toString();
    }

    private static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : (s == null ? "" : s).toCharArray())
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return b.append('"').toString();
    }

    public static void main(String[] args) {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089, LocalTime.of(20, 0));
        s.start();
        System.out.println(s.baseUrl());
    }
}
