package stub.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

/**
 * Stand-in for the training backend: answers every URL of com.pelnonix.utils.Address (form POSTs) with
 * {"success":…, "message":…, "entity":{…}} over in-memory state seeded from /seed.json, serves the files under
 * IMAGE_NET (/images, /files, /static, /media) and stands in for the SMS gateway (prints each code; lastCode).
 * Seed: users log in with mobile, email or nickname (13800000001 / 123456, 13800000002 / 654321); passwords are
 * kept as MD5. Every course gets the "kpoints" tree (ids course id * 100 + id, '#' in a url is the course id); a
 * chapter without sections plays itself. Course status 1 required, 2 elective. Questions hold their option texts
 * (sent as A, B, …); answers and scores are never sent. A SIGNUP task's id is its sign-up's.
 */
public class StubServer {
    private static final String SIGN_KEY = "pelnonix-sign", MOBILE = "1[3-9]\\d{9}";
    private static final Gson GSON = new Gson();
    private static final Map<String, String> SENT = new ConcurrentHashMap<>();
    private static final int[] COLORS = {0x3BA6F6, 0xF5A623, 0x7ED321, 0xD0021B, 0x9013FE, 0x50E3C2};

    private HttpServer http;
    private final Random random = new Random();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> liveCodes = new HashMap<>();
    private final Map<Integer, JsonObject> kpoints = new HashMap<>();
    private JsonObject db;
    private int nextId;
    /** The request being answered (one at a time): its params and the base url it was sent to. */
    private Map<String, String> p;
    private String base;

    public static void main(String[] args) {
        StubServer server = start(18089);
        InetSocketAddress at = server.http.getAddress();
        System.out.println("server stand-in listening on http://" + at.getHostString() + ":" + at.getPort());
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
        listen(port);
    }

    /** Answers on the port, with the state it holds (again after stop). */
    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Stops answering, as on a lost connection; the state stays. */
    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this number (null if none). */
    public static String lastCode(String mobileOrEmail) {
        return SENT.get(mobileOrEmail);
    }

    /** Drops every change and reloads the seed. */
    public synchronized void reset() {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            db = JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        objs(db, "users").forEach(u -> u.addProperty("pwd", md5(u.remove("password").getAsString())));
        String tree = db.remove("kpoints").toString();
        kpoints.clear();
        for (JsonObject c : objs(db, "courses")) {
            int id = i(c, "id");
            c.addProperty("logo", "/images/course" + id + ".png");
            c.addProperty("context", "<p>《" + s(c, "name") + "》介绍：本课程包含视频、音频、讲义和图文课，学完全部小节即为完成。</p>");
            c.add("courseKpoints", JsonParser.parseString(tree.replace("#", "" + id)));
            for (JsonObject ch : objs(c, "courseKpoints")) {
                List<JsonObject> all = objs(ch, "childKpoints");
                all.add(ch);
                for (JsonObject k : all) {
                    k.addProperty("id", id * 100 + i(k, "id"));
                    kpoints.put(i(k, "id"), k);
                }
            }
        }
        db.add("records", new JsonArray());
        liveCodes.clear();
        SENT.clear();
        files.keySet().removeIf(k -> k.startsWith("/images/avatar_"));
        nextId = 10000;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/app/")) {
                byte[] body = file(path);
                String type = Map.of("png", "image/png", "pdf", "application/pdf", "html", "text/html;charset=utf-8", "mp4", "video/mp4",
                        "mp3", "audio/mpeg").getOrDefault(path.substring(path.lastIndexOf('.') + 1), "application/octet-stream");
                send(ex, body == null ? 404 : 200, type, body == null ? new byte[0] : body);
                return;
            }
            Map<String, String> params = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
            String r;
            synchronized (this) {
                p = params;
                base = "http://" + ex.getRequestHeaders().getFirst("Host");
                r = api(path.substring(5)).toString();
            }
            send(ex, 200, "application/json;charset=utf-8", r.getBytes(UTF_8));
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
        if (text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], UTF_8));
        }
        return map;
    }

    private JsonObject api(String path) {
        try {
            // SignUtil signs the params it is handed (sorted k=v joined by '&', then "&key=" + key); the app hands it none.
            String ts = p.get("timestamp");
            check(ts != null && md5("timestamp=" + ts + "&key=" + SIGN_KEY).equals(p.get("sign")), "签名错误");
            return switch (path) {
                case "login" -> login();
                case "sendCode" -> sendCode();
                case "register" -> register();
                case "resetPassword" -> resetPassword();
                case "user/info" -> userEntity(user());
                case "user/update" -> updateUser();
                case "user/avatar" -> avatar();
                case "user/bindMobile" -> bind("mobile", MOBILE, "请输入正确的手机号", "该手机号已被绑定");
                case "user/bindEmail" -> bind("email", "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", "请输入正确的邮箱", "该邮箱已被绑定");
                case "question/mine" -> myQuestions();
                case "question/info" -> questionInfo();
                case "question/answer" -> answerQuestion();
                case "question/reply" -> replyAnswer();
                case "question/praise" -> praise();
                case "course/open" -> openCourses();
                case "course/mine" -> myCourses();
                case "course/post" -> postCourses();
                case "course/toChoose" -> toChoose();
                case "course/info" -> courseInfo();
                case "course/kpoint" -> kpoint();
                case "course/join" -> join();
                case "course/studyTime" -> studyTime();
                case "course/comments" -> comments();
                case "course/comment" -> addComment();
                case "96ke/resolve" -> resolve();
                case "task/list" -> tasks();
                case "exam/paper" -> paper();
                case "exam/answer" -> examAnswer();
                case "exam/submit" -> submit();
                case "signup/info" -> ok(obj("signUp", need(byId("signUps", num("id")), "报名不存在")));
                default -> fail("接口不存在");
            };
        } catch (Fail e) {
            return fail(e.getMessage());
        } catch (NumberFormatException | NullPointerException e) {
            return fail("参数错误");
        }
    }

    // accounts

    private JsonObject login() {
        String account = arg("account"), pwd = arg("userPassword");
        JsonObject u = rows("users").filter(x -> List.of(s(x, "mobile"), s(x, "email"), s(x, "nickname")).contains(account)).findFirst().orElse(null);
        // "station" sends MD5(password), "thirdParty" the password itself.
        String hash = "station".equals(p.get("loginType")) ? pwd.toLowerCase() : md5(pwd);
        check(u != null && hash.equals(s(u, "pwd")), "用户名或密码错误");
        return ok(obj("id", i(u, "id"), "user", userJson(u)));
    }

    private JsonObject sendCode() {
        String mobile = mobile(), type = arg("sendType");
        JsonObject owner = userBy("mobile", mobile);
        check(!type.equals("0") || owner == null, "该手机号已注册");
        check(!type.equals("1") || owner != null, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        liveCodes.put(type + ":" + mobile, code);
        SENT.put(mobile, code);
        // Stands in for the SMS gateway: the code is only printed to standard output and kept for
        // lastCode, so no text message leaves the process.
        System.out.println("[SMS] to " + mobile + " (" + type + "): " + code);
        return ok();
    }

    /** A code is good for its send type and number, and only once. */
    private void useCode(String type, String number, String codeKey) {
        check(liveCodes.remove(type + ":" + number, p.get(codeKey)), "验证码错误");
    }

    private JsonObject register() {
        String mobile = mobile();
        check(userBy("mobile", mobile) == null, "该手机号已注册");
        String pwd = password("userPassword");
        useCode("0", mobile, "checkCode");
        JsonObject u = obj("id", rows("users").mapToInt(x -> i(x, "id")).max().orElse(0) + 1, "companyId", i(db.getAsJsonObject("company"), "id"),
                "postId", 0, "mobile", mobile, "email", "", "nickname", mobile, "realname", "", "sex", 0, "avatar", "/images/avatar_default.png",
                "groupName", "", "joined", new JsonArray(), "pwd", md5(pwd));
        db.getAsJsonArray("users").add(u);
        return ok(obj("id", i(u, "id")));
    }

    private JsonObject resetPassword() {
        String who = arg("mobileOrEmail");
        JsonObject u = need(userBy("mobile", who), "该手机号未注册");
        String pwd = password("newPwd");
        useCode("1", who, "code");
        u.addProperty("pwd", pwd.toLowerCase()); // the app sends MD5(new password)
        return ok();
    }

    private JsonObject updateUser() {
        JsonObject u = need(byId("users", num("user.id")), "用户不存在");
        String nick = p.get("user.nickname"), sex = p.get("user.sex");
        if (nick != null) {
            check(!nick.trim().isEmpty(), "昵称不能为空");
            unused(u, "nickname", nick, "该昵称已存在");
        }
        for (String k : List.of("nickname", "realname")) if (p.containsKey("user." + k)) u.addProperty(k, p.get("user." + k));
        if (sex != null) u.addProperty("sex", Integer.parseInt(sex));
        return ok();
    }

    private JsonObject avatar() {
        JsonObject u = user();
        byte[] bytes = Base64.getDecoder().decode(arg("file"));
        check(bytes.length > 0, "请选择图片");
        String path = "/images/avatar_" + i(u, "id") + "_" + nextId++ + ".png";
        files.put(path, bytes);
        u.addProperty("avatar", path);
        return userEntity(u);
    }

    /** Binds a mobile (with an SMS code) or an email; the app sends either as "mobile". */
    private JsonObject bind(String key, String pattern, String badMessage, String takenMessage) {
        JsonObject u = user();
        String value = arg("mobile");
        check(value.matches(pattern), badMessage);
        unused(u, key, value, takenMessage);
        if (key.equals("mobile")) useCode("BINDING", value, "code");
        u.addProperty(key, value);
        return ok();
    }

    private String mobile() {
        String mobile = arg("mobile");
        check(mobile.matches(MOBILE), "请输入正确的手机号");
        return mobile;
    }

    private String password(String key) {
        String pwd = arg(key);
        check(!pwd.isEmpty() && pwd.equals(p.get("confirmPwd")), "两次密码不一致");
        return pwd;
    }

    /** Fails unless no user but u has this value. */
    private void unused(JsonObject u, String key, String value, String message) {
        JsonObject other = userBy(key, value);
        check(other == null || other == u, message);
    }

    private JsonObject userEntity(JsonObject u) {
        return ok(obj("user", userJson(u)));
    }

    private JsonObject userJson(JsonObject u) {
        return put(pick(u, "id", "companyId", "realname", "nickname", "avatar", "groupName", "mobile", "email", "sex"),
                "postName", s(byId("posts", i(u, "postId")), "name"));
    }

    // questions

    private JsonObject myQuestions() {
        int uid = num("userId");
        return ok(page(rows("questions").filter(q -> i(q, "userId") == uid).sorted(newest("updatetime")).map(this::questionJson), 10, "answerList"));
    }

    private JsonObject questionInfo() {
        JsonObject q = need(byId("questions", num("id")), "问题不存在");
        List<JsonObject> replies = objs(q, "replies");
        Collections.reverse(replies);
        return ok(page(replies.stream().map(this::replyJson), 10, "replyList",
                "question", questionJson(q), "isLike", has(q.getAsJsonArray("praise"), num("userId")) ? 1 : 0));
    }

    private JsonObject questionJson(JsonObject q) {
        JsonObject by = byId("users", i(q, "userId"));
        return obj("id", i(q, "id"), "title", s(q, "title"), "content", s(q, "content"), "showname", s(by, "nickname"), "avatar", s(by, "avatar"),
                "updatetime", s(q, "updatetime"), "praiseNum", q.getAsJsonArray("praise").size(), "replycount", q.getAsJsonArray("replies").size());
    }

    /** A question reply or a course comment in the CommentQuestion shape. */
    private JsonObject replyJson(JsonObject r) {
        JsonObject by = byId("users", i(r, "userId"));
        return obj("id", i(r, "id"), "content", s(r, "content"), "showname", s(by, "nickname"), "avatar", s(by, "avatar"),
                "addtime", s(r, "addtime"), "childList", objs(r, "childList").stream().map(this::replyJson).toList());
    }

    private JsonObject newReply(JsonObject u, String content) {
        return obj("id", nextId++, "userId", i(u, "id"), "content", content, "addtime", now(), "childList", new JsonArray());
    }

    private String content() {
        String content = arg("content").trim();
        check(!content.isEmpty(), "请输入内容");
        return content;
    }

    private JsonObject answerQuestion() {
        JsonObject q = byId("questions", num("id")), u = user();
        need(q, "问题不存在").getAsJsonArray("replies").add(newReply(u, content()));
        q.addProperty("updatetime", now());
        return ok();
    }

    private JsonObject replyAnswer() {
        int replyId = num("replyId");
        JsonObject u = user();
        String content = content();
        for (JsonObject q : objs(db, "questions")) {
            for (JsonObject r : objs(q, "replies")) {
                // A reply to a reply joins the thread of the top-level reply.
                if (i(r, "id") == replyId || objs(r, "childList").stream().anyMatch(c -> i(c, "id") == replyId)) {
                    r.getAsJsonArray("childList").add(newReply(u, content));
                    q.addProperty("updatetime", now());
                    return ok();
                }
            }
        }
        return fail("回复不存在");
    }

    private JsonObject praise() {
        JsonObject q = byId("questions", num("id"));
        int uid = i(user(), "id");
        JsonArray likes = need(q, "问题不存在").getAsJsonArray("praise");
        boolean like = "1".equals(p.get("flag"));
        check(has(likes, uid) != like, like ? "已点赞" : "未点赞");
        if (like) likes.add(uid);
        else likes.asList().removeIf(e -> e.getAsInt() == uid);
        return ok();
    }

    // courses

    private JsonObject openCourses() {
        int uid = num("userId"), status = num("status");
        return ok(put(courseList(rows("courses").filter(c -> status == 0 || i(c, "status") == status), 0), "lastStudyCourse", lastStudyCourse(uid)));
    }

    /** state: 0 all joined courses, 1 in study, 2 finished (every playable kpoint studied). */
    private JsonObject myCourses() {
        int state = num("state");
        JsonObject u = user();
        int uid = i(u, "id");
        JsonObject e = courseList(u.getAsJsonArray("joined").asList().stream().map(id -> byId("courses", id.getAsInt()))
                .filter(c -> state == 0 || state == (percent(uid, c) == 100 ? 2 : 1)), uid);
        if (e.getAsJsonArray("courseList").isEmpty()) e.remove("courseList"); // the app reads no list as no course
        return ok(e);
    }

    private JsonObject postCourses() {
        int status = num("status"), type = num("courseType");
        JsonObject u = user(), post = byId("posts", i(u, "postId"));
        int uid = i(u, "id");
        List<JsonObject> all = post == null ? List.of() : post.getAsJsonArray("courseIds").asList().stream().map(id -> byId("courses", id.getAsInt())).toList();
        int[] counts = new int[4]; // required, required done, elective, elective done
        for (JsonObject c : all) {
            int at = i(c, "status") == 1 ? 0 : 2;
            counts[at]++;
            if (joined(u, i(c, "id")) && percent(uid, c) == 100) counts[at + 1]++;
        }
        JsonObject e = courseList(all.stream().filter(c -> (status == 0 || i(c, "status") == status) && (type == 0 || i(c, "typeId") == type)), 0);
        return ok(put(e, "name", s(post, "name"), "lastStudyCourse", lastStudyCourse(uid), "allCourseNum", all.size(),
                "requiredNum", counts[0], "requiredOverNum", counts[1], "electiveNum", counts[2], "electiveOverNum", counts[3],
                "typeList", rows("types").filter(t -> all.stream().anyMatch(c -> i(c, "typeId") == i(t, "id"))).toList()));
    }

    private JsonObject toChoose() {
        JsonObject u = user();
        return ok(courseList(rows("courses").filter(c -> i(c, "status") == 2 && !joined(u, i(c, "id"))), 0));
    }

    /** One page of courses; with uid > 0 (the user's own courses) each says how much of it the user has studied. */
    private JsonObject courseList(Stream<JsonObject> courses, int uid) {
        return page(courses.map(c -> uid > 0 ? put(courseJson(c), "studyPercent", percent(uid, c)) : courseJson(c)), 6, "courseList");
    }

    private JsonObject courseJson(JsonObject c) {
        return pick(c, "id", "name", "logo");
    }

    private JsonObject lastStudyCourse(int uid) {
        List<JsonObject> mine = studies(uid, 0);
        if (mine.isEmpty()) return new JsonObject();
        JsonObject r = mine.get(mine.size() - 1), c = byId("courses", i(r, "courseId"));
        return obj("id", i(c, "id"), "name", s(c, "name"), "kpointId", i(r, "kpointId"), "kpointName", s(kpoints.get(i(r, "kpointId")), "name"));
    }

    private JsonObject courseInfo() {
        int uid = num("userId");
        JsonObject c = need(byId("courses", num("courseId")), "课程不存在"), u = byId("users", uid);
        List<JsonObject> studied = studies(uid, i(c, "id"));
        JsonObject last = studied.isEmpty() ? playable(c).get(0) : kpoints.get(i(studied.get(studied.size() - 1), "kpointId"));
        return ok(obj("isFav", u != null && joined(u, i(c, "id")), "isPlay", !studied.isEmpty(), "course", put(courseJson(c), "context", s(c, "context")),
                "courseKpoints", objs(c, "courseKpoints").stream().map(k -> kpointJson(k, uid)).toList(),
                "lastKpoint", obj("id", i(last, "id"), "name", s(last, "name"), "breakpoint", breakpoint(uid, i(last, "id")))));
    }

    /** A chapter's studyPercent covers its sections (or itself when it has none); a section's is 0 or 100. */
    private JsonObject kpointJson(JsonObject k, int uid) {
        List<JsonObject> parts = objs(k, "childKpoints");
        JsonObject o = obj("id", i(k, "id"), "name", s(k, "name"), "courseType", s(k, "courseType"), "breakpoint", breakpoint(uid, i(k, "id")),
                "studyPercent", share(uid, parts.isEmpty() ? List.of(k) : parts));
        return k.has("childKpoints") ? put(o, "childKpoints", objs(k, "childKpoints").stream().map(x -> kpointJson(x, uid)).toList()) : o;
    }

    private JsonObject kpoint() {
        int uid = num("userId"), id = num("kpointId");
        JsonObject k = need(kpoints.get(id), "章节不存在"), u = byId("users", uid);
        check(u != null && joined(u, id / 100), "请加入学习");
        check(playable(byId("courses", id / 100)).contains(k), "请选择小节");
        JsonObject e = obj("kpointId", id, "name", s(k, "name"), "fileType", s(k, "courseType"), "videoUrl", s(k, "url"), "breakpoint", breakpoint(uid, id));
        if (k.has("videoType")) e.addProperty("videoType", s(k, "videoType"));
        return ok(e);
    }

    private JsonObject join() {
        int courseId = num("courseId");
        JsonObject u = user();
        need(byId("courses", courseId), "课程不存在");
        check(!joined(u, courseId), "已加入");
        u.getAsJsonArray("joined").add(courseId);
        return ok();
    }

    private JsonObject studyTime() {
        int courseId = num("courseId"), kid = num("kpointId"), uid = i(user(), "id");
        check(kpoints.containsKey(kid) && kid / 100 == courseId, "章节不存在");
        JsonArray study = db.getAsJsonArray("study");
        JsonObject r = studies(uid, courseId).stream().filter(x -> i(x, "kpointId") == kid).findFirst().orElse(null);
        if (r == null) r = obj("userId", uid, "courseId", courseId, "kpointId", kid);
        else study.remove(r);
        r.addProperty("breakpoint", num("breakpoint"));
        study.add(r); // the last record is the most recent one
        return ok();
    }

    private JsonObject comments() {
        int courseId = num("courseId");
        need(byId("courses", courseId), "课程不存在");
        return ok(page(rows("comments").filter(c -> i(c, "courseId") == courseId).sorted(newest("addtime")).map(this::replyJson), 10, "replyList"));
    }

    private JsonObject addComment() {
        int courseId = num("courseId");
        JsonObject u = user();
        need(byId("courses", courseId), "课程不存在");
        JsonObject c = newReply(u, content());
        c.remove("childList");
        c.addProperty("courseId", courseId);
        db.getAsJsonArray("comments").add(c);
        return ok();
    }

    /** Turns a 96ke video or audio code into a play url. */
    private JsonObject resolve() {
        String code = arg("code");
        check(kpoints.values().stream().anyMatch(k -> "96ke".equals(s(k, "videoType")) && code.equals(s(k, "url"))), "视频码无效");
        return ok(obj("videoUrl", base + "/media/" + code + ("audio".equals(p.get("type")) ? ".mp3" : ".mp4")));
    }

    // tasks, exams

    private JsonObject tasks() {
        int uid = i(user(), "id");
        return ok(page(rows("tasks").filter(t -> i(t, "userId") == uid).map(t -> {
            JsonObject o = t.deepCopy();
            o.remove("userId");
            return o;
        }), 10, "taskList"));
    }

    private Stream<JsonObject> exams(int uid, int planId) {
        return rows("tasks").filter(t -> i(t, "userId") == uid && "EXAM".equals(s(t, "type")) && i(t, "planId") == planId);
    }

    private JsonObject paper() {
        int uid = num("userId"), planId = num("oId"), paperId = num("paperId");
        JsonObject task = exams(uid, planId).filter(t -> i(t, "paperId") == paperId).findFirst().orElse(null), paper = byId("papers", paperId);
        check(task != null && paper != null, "考试不存在");
        check(i(task, "status") != 1, "您已完成该考试");
        JsonObject rec = obj("id", nextId++, "userId", uid, "paperId", paperId, "planId", planId, "answers", new JsonObject());
        db.getAsJsonArray("records").add(rec);
        JsonArray groups = paper.getAsJsonArray("paperMiddleList").deepCopy();
        for (JsonObject g : objs(groups)) {
            for (JsonObject q : objs(g, "qstMiddleList")) {
                q.remove("answer");
                q.remove("score");
                JsonArray options = new JsonArray();
                q.getAsJsonArray("optionList").forEach(o -> options.add(obj("optOrder", "" + (char) ('A' + options.size()), "optContent", o)));
                put(q, "optionList", options, "paperMiddleId", i(g, "paperMiddleId"));
            }
        }
        return ok(obj("recordId", i(rec, "id"), "paper", pick(paper, "name", "replyTime"), "paperMiddleList", groups));
    }

    private JsonObject examAnswer() {
        JsonObject rec = byId("records", num("paperRecordId"));
        check(rec != null && i(rec, "userId") == num("cusId") && i(rec, "paperId") == num("paperId"), "考试记录不存在");
        check(!rec.has("score"), "试卷已提交");
        int qstId = num("qstId");
        check(questions(byId("papers", i(rec, "paperId"))).anyMatch(q -> i(q, "qstId") == qstId), "试题不存在");
        rec.getAsJsonObject("answers").addProperty(p.get("qstId").trim(), arg("userAnswer"));
        return ok();
    }

    private JsonObject submit() {
        JsonObject rec = byId("records", num("recordId"));
        int uid = num("userId");
        check(rec != null && i(rec, "userId") == uid, "考试记录不存在");
        check(!rec.has("score"), "试卷已提交");
        JsonObject answers = rec.getAsJsonObject("answers");
        int score = questions(byId("papers", i(rec, "paperId"))).filter(q -> right(q, s(answers, "" + i(q, "qstId")))).mapToInt(q -> i(q, "score")).sum();
        rec.addProperty("score", score);
        exams(uid, i(rec, "planId")).forEach(t -> put(t, "status", 1, "score", score));
        return ok();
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

    private static Stream<JsonObject> questions(JsonObject paper) {
        return objs(paper, "paperMiddleList").stream().flatMap(g -> objs(g, "qstMiddleList").stream());
    }

    // study records

    private boolean joined(JsonObject u, int courseId) {
        return has(u.getAsJsonArray("joined"), courseId);
    }

    private List<JsonObject> studies(int uid, int courseId) {
        return rows("study").filter(r -> i(r, "userId") == uid && (courseId == 0 || i(r, "courseId") == courseId)).toList();
    }

    private int breakpoint(int uid, int kpointId) {
        return rows("study").filter(r -> i(r, "userId") == uid && i(r, "kpointId") == kpointId).mapToInt(r -> i(r, "breakpoint")).findFirst().orElse(0);
    }

    /** The kpoints that play: sections, and chapters without sections. */
    private static List<JsonObject> playable(JsonObject course) {
        return objs(course, "courseKpoints").stream()
                .flatMap(ch -> objs(ch, "childKpoints").isEmpty() ? Stream.of(ch) : objs(ch, "childKpoints").stream()).toList();
    }

    private int percent(int uid, JsonObject course) {
        return share(uid, playable(course));
    }

    /** The share (%) of these kpoints that the user has a study record for. */
    private int share(int uid, List<JsonObject> kpoints) {
        return (int) (kpoints.stream().filter(k -> rows("study").anyMatch(r -> i(r, "userId") == uid && i(r, "kpointId") == i(k, "id"))).count() * 100 / kpoints.size());
    }

    // files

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
        else if (path.matches("/media/[\\w.-]+\\.(mp4|mp3)")) made = ("placeholder media " + name).getBytes(UTF_8);
        else return null;
        files.put(path, made);
        return made;
    }

    private static byte[] png(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[120 * 90];
        Arrays.fill(pixels, rgb);
        img.setRGB(0, 0, 120, 90, pixels, 0, 120);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] pdf(String title) {
        List<String> objects = new ArrayList<>(List.of("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R 5 0 R] /Count 2 >>"));
        for (int page = 1; page <= 2; page++) {
            String text = "BT /F1 20 Tf 40 160 Td (" + title + " - page " + page + " of 2) Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 400 300] /Resources << /Font << /F1 7 0 R >> >> /Contents " + (2 * page + 2) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        String pdf = "%PDF-1.4\n", xref = "xref\n0 8\n0000000000 65535 f \n";
        for (int n = 0; n < 7; n++) {
            xref += String.format("%010d 00000 n \n", pdf.length());
            pdf += n + 1 + " 0 obj\n" + objects.get(n) + "\nendobj\n";
        }
        return (pdf + xref + "trailer\n<< /Size 8 /Root 1 0 R >>\nstartxref\n" + pdf.length() + "\n%%EOF\n").getBytes(UTF_8);
    }

    // helpers

    /** Thrown by check: the request is answered with fail(message). */
    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private static void check(boolean good, String message) {
        if (!good) throw new Fail(message);
    }

    private static <T> T need(T value, String message) {
        check(value != null, message);
        return value;
    }

    /** The given pairs, then one page of rows under key, then "page". */
    private JsonObject page(Stream<JsonObject> rows, int size, String key, Object... pairs) {
        List<JsonObject> all = rows.toList();
        int current = Math.max(1, num("page.currentPage"));
        return put(obj(pairs), key, all.stream().skip((long) (current - 1) * size).limit(size).toList(),
                "page", obj("totalPageSize", (all.size() + size - 1) / size));
    }

    private static JsonObject ok() {
        return ok(new JsonObject());
    }

    private static JsonObject ok(JsonObject entity) {
        return obj("success", true, "message", "操作成功", "entity", entity);
    }

    private static JsonObject fail(String message) {
        return obj("success", false, "message", message, "entity", new JsonObject());
    }

    private static JsonObject obj(Object... pairs) {
        return put(new JsonObject(), pairs);
    }

    private static JsonObject put(JsonObject o, Object... pairs) {
        for (int n = 0; n < pairs.length; n += 2) o.add((String) pairs[n], GSON.toJsonTree(pairs[n + 1]));
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.get(k));
        return o;
    }

    private static List<JsonObject> objs(JsonObject o, String key) {
        return objs(o.getAsJsonArray(key));
    }

    private static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private Stream<JsonObject> rows(String key) {
        return objs(db, key).stream();
    }

    private JsonObject byId(String key, int id) {
        return rows(key).filter(o -> i(o, "id") == id).findFirst().orElse(null);
    }

    private JsonObject user() {
        return need(byId("users", num("userId")), "用户不存在");
    }

    private JsonObject userBy(String key, String value) {
        return rows("users").filter(u -> value.equals(s(u, key))).findFirst().orElse(null);
    }

    private static Comparator<JsonObject> newest(String timeKey) {
        return Comparator.comparing((JsonObject o) -> s(o, timeKey)).thenComparing(o -> i(o, "id")).reversed();
    }

    private static boolean has(JsonArray a, int n) {
        return a.asList().stream().anyMatch(e -> e.getAsInt() == n);
    }

    private String arg(String key) {
        return p.getOrDefault(key, "");
    }

    private int num(String key) {
        String v = arg(key).trim();
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /** i and s read a field of o (0 or "" when o or the field is missing). */
    private static int i(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return String.format("%tF %<tT", LocalDateTime.now());
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
