/*
 * Stand-in for the app's backend and for Qiniu's upload host, which can't be had here: a small
 * HTTP server on this machine, written from the app's own calls. State lives in memory, seeded
 * from stubs/server/seed.json; class and card dates in it are days relative to today. It stands in
 * for the SMS sender too: each code it makes is printed, and tests read it with smsCode(phone).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StubServer {

    /** The address the app is pointed at, as AppConfig reads it. */
    public static final String ADDRESS = System.getProperty("weflex.server", "http://127.0.0.1:8321/");

    /** "relation of a collection" to {target collection, key, one or many}. */
    private static final Map<String, String[]> RELATIONS = new HashMap<>();

    static {
        relation("venues.photos", "photos", "ownerId", "many");
        relation("templates.photos", "photos", "ownerId", "many");
        relation("members.venue", "venues", "venueId", "one");
        relation("collaborators.user", "users", "userId", "one");
        relation("templates.classes", "classes", "templateId", "many");
        relation("templates.trainer", "collaborators", "trainerId", "one");
        relation("templates.venue", "venues", "venueId", "one");
        relation("classes.orders", "orders", "classId", "many");
        relation("classes.template", "templates", "templateId", "one");
        relation("classes.trainer", "collaborators", "trainerId", "one");
        relation("orders.history", "orderLogs", "orderId", "many");
        relation("orders.payments", "payments", "orderId", "many");
        relation("payments.membership", "memberships", "membershipId", "one");
    }

    private static StubServer instance;

    private final Map<String, List<JSONObject>> data = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> upTokens = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1;

    private static void relation(String name, String target, String key, String kind) {
        RELATIONS.put(name, new String[]{target, key, kind});
    }

    /** Starts the server once, on ADDRESS's port; later calls only load the seed data again. */
    public static synchronized StubServer start() throws IOException {
        if (instance == null) {
            final StubServer stubServer = new StubServer();
            Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
            MockWebServer server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return stubServer.handle(request);
                }
            });
            server.start(InetAddress.getByName("127.0.0.1"), URI.create(ADDRESS).getPort());
            instance = stubServer;
        }
        instance.reset();
        return instance;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stub server at " + ADDRESS + " (Qiniu upload host " + URI.create(ADDRESS).getAuthority() + ")");
    }

    /** The last SMS code sent to the phone, or null. */
    public static synchronized String smsCode(String phone) {
        return instance.smsCodes.get(phone);
    }

    /** The stored objects of a collection, e.g. "orders" or "feedbacks". */
    public static synchronized List<JSONObject> all(String collection) {
        return instance.data.get(collection);
    }

    private synchronized void reset() throws IOException {
        String seedText = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        JSONObject seed = JSON.parseObject(seedText.replace("${server}", ADDRESS));
        data.clear();
        smsCodes.clear();
        for (String collection : new String[]{"users", "venues", "photos", "members", "memberships", "collaborators",
                "templates", "classes", "orders", "orderLogs", "payments", "feedbacks"}) {
            data.put(collection, new ArrayList<JSONObject>());
            JSONArray array = seed.getJSONArray(collection);
            for (int i = 0; array != null && i < array.size(); i++) {
                data.get(collection).add(array.getJSONObject(i));
            }
        }
        for (JSONObject card : data.get("memberships")) {
            card.put("expiredAt", format(daysFromNow((Integer) card.remove("expiresInDays"), 23, 59)));
        }
        for (JSONObject clazz : data.get("classes")) {
            JSONObject template = find("templates", clazz.getString("templateId"));
            clazz.put("trainerId", template.getString("trainerId"));
            clazz.put("venueId", template.getString("venueId"));
            JSONObject from = clazz.getJSONObject("from");
            clazz.put("date", format(daysFromNow((Integer) clazz.remove("day"), from.getIntValue("hour"), from.getIntValue("minute"))));
        }
        for (JSONObject order : data.get("orders")) {
            order.put("createdAt", format(new Date()));
            data.get("payments").add(payment(order.getString("id"), (String) order.remove("membershipId")));
            for (Object status : (JSONArray) order.remove("history")) {
                data.get("orderLogs").add(orderLog(order.getString("id"), (String) status));
            }
        }
    }

    private synchronized MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        String method = request.getMethod();
        Map<String, String> query = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            query.put(name, url.queryParameter(name));
        }
        JSONObject filter = query.containsKey("filter") ? JSON.parseObject(query.get("filter")) : new JSONObject();
        byte[] body = request.getBody().readByteArray();
        String[] parts = path.substring(1).split("/");
        Object reply;
        int status = 200;
        try {
            if ("/".equals(path) && "POST".equals(method)) {
                byte[] replyBody = upload(request.getHeader("Content-Type"), body);
                return send(replyBody[0] == '{' ? 579 : 401, "application/json", replyBody)
                        .addHeader("X-Reqid", "stub" + random.nextInt(1000000));
            } else if (parts[0].equals("files") && parts.length == 2 && files.containsKey(parts[1])) {
                return send(200, "application/octet-stream", files.get(parts[1]));
            } else if (path.equals("/login/request")) {
                reply = requestSmsCode(query.get("phone"));
            } else if (path.equals("/login/sms")) {
                reply = signIn(query.get("phone"), query.get("smscode"));
            } else if (path.equals("/qiniu/uptoken")) {
                reply = upToken();
            } else if (path.equals("/transaction/reduce-memberships")) {
                reply = cards(query.get("userId"), query.get("venueId"));
            } else if (path.equals("/transaction/add-order") && "POST".equals(method)) {
                reply = addOrder(parseForm(new String(body, StandardCharsets.UTF_8)));
            } else if (path.equals("/api/order-logs") && "POST".equals(method)) {
                reply = addOrderLog(parseForm(new String(body, StandardCharsets.UTF_8)));
            } else if (path.equals("/api/user-feedbacks") && "POST".equals(method)) {
                JSONObject feedback = new JSONObject(new HashMap<String, Object>(parseForm(new String(body, StandardCharsets.UTF_8))));
                if (feedback.getString("content") == null || feedback.getString("content").trim().isEmpty()) {
                    throw new IllegalArgumentException("Feedback content is empty");
                }
                feedback.put("id", newId("f"));
                data.get("feedbacks").add(feedback);
                reply = feedback;
            } else if (parts[0].equals("api") && parts.length == 3 && parts[1].equals("users") && "PUT".equals(method)) {
                reply = updateUser(parts[2], parseForm(new String(body, StandardCharsets.UTF_8)));
            } else if (parts[0].equals("api") && parts.length == 3 && parts[1].equals("users")) {
                reply = user(parts[2]);
            } else if (parts[0].equals("api") && parts.length == 3 && collectionOf(parts[1]) != null) {
                String collection = collectionOf(parts[1]);
                reply = expand(collection, find(collection, parts[2]), filter.get("include"));
            } else if (parts[0].equals("api") && parts.length == 2 && collectionOf(parts[1]) != null) {
                reply = list(collectionOf(parts[1]), filter);
            } else {
                throw new NoSuchElementException("Not found: " + method + " " + path);
            }
            if (reply == null) {
                throw new NoSuchElementException("Unknown id in " + path);
            }
        } catch (NoSuchElementException | IllegalArgumentException e) {
            status = e instanceof NoSuchElementException ? 404 : 401;
            JSONObject message = new JSONObject();
            message.put("message", e.getMessage());
            reply = error(message);
        }
        byte[] json = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        return send(status, "application/json; charset=utf-8", json);
    }

    private static class NoSuchElementException extends RuntimeException {
        NoSuchElementException(String message) {
            super(message);
        }
    }

    private static String collectionOf(String name) {
        switch (name) {
            case "venues": return "venues";
            case "members": return "members";
            case "collaborators": return "collaborators";
            case "class-templates": return "templates";
            case "classes": return "classes";
            case "orders": return "orders";
            default: return null;
        }
    }

    private JSONObject requestSmsCode(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) {
            throw new IllegalArgumentException("Invalid phone");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        JSONObject reply = new JSONObject();
        reply.put("message", "sent");
        return reply;
    }

    private JSONObject signIn(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new IllegalArgumentException("User login failed: wrong SMS code");
        }
        smsCodes.remove(phone);
        JSONObject user = findBy("users", "phone", phone);
        if (user == null) {
            user = new JSONObject();
            user.put("id", newId("u"));
            user.put("phone", phone);
            user.put("nickname", phone);
            data.get("users").add(user);
        }
        JSONObject reply = new JSONObject();
        reply.put("id", "token-" + Long.toHexString(random.nextLong()));
        reply.put("userId", user.getString("id"));
        return reply;
    }

    private JSONObject user(String id) {
        JSONObject user = find("users", id);
        return user == null ? null : (JSONObject) user.clone();
    }

    private JSONObject updateUser(String id, Map<String, String> form) {
        JSONObject user = find("users", id);
        if (user == null) {
            return null;
        }
        for (String key : new String[]{"nickname", "sex", "city", "province", "country", "industry", "avatarId"}) {
            if (form.containsKey(key)) {
                user.put(key, form.get(key));
            }
        }
        String birthday = form.get("birthday");
        if (birthday != null && !birthday.isEmpty()) {
            try {
                user.put("birthday", format(utc("yyyy-MM-dd").parse(birthday)));
            } catch (ParseException e) {
                throw new IllegalArgumentException("Invalid birthday " + birthday);
            }
        }
        return user(id);
    }

    private JSONArray list(String collection, JSONObject filter) {
        JSONObject where = filter.getJSONObject("where");
        JSONArray result = new JSONArray();
        for (JSONObject item : data.get(collection)) {
            boolean matches = true;
            for (String key : where == null ? new HashSet<String>() : where.keySet()) {
                matches &= where.getString(key).equals(item.getString(key));
            }
            if (matches && (!filter.containsKey("limit") || result.size() < filter.getIntValue("limit"))) {
                result.add(expand(collection, item, filter.get("include")));
            }
        }
        return result;
    }

    /**
     * A copy of the item with each relation that include names (a name, a list, or a map from a
     * name to what to include in it) filled in.
     */
    private JSONObject expand(String collection, JSONObject item, Object include) {
        if (item == null) {
            return null;
        }
        JSONObject copy = (JSONObject) item.clone();
        if (include instanceof String) {
            addRelation(collection, copy, (String) include, null);
        } else if (include instanceof JSONArray) {
            for (Object each : (JSONArray) include) {
                copy = expand(collection, copy, each);
            }
        } else if (include instanceof JSONObject) {
            for (Map.Entry<String, Object> entry : ((JSONObject) include).entrySet()) {
                addRelation(collection, copy, entry.getKey(), entry.getValue());
            }
        }
        return copy;
    }

    private void addRelation(String collection, JSONObject item, String name, Object include) {
        if (collection.equals("users") && name.equals("avatar")) {
            if (item.getString("avatarId") != null && !item.getString("avatarId").isEmpty()) {
                JSONObject avatar = new JSONObject();
                avatar.put("uri", item.getString("avatarId"));
                item.put("avatar", avatar);
            }
            return;
        }
        String[] relation = RELATIONS.get(collection + "." + name);
        if (relation == null) {
            return;
        }
        if (relation[2].equals("one")) {
            item.put(name, expand(relation[0], find(relation[0], item.getString(relation[1])), include));
        } else {
            JSONArray related = new JSONArray();
            for (JSONObject other : data.get(relation[0])) {
                if (item.getString("id").equals(other.getString(relation[1]))) {
                    related.add(expand(relation[0], other, include));
                }
            }
            item.put(name, related);
        }
    }

    private JSONArray cards(String userId, String venueId) {
        JSONArray result = new JSONArray();
        for (JSONObject card : data.get("memberships")) {
            if (card.getString("userId").equals(userId) && card.getString("venueId").equals(venueId)) {
                JSONObject reply = new JSONObject();
                reply.put("name", card.getString("name"));
                reply.put("venueId", venueId);
                reply.put("isValid", parse(card.getString("expiredAt")).after(new Date()));
                reply.put("cardUrl", card.getString("cardUrl"));
                reply.put("membershipId", card.getString("id"));
                reply.put("expiredAt", card.getString("expiredAt"));
                reply.put("available", card.getIntValue("available"));
                reply.put("accessType", card.getString("accessType"));
                result.add(reply);
            }
        }
        return result;
    }

    private JSONObject addOrder(Map<String, String> form) {
        JSONObject clazz = find("classes", form.get("classId"));
        JSONObject card = find("memberships", form.get("membershipId"));
        if (clazz == null || card == null || !card.getString("userId").equals(form.get("userId"))) {
            throw new NoSuchElementException("Unknown class or card");
        }
        boolean limited = !"unlimited".equals(card.getString("accessType"));
        if (!parse(card.getString("expiredAt")).after(new Date()) || (limited && card.getIntValue("available") <= 0)) {
            throw new IllegalArgumentException("The card can't be used");
        }
        if (limited) {
            card.put("available", card.getIntValue("available") - 1);
        }
        JSONObject order = new JSONObject();
        order.put("id", newId("o"));
        order.put("classId", clazz.getString("id"));
        order.put("userId", form.get("userId"));
        order.put("passcode", String.valueOf(200000 + random.nextInt(800000)));
        order.put("createdAt", format(new Date()));
        data.get("orders").add(order);
        data.get("payments").add(payment(order.getString("id"), card.getString("id")));
        data.get("orderLogs").add(orderLog(order.getString("id"), "paid"));
        return expand("orders", order, JSON.parse("[\"history\",\"payments\"]"));
    }

    private JSONObject addOrderLog(Map<String, String> form) {
        JSONObject order = find("orders", form.get("orderId"));
        if (order == null) {
            throw new NoSuchElementException("Unknown order");
        }
        JSONObject log = orderLog(order.getString("id"), form.get("status"));
        data.get("orderLogs").add(log);
        if ("cancel".equals(form.get("status"))) {
            JSONObject card = find("memberships", findBy("payments", "orderId", order.getString("id")).getString("membershipId"));
            if (!"unlimited".equals(card.getString("accessType"))) {
                card.put("available", card.getIntValue("available") + 1);
            }
        }
        return log;
    }

    private JSONObject upToken() {
        JSONObject policy = new JSONObject();
        policy.put("scope", "weflex-avatars");
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        // The token keeps the three colon-joined parts of a Qiniu upload token: access key, then
        // signature, then the URL-safe Base64 put policy. The middle part here is a random number,
        // not a signature computed over the encoded policy as Qiniu requires.
        String token = "stub-access-key:" + Long.toHexString(random.nextLong()) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        upTokens.add(token);
        JSONObject reply = new JSONObject();
        reply.put("uptoken", token);
        return reply;
    }

    /**
     * Takes the SDK's multipart form (token, key, file): the file is stored under its key and the
     * reply carries its address in the form the app's completion handler reads.
     */
    private byte[] upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        for (String part : text.split(boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            if (headerEnd < 0 || nameStart < 0) {
                continue;
            }
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            fields.put(name, part.substring(headerEnd + 4, part.length() - 2));
        }
        // The only token check is whether it is in upTokens. The policy's deadline and scope are
        // never read, while Qiniu checks the signature and refuses a token past its deadline. A
        // form without a key is refused here, where Qiniu stores such a file under its hash.
        if (!upTokens.contains(fields.get("token")) || fields.get("key") == null || fields.get("file") == null) {
            return "bad token".getBytes(StandardCharsets.UTF_8);
        }
        files.put(fields.get("key"), fields.get("file").getBytes(StandardCharsets.ISO_8859_1));
        JSONObject callbackBody = new JSONObject();
        callbackBody.put("uri", ADDRESS + "files/" + fields.get("key"));
        JSONObject callbackError = new JSONObject();
        callbackError.put("callback_body", callbackBody.toJSONString());
        return JSON.toJSONString(error(callbackError.toJSONString())).getBytes(StandardCharsets.UTF_8);
    }

    private JSONObject payment(String orderId, String membershipId) {
        JSONObject payment = new JSONObject();
        payment.put("id", newId("p"));
        payment.put("orderId", orderId);
        payment.put("membershipId", membershipId);
        return payment;
    }

    private JSONObject orderLog(String orderId, String status) {
        JSONObject log = new JSONObject();
        log.put("id", newId("l"));
        log.put("orderId", orderId);
        log.put("status", status);
        log.put("createdAt", format(new Date()));
        return log;
    }

    private static JSONObject error(Object value) {
        JSONObject reply = new JSONObject();
        reply.put("error", value);
        return reply;
    }

    private JSONObject find(String collection, String id) {
        return findBy(collection, "id", id);
    }

    private JSONObject findBy(String collection, String key, String value) {
        for (JSONObject item : data.get(collection)) {
            if (value != null && value.equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    private String newId(String prefix) {
        return prefix + "-" + nextId++;
    }

    private static Date daysFromNow(int days, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** The server's date form: the moment in UTC, marked Z. */
    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }

    private static String format(Date date) {
        return utc("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date);
    }

    private static Date parse(String date) {
        try {
            return utc("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> form = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                form.put(key, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
        return form;
    }

    private static MockResponse send(int status, String contentType, byte[] body) {
        return new MockResponse().setResponseCode(status).addHeader("Content-Type", contentType)
                .setBody(new Buffer().write(body));
    }
}
