/*
 * Stand-in for the game's server, which is not rebuilt here. It answers the app's API paths
 * (service/core/api/ApiService.java) with the envelope {"code":"0","desc":"","responseBody":...},
 * building the bodies from the JSON files in stubs/server/data/ and from the state it keeps in
 * memory: accounts, SMS codes, roles and unlocked NPCs. It also serves stubs/server/files/ under
 * /files/ (the domainName of common/logincfg), builds the section resource packs as zips on
 * request, and takes the avatar upload in place of Qiniu's cloud storage (the SDK's form upload,
 * posted to "/"). JDK only.
 *
 * Run from the repo root: java stubs/server/GameServer.java (port from
 * src/main/assets/system.properties). In tests: GameServer.start(GameServer.port()), received(path),
 * reset(), stop().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

@SuppressWarnings("unchecked")
public class GameServer {

    private static final String DIR = "stubs/server/";
    // 星座：某月从 SIGN_DAYS[月-1] 日起换成下一个星座
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] SIGN_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private final HttpServer http;
    private final Path uploads;
    private final Random random = new Random();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Set<String> qiniuTokens = new HashSet<>();
    /** 账号，按 userSn */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** 短信验证码，按 action + ":" + phoneNumber */
    public final Map<String, String> codes = new HashMap<>();

    /**
     * One account. role is the UserRoleEntity as JSON maps; game holds whatever the game script
     * keeps for this user.
     */
    public static class User {
        public String phoneNumber;
        public String phonePwd;
        public String userSn;
        public String userToken;
        public Map<String, Object> role;
        public final Set<String> unlockedNpcs = new HashSet<>();
        public final Map<String, Object> game = new HashMap<>();
    }

    /** An error answer: a non-"0" code with its desc. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        GameServer server = start(port());
        System.out.println("GameServer on http://127.0.0.1:" + server.http.getAddress().getPort() + "/");
    }

    /** The port of release_service_url in the app's system.properties. */
    public static int port() throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/system.properties")) {
            p.load(in);
        }
        return URI.create(p.getProperty("release_service_url")).getPort();
    }

    public static GameServer start(int port) throws IOException {
        return new GameServer(port);
    }

    private GameServer(int port) throws IOException {
        uploads = Files.createTempDirectory("adopt-uploads");
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seeded accounts of data/users.json, with no codes, tokens or recorded requests. */
    public synchronized void reset() {
        users.clear();
        codes.clear();
        received.clear();
        qiniuTokens.clear();
        for (Object o : this.<List<Object>>read("users.json")) {
            Map<String, Object> m = (Map<String, Object>) o;
            User u = new User();
            u.phoneNumber = (String) m.get("phoneNumber");
            u.phonePwd = (String) m.get("phonePwd");
            u.userSn = (String) m.get("userSn");
            Map<String, Object> role = (Map<String, Object>) m.get("userRole");
            if (role != null) {
                // Seeded roles roll the same values on every start.
                u.role = newRole(u, (List<Object>) role.get("properties"), new Random(u.userSn.hashCode()));
                u.role.put("haveFinish", role.get("haveFinish"));
            }
            users.put(u.userSn, u);
        }
    }

    /** The fields of each request to path (e.g. "login/phone", "upload" for Qiniu, "files/img/bg.png" for a file), in order. */
    public synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, Collections.emptyList()));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("files/")) {
                System.out.println("GET " + path);
                synchronized (this) {
                    received.computeIfAbsent(path, k -> new ArrayList<>()).add(new HashMap<>());
                }
                serve(ex, path.substring("files/".length()));
            } else if (path.isEmpty()) {
                upload(ex, multipart(body, ex.getRequestHeaders().getFirst("Content-Type")));
            } else {
                // CommonInterceptor sends userSn, userToken and requestHeadStr in the query.
                Map<String, String> fields = form(ex.getRequestURI().getRawQuery());
                fields.putAll(path.equals("requestbodytest") ? bodyFields(body) : form(new String(body, UTF_8)));
                send(ex, 200, "application/json;charset=UTF-8", answer(path, fields).getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private synchronized String answer(String path, Map<String, String> fields) {
        System.out.println(path + " " + fields);
        received.computeIfAbsent(path, k -> new ArrayList<>()).add(fields);
        Map<String, Object> envelope;
        try {
            Object body = api(path, fields);
            if (body == null) {
                throw new Fail("S0001", "暂不支持该操作");
            }
            envelope = map("code", "0", "desc", "", "responseBody", body);
        } catch (Fail f) {
            envelope = map("code", f.code, "desc", f.getMessage(), "responseBody", null);
        }
        return json(envelope);
    }

    private Object api(String path, Map<String, String> f) {
        switch (path) {
            case "common/logincfg":
                Map<String, Object> config = read("logincfg.json");
                config.put("domainName", "http://127.0.0.1:" + http.getAddress().getPort() + "/files/");
                return config;
            case "section/resource":
                return read("resource.json");
            case "event/marquees":
                return read("marquees.json");
            case "common/versioninfo":
            case "requestbodytest":
                return map();
            case "mobilecode/send":
                return sendCode(f.get("phoneNumber"), f.get("action"));
            case "login/phone":
                User user = byPhone(f.get("phoneNumber"));
                if (user == null || !user.phonePwd.equals(f.get("phonePwd"))) {
                    throw new Fail("U0001", "手机号或密码错误");
                }
                return session(user);
            case "login/registerbyphonenumber":
                if (byPhone(f.get("phoneNumber")) != null) {
                    throw new Fail("U0003", "该手机号已注册");
                }
                checkCode("1", f);
                User created = new User();
                created.phoneNumber = f.get("phoneNumber");
                created.phonePwd = f.get("phonePwd");
                created.userSn = "U" + (100001 + users.size());
                users.put(created.userSn, created);
                return session(created);
            case "user/resetpwd":
                User known = byPhone(f.get("phoneNumber"));
                if (known == null) {
                    throw new Fail("U0004", "该手机号未注册");
                }
                checkCode("2", f);
                known.phonePwd = f.get("phonePwd");
                return map();
            default:
                break;
        }
        User u = users.get(f.get("userSn"));
        if (u == null || u.userToken == null || !u.userToken.equals(f.get("userToken"))) {
            throw new Fail("U0002", "登录已失效，请重新登录");
        }
        switch (path) {
            case "common/getqiniutoken":
                // Qiniu's UpToken.parse wants "ak:sign:" + base64 of a policy with scope and deadline.
                String policy = json(map("scope", "adopt", "deadline", now() + 3600));
                // Unlike a real Qiniu upload token, whose middle part is an HMAC-SHA1 signature of
                // the encoded policy made with the account's secret key, the middle part here is
                // random hex, so the token only has the shape that UpToken.parse reads.
                String token = "stand-in:" + Long.toHexString(random.nextLong()) + ":"
                        + Base64.getUrlEncoder().encodeToString(policy.getBytes(UTF_8));
                qiniuTokens.add(token);
                return map("qiniuToken", token);
            case "role/savebaseinfo":
                u.role = newRole(u, (List<Object>) parse(f.getOrDefault("properties", "[]")), random);
                return map("userRole", role(u));
            case "role/refreshproperty":
                Map<String, Object> role = roleOf(u);
                String changed = (String) role.get("chgTimestamp");
                if (!changed.isEmpty() && now() < Long.parseLong(changed) + Long.parseLong((String) role.get("waitTime"))) {
                    throw new Fail("R0002", "刷新冷却中，请稍后再试");
                }
                roll((List<Object>) role.get("properties"), random);
                role.put("chgTimes", String.valueOf(num(role, "chgTimes") + 1));
                role.put("chgTimestamp", String.valueOf(now()));
                return map("userRole", role(u));
            case "role/makesure":
                roleOf(u).put("haveFinish", "1");
                return map();
            case "role/getskillsandlikes":
                return skillsAndLikes(u);
            case "section/all":
                return read("sections.json");
            case "section/npcs":
                List<Object> npcs = (List<Object>) this.<Map<String, Object>>read("npcs.json").get(f.get("sectionId"));
                if (npcs == null) {
                    throw new Fail("S0002", "章节不存在");
                }
                return map("npcs", unlocked(u, npcs));
            case "section/npcinfo":
                for (Object npc : allNpcs(u)) {
                    if (((Map<String, Object>) npc).get("uriId").equals(f.get("uriId"))) {
                        if (!"Y".equals(((Map<String, Object>) npc).get("haveUnlock"))) {
                            throw new Fail("S0004", "该人物尚未解锁");
                        }
                        return map("npcInfo", npc);
                    }
                }
                throw new Fail("S0003", "人物不存在");
            case "section/completerank":
                // Ranked by the events found in that section, most first.
                List<Object> rows = (List<Object>) this.<Map<String, Object>>read("ranks.json").get(f.get("sectionId"));
                rows = rows == null ? new ArrayList<>() : rows;
                rows.sort((a, b) -> num(b, "findEventCnt") - num(a, "findEventCnt"));
                for (int i = 0; i < rows.size(); i++) {
                    ((Map<String, Object>) rows.get(i)).put("rankNo", String.valueOf(i + 1));
                }
                return map("completeRank", rows);
            default:
                return game(path, f, u);
        }
    }

    /**
     * The game endpoints: event/info, event/answer, exam/answer, exam/handin,
     * event/scheduleconflict, npcinteract/answer, work/list, work/choice, role/closeseasonsettle,
     * role/redistributetalent, role/rebirth, test/transmigration, section/npcunlock. null answers
     * with an error.
     */
    Object game(String path, Map<String, String> fields, User user) {
        // 剧本：data/game/ 下每个文件是一步（一个 InfoEntity），按文件名排序
        // user.game 记着 step、考试作答（answers）和所选工作（work）
        Map<String, Object> state = step(user);
        Map<String, Object> event = (Map<String, Object>) state.get("eventInfo");
        Map<String, Object> over = event == null ? null : (Map<String, Object>) event.get("overEventInfo");
        String overStatus = over == null ? null : (String) over.get("overStatus");
        switch (path) {
            case "event/info":
                // 对话链走完时，客户端带着最后一句的 id 来要下一个事件
                String last = fields.get("lastDialogId");
                if (last != null && !waits(state) && ends(state, last)) {
                    next(user);
                }
                return info(user);
            case "event/answer":
                for (Object o : dialogs(state)) {
                    Map<String, Object> dialog = (Map<String, Object>) o;
                    Map<String, Object> question = (Map<String, Object>) dialog.get("questionInfo");
                    if (question != null && dialog.get("eventDialogId").equals(fields.get("eventDialogId"))) {
                        // 多选时 optionId 是逗号连起来的几个 id
                        List<String> ids = Arrays.asList(fields.get("optionId").split(","));
                        for (Object option : (List<Object>) question.get("options")) {
                            if (ids.contains(((Map<String, Object>) option).get("optionId"))) {
                                apply(user, (List<Object>) ((Map<String, Object>) option).get("optionEffects"), 1);
                            }
                        }
                        next(user);
                    }
                }
                return info(user);
            case "event/scheduleconflict":
                moveOn(user, state, "scheduleConflict");
                return info(user);
            case "npcinteract/answer":
                if (state.containsKey("npcInteract")) {
                    // 每邀请一个人付一次 conditions 里的花费；放弃时 selectNpcIds 为空
                    String picked = fields.getOrDefault("selectNpcIds", "");
                    int count = picked.isEmpty() ? 0 : ((List<Object>) parse(picked)).size();
                    apply(user, (List<Object>) ((Map<String, Object>) state.get("npcInteract")).get("conditions"), count);
                    next(user);
                }
                return map();
            case "work/list":
                return map("sectionWorks", works(user));
            case "work/choice":
                user.game.put("work", fields.get("workId"));
                moveOn(user, state, "sectionWorks");
                return map();
            case "role/closeseasonsettle":
                // 这一季的工作效果（月钱等）到账
                if (state.containsKey("seasonSettle") && work(user) != null) {
                    apply(user, (List<Object>) work(user).get("effects"), 1);
                }
                moveOn(user, state, "seasonSettle");
                return info(user);
            case "exam/answer":
                for (Object q : questions(state)) {
                    if (((Map<String, Object>) q).get("examQuestionId").equals(fields.get("examQuestionId"))) {
                        List<Object> picked = (List<Object>) parse(fields.get("optionIds"));
                        answers(user).put(fields.get("examQuestionId"), picked);
                        return map("questionInfo", answered(q, picked));
                    }
                }
                throw new Fail("E0001", "题目不存在");
            case "exam/handin":
                Map<String, Object> exam = (Map<String, Object>) state.get("examInfo");
                if (exam == null) {
                    throw new Fail("E0002", "没有进行中的考试");
                }
                // 选中的恰好是全部正确选项才算答对
                List<Object> questions = questions(state);
                int right = 0;
                for (Object o : questions) {
                    Set<Object> rights = new HashSet<>();
                    for (Object option : (List<Object>) ((Map<String, Object>) o).get("options")) {
                        if ("Y".equals(((Map<String, Object>) option).get("isRight"))) {
                            rights.add(((Map<String, Object>) option).get("optionId"));
                        }
                    }
                    List<Object> picked = answers(user).get(((Map<String, Object>) o).get("examQuestionId"));
                    right += picked != null && rights.equals(new HashSet<>(picked)) ? 1 : 0;
                }
                next(user);
                return map("examId", exam.get("examId"),
                        "score", String.valueOf(num(exam, "totalGrade") * right / questions.size()),
                        "correctCnt", String.valueOf(right), "content", exam.get("content"),
                        "starCnt", String.valueOf(1 + 2 * right / questions.size()));
            case "role/redistributetalent":
                for (Object o : (List<Object>) parse(fields.getOrDefault("talentJson", "[]"))) {
                    Map<String, Object> talent = (Map<String, Object>) o;
                    Map<String, Object> p = find((List<Object>) roleOf(user).get("properties"),
                            (String) talent.get("propertyName"));
                    if (p != null) {
                        p.put("propertyVal", talent.get("propertyVal"));
                    }
                }
                if ("DISTRIBUTE_TALENT".equals(overStatus)) {
                    next(user);
                }
                return map();
            case "role/rebirth":
                find((List<Object>) roleOf(user).get("properties"), "出生年月日")
                        .put("propertyVal", fields.get("birthDay"));
                if ("SELECT_BIRTH".equals(overStatus)) {
                    next(user);
                }
                return map();
            case "section/npcunlock":
                user.unlockedNpcs.add(fields.get("uriId"));
                return map();
            case "test/transmigration":
                // 转世：角色、剧本进度和认识的人都清空，重新登录时去创建角色
                user.role = null;
                user.game.clear();
                user.unlockedNpcs.clear();
                return map();
            default:
                return null;
        }
    }

    /** The step the user is at; past the end, the last one (no event and no exam: the game is over). */
    private Map<String, Object> step(User u) {
        List<String> names = script();
        return read("game/" + names.get(Math.min((Integer) u.game.getOrDefault("step", 0), names.size() - 1)));
    }

    private List<String> script() {
        String[] names = new File(DIR + "data/game").list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    private static void next(User u) {
        u.game.put("step", (Integer) u.game.getOrDefault("step", 0) + 1);
    }

    /** Moves on when the step is of the kind the answer is for. */
    private static void moveOn(User u, Map<String, Object> state, String kind) {
        if (state.containsKey(kind)) {
            next(u);
        }
    }

    /**
     * The step as event/info answers it: with the user's role (its 年龄 at the stage date), the
     * exam as answered so far and the chosen work.
     */
    private Map<String, Object> info(User u) {
        Map<String, Object> state = step(u);
        List<Object> properties = (List<Object>) roleOf(u).get("properties");
        String date = (String) ((Map<String, Object>) state.get("stage")).get("date");
        String birth = (String) find(properties, "出生年月日").get("propertyVal");
        int age = Integer.parseInt(date.substring(0, 4)) - Integer.parseInt(birth.substring(0, 4))
                - (date.substring(5).compareTo(birth.substring(5)) < 0 ? 1 : 0);
        find(properties, "年龄").put("propertyVal", String.valueOf(Math.max(age, 0)));
        // 重生时分配天赋用的点数
        if (find(properties, "天赋点") == null) {
            properties.add(map("propertyName", "天赋点", "propertyType", "基础", "propertyDataType", "1",
                    "propertyVal", "10", "tags", new ArrayList<>()));
        }
        state.put("userRole", role(u));
        List<Object> questions = questions(state);
        int answered = 0;
        for (Object q : questions) {
            List<Object> picked = answers(u).get(((Map<String, Object>) q).get("examQuestionId"));
            answered(q, picked);
            answered += picked == null ? 0 : 1;
        }
        if (!questions.isEmpty()) {
            ((Map<String, Object>) state.get("examInfo"))
                    .put("curQuestionIndex", String.valueOf(Math.min(answered, questions.size() - 1)));
        }
        Map<String, Object> work = work(u);
        if (state.containsKey("seasonSettle") && work != null) {
            ((Map<String, Object>) state.get("seasonSettle")).put("workInfo", map("workId", work.get("workId"),
                    "position", work.get("position"), "company", work.get("company"), "salary", work.get("salary"),
                    "salaryDesc", work.get("salaryDesc")));
        }
        if (state.containsKey("sectionWorks")) {
            state.put("sectionWorks", works(u));
        }
        return state;
    }

    private static List<Object> dialogs(Map<String, Object> state) {
        Map<String, Object> event = (Map<String, Object>) state.get("eventInfo");
        return event == null || event.get("dialogs") == null ? new ArrayList<>() : (List<Object>) event.get("dialogs");
    }

    /** Whether the step waits for an answer rather than for the end of its dialogs. */
    private static boolean waits(Map<String, Object> state) {
        for (Object o : dialogs(state)) {
            if (((Map<String, Object>) o).get("questionInfo") != null) {
                return true;
            }
        }
        Map<String, Object> event = (Map<String, Object>) state.get("eventInfo");
        return event != null && event.containsKey("overEventInfo") || !Collections.disjoint(state.keySet(),
                Arrays.asList("examInfo", "scheduleConflict", "npcInteract", "sectionWorks", "seasonSettle"));
    }

    /** Whether dialogId is a dialog of the step that no other dialog follows. */
    private static boolean ends(Map<String, Object> state, String dialogId) {
        boolean found = false;
        for (Object o : dialogs(state)) {
            Map<String, Object> dialog = (Map<String, Object>) o;
            found |= dialogId.equals(dialog.get("eventDialogId"));
            if (dialogId.equals(dialog.get("preEventDialogId"))) {
                return false;
            }
        }
        return found;
    }

    /** Adds (opt "+") or takes (opt "-") v, times times, to the role's property named id (a new one starts at 0). */
    private void apply(User u, List<Object> effects, int times) {
        List<Object> properties = (List<Object>) roleOf(u).get("properties");
        for (Object o : effects == null ? new ArrayList<>() : effects) {
            Map<String, Object> e = (Map<String, Object>) o;
            Map<String, Object> p = find(properties, (String) e.get("id"));
            if (p == null) {
                p = map("propertyName", e.get("id"), "propertyType", e.get("propertyType"), "propertyDataType", "1",
                        "propertyVal", "0", "tags", new ArrayList<>());
                properties.add(p);
            }
            int v = num(e, "v") * times * ("-".equals(e.get("opt")) ? -1 : 1);
            p.put("propertyVal", String.valueOf(num(p, "propertyVal") + v));
        }
    }

    private static List<Object> questions(Map<String, Object> state) {
        Map<String, Object> exam = (Map<String, Object>) state.get("examInfo");
        return exam == null ? new ArrayList<>() : (List<Object>) exam.get("questions");
    }

    /** The exam answers, option ids by examQuestionId. */
    private static Map<Object, List<Object>> answers(User u) {
        return (Map<Object, List<Object>>) u.game.computeIfAbsent("answers", k -> new HashMap<>());
    }

    /** The question as answered with the picked option ids; unanswered (null), without its right answers. */
    private static Map<String, Object> answered(Object question, List<Object> picked) {
        Map<String, Object> q = (Map<String, Object>) question;
        if (picked != null) {
            q.put("haveAnswer", "Y");
        }
        for (Object o : (List<Object>) q.get("options")) {
            Map<String, Object> option = (Map<String, Object>) o;
            if (picked == null) {
                option.remove("isRight");
            } else {
                option.put("isSelected", picked.contains(option.get("optionId")) ? "Y" : "N");
            }
        }
        return q;
    }

    /** The jobs of the script, the chosen one marked as the current work. */
    private List<Object> works(User u) {
        for (String name : script()) {
            List<Object> works = (List<Object>) this.<Map<String, Object>>read("game/" + name).get("sectionWorks");
            if (works != null) {
                for (Object w : works) {
                    Map<String, Object> work = (Map<String, Object>) w;
                    work.put("isWorking", work.get("workId").equals(u.game.get("work")) ? "Y" : "N");
                }
                return works;
            }
        }
        return new ArrayList<>();
    }

    private Map<String, Object> work(User u) {
        for (Object w : works(u)) {
            if ("Y".equals(((Map<String, Object>) w).get("isWorking"))) {
                return (Map<String, Object>) w;
            }
        }
        return null;
    }

    private Object sendCode(String phone, String action) {
        if (!"1".equals(action) && !"2".equals(action)) {
            throw new Fail("U0006", "参数错误");
        }
        if (action.equals("1") && byPhone(phone) != null) {
            throw new Fail("U0003", "该手机号已注册");
        }
        if (action.equals("2") && byPhone(phone) == null) {
            throw new Fail("U0004", "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(action + ":" + phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return map();
    }

    /** A code is good once, for the action it was sent for. */
    private void checkCode(String action, Map<String, String> f) {
        String code = codes.get(action + ":" + f.get("phoneNumber"));
        if (code == null || !code.equals(f.get("mobileCode"))) {
            throw new Fail("U0005", "验证码错误");
        }
        codes.remove(action + ":" + f.get("phoneNumber"));
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phoneNumber.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** A new token for each login; the UserDataEntity of the login and register answers. */
    private Map<String, Object> session(User u) {
        u.userToken = UUID.randomUUID().toString().replace("-", "");
        return map("userInfo", map("userSn", u.userSn, "userToken", u.userToken), "userRole", role(u));
    }

    private Map<String, Object> role(User u) {
        if (u.role != null) {
            u.role.put("currentTimestamp", String.valueOf(now()));
        }
        return u.role;
    }

    private Map<String, Object> roleOf(User u) {
        if (u.role == null) {
            throw new Fail("R0003", "请先创建角色");
        }
        return u.role;
    }

    /**
     * A role from data/role.json: the sent properties fill their slots, 星座 follows the
     * birthday, and the random-range properties (propertyDataType 4) are rolled.
     */
    private Map<String, Object> newRole(User u, List<Object> sent, Random rnd) {
        Map<String, Object> role = read("role.json");
        role.put("uriId", u.userSn.substring(1));
        role.put("userSn", u.userSn);
        List<Object> properties = (List<Object>) role.get("properties");
        for (Object s : sent) {
            Map<String, Object> p = find(properties, (String) ((Map<String, Object>) s).get("propertyName"));
            if (p != null) {
                p.put("propertyVal", ((Map<String, Object>) s).get("propertyVal"));
            }
        }
        Map<String, Object> birthday = find(properties, "出生年月日");
        if (birthday.get("propertyVal") == null || !((String) birthday.get("propertyVal")).matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Fail("R0001", "请填写正确的出生年月日");
        }
        for (int i = 0; i < properties.size(); i++) {
            Map<String, Object> p = (Map<String, Object>) properties.get(i);
            if ("星座".equals(p.get("propertyType"))) {
                p.put("propertyName", sign((String) birthday.get("propertyVal")));
                p.put("propertyVal", p.get("propertyName"));
            }
            if (p.get("propertyVal") == null && !"4".equals(p.get("propertyDataType"))) {
                throw new Fail("R0001", "请填写" + p.get("propertyName"));
            }
            p.put("uriId", role.get("uriId") + String.format("%02d", i));
            p.put("orderIndex", String.valueOf(i));
            p.put("isExpired", "0");
            p.putIfAbsent("tags", new ArrayList<>());
        }
        roll(properties, rnd);
        return role;
    }

    private static void roll(List<Object> properties, Random rnd) {
        for (Object o : properties) {
            Map<String, Object> p = (Map<String, Object>) o;
            if ("4".equals(p.get("propertyDataType"))) {
                p.put("propertyVal", String.valueOf(1 + rnd.nextInt(num(p, "propertyMaxVal") / 2)));
            }
        }
    }

    private static String sign(String birthday) {
        String[] date = birthday.split("-");
        int month = Integer.parseInt(date[1]);
        return Integer.parseInt(date[2]) < SIGN_DAYS[month - 1] ? SIGNS[month - 1] : SIGNS[month];
    }

    /**
     * Skills are the role's 技能 properties, 100 points a level; likes are the unlocked NPCs, with
     * the role's 好感度 property named after each one (0 without), also 100 a level.
     */
    private Map<String, Object> skillsAndLikes(User u) {
        List<Object> properties = (List<Object>) roleOf(u).get("properties");
        List<Object> skills = new ArrayList<>();
        for (Object o : properties) {
            Map<String, Object> p = (Map<String, Object>) o;
            if ("技能".equals(p.get("propertyType"))) {
                int v = num(p, "propertyVal");
                skills.add(map("skillName", p.get("propertyName"), "skillLv", String.valueOf(v / 100 + 1),
                        "skillExe", String.valueOf(v % 100), "lvLimitVal", "100"));
            }
        }
        List<Object> likes = new ArrayList<>();
        for (Object o : allNpcs(u)) {
            Map<String, Object> npc = (Map<String, Object>) o;
            Map<String, Object> like = find(properties, (String) npc.get("nameplate"));
            int v = like != null && "好感度".equals(like.get("propertyType")) ? num(like, "propertyVal") : 0;
            if ("Y".equals(npc.get("haveUnlock"))) {
                likes.add(map("npcHeadImg", npc.get("npcHeadImg"), "uriId", npc.get("uriId"), "nameplate", npc.get("nameplate"),
                        "identity", npc.get("identity"), "npcLike", String.valueOf(v), "npcLikeLv", "Lv." + (v / 100 + 1),
                        "lvPercent", String.valueOf(v % 100), "lvLimitVal", "100"));
            }
        }
        return map("skills", skills, "npcs", likes);
    }

    /** The NPCs of data/npcs.json, with those the user has unlocked marked so. */
    private List<Object> unlocked(User u, List<Object> npcs) {
        for (Object o : npcs) {
            Map<String, Object> npc = (Map<String, Object>) o;
            if (u.unlockedNpcs.contains(npc.get("uriId"))) {
                npc.put("haveUnlock", "Y");
            }
        }
        return npcs;
    }

    private List<Object> allNpcs(User u) {
        List<Object> all = new ArrayList<>();
        for (Object section : this.<Map<String, Object>>read("npcs.json").values()) {
            all.addAll(unlocked(u, (List<Object>) section));
        }
        return all;
    }

    /** The property named name, or null. */
    static Map<String, Object> find(List<Object> properties, String name) {
        for (Object o : properties) {
            if (((Map<String, Object>) o).get("propertyName").equals(name)) {
                return (Map<String, Object>) o;
            }
        }
        return null;
    }

    // ---- Qiniu form upload, static files and the resource pack ----

    /**
     * Takes the SDK's multipart post (token, key, file); answers like Qiniu with the key and the
     * file's hash (Qiniu's etag of a file under 4 MB). The file is then served under /files/key.
     */
    private synchronized void upload(HttpExchange ex, Map<String, byte[]> parts) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, byte[]> e : parts.entrySet()) {
            if (!e.getKey().equals("file")) {
                fields.put(e.getKey(), new String(e.getValue(), UTF_8));
            }
        }
        System.out.println("upload " + fields);
        received.computeIfAbsent("upload", k -> new ArrayList<>()).add(fields);
        // Qiniu itself verifies the token's signature and refuses it once the policy deadline has
        // passed; this stub skips the signature and ignores the deadline, and it takes any token
        // it has handed out since the last reset for as long as the server runs.
        if (!qiniuTokens.contains(fields.get("token")) || parts.get("file") == null) {
            send(ex, 401, "application/json", json(map("error", "bad token")).getBytes(UTF_8));
            return;
        }
        // The hash here always has Qiniu's small-file form, the byte 0x16 followed by the SHA-1 of
        // the whole file, even for files over 4 MB. For those, Qiniu's etag instead starts with
        // 0x96 and hashes the joined SHA-1s of each 4 MB block.
        byte[] hash = new byte[21];
        hash[0] = 0x16;
        System.arraycopy(MessageDigest.getInstance("SHA-1").digest(parts.get("file")), 0, hash, 1, 20);
        String etag = Base64.getUrlEncoder().encodeToString(hash);
        String key = fields.getOrDefault("key", etag);
        Files.write(uploads.resolve(key), parts.get("file"));
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(random.nextLong()));
        send(ex, 200, "application/json", json(map("key", key, "hash", etag)).getBytes(UTF_8));
    }

    private static Map<String, byte[]> multipart(byte[] body, String type) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && name.find() && name.start() < head) {
                parts.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1));
            }
        }
        return parts;
    }

    /** stubs/server/files/, then the uploads; pack/*.zip is built. */
    private void serve(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("pack/")) {
            send(ex, 200, "application/zip", pack());
            return;
        }
        File file = new File(DIR + "files/" + path);
        if (!file.isFile()) {
            file = uploads.resolve(path).toFile();
        }
        if (!file.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            return;
        }
        send(ex, 200, URLConnection.guessContentTypeFromName(path), Files.readAllBytes(file.toPath()));
    }

    /**
     * A section's resource pack: every file the login config names, under its path relative to
     * domainName, which is where Environment.install unpacks it and DownloadManager.proxyFile looks.
     */
    private byte[] pack() throws IOException {
        Set<String> names = new TreeSet<>();
        strings(read("logincfg.json"), names);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                File file = new File(DIR + "files/" + name);
                if (!file.isFile()) {
                    continue;
                }
                // Files only, with no directory entries, as many zip tools write them.
                zip.putNextEntry(new ZipEntry(name));
                zip.write(Files.readAllBytes(file.toPath()));
            }
        }
        return bytes.toByteArray();
    }

    private static void strings(Object o, Set<String> out) {
        if (o instanceof String) {
            out.add((String) o);
        } else if (o instanceof Map) {
            for (Object v : ((Map<String, Object>) o).values()) {
                strings(v, out);
            }
        } else if (o instanceof List) {
            for (Object v : (List<Object>) o) {
                strings(v, out);
            }
        }
    }

    // ---- helpers ----

    private <T> T read(String name) {
        try {
            return (T) parse(new String(Files.readAllBytes(Paths.get(DIR + "data/" + name)), UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static int num(Object map, String key) {
        return Integer.parseInt(String.valueOf(((Map<String, Object>) map).get(key)));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    /** The PostMap body: its JSON, or (PostMap.toString) that JSON in Base64. */
    private static Map<String, String> bodyFields(byte[] body) {
        String s = new String(body, UTF_8).trim();
        if (!s.startsWith("{")) {
            s = new String(Base64.getMimeDecoder().decode(s), UTF_8);
        }
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) parse(s)).entrySet()) {
            m.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    // ---- JSON: objects are LinkedHashMaps, arrays ArrayLists, numbers Longs or Doubles ----

    static Object parse(String s) {
        return new JsonReader(s).value();
    }

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        write(b, o);
        return b.toString();
    }

    private static void write(StringBuilder b, Object o) {
        if (o instanceof Map) {
            String sep = "{";
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                b.append(sep);
                write(b, e.getKey());
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append(sep.equals("{") ? "{}" : "}");
        } else if (o instanceof List) {
            String sep = "[";
            for (Object v : (List<Object>) o) {
                b.append(sep);
                write(b, v);
                sep = ",";
            }
            b.append(sep.equals("[") ? "[]" : "]");
        } else if (o instanceof String) {
            b.append('"');
            for (char c : ((String) o).toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < ' ') {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        } else {
            b.append(o);
        }
    }

    private static class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        private char peek() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            return s.charAt(i);
        }

        Object value() {
            char c = peek();
            if (c == '{' || c == '[') {
                Map<String, Object> object = new LinkedHashMap<>();
                List<Object> array = new ArrayList<>();
                i++;
                boolean more = peek() != (c == '{' ? '}' : ']');
                while (more) {
                    if (c == '{') {
                        String key = (String) value();
                        peek();
                        i++;
                        object.put(key, value());
                    } else {
                        array.add(value());
                    }
                    more = peek() == ',';
                    i += more ? 1 : 0;
                }
                i++;
                return c == '{' ? object : array;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else if ("bfnrt".indexOf(ch) >= 0) {
                            ch = "\b\f\n\r\t".charAt("bfnrt".indexOf(ch));
                        }
                    }
                    b.append(ch);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            if (word.equals("null")) {
                return null;
            }
            if (word.equals("true") || word.equals("false")) {
                return Boolean.valueOf(word);
            }
            return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : Double.valueOf(word);
        }
    }
}
