/*
 * Small stand-in replacement for the app's backend server, for tests and local runs.
 * This file holds the server's state in memory, seeded from seed.json next to it, and the
 * placeholder media (PNG images, WAV audio, plain bytes for video and APK) it serves under /files/.
 */
package skserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class SkState {

    // ---------------------------------------------------------------- seed model (keys = seed.json keys)

    public static class Version { String version; int force_update; String apk; String description; }
    public static class School { int id; String name; }
    public static class Team { long id; String name; String img; }
    public static class Address { long id; String name; String phone; String province; String city; String area; String address; }
    public static class Invite { String phone; String created_at; }
    public static class Membership { String member_name; String end_date; }
    public static class Avatar { int sex; long shirt; long trousers; long hat; long eyeglass; long pets; }
    public static class Student {
        long id; String username; String password; String name; String nickname; String phone; int sex;
        String birthday; String head_image; Long team_id; long currency; long shield; Address address;
        List<Invite> invites = new ArrayList<>(); List<Membership> members = new ArrayList<>();
        List<Long> owned_goods = new ArrayList<>(); Avatar character = new Avatar();
    }
    public static class AuthCode { String code; String member_name; int days; Long used_by; }
    public static class CommentRow { long id; long student_id; String content; String created_at; }
    public static class Message {
        long id; int message_type_id; Long team_id; String content; String created_at;
        List<String> files = new ArrayList<>(); List<CommentRow> comments = new ArrayList<>();
        List<Long> praises = new ArrayList<>();
    }
    public static class Category { long id; String name; String subtitle; }
    public static class MaterialType { long id; String name; String cover_image_path; List<Category> categories = new ArrayList<>(); }
    public static class Channel { long id; int type; String name; String cover_image_path; }
    public static class Unit { long id; String title; List<Long> coursewares = new ArrayList<>(); }
    public static class Book { long id; long category_id; int type; String type_name; String title; String cover_image_path; List<Unit> units = new ArrayList<>(); }
    public static class Area { String start; String end; int px; int py; int pw; int ph; }
    public static class Image { long file_id; String file_path; List<Area> areas = new ArrayList<>(); }
    public static class Media { String title; String file_path; }
    public static class Text { long id; double start; double end; String text; String translate; }
    public static class Courseware {
        long id; String title; String cover_image_path; List<String> member_ids = new ArrayList<>();
        List<String> record = new ArrayList<>(); List<Image> images = new ArrayList<>();
        List<Media> audios = new ArrayList<>(); List<Media> videos = new ArrayList<>(); List<Text> texts = new ArrayList<>();
    }
    public static class PrizeType { long id; String prize_type_name; }
    public static class Prize { long id; long prize_type_id; String prize_name; String image_path; long price; int price_type; int stock; }
    public static class Exchange { long id; long student_id; long prize_id; long address_id; String created_at; String status; }
    public static class Good { long id; int good_type_id; String name; long price; int price_type; long integral; String image_path; String list_image_path; }
    public static class Answer { long id; String title; String answer; }
    public static class Question { String title; List<Answer> answers = new ArrayList<>(); }
    public static class Subject { long subject_id; int subject_type_id; String title; String correct; Question question = new Question(); }
    public static class Test { long id; String test_name; String test_image_path; List<Subject> subjects = new ArrayList<>(); }
    public static class TestRelation { long id; long student_id; long test_id; int status; String latest_score; }
    public static class Rule { long currency; long shield; }
    public static class Study { long student_id; int type; long item_id; long duration; String study_date; }
    public static class WorkText { String text; String attribute; }
    public static class Work { long id; long student_id; String title; long material_category_id; String created_at; String file_path; List<WorkText> texts = new ArrayList<>(); }

    /** Rows created at run time only. */
    public static class Upload { long id; long student_id; String kind; String file_name; String path; byte[] bytes; String created_at; }
    public static class Share { long id; long student_id; int share_type; long item_id; String created_at; }
    public static class CapitalLog { long student_id; String type; long item_id; long currency; long shield; String created_at; }
    public static class Sound { long item_id; long file_id; }
    public static class Recording { long id; long student_id; long courseware_id; List<Sound> sounds = new ArrayList<>(); String created_at; }
    public static class SentCode { String code; long sent_at; }

    // ---------------------------------------------------------------- state

    Version version; School school;
    List<Team> teams = new ArrayList<>(); List<Student> students = new ArrayList<>();
    List<AuthCode> auth_codes = new ArrayList<>(); List<Message> messages = new ArrayList<>();
    List<MaterialType> material_types = new ArrayList<>(); List<Channel> channels = new ArrayList<>();
    List<Book> books = new ArrayList<>(); List<Courseware> coursewares = new ArrayList<>();
    List<PrizeType> prize_types = new ArrayList<>(); List<Prize> prizes = new ArrayList<>();
    List<Exchange> exchanges = new ArrayList<>(); List<Good> goods = new ArrayList<>();
    List<Test> tests = new ArrayList<>(); List<TestRelation> test_relations = new ArrayList<>();
    Map<String, Rule> capital_rules = new HashMap<>();
    List<Study> study = new ArrayList<>(); List<Work> works = new ArrayList<>();

    transient List<Upload> uploads = new ArrayList<>();
    transient List<Share> shares = new ArrayList<>();
    transient List<CapitalLog> capitalLog = new ArrayList<>();
    transient List<Recording> recordings = new ArrayList<>();
    transient Map<String, Long> tokens = new HashMap<>();
    transient Map<String, SentCode> sentCodes = new HashMap<>();
    transient long nextId = 100000;
    transient Random random = new Random();

    /** Loads the seed: system property skserver.seed (a file), the classpath, or stubs/server/skserver/seed.json. */
    public static SkState load() throws IOException {
        try (Reader reader = openSeed()) {
            SkState state = new Gson().fromJson(reader, SkState.class);
            state.uploads = new ArrayList<>();
            state.shares = new ArrayList<>();
            state.capitalLog = new ArrayList<>();
            state.recordings = new ArrayList<>();
            state.tokens = new HashMap<>();
            state.sentCodes = new HashMap<>();
            state.random = new Random();
            state.nextId = 100000;
            return state;
        }
    }

    private static Reader openSeed() throws IOException {
        String prop = System.getProperty("skserver.seed");
        if (prop != null) {
            return Files.newBufferedReader(new File(prop).toPath(), StandardCharsets.UTF_8);
        }
        InputStream in = SkState.class.getResourceAsStream("seed.json");
        if (in != null) {
            return new InputStreamReader(in, StandardCharsets.UTF_8);
        }
        List<File> candidates = new ArrayList<>();
        candidates.add(new File("stubs/server/skserver/seed.json"));
        try {
            // target/test-classes -> project root
            File classes = new File(SkState.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File dir = classes; dir != null; dir = dir.getParentFile()) {
                candidates.add(new File(dir, "stubs/server/skserver/seed.json"));
            }
        } catch (Exception ignored) {
        }
        for (File f : candidates) {
            if (f.isFile()) {
                return Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8);
            }
        }
        throw new IOException("seed.json not found (set -Dskserver.seed=<file>)");
    }

    // ---------------------------------------------------------------- helpers

    synchronized long newId() {
        return ++nextId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    String issueToken(long studentId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, studentId);
        return token;
    }

    Student studentByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Long id = tokens.get(token);
        return id == null ? null : student(id);
    }

    Student student(long id) {
        for (Student s : students) if (s.id == id) return s;
        return null;
    }

    Student studentByUsername(String username) {
        for (Student s : students) if (s.username != null && s.username.equals(username)) return s;
        return null;
    }

    Student studentByPhone(String phone) {
        for (Student s : students) if (s.phone != null && s.phone.equals(phone)) return s;
        return null;
    }

    Team team(Long id) {
        if (id == null) return null;
        for (Team t : teams) if (t.id == id) return t;
        return null;
    }

    Message message(long id) {
        for (Message m : messages) if (m.id == id) return m;
        return null;
    }

    MaterialType materialType(long id) {
        for (MaterialType t : material_types) if (t.id == id) return t;
        return null;
    }

    Book book(long id) {
        for (Book b : books) if (b.id == id) return b;
        return null;
    }

    Courseware courseware(long id) {
        for (Courseware c : coursewares) if (c.id == id) return c;
        return null;
    }

    Prize prize(long id) {
        for (Prize p : prizes) if (p.id == id) return p;
        return null;
    }

    Good good(long id) {
        for (Good g : goods) if (g.id == id) return g;
        return null;
    }

    Test test(long id) {
        for (Test t : tests) if (t.id == id) return t;
        return null;
    }

    Upload upload(long id) {
        for (Upload u : uploads) if (u.id == id) return u;
        return null;
    }

    /** A courseware is locked when it names memberships and the student holds none of them unexpired. */
    boolean locked(Student s, Courseware c) {
        if (c.member_ids == null || c.member_ids.isEmpty()) return false;
        String today = today();
        for (Membership m : s.members) {
            if (c.member_ids.contains(m.member_name) && m.end_date != null && m.end_date.compareTo(today) >= 0) {
                return false;
            }
        }
        return true;
    }

    /** The last verification code sent to a phone (what a text message would carry), or null. */
    public synchronized String lastCode(String phone) {
        SentCode c = sentCodes.get(phone);
        return c == null ? null : c.code;
    }

    /** Issues an authorization code for a membership, as the school's office would; none is seeded. */
    public synchronized void addAuthCode(String code, String memberName, int days) {
        AuthCode a = new AuthCode();
        a.code = code;
        a.member_name = memberName;
        a.days = days;
        auth_codes.add(a);
    }

    /** The address id that a student's newest exchange was sent to (what the prize would be posted to), or null. */
    public synchronized Long lastExchangeAddress(long studentId) {
        for (int i = exchanges.size() - 1; i >= 0; i--) {
            if (exchanges.get(i).student_id == studentId) return exchanges.get(i).address_id;
        }
        return null;
    }

    String newCode(String phone) {
        SentCode c = new SentCode();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.sent_at = System.currentTimeMillis();
        sentCodes.put(phone, c);
        return c.code;
    }

    Upload addUpload(long studentId, String kind, String fileName, byte[] bytes) {
        Upload u = new Upload();
        u.id = newId();
        u.student_id = studentId;
        u.kind = kind;
        u.file_name = fileName == null || fileName.isEmpty() ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        u.path = "files/upload/" + u.id + "/" + u.file_name;
        u.bytes = bytes;
        u.created_at = now();
        uploads.add(u);
        return u;
    }

    // ---------------------------------------------------------------- placeholder files

    private final transient Map<String, byte[]> generated = new LinkedHashMap<>();

    /** Bytes for a path under files/: an upload, or a placeholder for a name the seed uses. */
    synchronized byte[] file(String rel) {
        for (Upload u : uploads) if (u.path.equals(rel)) return u.bytes;
        if (!seedNames().contains(rel)) return null;
        byte[] b = generated.get(rel);
        if (b == null) {
            b = placeholder(rel);
            generated.put(rel, b);
        }
        return b;
    }

    private transient List<String> seedNamesCache;

    private List<String> seedNames() {
        if (seedNamesCache == null) {
            List<String> names = new ArrayList<>();
            String json = new GsonBuilder().create().toJson(this);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"(files/[^\"]+)\"").matcher(json);
            while (m.find()) names.add(m.group(1));
            seedNamesCache = names;
        }
        return seedNamesCache;
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".amr")) return "audio/amr";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    static byte[] placeholder(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return png(name);
        if (n.endsWith(".wav")) return wav(10);
        // A real MP4 is out of reach without an encoder: video and APK are a small file of bytes.
        byte[] b = new byte[2048];
        new Random(name.hashCode()).nextBytes(b);
        return b;
    }

    /** A 120x120 PNG of one colour (from the name) with a lighter inner square. */
    static byte[] png(String name) {
        int h = name.hashCode();
        Color c = new Color(60 + (h & 0x7f), 60 + ((h >> 8) & 0x7f), 60 + ((h >> 16) & 0x7f));
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 120, 120);
        g.setColor(c.brighter());
        g.fillRect(30, 30, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A mono 8 kHz 8-bit PCM WAV of silence. */
    static byte[] wav(int seconds) {
        int rate = 8000;
        int dataLen = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataLen);
        writeAscii(out, "RIFF");
        writeLe(out, 36 + dataLen, 4);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        writeLe(out, 16, 4);
        writeLe(out, 1, 2);       // PCM
        writeLe(out, 1, 2);       // mono
        writeLe(out, rate, 4);
        writeLe(out, rate, 4);    // byte rate
        writeLe(out, 1, 2);       // block align
        writeLe(out, 8, 2);       // bits per sample
        writeAscii(out, "data");
        writeLe(out, dataLen, 4);
        for (int i = 0; i < dataLen; i++) out.write(0x80);
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void writeLe(ByteArrayOutputStream out, int v, int n) {
        for (int i = 0; i < n; i++) out.write((v >> (8 * i)) & 0xff);
    }
}
