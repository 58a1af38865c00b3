/*
 * Stand-in for the app's own server, which cannot be had here: a small HTTP server on this machine
 * (the app's strings http, server and folder point at it). It reads its users, videos and history
 * from stubs/server/data.json, keeps its state while it runs, and computes every reply from that
 * state and the request. Requests and replies are JSON wrapped in "earningAdds".
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class StandInServer {

    public static final int PORT = 8089;
    static final int PAGE_SIZE = 10;
    static final String SESSION_EXPIRED = "Session expired please login again.";
    static final String[] PROFILE_KEYS = {"userName", "user_mail", "PhoneNumber", "userAddress", "pincode", "stateId", "cityId"};

    private static HttpServer server;
    private static JSONObject data;
    /** While set, every request gets 503, as from a server that is down; start clears it. */
    public static volatile boolean down;

    /** Starts the server once per process; every call starts over from the data file. */
    public static synchronized void start() throws IOException, JSONException {
        down = false;
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
            server.createContext("/earningadds/", StandInServer::handle);
            server.createContext("/images/", StandInServer::image);
            server.start();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (down) {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String text;
        int status = 200;
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody())).getJSONObject("earningAdds");
            JSONObject reply;
            synchronized (StandInServer.class) {
                reply = answer(path.substring(path.lastIndexOf('/') + 1), request, exchange.getRequestHeaders().getFirst("Host"));
            }
            if (reply == null) {
                status = 404;
                text = "No endpoint " + path;
            } else {
                text = new JSONObject().put("earningAdds", reply).toString();
            }
        } catch (JSONException e) {
            status = 400;
            text = "Bad request: " + e.getMessage();
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Users' pictures, from stubs/server/images. */
    private static void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = Paths.get("stubs/server/images", path.substring(path.lastIndexOf('/') + 1));
        byte[] body = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            text.write(buffer, 0, n);
        }
        return text.toString("UTF-8");
    }

    /** The reply of an endpoint, or null when there is no such endpoint. */
    static JSONObject answer(String endpoint, JSONObject request, String host) throws JSONException {
        if (endpoint.equals("login")) {
            return login(request, host);
        }
        JSONObject user = null;
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (u.getString("userId").equals(request.optString("userId")) && u.has("token")
                    && u.getString("token").equals(request.optString("tokenNumber"))) {
                user = u;
            }
        }
        if (user == null) {
            return fail(SESSION_EXPIRED);
        }
        int index = request.optInt("index", 0);
        switch (endpoint) {
            case "GetVideoList": {
                JSONArray page = page(data.getJSONArray("videos"), index);
                for (int i = 0; i < page.length(); i++) {
                    JSONObject video = new JSONObject(page.getJSONObject(i).toString());
                    page.put(i, video.put("videoUrl", "http://" + host + "/video/" + video.getString("youtubeKey")));
                }
                return page.length() == 0 ? fail("No more records") : success().put("videoList", page);
            }
            case "Getaccounthistory": {
                JSONArray page = page(user.getJSONArray("watched"), index);
                if (index > 0 && page.length() == 0) {
                    return fail("No more records");
                }
                for (int i = 0; i < page.length(); i++) {
                    JSONObject entry = page.getJSONObject(i);
                    JSONObject video = video(entry.getString("videoId"));
                    page.put(i, new JSONObject()
                            .put("videoTitle", video.getString("videoTitle"))
                            .put("dateTime", entry.getString("dateTime"))
                            .put("videoThumb", "https://i.ytimg.com/vi/" + video.getString("youtubeKey") + "/mqdefault.jpg")
                            .put("videoAmount", video.getString("videoAmount")));
                }
                return success().put("currentBalance", balance(user)).put("accountHistory", page);
            }
            case "GetaccountReport": {
                JSONArray page = page(user.getJSONArray("report"), index);
                if (index > 0 && page.length() == 0) {
                    return fail("No more records");
                }
                return success().put("currentBalance", balance(user)).put("accountReport", page);
            }
            case "MyAmount":
                return success().put("currentBalance", balance(user));
            case "TransferAmountToMulti": {
                BigDecimal amount;
                try {
                    amount = new BigDecimal(request.getString("amount"));
                } catch (NumberFormatException e) {
                    return fail("Enter a valid amount");
                }
                if (amount.signum() <= 0) {
                    return fail("Enter a valid amount");
                }
                if (amount.compareTo(new BigDecimal(balance(user))) > 0) {
                    return fail("Insufficient balance");
                }
                JSONArray report = user.getJSONArray("report");
                for (int i = report.length(); i > 0; i--) {
                    report.put(i, report.get(i - 1));
                }
                report.put(0, new JSONObject().put("CR_DR", "DR").put("AMOUNT", amount.toPlainString())
                        .put("DATE_TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
                return success().put("message", "₹ " + amount.toPlainString() + " sent to " + request.getString("mobileNumber"));
            }
            case "get_account_details":
                return user.has("accountDetails") ? success().put("accountDetails", user.getJSONObject("accountDetails"))
                        : fail("No account details saved yet");
            case "add_account_details":
                user.put("accountDetails", new JSONObject()
                        .put("accountHolder", request.getString("accountHolder"))
                        .put("bankName", request.getString("bankName"))
                        .put("accountNumber", request.getString("accountNumber"))
                        .put("ifscCode", request.getString("ifscCode")));
                return success().put("message", "Account details saved");
            case "GetStateCity":
                return success().put("stateList", data.getJSONArray("states")).put("cityList", data.getJSONArray("cities"));
            case "UpdateProfile":
                for (String key : PROFILE_KEYS) {
                    user.put(key, request.getString(key));
                }
                return success().put("message", "Profile updated");
            default:
                return null;
        }
    }

    /** A right mobile number and password get a new token and the user's profile. */
    private static JSONObject login(JSONObject request, String host) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("mobileNumber").equals(request.optString("mobileNumber"))
                    && user.getString("password").equals(request.optString("password"))) {
                user.put("token", UUID.randomUUID().toString());
                JSONObject reply = success().put("token", user.getString("token")).put("userId", user.getString("userId"));
                for (String key : PROFILE_KEYS) {
                    reply.put(key, user.getString(key));
                }
                if (user.has("picture")) {
                    reply.put("image_url", "http://" + host + "/images/" + user.getString("picture"));
                }
                return reply;
            }
        }
        return fail("Wrong mobile number or password");
    }

    /** Page index of the list: PAGE_SIZE items at most, none past its end. */
    private static JSONArray page(JSONArray list, int index) throws JSONException {
        JSONArray page = new JSONArray();
        for (int i = index * PAGE_SIZE; i < Math.min(list.length(), (index + 1) * PAGE_SIZE); i++) {
            page.put(list.get(i));
        }
        return page;
    }

    private static JSONObject video(String videoId) throws JSONException {
        JSONArray videos = data.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            if (videos.getJSONObject(i).getString("videoId").equals(videoId)) {
                return videos.getJSONObject(i);
            }
        }
        throw new JSONException("No video " + videoId);
    }

    /** Credits less debits of the user's account report. */
    private static String balance(JSONObject user) throws JSONException {
        BigDecimal sum = BigDecimal.ZERO;
        JSONArray report = user.getJSONArray("report");
        for (int i = 0; i < report.length(); i++) {
            BigDecimal amount = new BigDecimal(report.getJSONObject(i).getString("AMOUNT"));
            sum = report.getJSONObject(i).getString("CR_DR").equals("CR") ? sum.add(amount) : sum.subtract(amount);
        }
        return sum.toPlainString();
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("response", "Success");
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("response", "Fail").put("message", message);
    }
}
