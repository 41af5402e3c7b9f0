/*
 * Small stand-in replacement for the app's backend server, for tests and local runs.
 * It answers every call the app makes (paths of common/config/URLConfig) from the state in SkState,
 * seeded from seed.json, on 127.0.0.1 at the port it is given. Every API reply is HTTP 200 with a
 * JSON object holding status_code, message and data, as the app's parsers read them.
 * Start by hand: java -cp <test-classes>:<gson jar> skserver.SkServer 8080
 */
package skserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

import skserver.SkState.*;

public class SkServer {

    private static final String AUTH_FAILED = "未授权，请登录";
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final SkState state;
    private final HttpServer http;
    private final ExecutorService pool;

    private SkServer(SkState state, int port) throws IOException {
        this.state = state;
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) with a fresh state from the seed. */
    public static SkServer start(int port) throws IOException {
        SkServer server = new SkServer(SkState.load(), port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for -DskEnglish.baseUrl (ends with a slash, like URLConfig.BASE_URL). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public SkState state() {
        return state;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SkServer server = start(port);
        System.out.println("skserver listening on " + server.baseUrl()
                + "  (run the app with -DskEnglish.baseUrl=" + server.baseUrl() + ")");
    }

    // ================================================================ transport

    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    static class Part {
        String fileName;
        byte[] bytes;
    }

    static class Req {
        String method;
        String path;
        String base;
        String token;
        Student me;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        Map<String, Part> files = new HashMap<>();

        String q(String k) {
            return query.get(k);
        }

        long ql(String k, long def) {
            return toLong(query.get(k) == null ? null : new JsonPrimitive(query.get(k)), def);
        }

        JsonElement b(String k) {
            JsonElement e = body.get(k);
            return e == null || e.isJsonNull() ? null : e;
        }

        String bs(String k) {
            JsonElement e = b(k);
            return e == null ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }

        long bl(String k, long def) {
            return toLong(b(k), def);
        }

        /** Path id after the given prefix, or -1. */
        long pathId(String prefix) {
            return toLong(new JsonPrimitive(path.substring(prefix.length())), -1);
        }

        String abs(String rel) {
            if (rel == null || rel.isEmpty()) return "";
            if (rel.startsWith("http://") || rel.startsWith("https://")) return rel;
            return base + (rel.startsWith("/") ? rel.substring(1) : rel);
        }
    }

    static long toLong(JsonElement e, long def) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return def;
        String s = e.getAsString().trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException ex) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException ex2) {
                return def;
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (path.startsWith("/files/") && ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod()))) {
                serveFile(ex, path.substring(1));
                return;
            }
            Req r = parse(ex, path);
            JsonObject reply;
            synchronized (state) {
                reply = route(r);
            }
            String line = r.method + " " + ex.getRequestURI() + " -> " + reply.get("status_code");
            System.out.println("skserver " + line);
            sendJson(ex, reply);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, reply(500, "服务器错误: " + e, null));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        byte[] bytes = state.file(URLDecoder.decode(rel, "UTF-8"));
        if (bytes == null) {
            byte[] body = "{\"status_code\":404,\"message\":\"文件不存在\"}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(404, body.length);
            ex.getResponseBody().write(body);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", SkState.contentType(rel));
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void sendJson(HttpExchange ex, JsonObject reply) throws IOException {
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
    }

    private Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = path;
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null && !host.isEmpty() ? host : "127.0.0.1:" + port()) + "/";
        r.token = ex.getRequestHeaders().getFirst("Authorization");
        r.query = parseForm(ex.getRequestURI().getRawQuery());
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (raw.length > 0) {
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(raw, ex.getRequestHeaders().getFirst("Content-Type"), r);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                for (Map.Entry<String, String> e : parseForm(new String(raw, StandardCharsets.UTF_8)).entrySet()) {
                    r.body.addProperty(e.getKey(), e.getValue());
                }
            } else {
                JsonElement json = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (json.isJsonObject()) r.body = json.getAsJsonObject();
            }
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            map.put(k, v);
        }
        return map;
    }

    private static void parseMultipart(byte[] raw, String contentType, Req r) {
        int bi = contentType.toLowerCase().indexOf("boundary=");
        if (bi < 0) return;
        String boundary = contentType.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(raw, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(raw, dataStart, data, 0, data.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    Part p = new Part();
                    p.fileName = fileName;
                    p.bytes = data;
                    r.files.put(name, p);
                } else {
                    r.body.addProperty(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    // ================================================================ routing

    private JsonObject route(Req r) throws Exception {
        String key = r.method + " " + r.path;
        // calls made before login
        switch (key) {
            case "GET /api/auth/app/school": return school(r);
            case "POST /api/auth/app": return login(r);
            case "POST /api/auth/app/code": return sendCode(r);
            case "POST /api/auth/app/reset": return resetPassword(r);
            case "GET /api/auth/version": return version(r);
            default: break;
        }
        r.me = state.studentByToken(r.token);
        if (r.me == null) return reply(401, AUTH_FAILED, null);
        switch (key) {
            // feed
            case "GET /api/app/message": return messages(r);
            case "GET /api/app/message/comment": return comments(r);
            case "POST /api/app/message/comment": return addComment(r);
            case "POST /api/app/message/praise": return addPraise(r);
            // team
            case "GET /api/app/student/my_team": return myTeam(r);
            case "GET /api/app/team/member": return teamMembers(r);
            case "GET /api/app/capital/ranking": return ranking(r);
            // materials
            case "GET /api/app/channel": return channels(r);
            case "GET /api/app/material/type": return materialTypes(r);
            case "GET /api/app/material/book/type": return bookTypes(r);
            case "GET /api/app/material/book": return bookList(r);
            case "GET /api/app/material/click": return pointRead(r);
            case "GET /api/app/material/works": return myWorks(r);
            case "POST /api/app/material/works": return createWork(r);
            case "POST /api/app/file/recording": return uploadRecording(r);
            case "POST /api/app/material/recording": return addRecording(r);
            // share, capital, study
            case "POST /api/app/share": return share(r);
            case "GET /api/app/capital": return capital(r);
            case "POST /api/app/capital": return addCapital(r);
            case "POST /api/app/study": return addStudy(r);
            case "GET /api/app/study/total": return studyTotal(r);
            case "GET /api/app/study/achievement": return studyAchievement(r);
            // tests
            case "GET /api/app/test/studentTestList": return testList(r);
            case "POST /api/app/test/studentTestSubmit": return testSubmit(r);
            // shop
            case "GET /api/app/prize/type": return prizeTypes(r);
            case "GET /api/app/prize": return prizeList(r);
            case "GET /api/app/prize/exchange": return exchangeList(r);
            case "POST /api/app/prize/exchange": return exchange(r);
            // avatar
            case "GET /api/app/invented": return goodsList(r);
            case "GET /api/app/invented/show": return characterShow(r);
            case "POST /api/app/invented": return characterSave(r);
            case "POST /api/app/invented/pay": return goodPay(r);
            // user center
            case "GET /api/app/student": return profile(r);
            case "PUT /api/app/student": return editProfile(r);
            case "POST /api/app/file/image": return uploadImage(r);
            case "PUT /api/app/student/shopping_address": return editAddress(r);
            case "GET /api/app/student/invite": return invites(r);
            case "GET /api/app/member/student": return memberships(r);
            case "POST /api/app/member/code/exchange": return redeemCode(r);
            default: break;
        }
        if (r.method.equals("GET") && r.path.startsWith("/api/app/material/book/")) return bookDetail(r);
        if (r.method.equals("GET") && r.path.startsWith("/api/app/material/courseware/")) return coursewareDetail(r);
        if (r.method.equals("GET") && r.path.startsWith("/api/app/test/studentTestDetail/")) return testDetail(r);
        if (r.method.equals("DELETE") && r.path.startsWith("/api/app/message/comment/")) return deleteComment(r);
        if (r.method.equals("DELETE") && r.path.startsWith("/api/app/message/praise/")) return deletePraise(r);
        return reply(404, "接口不存在: " + key, null);
    }

    // ================================================================ login, school, code, reset, version

    private JsonObject school(Req r) {
        JsonArray data = new JsonArray();
        Student s = state.studentByUsername(r.q("username"));
        if (s != null) {
            JsonObject o = new JsonObject();
            o.addProperty("id", state.school.id);
            o.addProperty("name", state.school.name);
            data.add(o);
        }
        return reply(200, s == null ? "账号不存在" : "获取成功", data);
    }

    private JsonObject login(Req r) {
        Student s = state.studentByUsername(r.bs("username"));
        if (s == null || r.bl("school_id", -1) != state.school.id) return reply(422, "账号不存在", null);
        if (s.password == null || !s.password.equals(r.bs("password"))) return reply(422, "密码错误", null);
        JsonObject data = new JsonObject();
        data.addProperty("student_id", s.id);
        data.addProperty("token", state.issueToken(s.id));
        data.addProperty("student_name", s.name);
        data.addProperty("head_image", r.abs(s.head_image));
        data.addProperty("currency", s.currency);
        data.addProperty("shield", s.shield);
        data.add("shopping_address", address(s));
        return reply(200, "登录成功", data);
    }

    private JsonObject sendCode(Req r) {
        String phone = r.bs("phone");
        if (phone == null || state.studentByPhone(phone) == null) return reply(422, "该手机号未绑定账号", null);
        String code = state.newCode(phone);
        System.out.println("skserver verification code for " + phone + ": " + code);
        return reply(204, "验证码已发送", null);
    }

    private JsonObject resetPassword(Req r) {
        String phone = r.bs("phone");
        Student s = phone == null ? null : state.studentByPhone(phone);
        if (s == null) return reply(422, "该手机号未绑定账号", null);
        String sent = state.lastCode(phone);
        if (sent == null || !sent.equals(r.bs("code"))) return reply(422, "验证码错误", null);
        String pwd = r.bs("password");
        if (pwd == null || pwd.isEmpty()) return reply(422, "请输入新密码", null);
        if (!pwd.equals(r.bs("confirm_password"))) return reply(422, "两次输入的密码不一致", null);
        s.password = pwd;
        state.sentCodes.remove(phone);
        return reply(204, "密码重置成功", null);
    }

    private JsonObject version(Req r) {
        Version v = state.version;
        JsonObject data = new JsonObject();
        boolean older = compareVersions(r.q("app_version"), v.version) < 0;
        data.addProperty("is_update", older ? 1 : 0);
        data.addProperty("force_update", older ? v.force_update : 0);
        data.addProperty("apk_url", r.abs(v.apk));
        data.addProperty("update_description", v.description);
        data.addProperty("version", v.version);
        return reply(200, "获取成功", data);
    }

    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a).split("[^0-9]+");
        String[] y = (b == null ? "0" : b).split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    // ================================================================ feed: messages, comments, praise

    private boolean visible(Student s, Message m) {
        return m.team_id == null || m.team_id.equals(s.team_id);
    }

    private JsonObject messages(Req r) {
        JsonArray data = new JsonArray();
        List<Message> list = new ArrayList<>(state.messages);
        list.sort((a, b) -> b.created_at.compareTo(a.created_at));
        for (Message m : list) {
            if (!visible(r.me, m)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("message_type_id", m.message_type_id);
            o.addProperty("content", m.content);
            o.addProperty("created_at", m.created_at);
            o.addProperty("comment_num", m.comments.size());
            o.addProperty("praise_num", m.praises.size());
            o.addProperty("is_praise", m.praises.contains(r.me.id) ? 1 : 0);
            JsonArray files = new JsonArray();
            for (String f : m.files) {
                JsonObject fo = new JsonObject();
                fo.addProperty("path", r.abs(f));
                files.add(fo);
            }
            o.add("files", files);
            data.add(o);
        }
        return reply(200, "获取成功", data);
    }

    private Message visibleMessage(Req r, long id) {
        Message m = state.message(id);
        return m != null && visible(r.me, m) ? m : null;
    }

    private JsonObject comments(Req r) {
        Message m = visibleMessage(r, r.ql("message_id", -1));
        if (m == null) return reply(404, "动态不存在", null);
        JsonArray data = new JsonArray();
        for (CommentRow c : m.comments) {
            Student author = state.student(c.student_id);
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("message_id", m.id);
            o.addProperty("student_id", c.student_id);
            o.addProperty("student_name", author == null ? "" : author.name);
            // relative: the app puts its own host in front of it
            o.addProperty("photo", author == null ? "" : author.head_image);
            o.addProperty("content", c.content);
            o.addProperty("created_at", c.created_at);
            data.add(o);
        }
        return reply(200, "获取成功", data);
    }

    private JsonObject addComment(Req r) {
        Message m = visibleMessage(r, r.bl("message_id", -1));
        if (m == null) return reply(404, "动态不存在", null);
        String content = r.bs("content");
        if (content == null || content.trim().isEmpty()) return reply(422, "评论内容不能为空", null);
        CommentRow c = new CommentRow();
        c.id = state.newId();
        c.student_id = r.me.id;
        c.content = content;
        c.created_at = SkState.now();
        m.comments.add(c);
        return reply(201, "评论成功", null);
    }

    /** The path id names the comment; only its author may delete it. */
    private JsonObject deleteComment(Req r) {
        long pathId = r.pathId("/api/app/message/comment/");
        for (Message m : state.messages) {
            for (int i = m.comments.size() - 1; i >= 0; i--) {
                CommentRow c = m.comments.get(i);
                if (c.id == pathId && c.student_id == r.me.id) {
                    m.comments.remove(i);
                    return reply(204, "删除成功", null);
                }
            }
        }
        return reply(404, "评论不存在", null);
    }

    private JsonObject addPraise(Req r) {
        Message m = visibleMessage(r, r.bl("message_id", -1));
        if (m == null) return reply(404, "动态不存在", null);
        if (m.praises.contains(r.me.id)) return reply(422, "已经点过赞了", null);
        m.praises.add(r.me.id);
        return reply(201, "点赞成功", null);
    }

    private JsonObject deletePraise(Req r) {
        long id = r.pathId("/api/app/message/praise/");
        Message m = visibleMessage(r, id >= 0 ? id : r.bl("message_id", -1));
        if (m == null) return reply(404, "动态不存在", null);
        if (!m.praises.remove(Long.valueOf(r.me.id))) return reply(422, "还没有点赞", null);
        return reply(204, "已取消点赞", null);
    }

    // ================================================================ team, members, ranking

    private JsonObject myTeam(Req r) {
        JsonArray data = new JsonArray();
        Team t = state.team(r.me.team_id);
        if (t != null) {
            JsonObject o = new JsonObject();
            o.addProperty("team_id", t.id);
            o.addProperty("team_img", r.abs(t.img));
            o.addProperty("team_name", t.name);
            data.add(o);
        }
        return reply(200, "获取成功", data);
    }

    private JsonObject teamMembers(Req r) {
        Team t = state.team(r.ql("team_id", -1));
        if (t == null) return reply(404, "班级不存在", null);
        JsonArray data = new JsonArray();
        for (Student s : state.students) {
            if (s.team_id == null || s.team_id != t.id) continue;
            JsonObject o = new JsonObject();
            o.addProperty("student_id", s.id);
            o.addProperty("student_name", s.name);
            o.addProperty("student_head_img", r.abs(s.head_image));
            data.add(o);
        }
        return reply(200, "获取成功", data);
    }

    private JsonObject ranking(Req r) {
        List<Student> list = new ArrayList<>();
        for (Student s : state.students) {
            if (r.me.team_id == null ? s.id == r.me.id : r.me.team_id.equals(s.team_id)) list.add(s);
        }
        list.sort((a, b) -> a.currency != b.currency ? Long.compare(b.currency, a.currency) : Long.compare(b.shield, a.shield));
        JsonArray data = new JsonArray();
        for (Student s : list) {
            JsonObject o = new JsonObject();
            o.addProperty("student_id", s.id);
            o.addProperty("student_name", s.name);
            o.addProperty("photo", r.abs(s.head_image));
            o.addProperty("currency", s.currency);
            o.addProperty("shield", s.shield);
            data.add(o);
        }
        return reply(200, "获取成功", data);
    }

    // ================================================================ materials

    private JsonObject channels(Req r) {
        long type = r.ql("type", -1);
        JsonArray data = new JsonArray();
        for (Channel c : state.channels) {
            if (type >= 0 && c.type != type) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("type", c.type);
            o.addProperty("name", c.name);
            o.addProperty("cover_image_path", r.abs(c.cover_image_path));
            data.add(o);
        }
        return reply(200, "获取成功", data);
    }

    private JsonObject materialTypes(Req r) {
        JsonArray data = new JsonArray();
        for (MaterialType t : state.material_types) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("name", t.name);
            o.addProperty("cover_image_path", r.abs(t.cover_image_path));
            o.add("categories", categories(t));
            data.add(o);
        }
        return reply(200, "获取成功", data);
    }

    private static JsonArray categories(MaterialType t) {
        JsonArray a = new JsonArray();
        for (Category c : t.categories) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("name", c.name);
            o.addProperty("subtitle", c.subtitle);
            a.add(o);
        }
        return a;
    }

    private JsonObject bookTypes(Req r) {
        MaterialType t = state.materialType(r.ql("material_id", -1));
        if (t == null) return reply(404, "教材类型不存在", null);
        return reply(200, "获取成功", categories(t));
    }

    private JsonObject bookList(Req r) {
        long category = r.ql("material_category_id", -1);
        int page = (int) Math.max(1, r.ql("page", 1));
        List<Book> list = new ArrayList<>();
        for (Book b : state.books) if (category < 0 || b.category_id == category) list.add(b);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            Book b = list.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", b.id);
            o.addProperty("title", b.title);
            o.addProperty("cover_image_path", r.abs(b.cover_image_path));
            o.addProperty("type", b.type);
            o.addProperty("type_name", b.type_name);
            data.add(o);
        }
        JsonObject reply = reply(200, "获取成功", data);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", page);
        pagination.addProperty("total_pages", Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        pagination.addProperty("total", list.size());
        pagination.addProperty("per_page", PAGE_SIZE);
        reply.add("pagination", pagination);
        return reply;
    }

    private JsonObject coursewareItem(Req r, Courseware c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("title", c.title);
        o.addProperty("cover_image_path", r.abs(c.cover_image_path));
        o.addProperty("is_lock", state.locked(r.me, c) ? 1 : 0);
        JsonArray members = new JsonArray();
        for (String m : c.member_ids) members.add(m);
        o.add("member_ids", members);
        return o;
    }

    private JsonObject bookDetail(Req r) {
        Book b = state.book(r.pathId("/api/app/material/book/"));
        if (b == null) return reply(404, "教材不存在", null);
        JsonObject data = new JsonObject();
        data.addProperty("id", b.id);
        data.addProperty("title", b.title);
        data.addProperty("cover_image_path", r.abs(b.cover_image_path));
        data.addProperty("type", b.type);
        JsonArray all = new JsonArray();
        JsonArray units = new JsonArray();
        for (Unit u : b.units) {
            JsonObject uo = new JsonObject();
            uo.addProperty("id", u.id);
            uo.addProperty("title", u.title);
            JsonArray list = new JsonArray();
            for (long id : u.coursewares) {
                Courseware c = state.courseware(id);
                if (c == null) continue;
                list.add(coursewareItem(r, c));
                all.add(coursewareItem(r, c));
            }
            uo.add("coursewares", list);
            units.add(uo);
        }
        data.add("coursewares", all);
        data.add("units", units);
        return reply(200, "获取成功", data);
    }

    private JsonObject coursewareDetail(Req r) {
        Courseware c = state.courseware(r.pathId("/api/app/material/courseware/"));
        if (c == null) return reply(404, "课件不存在", null);
        if (state.locked(r.me, c)) return reply(403, "该课件需要" + c.member_ids.get(0) + "的授权码", null);
        JsonObject data = new JsonObject();
        data.addProperty("id", c.id);
        data.addProperty("title", c.title);
        data.addProperty("cover_image_path", r.abs(c.cover_image_path));
        JsonArray record = new JsonArray();
        for (String s : c.record) record.add(s);
        data.add("record", record);
        JsonObject files = new JsonObject();
        JsonArray images = new JsonArray();
        for (Image i : c.images) {
            JsonObject o = new JsonObject();
            o.addProperty("courseware_id", c.id);
            o.addProperty("file_id", i.file_id);
            o.addProperty("file_path", r.abs(i.file_path));
            images.add(o);
        }
        files.add("images", images);
        files.add("audios", media(r, c.audios));
        files.add("videos", media(r, c.videos));
        JsonArray texts = new JsonArray();
        for (Text t : c.texts) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("start", t.start);
            o.addProperty("end", t.end);
            o.addProperty("text", t.text);
            o.addProperty("translate", t.translate);
            texts.add(o);
        }
        files.add("texts", texts);
        data.add("files", files);
        return reply(200, "获取成功", data);
    }

    private static JsonArray media(Req r, List<Media> list) {
        JsonArray a = new JsonArray();
        for (Media m : list) {
            JsonObject o = new JsonObject();
            o.addProperty("title", m.title);
            o.addProperty("file_path", r.abs(m.file_path));
            a.add(o);
        }
        return a;
    }

    private JsonObject pointRead(Req r) {
        Courseware c = state.courseware(r.ql("courseware_id", -1));
        if (c == null) return reply(404, "课件不存在", null);
        if (state.locked(r.me, c)) return reply(403, "该课件需要" + c.member_ids.get(0) + "的授权码", null);
        long imageId = r.ql("image_id", -1);
        JsonArray data = new JsonArray();
        for (Image i : c.images) {
            if (i.file_id != imageId) continue;
            for (Area a : i.areas) {
                JsonObject o = new JsonObject();
                o.addProperty("start", a.start);
                o.addProperty("end", a.end);
                o.addProperty("px", a.px);
                o.addProperty("py", a.py);
                o.addProperty("pw", a.pw);
                o.addProperty("ph", a.ph);
                data.add(o);
            }
        }
        return reply(200, "获取成功", data);
    }

    private JsonObject myWorks(Req r) {
        List<Work> list = new ArrayList<>();
        for (Work w : state.works) if (w.student_id == r.me.id) list.add(w);
        Collections.reverse(list);
        JsonArray data = new JsonArray();
        for (Work w : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", w.id);
            o.addProperty("title", w.title);
            o.addProperty("material_category_id", w.material_category_id);
            o.addProperty("created_at", w.created_at);
            o.addProperty("file_path", r.abs(w.file_path));
            JsonArray texts = new JsonArray();
            for (WorkText t : w.texts) {
                JsonObject to = new JsonObject();
                to.addProperty("text", t.text);
                to.addProperty("attribute", t.attribute);
                texts.add(to);
            }
            o.add("texts", texts);
            data.add(o);
        }
        return reply(200, "获取成功", data);
    }

    private JsonObject createWork(Req r) {
        String title = r.bs("title");
        if (title == null || title.trim().isEmpty()) return reply(422, "请输入作品名称", null);
        long category = r.bl("material_category_id", -1);
        Work w = new Work();
        w.id = state.newId();
        w.student_id = r.me.id;
        w.title = title;
        w.material_category_id = category;
        w.created_at = SkState.now();
        w.file_path = "";
        Part file = r.files.get("file");
        if (file != null) {
            w.file_path = state.addUpload(r.me.id, "work", file.fileName, file.bytes).path;
        } else if (r.b("texts") != null && r.b("texts").isJsonArray()) {
            for (JsonElement e : r.b("texts").getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                WorkText t = new WorkText();
                JsonElement text = e.getAsJsonObject().get("text");
                JsonElement attribute = e.getAsJsonObject().get("attribute");
                t.text = text == null || text.isJsonNull() ? "" : text.getAsString();
                t.attribute = attribute == null || attribute.isJsonNull() ? "" : attribute.getAsString();
                w.texts.add(t);
            }
        } else {
            return reply(422, "作品内容为空", null);
        }
        state.works.add(w);
        JsonObject data = new JsonObject();
        data.addProperty("id", w.id);
        return reply(201, "作品创建成功", data);
    }

    private JsonObject uploadRecording(Req r) {
        Part file = r.files.get("file");
        if (file == null || file.bytes.length == 0) return reply(422, "请上传文件", null);
        Upload u = state.addUpload(r.me.id, "recording", file.fileName, file.bytes);
        JsonObject o = reply(201, "上传成功", null);
        o.addProperty("id", u.id);
        o.addProperty("file_path", r.abs(u.path));
        return o;
    }

    private JsonObject addRecording(Req r) {
        Courseware c = state.courseware(r.bl("courseware_id", -1));
        if (c == null) return reply(404, "课件不存在", null);
        Recording rec = new Recording();
        rec.id = state.newId();
        rec.student_id = r.me.id;
        rec.courseware_id = c.id;
        rec.created_at = SkState.now();
        JsonElement sounds = r.b("sounds");
        if (sounds == null || !sounds.isJsonArray() || sounds.getAsJsonArray().size() == 0) return reply(422, "没有录音", null);
        for (JsonElement e : sounds.getAsJsonArray()) {
            if (!e.isJsonObject()) return reply(422, "录音格式错误", null);
            Sound s = new Sound();
            s.item_id = toLong(e.getAsJsonObject().get("item_id"), -1);
            s.file_id = toLong(e.getAsJsonObject().get("file_id"), -1);
            Upload u = state.upload(s.file_id);
            if (u == null || u.student_id != r.me.id) return reply(422, "录音文件不存在: " + s.file_id, null);
            rec.sounds.add(s);
        }
        state.recordings.add(rec);
        return reply(201, "提交成功", null);
    }

    // ================================================================ share, capital, study

    private JsonObject share(Req r) {
        Share s = new Share();
        s.id = state.shares.size() + 1;
        s.student_id = r.me.id;
        s.share_type = (int) r.bl("share_type", 0);
        s.item_id = r.bl("item_id", 0);
        s.created_at = SkState.now();
        state.shares.add(s);
        JsonArray data = new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("share_type", s.share_type);
        o.addProperty("item_id", s.item_id);
        data.add(o);
        return reply(201, "分享成功", data);
    }

    private JsonObject capital(Req r) {
        JsonObject data = new JsonObject();
        data.addProperty("currency", r.me.currency);
        data.addProperty("shield", r.me.shield);
        return reply(200, "获取成功", data);
    }

    private JsonObject addCapital(Req r) {
        String type = r.bs("type");
        Rule rule = type == null ? null : state.capital_rules.get(type);
        if (rule == null) return reply(422, "未知的奖励类型", null);
        CapitalLog log = new CapitalLog();
        log.student_id = r.me.id;
        log.type = type;
        log.item_id = r.bl("item_id", 0);
        log.currency = rule.currency;
        log.shield = rule.shield;
        log.created_at = SkState.now();
        state.capitalLog.add(log);
        r.me.currency += rule.currency;
        r.me.shield += rule.shield;
        return reply(201, "获得" + rule.currency + "个SK币", null);
    }

    private JsonObject addStudy(Req r) {
        Study s = new Study();
        s.student_id = r.me.id;
        s.type = (int) r.bl("type", 0);
        if (s.type < 1 || s.type > 6) return reply(422, "未知的学习类型", null);
        s.item_id = r.bl("item_id", 0);
        s.duration = Math.max(0, r.bl("duration", 0));
        String date = r.bs("study_date");
        s.study_date = date != null && date.matches("\\d{4}-\\d{2}-\\d{2}.*") ? date.substring(0, 10) : SkState.today();
        state.study.add(s);
        return reply(201, "学习记录已保存", null);
    }

    private List<Study> myStudy(Student me) {
        List<Study> list = new ArrayList<>();
        for (Study s : state.study) if (s.student_id == me.id) list.add(s);
        return list;
    }

    private JsonObject studyTotal(Req r) {
        String month = r.q("month");
        if (month == null || !month.matches("\\d{4}-\\d{1,2}.*")) month = SkState.today().substring(0, 7);
        String[] ym = month.split("-");
        String prefix = ym[0] + "-" + (ym[1].length() == 1 ? "0" + ym[1] : ym[1].substring(0, 2));
        String today = SkState.today();
        Set<String> days = new LinkedHashSet<>();
        Set<Long> texts = new LinkedHashSet<>();
        long todaySeconds = 0;
        for (Study s : myStudy(r.me)) {
            days.add(s.study_date);
            if (s.type == 2) texts.add(s.item_id);
            if (s.study_date.equals(today)) todaySeconds += s.duration;
        }
        List<String> inMonth = new ArrayList<>();
        for (String d : days) if (d.startsWith(prefix)) inMonth.add(d);
        Collections.sort(inMonth);
        // consecutive study days ending today (or yesterday, when today has none yet)
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        if (!days.contains(f.format(cal.getTime()))) cal.add(Calendar.DAY_OF_MONTH, -1);
        int streak = 0;
        while (days.contains(f.format(cal.getTime()))) {
            streak++;
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        JsonObject data = new JsonObject();
        data.addProperty("persevere_study", streak);
        data.addProperty("study_text", texts.size());
        data.addProperty("today_study", Math.round(todaySeconds / 6.0) / 10.0); // minutes, one decimal
        JsonArray ms = new JsonArray();
        for (String d : inMonth) ms.add(d);
        data.add("month_study", ms);
        return reply(200, "获取成功", data);
    }

    private JsonObject studyAchievement(Req r) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String thisWeek = f.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -7);
        String lastWeek = f.format(c.getTime());
        c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        String thisMonth = f.format(c.getTime());
        c.add(Calendar.MONTH, -1);
        String lastMonth = f.format(c.getTime());
        String far = "9999-12-31";
        List<Study> mine = myStudy(r.me);
        JsonObject data = new JsonObject();
        data.add("this_week", period(mine, thisWeek, far));
        data.add("last_week", period(mine, lastWeek, thisWeek));
        data.add("this_month", period(mine, thisMonth, far));
        data.add("last_month", period(mine, lastMonth, thisMonth));
        data.add("total", period(mine, "0000-00-00", far));
        return reply(200, "获取成功", data);
    }

    /** Counts per study type in [from, to): 6 test = review, 3 audio, 2 text, 4 video, 5 dub; online = hours of type 1. */
    private static JsonObject period(List<Study> list, String from, String to) {
        long[] count = new long[7];
        long onlineSeconds = 0;
        for (Study s : list) {
            if (s.study_date.compareTo(from) < 0 || s.study_date.compareTo(to) >= 0) continue;
            count[s.type]++;
            if (s.type == 1) onlineSeconds += s.duration;
        }
        JsonObject o = new JsonObject();
        o.addProperty("review", count[6]);
        o.addProperty("audio", count[3]);
        o.addProperty("text", count[2]);
        o.addProperty("online", Math.round(onlineSeconds / 36.0) / 100.0);
        o.addProperty("video", count[4]);
        o.addProperty("dub", count[5]);
        return o;
    }

    // ================================================================ tests

    private TestRelation relation(Req r, long id) {
        for (TestRelation t : state.test_relations) if (t.id == id && t.student_id == r.me.id) return t;
        return null;
    }

    private JsonObject testList(Req r) {
        JsonArray data = new JsonArray();
        for (TestRelation rel : state.test_relations) {
            if (rel.student_id != r.me.id) continue;
            Test t = state.test(rel.test_id);
            if (t == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("student_test_relation_id", rel.id);
            o.addProperty("test_id", t.id);
            o.addProperty("test_name", t.test_name);
            o.addProperty("test_image_path", r.abs(t.test_image_path));
            o.addProperty("status", rel.status);
            if (rel.latest_score != null) o.addProperty("latest_score", rel.latest_score);
            data.add(o);
        }
        return reply(200, "获取成功", data);
    }

    private JsonObject testDetail(Req r) {
        TestRelation rel = relation(r, r.pathId("/api/app/test/studentTestDetail/"));
        Test t = rel == null ? null : state.test(rel.test_id);
        if (t == null) return reply(404, "试卷不存在", null);
        JsonArray data = new JsonArray();
        for (Subject s : t.subjects) {
            JsonObject o = new JsonObject();
            o.addProperty("subject_id", s.subject_id);
            o.addProperty("subject_type_id", s.subject_type_id);
            o.addProperty("title", s.title);
            // one question per subject: its text and the answer options
            JsonObject question = new JsonObject();
            question.addProperty("title", s.question.title);
            JsonArray answers = new JsonArray();
            for (Answer a : s.question.answers) {
                JsonObject ao = new JsonObject();
                ao.addProperty("id", a.id);
                ao.addProperty("title", a.title);
                ao.addProperty("answer", a.answer);
                answers.add(ao);
            }
            question.add("answers", answers);
            o.add("questions", question);
            data.add(o);
        }
        return reply(200, "获取成功", data);
    }

    private JsonObject testSubmit(Req r) {
        TestRelation rel = relation(r, r.bl("student_test_relation_id", -1));
        Test t = rel == null ? null : state.test(rel.test_id);
        if (t == null) return reply(404, "试卷不存在", null);
        Map<Long, String> given = new HashMap<>();
        JsonElement answers = r.b("answers");
        if (answers != null && answers.isJsonArray()) {
            for (JsonElement e : answers.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonElement a = e.getAsJsonObject().get("answer");
                given.put(toLong(e.getAsJsonObject().get("question_id"), -1), a == null || a.isJsonNull() ? "" : a.getAsString());
            }
        }
        int right = 0;
        for (Subject s : t.subjects) {
            if (normalise(s.correct).equals(normalise(given.get(s.subject_id)))) right++;
        }
        int score = t.subjects.isEmpty() ? 0 : Math.round(100f * right / t.subjects.size());
        rel.status = 1;
        rel.latest_score = String.valueOf(score);
        JsonObject data = new JsonObject();
        data.addProperty("score", score);
        data.addProperty("right", right);
        data.addProperty("total", t.subjects.size());
        return reply(200, "提交成功", data);
    }

    /** Case, spaces and the order of multiple-choice letters do not matter. */
    private static String normalise(String answer) {
        if (answer == null) return "";
        List<String> parts = new ArrayList<>();
        for (String p : answer.split(",")) {
            String s = p.trim().toLowerCase();
            if (!s.isEmpty()) parts.add(s);
        }
        Collections.sort(parts);
        return String.join(",", parts);
    }

    // ================================================================ shop: prize types, prizes, exchanges

    private static String priceType(int type) {
        return type == 2 ? "SK盾" : "SK币";
    }

    private JsonObject prizeTypes(Req r) {
        JsonArray data = new JsonArray();
        for (PrizeType t : state.prize_types) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("prize_type_name", t.prize_type_name);
            data.add(o);
        }
        return reply(200, "获取成功", data);
    }

    private JsonObject prizeList(Req r) {
        long type = r.ql("prize_type_id", 0);
        int page = (int) Math.max(1, r.ql("page", 1));
        List<Prize> list = new ArrayList<>();
        for (Prize p : state.prizes) if (type == 0 || p.prize_type_id == type) list.add(p);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            Prize p = list.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("prize_type_id", p.prize_type_id);
            o.addProperty("prize_name", p.prize_name);
            o.addProperty("image_path", r.abs(p.image_path));
            o.addProperty("price", String.valueOf(p.price));
            o.addProperty("price_type", priceType(p.price_type));
            o.addProperty("stock", p.stock);
            data.add(o);
        }
        return reply(200, "获取成功", data);
    }

    private JsonObject exchangeList(Req r) {
        int page = (int) Math.max(1, r.ql("page", 1));
        List<Exchange> list = new ArrayList<>();
        for (Exchange e : state.exchanges) if (e.student_id == r.me.id) list.add(e);
        Collections.reverse(list);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            Exchange e = list.get(i);
            Prize p = state.prize(e.prize_id);
            JsonObject o = new JsonObject();
            o.addProperty("id", e.id);
            o.addProperty("goods_path", p == null ? "" : r.abs(p.image_path));
            o.addProperty("goods_name", p == null ? "" : p.prize_name);
            o.addProperty("goods_price", p == null ? "" : String.valueOf(p.price));
            o.addProperty("goods_price_type", p == null ? "" : priceType(p.price_type));
            o.addProperty("created_at", e.created_at);
            o.addProperty("status", e.status);
            data.add(o);
        }
        return reply(200, "获取成功", data);
    }

    private JsonObject exchange(Req r) {
        Prize p = state.prize(r.bl("prize_id", -1));
        if (p == null) return reply(404, "奖品不存在", null);
        if (p.stock <= 0) return reply(422, "奖品已兑完", null);
        if (!pay(r.me, p.price, p.price_type)) return reply(422, priceType(p.price_type) + "不足", null);
        p.stock--;
        Exchange e = new Exchange();
        e.id = state.newId();
        e.student_id = r.me.id;
        e.prize_id = p.id;
        e.address_id = r.bl("address_id", 0);
        e.created_at = SkState.now();
        e.status = "待发货";
        state.exchanges.add(e);
        return reply(201, "兑换成功", null);
    }

    /** Deducts the price in SK币 (type 1) or SK盾 (type 2); false, with nothing changed, when too low. */
    private static boolean pay(Student s, long price, int priceType) {
        if (priceType == 2) {
            if (s.shield < price) return false;
            s.shield -= price;
        } else {
            if (s.currency < price) return false;
            s.currency -= price;
        }
        return true;
    }

    // ================================================================ avatar: goods, show, save, pay

    private JsonObject goodsList(Req r) {
        long type = r.ql("good_type_id", 0);
        JsonArray data = new JsonArray();
        for (Good g : state.goods) {
            if (type != 0 && g.good_type_id != type) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", g.id);
            o.addProperty("good_type_id", g.good_type_id);
            o.addProperty("name", g.name);
            o.addProperty("price", g.price);
            o.addProperty("price_type", g.price_type);
            o.addProperty("integral", g.integral);
            o.addProperty("status", r.me.owned_goods.contains(g.id) ? 1 : 0);
            o.addProperty("image_path", r.abs(g.image_path));
            o.addProperty("list_image_path", r.abs(g.list_image_path));
            data.add(o);
        }
        return reply(200, "获取成功", data);
    }

    private String goodImage(Req r, long id) {
        Good g = id == 0 ? null : state.good(id);
        return g == null ? "" : r.abs(g.image_path);
    }

    private JsonObject characterShow(Req r) {
        Avatar c = r.me.character;
        JsonObject data = new JsonObject();
        data.addProperty("sex", c.sex);
        data.addProperty("shirt", c.shirt);
        data.addProperty("trousers", c.trousers);
        data.addProperty("hat", c.hat);
        data.addProperty("eyeglass", c.eyeglass);
        data.addProperty("pets", c.pets);
        data.addProperty("shirt_file", goodImage(r, c.shirt));
        data.addProperty("trousers_file", goodImage(r, c.trousers));
        data.addProperty("hat_file", goodImage(r, c.hat));
        data.addProperty("eyeglass_file", goodImage(r, c.eyeglass));
        data.addProperty("pets_file", goodImage(r, c.pets));
        return reply(200, "获取成功", data);
    }

    private JsonObject characterSave(Req r) {
        Avatar c = r.me.character;
        long sex = r.bl("sex", 0);
        if (sex != 0 && sex != 1 && sex != 2) return reply(422, "性别错误", null);
        String[] keys = {"shirt", "trousers", "hat", "eyeglass", "pets"};
        long[] ids = new long[keys.length];
        for (int i = 0; i < keys.length; i++) {
            ids[i] = r.bl(keys[i], 0);
            if (ids[i] == 0) continue;
            Good g = state.good(ids[i]);
            if (g == null || g.good_type_id != i + 1) return reply(422, "装扮不存在: " + ids[i], null);
            if (!r.me.owned_goods.contains(g.id)) return reply(422, "请先购买" + g.name, null);
        }
        if (sex == 0 && c.sex == 0) return reply(422, "请先选择角色", null);
        if (sex != 0) c.sex = (int) sex;
        if (ids[0] != 0) c.shirt = ids[0];
        if (ids[1] != 0) c.trousers = ids[1];
        if (ids[2] != 0) c.hat = ids[2];
        if (ids[3] != 0) c.eyeglass = ids[3];
        if (ids[4] != 0) c.pets = ids[4];
        return reply(204, "保存成功", null);
    }

    private JsonObject goodPay(Req r) {
        Good g = state.good(r.bl("invented_role_good_id", -1));
        if (g == null) return reply(404, "装扮不存在", null);
        if (r.me.owned_goods.contains(g.id)) return reply(422, "已经拥有" + g.name, null);
        if (!pay(r.me, g.price, g.price_type)) return reply(422, priceType(g.price_type) + "不足", null);
        r.me.owned_goods.add(g.id);
        return reply(201, "购买成功", null);
    }

    // ================================================================ user center

    private static JsonObject address(Student s) {
        Address a = s.address;
        JsonObject o = new JsonObject();
        if (a != null) o.addProperty("id", a.id);
        o.addProperty("name", a == null || a.name == null ? "" : a.name);
        o.addProperty("phone", a == null || a.phone == null ? "" : a.phone);
        o.addProperty("province", a == null || a.province == null ? "" : a.province);
        o.addProperty("city", a == null || a.city == null ? "" : a.city);
        o.addProperty("area", a == null || a.area == null ? "" : a.area);
        o.addProperty("address", a == null || a.address == null ? "" : a.address);
        return o;
    }

    private JsonObject profile(Req r) {
        Student s = r.me;
        JsonObject data = new JsonObject();
        data.addProperty("student_id", s.id);
        data.addProperty("nickname", s.nickname);
        data.addProperty("username", s.username);
        data.addProperty("student_name", s.name);
        data.addProperty("phone", s.phone);
        data.addProperty("sex", s.sex);
        data.addProperty("sex_name", s.sex == 1 ? "女" : "男");
        data.addProperty("birthday", s.birthday);
        data.addProperty("head_image", r.abs(s.head_image));
        data.add("shopping_address", address(s));
        return reply(200, "获取成功", data);
    }

    private JsonObject editProfile(Req r) {
        Student s = r.me;
        long headId = r.bl("head_image_id", 0);
        Upload head = null;
        if (headId != 0) {
            head = state.upload(headId);
            if (head == null || head.student_id != s.id || !"image".equals(head.kind)) return reply(422, "头像不存在", null);
        }
        String sex = r.bs("sex");
        if (sex != null && !sex.equals("1") && !sex.equals("2")) return reply(422, "性别错误", null);
        String birthday = r.bs("birthday");
        if (birthday != null && !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return reply(422, "生日格式错误", null);
        String password = r.bs("password");
        if (password != null && password.length() < 6) return reply(422, "密码至少6位", null);
        if (head != null) s.head_image = head.path;
        if (r.bs("nickname") != null) s.nickname = r.bs("nickname");
        if (password != null) s.password = password;
        if (sex != null) s.sex = Integer.parseInt(sex);
        if (birthday != null) s.birthday = birthday;
        return reply(204, "修改成功", null);
    }

    private JsonObject uploadImage(Req r) {
        Part file = r.files.get("file");
        if (file == null || file.bytes.length == 0) return reply(422, "请上传图片", null);
        Upload u = state.addUpload(r.me.id, "image", file.fileName, file.bytes);
        JsonObject o = reply(201, "上传成功", null);
        o.addProperty("id", u.id);
        o.addProperty("file_path", r.abs(u.path));
        return o;
    }

    private JsonObject editAddress(Req r) {
        String[] keys = {"name", "phone", "province", "city", "area", "address"};
        for (String k : keys) {
            // a city without districts (e.g. 东莞市) has an empty area
            if (r.bs(k) == null || (r.bs(k).trim().isEmpty() && !k.equals("area"))) return reply(422, "请填写完整的收货地址", null);
        }
        Address a = new Address();
        a.id = r.me.address != null ? r.me.address.id : state.newId(); // the same address, edited
        a.name = r.bs("name");
        a.phone = r.bs("phone");
        a.province = r.bs("province");
        a.city = r.bs("city");
        a.area = r.bs("area");
        a.address = r.bs("address");
        r.me.address = a;
        return reply(204, "修改成功", null);
    }

    private JsonObject invites(Req r) {
        JsonArray data = new JsonArray();
        for (Invite i : r.me.invites) {
            JsonObject o = new JsonObject();
            o.addProperty("phone", i.phone);
            o.addProperty("created_at", i.created_at);
            data.add(o);
        }
        return reply(200, "获取成功", data);
    }

    private JsonObject memberships(Req r) {
        JsonArray data = new JsonArray();
        for (Membership m : r.me.members) {
            JsonObject o = new JsonObject();
            o.addProperty("member_name", m.member_name);
            o.addProperty("end_date", m.end_date);
            data.add(o);
        }
        return reply(200, "获取成功", data);
    }

    private JsonObject redeemCode(Req r) {
        String code = r.bs("member_code");
        AuthCode found = null;
        for (AuthCode a : state.auth_codes) if (code != null && a.code.equalsIgnoreCase(code.trim())) found = a;
        if (found == null) return reply(422, "授权码无效", null);
        if (found.used_by != null) return reply(422, "授权码已被使用", null);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Membership m = null;
        for (Membership x : r.me.members) if (x.member_name.equals(found.member_name)) m = x;
        if (m == null) {
            m = new Membership();
            m.member_name = found.member_name;
            r.me.members.add(m);
        }
        Calendar c = Calendar.getInstance();
        try {
            // an unexpired membership is extended from its end date
            if (m.end_date != null && m.end_date.compareTo(SkState.today()) >= 0) c.setTime(f.parse(m.end_date));
        } catch (java.text.ParseException ignored) {
        }
        c.add(Calendar.DAY_OF_MONTH, found.days);
        m.end_date = f.format(c.getTime());
        found.used_by = r.me.id;
        return reply(201, "授权成功，" + m.member_name + "有效期至" + m.end_date, null);
    }
}
