package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the training backend. Answers every URL of com.pelnonix.utils.Address (form POSTs,
 * UTF-8) over in-memory state seeded from /seed.json, serves the files under IMAGE_NET (/images,
 * /files, /static, /media), and stands in for the SMS gateway: it prints each code it "sends" and
 * lastCode(number) returns it. Every answer is {"success":…, "message":…, "entity":{…}}.
 */
public class StubServer {
    private static final String SIGN_KEY = "pelnonix-sign";
    private static final Gson GSON = new Gson();
    private static final Map<String, String> SENT = new ConcurrentHashMap<>();
    private static final Color[] COLORS = {new Color(0x3BA6F6), new Color(0xF5A623), new Color(0x7ED321),
            new Color(0xD0021B), new Color(0x9013FE), new Color(0x50E3C2)};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Random random = new Random();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> liveCodes = new HashMap<>();
    private final Map<Integer, JsonObject> kpoints = new HashMap<>();
    private final Map<Integer, JsonObject> kpointCourse = new HashMap<>();
    private JsonObject db;
    private int nextId;
    private String base;

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
        System.out.println("server stand-in listening on http://127.0.0.1:" + server.http.getAddress().getPort());
    }

    public static StubServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this number (null if none). */
    public static String lastCode(String mobileOrEmail) {
        return SENT.get(mobileOrEmail);
    }

    /** Drops every change and reloads the seed. */
    public synchronized void reset() {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            db = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonObject u : list("users")) {
            u.addProperty("pwd", md5(s(u, "password")));
            u.remove("password");
        }
        kpoints.clear();
        kpointCourse.clear();
        for (JsonObject c : list("courses")) {
            for (JsonObject ch : objs(c.getAsJsonArray("courseKpoints"))) {
                List<JsonObject> all = objs(ch.getAsJsonArray("childKpoints"));
                all.add(ch);
                all.forEach(k -> kpointCourse.put(i(k, "id"), c));
                all.forEach(k -> kpoints.put(i(k, "id"), k));
            }
        }
        db.add("records", new JsonArray());
        liveCodes.clear();
        SENT.clear();
        files.keySet().removeIf(k -> k.startsWith("/images/avatar_"));
        nextId = 10000;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/app/")) {
                Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                JsonObject r;
                synchronized (this) {
                    base = "http://" + ex.getRequestHeaders().getFirst("Host");
                    try {
                        r = signOk(p) ? api(path, p) : fail("签名错误");
                    } catch (NumberFormatException | NullPointerException e) {
                        r = fail("参数错误");
                    }
                }
                send(ex, 200, "application/json;charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] body = file(path);
                send(ex, body == null ? 404 : 200, type(path), body == null ? new byte[0] : body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /**
     * The app's SignUtil signs the params of the map handed to addSign (sorted k=v joined by '&',
     * then "&key=" + key). Every caller hands it an empty map, so timestamp is the only signed one.
     */
    private static boolean signOk(Map<String, String> p) {
        String ts = p.get("timestamp");
        return ts != null && md5("timestamp=" + ts + "&key=" + SIGN_KEY).equals(p.get("sign"));
    }

    private JsonObject api(String path, Map<String, String> p) {
        switch (path) {
            case "/app/login": return login(p);
            case "/app/sendCode": return sendCode(p);
            case "/app/register": return register(p);
            case "/app/resetPassword": return resetPassword(p);
            case "/app/user/info": return userEntity(user(num(p, "userId")));
            case "/app/user/update": return updateUser(p);
            case "/app/user/avatar": return avatar(p);
            case "/app/user/bindMobile": return bindMobile(p);
            case "/app/user/bindEmail": return bindEmail(p);
            case "/app/question/mine": return myQuestions(p);
            case "/app/question/info": return questionInfo(p);
            case "/app/question/answer": return answerQuestion(p);
            case "/app/question/reply": return replyAnswer(p);
            case "/app/question/praise": return praise(p);
            case "/app/course/open": return openCourses(p);
            case "/app/course/mine": return myCourses(p);
            case "/app/course/post": return postCourses(p);
            case "/app/course/toChoose": return toChoose(p);
            case "/app/course/info": return courseInfo(p);
            case "/app/course/kpoint": return kpoint(p);
            case "/app/course/join": return join(p);
            case "/app/course/studyTime": return studyTime(p);
            case "/app/course/comments": return comments(p);
            case "/app/course/comment": return addComment(p);
            case "/app/96ke/resolve": return resolve(p);
            case "/app/task/list": return tasks(p);
            case "/app/exam/paper": return paper(p);
            case "/app/exam/answer": return examAnswer(p);
            case "/app/exam/submit": return submit(p);
            case "/app/signup/info": return signUp(p);
            default: return fail("接口不存在");
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject login(Map<String, String> p) {
        String account = p.getOrDefault("account", "");
        JsonObject u = list("users").stream().filter(x -> account.equals(s(x, "mobile"))
                || account.equals(s(x, "email")) || account.equals(s(x, "nickname"))).findFirst().orElse(null);
        String pwd = p.getOrDefault("userPassword", "");
        // "station" sends MD5(password), "thirdParty" the password itself.
        String hash = "station".equals(p.get("loginType")) ? pwd.toLowerCase() : md5(pwd);
        if (u == null || !hash.equals(s(u, "pwd"))) return fail("用户名或密码错误");
        return ok(obj("id", i(u, "id"), "user", userJson(u)));
    }

    private JsonObject sendCode(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", ""), type = p.getOrDefault("sendType", "");
        if (!mobile.matches("1[3-9]\\d{9}")) return fail("请输入正确的手机号");
        JsonObject owner = userBy("mobile", mobile);
        if (type.equals("0") && owner != null) return fail("该手机号已注册");
        if (type.equals("1") && owner == null) return fail("该手机号未注册");
        if (!type.matches("0|1|BINDING")) return fail("发送类型错误");
        String code = String.format("%06d", random.nextInt(1_000_000));
        liveCodes.put(type + ":" + mobile, code);
        SENT.put(mobile, code);
        System.out.println("[SMS] to " + mobile + " (" + type + "): " + code);
        return ok(new JsonObject());
    }

    /** A code is good for its send type and number, and only once. */
    private boolean useCode(String type, String number, String code) {
        String key = type + ":" + number;
        if (code == null || !code.equals(liveCodes.get(key))) return false;
        liveCodes.remove(key);
        return true;
    }

    private JsonObject register(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", ""), pwd = p.getOrDefault("userPassword", "");
        if (!mobile.matches("1[3-9]\\d{9}")) return fail("请输入正确的手机号");
        if (userBy("mobile", mobile) != null) return fail("该手机号已注册");
        if (pwd.isEmpty() || !pwd.equals(p.get("confirmPwd"))) return fail("两次密码不一致");
        if (!useCode("0", mobile, p.get("checkCode"))) return fail("验证码错误");
        JsonObject u = JsonParser.parseString("{\"postId\":0,\"email\":\"\",\"realname\":\"\",\"sex\":0,\"groupName\":\"\","
                + "\"avatar\":\"/images/avatar_default.png\",\"joined\":[]}").getAsJsonObject();
        u.addProperty("id", list("users").stream().mapToInt(x -> i(x, "id")).max().orElse(0) + 1);
        u.addProperty("companyId", i(db.getAsJsonObject("company"), "id"));
        u.addProperty("mobile", mobile);
        u.addProperty("nickname", mobile); // the nickname defaults to the number
        u.addProperty("pwd", md5(pwd));
        db.getAsJsonArray("users").add(u);
        return ok(obj("id", i(u, "id"), "user", userJson(u)));
    }

    private JsonObject resetPassword(Map<String, String> p) {
        String who = p.getOrDefault("mobileOrEmail", "");
        JsonObject u = userBy("email".equals(p.get("resetType")) ? "email" : "mobile", who);
        if (u == null) return fail("该手机号未注册");
        String pwd = p.getOrDefault("newPwd", "");
        if (pwd.isEmpty() || !pwd.equals(p.get("confirmPwd"))) return fail("两次密码不一致");
        if (!useCode("1", who, p.get("code"))) return fail("验证码错误");
        u.addProperty("pwd", pwd.toLowerCase()); // the app sends MD5(new password)
        return ok(new JsonObject());
    }

    private JsonObject updateUser(Map<String, String> p) {
        JsonObject u = user(num(p, "user.id"));
        if (u == null) return fail("用户不存在");
        String nick = p.get("user.nickname");
        if (nick != null) {
            JsonObject other = userBy("nickname", nick);
            if (nick.trim().isEmpty()) return fail("昵称不能为空");
            if (other != null && other != u) return fail("该昵称已存在");
            u.addProperty("nickname", nick);
        }
        if (p.containsKey("user.realname")) u.addProperty("realname", p.get("user.realname"));
        if (p.containsKey("user.avatar")) u.addProperty("avatar", p.get("user.avatar"));
        String sex = p.get("user.sex");
        if (sex != null) u.addProperty("sex", sex.equals("男") ? 1 : sex.equals("女") ? 2 : Integer.parseInt(sex));
        return userEntity(u);
    }

    private JsonObject avatar(Map<String, String> p) {
        JsonObject u = user(num(p, "userId"));
        if (u == null) return fail("用户不存在");
        String data = p.getOrDefault("file", "");
        byte[] bytes = Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
        if (bytes.length == 0) return fail("请选择图片");
        String path = "/images/avatar_" + i(u, "id") + "_" + nextId++ + ".png";
        files.put(path, bytes);
        u.addProperty("avatar", path);
        return userEntity(u);
    }

    private JsonObject bindMobile(Map<String, String> p) {
        JsonObject u = user(num(p, "userId"));
        String mobile = p.getOrDefault("mobile", "");
        if (u == null) return fail("用户不存在");
        if (!mobile.matches("1[3-9]\\d{9}")) return fail("请输入正确的手机号");
        JsonObject other = userBy("mobile", mobile);
        if (other != null && other != u) return fail("该手机号已被绑定");
        if (!useCode("BINDING", mobile, p.get("code"))) return fail("验证码错误");
        u.addProperty("mobile", mobile);
        return userEntity(u);
    }

    private JsonObject bindEmail(Map<String, String> p) {
        JsonObject u = user(num(p, "userId"));
        String email = p.getOrDefault("mobile", "");
        if (u == null) return fail("用户不存在");
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) return fail("请输入正确的邮箱");
        JsonObject other = userBy("email", email);
        if (other != null && other != u) return fail("该邮箱已被绑定");
        u.addProperty("email", email);
        return userEntity(u);
    }

    private JsonObject userEntity(JsonObject u) {
        if (u == null) return fail("用户不存在");
        return ok(obj("user", userJson(u)));
    }

    private JsonObject userJson(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "companyId", "realname", "nickname", "avatar", "groupName", "mobile", "email", "sex"}) {
            o.add(k, u.get(k));
        }
        JsonObject post = byId("posts", i(u, "postId"));
        o.addProperty("postName", post == null ? "" : s(post, "name"));
        return o;
    }

    // ---------------------------------------------------------------- questions

    private JsonObject myQuestions(Map<String, String> p) {
        int uid = num(p, "userId");
        List<JsonObject> mine = list("questions").stream().filter(q -> i(q, "userId") == uid)
                .sorted(Comparator.comparing((JsonObject q) -> s(q, "updatetime")).thenComparing(q -> i(q, "id")).reversed())
                .collect(Collectors.toList());
        return ok(page(mine.stream().map(this::questionJson).collect(Collectors.toList()), p, 10, "answerList", new JsonObject()));
    }

    private JsonObject questionInfo(Map<String, String> p) {
        JsonObject q = byId("questions", num(p, "id"));
        if (q == null) return fail("问题不存在");
        List<JsonObject> replies = objs(q.getAsJsonArray("replies"));
        List<JsonObject> newest = new ArrayList<>();
        for (int n = replies.size() - 1; n >= 0; n--) newest.add(replyJson(replies.get(n)));
        JsonObject e = obj("question", questionJson(q), "isLike", has(q.getAsJsonArray("praise"), num(p, "userId")) ? 1 : 0);
        return ok(page(newest, p, 10, "replyList", e));
    }

    private JsonObject questionJson(JsonObject q) {
        JsonObject asker = user(i(q, "userId"));
        return obj("id", i(q, "id"), "title", s(q, "title"), "content", s(q, "content"),
                "showname", asker == null ? "" : s(asker, "nickname"), "avatar", asker == null ? "" : s(asker, "avatar"),
                "updatetime", s(q, "updatetime"), "praiseNum", q.getAsJsonArray("praise").size(),
                "replycount", q.getAsJsonArray("replies").size());
    }

    /** A question reply or a course comment in the CommentQuestion shape. */
    private JsonObject replyJson(JsonObject r) {
        JsonObject by = user(i(r, "userId"));
        JsonArray children = new JsonArray();
        objs(r.getAsJsonArray("childList")).forEach(c -> children.add(replyJson(c)));
        return obj("id", i(r, "id"), "content", s(r, "content"), "showname", by == null ? "" : s(by, "nickname"),
                "avatar", by == null ? "" : s(by, "avatar"), "addtime", s(r, "addtime"), "childList", children);
    }

    private JsonObject newReply(int uid, String content) {
        return obj("id", nextId++, "userId", uid, "content", content, "addtime", now(), "childList", new JsonArray());
    }

    private JsonObject answerQuestion(Map<String, String> p) {
        JsonObject q = byId("questions", num(p, "id"));
        int uid = num(p, "userId");
        String content = p.getOrDefault("content", "").trim();
        if (user(uid) == null) return fail("用户不存在");
        if (q == null) return fail("问题不存在");
        if (content.isEmpty()) return fail("请输入内容");
        q.getAsJsonArray("replies").add(newReply(uid, content));
        q.addProperty("updatetime", now());
        return ok(new JsonObject());
    }

    private JsonObject replyAnswer(Map<String, String> p) {
        int uid = num(p, "userId"), replyId = num(p, "replyId");
        String content = p.getOrDefault("content", "").trim();
        if (user(uid) == null) return fail("用户不存在");
        if (content.isEmpty()) return fail("请输入内容");
        for (JsonObject q : list("questions")) {
            for (JsonObject r : objs(q.getAsJsonArray("replies"))) {
                // A reply to a reply joins the thread of the top-level reply.
                if (i(r, "id") == replyId || objs(r.getAsJsonArray("childList")).stream().anyMatch(c -> i(c, "id") == replyId)) {
                    r.getAsJsonArray("childList").add(newReply(uid, content));
                    q.addProperty("updatetime", now());
                    return ok(new JsonObject());
                }
            }
        }
        return fail("回复不存在");
    }

    private JsonObject praise(Map<String, String> p) {
        JsonObject q = byId("questions", num(p, "id"));
        int uid = num(p, "userId");
        if (user(uid) == null) return fail("用户不存在");
        if (q == null) return fail("问题不存在");
        JsonArray likes = q.getAsJsonArray("praise");
        boolean liked = has(likes, uid);
        if ("1".equals(p.get("flag"))) {
            if (liked) return fail("已点赞");
            likes.add(uid);
        } else {
            if (!liked) return fail("未点赞");
            remove(likes, uid);
        }
        return ok(new JsonObject());
    }

    // ---------------------------------------------------------------- courses

    private JsonObject openCourses(Map<String, String> p) {
        int uid = num(p, "userId"), status = num(p, "status");
        List<JsonObject> all = list("courses").stream().filter(c -> status == 0 || i(c, "status") == status).collect(Collectors.toList());
        JsonObject e = courseList(all, uid, p);
        e.add("lastStudyCourse", lastStudyCourse(uid));
        return ok(e);
    }

    private JsonObject myCourses(Map<String, String> p) {
        int uid = num(p, "userId"), state = num(p, "state");
        JsonObject u = user(uid);
        if (u == null) return fail("用户不存在");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement id : u.getAsJsonArray("joined")) {
            JsonObject c = byId("courses", id.getAsInt());
            boolean done = percent(uid, c) == 100;
            if (state == 0 || (state == 1 && !done) || (state == 2 && done)) mine.add(c);
        }
        return ok(courseList(mine, uid, p));
    }

    private JsonObject postCourses(Map<String, String> p) {
        int uid = num(p, "userId"), status = num(p, "status"), type = num(p, "courseType");
        JsonObject u = user(uid);
        if (u == null) return fail("用户不存在");
        JsonObject post = byId("posts", i(u, "postId"));
        List<JsonObject> all = new ArrayList<>();
        if (post != null) for (JsonElement id : post.getAsJsonArray("courseIds")) all.add(byId("courses", id.getAsInt()));
        int[] counts = new int[4]; // required, required done, elective, elective done
        LinkedHashSet<Integer> typeIds = new LinkedHashSet<>();
        for (JsonObject c : all) {
            int at = i(c, "status") == 1 ? 0 : 2;
            counts[at]++;
            if (joined(u, i(c, "id")) && percent(uid, c) == 100) counts[at + 1]++;
            typeIds.add(i(c, "typeId"));
        }
        List<JsonObject> shown = all.stream().filter(c -> (status == 0 || i(c, "status") == status)
                && (type == 0 || i(c, "typeId") == type)).collect(Collectors.toList());
        JsonObject e = courseList(shown, uid, p);
        e.addProperty("name", post == null ? "" : s(post, "name"));
        e.addProperty("postName", post == null ? "" : s(post, "name"));
        e.add("lastStudyCourse", lastStudyCourse(uid));
        e.addProperty("allCourseNum", all.size());
        e.addProperty("requiredNum", counts[0]);
        e.addProperty("requiredOverNum", counts[1]);
        e.addProperty("electiveNum", counts[2]);
        e.addProperty("electiveOverNum", counts[3]);
        JsonArray types = new JsonArray();
        for (JsonObject t : list("types")) {
            if (typeIds.contains(i(t, "id"))) types.add(t.deepCopy());
        }
        e.add("typeList", types);
        return ok(e);
    }

    private JsonObject toChoose(Map<String, String> p) {
        int uid = num(p, "userId");
        JsonObject u = user(uid);
        if (u == null) return fail("用户不存在");
        return ok(courseList(list("courses").stream().filter(c -> i(c, "status") == 2 && !joined(u, i(c, "id")))
                .collect(Collectors.toList()), uid, p));
    }

    private JsonObject courseList(List<JsonObject> courses, int uid, Map<String, String> p) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : courses) {
            JsonObject o = courseJson(c);
            if (uid > 0) o.addProperty("studyPercent", percent(uid, c));
            items.add(o);
        }
        return page(items, p, 6, "courseList", new JsonObject());
    }

    private JsonObject courseJson(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "logo", "status", "typeId"}) o.add(k, c.get(k));
        JsonObject t = byId("types", i(c, "typeId"));
        o.addProperty("typeName", t == null ? "" : s(t, "name"));
        return o;
    }

    private JsonObject lastStudyCourse(int uid) {
        List<JsonObject> mine = studies(uid, 0);
        if (mine.isEmpty()) return new JsonObject();
        JsonObject r = mine.get(mine.size() - 1), c = byId("courses", i(r, "courseId"));
        return obj("id", i(c, "id"), "name", s(c, "name"), "kpointId", i(r, "kpointId"),
                "kpointName", s(kpoints.get(i(r, "kpointId")), "name"));
    }

    private JsonObject courseInfo(Map<String, String> p) {
        int uid = num(p, "userId");
        JsonObject c = byId("courses", num(p, "courseId")), u = user(uid);
        if (c == null) return fail("课程不存在");
        List<JsonObject> studied = studies(uid, i(c, "id"));
        JsonObject e = new JsonObject(), course = courseJson(c);
        e.addProperty("isFav", u != null && joined(u, i(c, "id")));
        e.addProperty("isPlay", !studied.isEmpty());
        course.addProperty("context", s(c, "context"));
        e.add("course", course);
        JsonArray chapters = new JsonArray();
        for (JsonObject ch : objs(c.getAsJsonArray("courseKpoints"))) {
            JsonObject o = kpointJson(ch, uid);
            JsonArray sections = new JsonArray();
            objs(ch.getAsJsonArray("childKpoints")).forEach(k -> sections.add(kpointJson(k, uid)));
            o.add("childKpoints", sections);
            chapters.add(o);
        }
        e.add("courseKpoints", chapters);
        JsonObject last = studied.isEmpty() ? playable(c).get(0) : kpoints.get(i(studied.get(studied.size() - 1), "kpointId"));
        e.add("lastKpoint", obj("id", i(last, "id"), "name", s(last, "name"), "breakpoint", breakpoint(uid, i(last, "id"))));
        return ok(e);
    }

    private JsonObject kpointJson(JsonObject k, int uid) {
        return obj("id", i(k, "id"), "name", s(k, "name"), "courseType", s(k, "courseType"), "breakpoint", breakpoint(uid, i(k, "id")));
    }

    private JsonObject kpoint(Map<String, String> p) {
        int uid = num(p, "userId"), id = num(p, "kpointId");
        JsonObject k = kpoints.get(id), u = user(uid);
        if (k == null) return fail("章节不存在");
        if (u == null || !joined(u, i(kpointCourse.get(id), "id"))) return fail("请加入学习");
        if (!playable(kpointCourse.get(id)).contains(k)) return fail("请选择小节");
        JsonObject e = obj("kpointId", id, "name", s(k, "name"), "fileType", s(k, "courseType"), "videoUrl", s(k, "url"),
                "breakpoint", breakpoint(uid, id));
        if (k.has("videoType")) e.addProperty("videoType", s(k, "videoType"));
        return ok(e);
    }

    private JsonObject join(Map<String, String> p) {
        JsonObject u = user(num(p, "userId")), c = byId("courses", num(p, "courseId"));
        if (u == null) return fail("用户不存在");
        if (c == null) return fail("课程不存在");
        if (joined(u, i(c, "id"))) return fail("已加入");
        u.getAsJsonArray("joined").add(i(c, "id"));
        return ok(new JsonObject());
    }

    private JsonObject studyTime(Map<String, String> p) {
        int uid = num(p, "userId"), courseId = num(p, "courseId"), kid = num(p, "kpointId");
        if (user(uid) == null) return fail("用户不存在");
        if (kpoints.get(kid) == null || i(kpointCourse.get(kid), "id") != courseId) return fail("章节不存在");
        JsonObject r = studies(uid, courseId).stream().filter(x -> i(x, "kpointId") == kid).findFirst().orElse(null);
        if (r == null) r = obj("userId", uid, "courseId", courseId, "kpointId", kid, "time", 0);
        else db.getAsJsonArray("study").remove(r);
        r.addProperty("breakpoint", num(p, "breakpoint"));
        r.addProperty("time", i(r, "time") + num(p, "time"));
        db.getAsJsonArray("study").add(r); // the last record is the most recent one
        return ok(new JsonObject());
    }

    private JsonObject comments(Map<String, String> p) {
        int courseId = num(p, "courseId");
        if (byId("courses", courseId) == null) return fail("课程不存在");
        List<JsonObject> all = list("comments").stream().filter(c -> i(c, "courseId") == courseId)
                .sorted(Comparator.comparing((JsonObject c) -> s(c, "addtime")).thenComparing(c -> i(c, "id")).reversed())
                .map(this::replyJson).collect(Collectors.toList());
        return ok(page(all, p, 10, "replyList", new JsonObject()));
    }

    private JsonObject addComment(Map<String, String> p) {
        int uid = num(p, "userId"), courseId = num(p, "courseId");
        String content = p.getOrDefault("content", "").trim();
        if (user(uid) == null) return fail("用户不存在");
        if (byId("courses", courseId) == null) return fail("课程不存在");
        if (content.isEmpty()) return fail("请输入内容");
        JsonObject c = newReply(uid, content);
        c.remove("childList");
        c.addProperty("courseId", courseId);
        db.getAsJsonArray("comments").add(c);
        return ok(new JsonObject());
    }

    /** Turns a 96ke video or audio code into a play url. */
    private JsonObject resolve(Map<String, String> p) {
        String code = p.getOrDefault("code", "");
        boolean known = kpoints.values().stream().anyMatch(k -> "96ke".equals(s(k, "videoType")) && code.equals(s(k, "url")));
        if (!known) return fail("视频码无效");
        return ok(obj("videoUrl", base + "/media/" + code + ("audio".equals(p.get("type")) ? ".mp3" : ".mp4")));
    }

    // ---------------------------------------------------------------- tasks, exams, sign-ups

    private JsonObject tasks(Map<String, String> p) {
        int uid = num(p, "userId");
        if (user(uid) == null) return fail("用户不存在");
        List<JsonObject> mine = list("tasks").stream().filter(t -> i(t, "userId") == uid).map(t -> {
            JsonObject o = t.deepCopy();
            o.remove("userId");
            return o;
        }).collect(Collectors.toList());
        return ok(page(mine, p, 10, "taskList", new JsonObject()));
    }

    private JsonObject paper(Map<String, String> p) {
        int uid = num(p, "userId"), planId = num(p, "oId"), paperId = num(p, "paperId");
        JsonObject task = list("tasks").stream().filter(t -> i(t, "userId") == uid && "EXAM".equals(s(t, "type"))
                && i(t, "planId") == planId && i(t, "paperId") == paperId).findFirst().orElse(null);
        JsonObject paper = byId("papers", paperId);
        if (task == null || paper == null) return fail("考试不存在");
        if (i(task, "status") == 1) return fail("您已完成该考试");
        JsonObject rec = obj("id", nextId++, "userId", uid, "paperId", paperId, "planId", planId, "answers", new JsonObject());
        db.getAsJsonArray("records").add(rec);
        JsonObject e = obj("recordId", i(rec, "id"),
                "paper", obj("id", paper.get("id"), "name", paper.get("name"), "replyTime", paper.get("replyTime")));
        JsonArray groups = paper.getAsJsonArray("paperMiddleList").deepCopy();
        for (JsonObject g : objs(groups)) {
            for (JsonObject q : objs(g.getAsJsonArray("qstMiddleList"))) {
                q.remove("answer");
                q.remove("score");
                q.addProperty("paperMiddleId", i(g, "paperMiddleId"));
            }
        }
        e.add("paperMiddleList", groups);
        return ok(e);
    }

    private JsonObject examAnswer(Map<String, String> p) {
        JsonObject rec = byId("records", num(p, "paperRecordId"));
        if (rec == null || i(rec, "userId") != num(p, "cusId") || i(rec, "paperId") != num(p, "paperId")) return fail("考试记录不存在");
        if (rec.has("score")) return fail("试卷已提交");
        if (question(i(rec, "paperId"), num(p, "qstId")) == null) return fail("试题不存在");
        rec.getAsJsonObject("answers").addProperty(p.get("qstId").trim(), p.getOrDefault("userAnswer", ""));
        return ok(new JsonObject());
    }

    private JsonObject submit(Map<String, String> p) {
        JsonObject rec = byId("records", num(p, "recordId"));
        int uid = num(p, "userId");
        if (rec == null || i(rec, "userId") != uid) return fail("考试记录不存在");
        if (rec.has("score")) return fail("试卷已提交");
        int score = 0;
        JsonObject answers = rec.getAsJsonObject("answers");
        for (JsonObject g : objs(byId("papers", i(rec, "paperId")).getAsJsonArray("paperMiddleList"))) {
            for (JsonObject q : objs(g.getAsJsonArray("qstMiddleList"))) {
                if (right(q, s(answers, String.valueOf(i(q, "qstId"))))) score += i(q, "score");
            }
        }
        rec.addProperty("score", score);
        rec.addProperty("testTime", num(p, "testTime"));
        for (JsonObject t : list("tasks")) {
            if (i(t, "userId") == uid && "EXAM".equals(s(t, "type")) && i(t, "planId") == i(rec, "planId")) {
                t.addProperty("status", 1);
                t.addProperty("score", score);
            }
        }
        return ok(obj("recordId", i(rec, "id"), "score", score, "testTime", num(p, "testTime")));
    }

    /** Choice answers compare as sets of option letters; fill-in as trimmed text; subjective is never auto-scored. */
    private static boolean right(JsonObject q, String answer) {
        if (answer.trim().isEmpty() || i(q, "qstType") == 6) return false;
        if (i(q, "qstType") == 7) return answer.trim().equalsIgnoreCase(s(q, "answer").trim());
        return letters(answer).equals(letters(s(q, "answer")));
    }

    private static String letters(String text) {
        return text.toUpperCase().chars().filter(ch -> ch >= 'A' && ch <= 'Z').distinct().sorted()
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
    }

    private JsonObject question(int paperId, int qstId) {
        JsonObject paper = byId("papers", paperId);
        if (paper == null) return null;
        for (JsonObject g : objs(paper.getAsJsonArray("paperMiddleList"))) {
            for (JsonObject q : objs(g.getAsJsonArray("qstMiddleList"))) if (i(q, "qstId") == qstId) return q;
        }
        return null;
    }

    private JsonObject signUp(Map<String, String> p) {
        JsonObject s = byId("signUps", num(p, "id"));
        if (s == null) return fail("报名不存在");
        return ok(obj("signUp", s.deepCopy()));
    }

    // ---------------------------------------------------------------- study records

    private boolean joined(JsonObject u, int courseId) {
        return has(u.getAsJsonArray("joined"), courseId);
    }

    private List<JsonObject> studies(int uid, int courseId) {
        return list("study").stream().filter(r -> i(r, "userId") == uid && (courseId == 0 || i(r, "courseId") == courseId))
                .collect(Collectors.toList());
    }

    private int breakpoint(int uid, int kpointId) {
        return list("study").stream().filter(r -> i(r, "userId") == uid && i(r, "kpointId") == kpointId)
                .mapToInt(r -> i(r, "breakpoint")).findFirst().orElse(0);
    }

    /** The kpoints that play: sections, and chapters without sections. */
    private static List<JsonObject> playable(JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : objs(course.getAsJsonArray("courseKpoints"))) {
            List<JsonObject> sections = objs(ch.getAsJsonArray("childKpoints"));
            out.addAll(sections.isEmpty() ? List.of(ch) : sections);
        }
        return out;
    }

    /** Percent of the course's playable kpoints that have a study record of the user. */
    private int percent(int uid, JsonObject course) {
        List<JsonObject> all = playable(course);
        List<Integer> studied = studies(uid, i(course, "id")).stream().map(r -> i(r, "kpointId")).collect(Collectors.toList());
        long done = all.stream().filter(k -> studied.contains(i(k, "id"))).count();
        return (int) (done * 100 / all.size());
    }

    // ---------------------------------------------------------------- files

    private byte[] file(String path) throws IOException {
        byte[] made = files.get(path);
        if (made != null) return made;
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/static/") && !path.contains("..")) {
            try (InputStream in = StubServer.class.getResourceAsStream(path)) {
                return in == null ? null : in.readAllBytes();
            }
        }
        if (path.matches("/images/[\\w.-]+\\.png")) made = png(COLORS[Math.floorMod(name.hashCode(), COLORS.length)]);
        else if (path.matches("/files/[\\w.-]+\\.pdf")) made = pdf(name.substring(0, name.length() - 4));
        else if (path.matches("/media/[\\w.-]+\\.(mp4|mp3)")) made = ("placeholder media " + name).getBytes(StandardCharsets.US_ASCII);
        else return null;
        files.put(path, made);
        return made;
    }

    private static String type(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        return Map.of("png", "image/png", "pdf", "application/pdf", "html", "text/html;charset=utf-8", "mp4", "video/mp4",
                "mp3", "audio/mpeg").getOrDefault(ext, "application/octet-stream");
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 120, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A two-page PDF whose pages name the file and the page number. */
    private static byte[] pdf(String title) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R 5 0 R] /Count 2 >>");
        for (int page = 1; page <= 2; page++) {
            String text = "BT /F1 20 Tf 40 160 Td (" + title + " - page " + page + " of 2) Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 400 300] /Resources << /Font << /F1 7 0 R >> >> /Contents "
                    + (objects.size() + 2) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int n = 0; n < objects.size(); n++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(n + 1).append(" 0 obj\n").append(objects.get(n)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject page(List<JsonObject> all, Map<String, String> p, int size, String key, JsonObject entity) {
        int current = Math.max(1, num(p, "page.currentPage"));
        JsonArray rows = new JsonArray();
        all.stream().skip((long) (current - 1) * size).limit(size).forEach(rows::add);
        entity.add(key, rows);
        entity.add("page", obj("currentPage", current, "totalPageSize", (all.size() + size - 1) / size, "totalResultSize", all.size()));
        return entity;
    }

    private static JsonObject ok(JsonObject entity) {
        return answer(true, "操作成功", entity);
    }

    private static JsonObject fail(String message) {
        return answer(false, message, new JsonObject());
    }

    private static JsonObject answer(boolean success, String message, JsonObject entity) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("message", message);
        r.add("entity", entity);
        return r;
    }

    /** A JSON object of key, value pairs. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < pairs.length; n += 2) o.add((String) pairs[n], GSON.toJsonTree(pairs[n + 1]));
        return o;
    }

    private List<JsonObject> list(String key) {
        return objs(db.getAsJsonArray(key));
    }

    private static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private JsonObject byId(String key, int id) {
        return list(key).stream().filter(o -> i(o, "id") == id).findFirst().orElse(null);
    }

    private JsonObject user(int id) {
        return byId("users", id);
    }

    private JsonObject userBy(String key, String value) {
        return list("users").stream().filter(u -> value.equals(s(u, key))).findFirst().orElse(null);
    }

    private static boolean has(JsonArray a, int n) {
        for (JsonElement e : a) if (e.getAsInt() == n) return true;
        return false;
    }

    private static void remove(JsonArray a, int n) {
        for (int k = a.size() - 1; k >= 0; k--) if (a.get(k).getAsInt() == n) a.remove(k);
    }

    private static int num(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.trim().isEmpty() ? 0 : Integer.parseInt(v.trim());
    }

    private static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
