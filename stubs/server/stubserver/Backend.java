/*
 * Stand-in for the app's backend business methods (the real service can't be had here).
 * Holds the seed data of seed.json and per-user state keyed by the token it issues, and answers
 * each business method the app calls with the reply shapes of com.zalderio.basebusiness.net.
 * A caller without a token is a guest keyed by its deviceId header (callers sending none share
 * one guest): its channel choice (the first run's, before any sign-in) is kept per device and
 * serves its signed-in user until that user sets channels of its own.
 * Sign-in is a plain stand-in: it records the SMS codes it "sends" and can't read the app's RSA
 * ciphertext, so it never checks a code or password against it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class Backend {

    public static final int SUCCESS = 200;
    public static final int NOT_LOGGED_IN = 401;
    public static final int UNKNOWN_METHOD = 404;
    public static final int SMS_CODE_WRONG = 3018;
    public static final int SMS_CODE_EXPIRED = 3019;
    public static final int NO_SUCH_ACCOUNT = 3020;
    public static final int CONTENT_REMOVED = 6671;
    /** Digits of an SMS code: as many as the app's SmsInputView waits for (its default, 4). */
    public static final int SMS_CODE_LENGTH = 4;

    /** A business failure: the reply carries this code and message. */
    public static class BusinessException extends RuntimeException {
        public final int code;

        public BusinessException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An uploaded file, served back under /files/. */
    public static class StoredFile {
        public final String name;
        public final byte[] bytes;

        StoredFile(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    static class User {
        long memberId;
        String mobile;
        JsonObject info = new JsonObject();
        List<JsonObject> columns;
        final Set<String> collections = new LinkedHashSet<>();
        final Set<String> praised = new LinkedHashSet<>();
        final List<JsonObject> scales = new ArrayList<>();
        Float lastScore;
        final List<JsonObject> messages = new ArrayList<>();
        final Set<String> deletedSolutions = new LinkedHashSet<>();
        /** "painId|componentId" of each solution the user added to a pain's plan. */
        final Set<String> addedSolutions = new LinkedHashSet<>();
        final List<JsonObject> feedback = new ArrayList<>();
    }

    private final String base;
    private final JsonObject seed;
    private final Map<String, JsonObject> components = new LinkedHashMap<>();
    private final Map<String, User> usersByAccount = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, User> guestsByDevice = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Random random = new Random();
    private final Gson gson = new Gson();

    /** Every SMS "sent", in order: {mobile, smsType, code}. */
    public final List<String[]> sentSms = new CopyOnWriteArrayList<>();
    /** Device reports and push tokens received. */
    public final List<JsonObject> devices = new CopyOnWriteArrayList<>();

    public Backend(String seedJson, String base) {
        this.base = base;
        this.seed = new JsonParser().parse(seedJson.replace("{base}", base)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("components")) {
            JsonObject c = e.getAsJsonObject();
            components.put(c.get("componentId").getAsString(), c);
        }
    }

    /** The last SMS code sent to this mobile, or null. */
    public String lastSmsCode(String mobile) {
        for (int i = sentSms.size() - 1; i >= 0; i--) {
            if (sentSms.get(i)[0].equals(mobile)) {
                return sentSms.get(i)[2];
            }
        }
        return null;
    }

    public StoredFile file(String id) {
        return files.get(id);
    }

    /**
     * Runs one business method. group is the path segment before the version (e.g. "component"),
     * method the rest (e.g. "getInformationColumn", "token/refresh"); token and deviceId are the
     * request's authorization and deviceId headers, either may be null.
     */
    public synchronized JsonElement call(String group, String method, JsonObject p, String token,
                                         String deviceId, Map<String, StoredFile> parts) {
        User user = token == null ? null : usersByToken.get(token);
        String device = deviceId == null ? "" : deviceId;
        User guest = guestsByDevice.get(device);
        switch (group + "/" + method) {
            // ---- cms: app
            case "app/device":
            case "app/umengtoken":
                devices.add(p);
                return JsonNull.INSTANCE;
            case "app/addFeedaback": {
                JsonObject f = copy(p);
                f.addProperty("feedbackId", ids.incrementAndGet());
                f.addProperty("createTime", System.currentTimeMillis());
                if (user != null) {
                    user.feedback.add(f);
                }
                return new JsonPrimitive(f.get("feedbackId").getAsString());
            }
            case "app/resentVersion":
                return seed.get("appVersion");
            case "app/listShareTemplate": {
                JsonObject data = new JsonObject();
                data.add("templates", seed.get("shareTemplates"));
                return data;
            }
            case "app/otherShare": {
                JsonObject data = new JsonObject();
                data.addProperty("shareUrl", articleUrl(str(p, "componentId")));
                return data;
            }
            // ---- cms: behavior
            case "behavior/praise": {
                User u = need(user);
                String id = component(str(p, "componentId")).get("componentId").getAsString();
                if (num(p, "enableStatus", 1) == 1) {
                    u.praised.add(id);
                } else {
                    u.praised.remove(id);
                }
                return new JsonPrimitive(String.valueOf(countPraise(id)));
            }
            case "behavior/praiseStatus": {
                JsonObject data = new JsonObject();
                data.addProperty("praiseStatus", user != null && user.praised.contains(str(p, "componentId")) ? 1 : 0);
                return data;
            }
            case "behavior/behaviorStatus": {
                String id = str(p, "componentId");
                JsonObject data = new JsonObject();
                data.addProperty("praiseStatus", user != null && user.praised.contains(id) ? 1 : 0);
                data.addProperty("collectStatus", user != null && user.collections.contains(id) ? 1 : 0);
                return data;
            }
            case "behavior/getMemberBehaviorCount": {
                String id = str(p, "componentId");
                int collects = 0;
                for (User u : usersByAccount.values()) {
                    collects += u.collections.contains(id) ? 1 : 0;
                }
                JsonObject data = new JsonObject();
                data.addProperty("praiseCount", countPraise(id));
                data.addProperty("collectCount", collects);
                return data;
            }
            // ---- cms: campaign
            case "campaign/getActivityTemplate":
                return seed.get("activityTemplates");
            case "campaign/getActivity":
                return seed.get("activity");
            case "campaign/joinActivity": {
                JsonObject activity = seed.getAsJsonObject("activity");
                activity.addProperty("clickNum", activity.get("clickNum").getAsInt() + num(p, "clickNum", 1));
                return JsonNull.INSTANCE;
            }
            case "campaign/advertising":
                return seed.get("ads");
            // ---- cms: collect
            case "collect/collectComponent": {
                User u = need(user);
                String id = component(str(p, "componentId")).get("componentId").getAsString();
                if (num(p, "enableStatus", 1) == 1) {
                    u.collections.add(id);
                } else {
                    u.collections.remove(id);
                }
                return JsonNull.INSTANCE;
            }
            case "collect/getCollectList": {
                User u = need(user);
                int collectType = num(p, "collectType", 0);
                int componentType = num(p, "componentType", 0);
                List<JsonObject> list = new ArrayList<>();
                List<String> newestFirst = new ArrayList<>(u.collections);
                Collections.reverse(newestFirst);
                for (String id : newestFirst) {
                    JsonObject c = components.get(id);
                    if ((collectType == 0 || collectType(c) == collectType)
                            && (componentType == 0 || c.get("componentType").getAsInt() == componentType)) {
                        list.add(c);
                    }
                }
                return page(withAuthors(list, user), p);
            }
            // ---- content: component
            case "component/getInformationColumn":
                return seed.get("columns");
            case "component/getFenceByInformationColumn":
                return fences("columnId", str(p, "columnId"), false);
            case "component/getBannerByColumn":
            case "goods/getBannerByColumn": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("banners")) {
                    JsonObject b = e.getAsJsonObject();
                    if (matches(b, "columnId", str(p, "columnId")) && matches(b, "fenceId", str(p, "fenceId"))) {
                        list.add(b);
                    }
                }
                return list;
            }
            case "component/getListByInformationColumn": {
                List<JsonObject> list = listedItems(str(p, "fenceId"));
                if (list == null) {
                    list = new ArrayList<>();
                    for (JsonObject c : components.values()) {
                        if (matches(c, "columnId", str(p, "columnId")) && matchesFence(c, str(p, "fenceId"))) {
                            list.add(c);
                        }
                    }
                }
                return page(withAuthors(list, user), p);
            }
            case "component/getTopNewByInformationColumn": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("headlines")) {
                    if (matchesFence(e.getAsJsonObject(), str(p, "fenceId"))) {
                        list.add(e.getAsJsonObject());
                    }
                }
                return page(list, p);
            }
            case "component/getMemberInformationColumn": {
                JsonArray list = new JsonArray();
                for (JsonObject column : memberColumns(columnsOwner(user, guest))) {
                    list.add(column);
                }
                return list;
            }
            case "component/getUnSetInformationColumn": {
                Set<String> set = new LinkedHashSet<>();
                for (JsonObject column : memberColumns(columnsOwner(user, guest))) {
                    set.add(column.get("componentId").getAsString());
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("columns")) {
                    if (!set.contains(e.getAsJsonObject().get("componentId").getAsString())) {
                        JsonObject column = copy(e.getAsJsonObject());
                        column.addProperty("enableStatus", 0);
                        list.add(column);
                    }
                }
                return list;
            }
            case "component/setMemberInformationColumn": {
                User u = user;
                if (u == null) {
                    u = guest != null ? guest : new User();
                    guestsByDevice.put(device, u);
                }
                List<JsonObject> columns = new ArrayList<>();
                JsonElement given = p.get("columnList");
                if (given != null && given.isJsonArray()) {
                    for (JsonElement e : given.getAsJsonArray()) {
                        columns.add(e.getAsJsonObject());
                    }
                }
                u.columns = columns;
                return new JsonPrimitive("ok");
            }
            case "component/detail":
                return detail(str(p, "componentId"), user);
            case "component/getComListByFence": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : components.values()) {
                    if (matches(c, "painId", str(p, "componentId")) && c.get("componentType").getAsInt() != 12) {
                        list.add(c);
                    }
                }
                return page(withAuthors(list, user), p);
            }
            // ---- content: author (experts), fence, goods
            case "author/info": {
                JsonObject expert = copy(component(str(p, "componentId")));
                JsonArray pains = new JsonArray();
                if (expert.has("painIds")) {
                    for (JsonElement id : expert.getAsJsonArray("painIds")) {
                        pains.add(pain(id.getAsString()));
                    }
                }
                expert.add("painList", pains);
                return expert;
            }
            case "author/getArticleByPain": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : components.values()) {
                    if (matches(c, "authorId", str(p, "authorId")) && matches(c, "painId", str(p, "painId"))) {
                        list.add(c);
                    }
                }
                return page(withAuthors(list, user), p);
            }
            case "fence/getTagByFence":
                return fence(str(p, "fenceId"));
            case "fence/getChildrenFenceByFence":
                return fences("parentId", str(p, "fenceId"), null);
            case "goods/getFence": {
                // the mall's own fences: top-level ones of no news column
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("fences")) {
                    if (!e.getAsJsonObject().has("columnId") && !e.getAsJsonObject().has("parentId")) {
                        list.add(e);
                    }
                }
                return list;
            }
            case "goods/getContentListFence": {
                List<JsonObject> listed = listedItems(str(p, "fenceId"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : listed != null ? listed : components.values()) {
                    if (isGoods(c) && (listed != null || matchesFence(c, str(p, "fenceId")))
                            && matches(c, "tagId", str(p, "tagId")) && matches(c, "componentType", str(p, "typeId"))) {
                        list.add(c);
                    }
                }
                return page(list, p);
            }
            // ---- content: search, recommend
            case "search/getKeyword": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("hotWords")) {
                    if (matches(e.getAsJsonObject(), "keywordType", str(p, "keywordType"))) {
                        list.add(e);
                    }
                }
                return list;
            }
            case "search/getDefaultSearch": {
                JsonObject data = new JsonObject();
                JsonElement word = seed.getAsJsonObject("defaultSearch").get(String.valueOf(num(p, "searchType", 1)));
                data.add("keyword", word);
                return data;
            }
            case "search/searchPainByKeyword": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("pains")) {
                    if (contains(e.getAsJsonObject(), str(p, "keyword"))) {
                        list.add(e);
                    }
                }
                return list;
            }
            case "search/searchArticleByKeyword":
            case "search/searchGoodsByKeyword": {
                boolean goods = method.equals("searchGoodsByKeyword");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : components.values()) {
                    if (isGoods(c) == goods && c.get("componentType").getAsInt() != 17 && contains(c, str(p, "keyword"))
                            && matches(c, "componentType", str(p, "typeId"))) {
                        list.add(c);
                    }
                }
                return page(withAuthors(list, user), p);
            }
            case "recommemd/relateArticle": {
                JsonObject of = component(str(p, "componentId"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : components.values()) {
                    if (c != of && !isGoods(c) && c.has("columnId") && matches(c, "columnId", str(of, "columnId"))) {
                        list.add(c);
                    }
                }
                return page(withAuthors(list, user), p);
            }
            // ---- content: solution
            case "solution/getPainList":
                return seed.get("pains");
            case "solution/getPrescription": {
                String painId = str(p, "componentId");
                JsonObject prescription = seed.getAsJsonObject("prescriptions").getAsJsonObject(painId);
                if (prescription == null) {
                    throw new BusinessException(CONTENT_REMOVED, "痛点不存在");
                }
                JsonObject data = new JsonObject();
                Set<String> shown = new LinkedHashSet<>();
                for (String key : new String[]{"actionList", "goodsList", "serviceList"}) {
                    JsonArray list = new JsonArray();
                    JsonArray ids = new JsonArray();
                    ids.addAll(prescription.getAsJsonArray(key));
                    for (String added : user == null ? Collections.<String>emptySet() : user.addedSolutions) {
                        String id = added.substring(added.indexOf('|') + 1);
                        if (added.startsWith(painId + "|") && key.equals(prescriptionList(components.get(id)))) {
                            ids.add(id);
                        }
                    }
                    for (JsonElement id : ids) {
                        if ((user == null || !user.deletedSolutions.contains(painId + "|" + id.getAsString())) && shown.add(id.getAsString())) {
                            JsonObject c = copy(components.get(id.getAsString()));
                            c.add("painData", pain(painId));
                            list.add(c);
                        }
                    }
                    data.add(key, list);
                }
                return data;
            }
            case "solution/addSolution": {
                // with no pain given, each component joins the plan of its own pain
                User u = need(user);
                JsonElement given = p.get("componentIds");
                if (given != null && given.isJsonArray()) {
                    for (JsonElement id : given.getAsJsonArray()) {
                        String painId = str(p, "painComponentId");
                        JsonObject c = component(id.getAsString());
                        String entry = (painId != null ? painId : str(c, "painId")) + "|" + id.getAsString();
                        u.deletedSolutions.remove(entry);
                        u.addedSolutions.add(entry);
                    }
                }
                return JsonNull.INSTANCE;
            }
            case "solution/deleteSolution": {
                User u = need(user);
                JsonElement given = p.get("componentIds");
                if (given != null && given.isJsonArray()) {
                    for (JsonElement id : given.getAsJsonArray()) {
                        u.deletedSolutions.add(str(p, "painComponentId") + "|" + id.getAsString());
                    }
                }
                return JsonNull.INSTANCE;
            }
            // ---- member
            case "sms/send": {
                String mobile = str(p, "mobile");
                String code = String.format(Locale.ROOT, "%0" + SMS_CODE_LENGTH + "d", random.nextInt((int) Math.pow(10, SMS_CODE_LENGTH)));
                smsCodes.put(mobile, code);
                sentSms.add(new String[]{mobile, str(p, "smsType"), code});
                return new JsonPrimitive("验证码已发送");
            }
            case "member/register/check":
                return new JsonPrimitive(usersByAccount.containsKey(str(p, "mobile")));
            case "member/loginBySms": {
                String mobile = str(p, "mobile");
                useSmsCode(mobile);
                boolean isNew = !usersByAccount.containsKey(mobile);
                JsonObject data = new JsonObject();
                data.addProperty("authorization", issueToken(account(mobile, mobile)));
                data.addProperty("loginStatus", isNew ? 1 : 0);
                return data;
            }
            case "member/loginByPwd": {
                User u = usersByAccount.get(str(p, "mobile"));
                if (u == null) {
                    throw new BusinessException(NO_SUCH_ACCOUNT, "账号不存在");
                }
                return new JsonPrimitive(issueToken(u));
            }
            case "member/wechatLogin":
            case "member/qqLogin":
            case "member/sinaLogin": {
                String id = str(p, "unionid") != null ? str(p, "unionid") : str(p, "accessToken");
                return new JsonPrimitive(issueToken(account(method + ":" + id, null)));
            }
            case "member/token/refresh": {
                User u = need(user);
                usersByToken.remove(token);
                return new JsonPrimitive(issueToken(u));
            }
            case "member/logout":
                if (token != null) {
                    usersByToken.remove(token);
                }
                return JsonNull.INSTANCE;
            case "member/getMyMemberInfo":
                return need(user).info;
            case "member/getOtherMemberInfo": {
                for (User u : usersByAccount.values()) {
                    if (String.valueOf(u.memberId).equals(str(p, "memberId"))) {
                        JsonObject info = copy(u.info);
                        info.remove("mobile");
                        return info;
                    }
                }
                throw new BusinessException(NO_SUCH_ACCOUNT, "用户不存在");
            }
            case "member/pwd/update":
                need(user);
                return new JsonPrimitive("ok");
            case "member/pwd/forget":
                if (!usersByAccount.containsKey(str(p, "mobile"))) {
                    throw new BusinessException(NO_SUCH_ACCOUNT, "账号不存在");
                }
                useSmsCode(str(p, "mobile"));
                return JsonNull.INSTANCE;
            case "member/info/update": {
                User u = need(user);
                for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                    if (!e.getKey().equals("memberId") && !e.getKey().equals("mobile")) {
                        u.info.add(e.getKey(), wholeNumber(e.getValue()));
                    }
                }
                return new JsonPrimitive("ok");
            }
            case "praise/login": {
                User u = need(user);
                JsonObject data = new JsonObject();
                data.addProperty("openUserId", String.valueOf(u.memberId));
                data.addProperty("accessToken", token);
                return data;
            }
            // ---- message
            case "message/myMessageList":
                return page(need(user).messages, p);
            case "message/myUnReadNum": {
                int unread = 0;
                for (JsonObject m : need(user).messages) {
                    unread += m.get("readStatus").getAsInt() == 0 ? 1 : 0;
                }
                JsonObject data = new JsonObject();
                data.addProperty("unReadNum", unread);
                return data;
            }
            case "message/detail":
                for (JsonObject m : need(user).messages) {
                    if (m.get("messageId").getAsString().equals(str(p, "messageId"))) {
                        m.addProperty("readStatus", 1);
                        return m;
                    }
                }
                throw new BusinessException(CONTENT_REMOVED, "消息不存在");
            // ---- cf: scales data
            case "data/upload":
                return Scales.upload(need(user), p, String.valueOf(ids.incrementAndGet()));
            case "data/overview": {
                List<JsonObject> scales = need(user).scales;
                return scales.isEmpty() ? JsonNull.INSTANCE : scales.get(scales.size() - 1);
            }
            case "data/detail":
                return scalesRecord(need(user), str(p, "dataSeqId"));
            case "data/remove": {
                User u = need(user);
                for (String id : String.valueOf(str(p, "dataSeqIds")).split(",")) {
                    u.scales.remove(scalesRecord(u, id.trim()));
                }
                return new JsonPrimitive("ok");
            }
            case "data/stat":
                return page(Scales.byDay(need(user).scales), p);
            case "quota/overview":
                return Scales.quotas(scalesRecord(need(user), str(p, "dataSeqId")), seed.getAsJsonObject("quotaExplanations"));
            case "data/score": {
                User u = need(user);
                float score = (float) Double.parseDouble(str(p, "score"));
                u.lastScore = score;
                int below = 0;
                int all = 0;
                for (User other : usersByAccount.values()) {
                    if (other.lastScore != null) {
                        all++;
                        below += other.lastScore <= score ? 1 : 0;
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("rank", (below * 100 / all) + "%");
                return data;
            }
            // ---- common: upload
            case "common/upload/file": {
                StoredFile file = parts.get("multiFile");
                if (file == null) {
                    throw new BusinessException(400, "没有文件");
                }
                String id = String.valueOf(ids.incrementAndGet());
                files.put(id, file);
                JsonObject data = new JsonObject();
                data.addProperty("storeId", Long.parseLong(id));
                data.addProperty("storeName", file.name);
                data.addProperty("localUrl", base + "/files/" + id + "/" + file.name);
                data.addProperty("ossUrl", base + "/files/" + id + "/" + file.name);
                data.addProperty("mediumType", num(p, "mediumType", 0));
                data.addProperty("storeType", num(p, "storeType", 0));
                data.addProperty("storeSize", file.bytes.length);
                return data;
            }
            default:
                throw new BusinessException(UNKNOWN_METHOD, "未知的业务方法 " + group + "/" + method);
        }
    }

    // ---- web pages

    /** The HTML of a page under /h5/, or null. */
    public synchronized String page(String path, Map<String, String> query) {
        if (path.startsWith("article/")) {
            JsonObject c = components.get(path.substring("article/".length()));
            return c == null ? null : html(str(c, "title"), "<p>" + escape(str(c, "subtitle")) + "</p><p>"
                    + escape(str(c, "content")) + "</p>");
        }
        if (path.equals("health/report")) {
            for (User u : usersByAccount.values()) {
                if (String.valueOf(u.memberId).equals(query.get("memberId"))) {
                    for (JsonObject record : u.scales) {
                        if (record.get("seqId").getAsString().equals(query.get("dataSeqId"))) {
                            return html("健康报告", Scales.reportHtml(record,
                                    Scales.quotas(record, seed.getAsJsonObject("quotaExplanations"))));
                        }
                    }
                }
            }
            return null;
        }
        JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(path);
        return page == null ? null : html(str(page, "title"), "<p>" + escape(str(page, "body")) + "</p>");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- helpers

    private User need(User user) {
        if (user == null) {
            throw new BusinessException(NOT_LOGGED_IN, "请先登录");
        }
        return user;
    }

    private User account(String key, String mobile) {
        User u = usersByAccount.get(key);
        if (u == null) {
            u = new User();
            u.memberId = ids.incrementAndGet();
            u.mobile = mobile;
            u.info.addProperty("memberId", u.memberId);
            u.info.addProperty("mobile", mobile);
            u.info.addProperty("nickname", mobile != null ? "用户" + mobile.substring(Math.max(0, mobile.length() - 4)) : "用户" + u.memberId);
            long now = System.currentTimeMillis();
            for (JsonElement e : seed.getAsJsonArray("messages")) {
                JsonObject m = copy(e.getAsJsonObject());
                m.addProperty("readStatus", 0);
                m.addProperty("createTime", now);
                u.messages.add(m);
            }
            usersByAccount.put(key, u);
        }
        return u;
    }

    private String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return token;
    }

    /** A code must have been sent to this mobile since the last sign-in with one; it is used up. */
    private void useSmsCode(String mobile) {
        if (mobile == null || smsCodes.remove(mobile) == null) {
            throw new BusinessException(SMS_CODE_EXPIRED, "验证码已过期");
        }
    }

    private JsonObject component(String id) {
        JsonObject c = id == null ? null : components.get(id);
        if (c == null) {
            throw new BusinessException(CONTENT_REMOVED, "内容已删除");
        }
        return c;
    }

    private JsonObject detail(String id, User user) {
        JsonObject c = copy(component(id));
        c.addProperty("articleUrl", articleUrl(id));
        c.addProperty("jumpUrl", articleUrl(id));
        c.addProperty("buyStatus", c.has("saleUrl") ? 1 : 0);
        c.addProperty("jumpType", c.has("saleUrl") ? 1 : 0);
        c.addProperty("prescriptionStatus", c.has("painId") ? 1 : 0);
        if (c.has("painId")) {
            c.add("painData", pain(c.get("painId").getAsString()));
            c.add("children", children(c));
        }
        if (c.has("authorId")) {
            c.add("authorInfo", components.get(c.get("authorId").getAsString()));
            c.addProperty("authorName", str(components.get(c.get("authorId").getAsString()), "title"));
        }
        c.addProperty("praiseStatus", user != null && user.praised.contains(id) ? 1 : 0);
        c.addProperty("collectStatus", user != null && user.collections.contains(id) ? 1 : 0);
        return c;
    }

    /** An article's page; it has a query of its own, since the app appends "&painId=…&device=android". */
    private String articleUrl(String id) {
        return base + "/h5/article/" + id + ".html?componentId=" + id;
    }

    /**
     * Copies of the items, each with its authorInfo: an expert (12) is its own author, anything else
     * its authorId's expert; concernStatus is 1 where the user follows (collects) that expert.
     */
    private List<JsonObject> withAuthors(List<JsonObject> list, User user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list) {
            JsonObject item = copy(c);
            String authorId = c.get("componentType").getAsInt() == 12 ? str(c, "componentId") : str(c, "authorId");
            if (authorId != null) {
                JsonObject author = copy(components.get(authorId));
                author.addProperty("concernStatus", user != null && user.collections.contains(authorId) ? 1 : 0);
                item.add("authorInfo", author);
            }
            out.add(item);
        }
        return out;
    }

    /** What an article offers to add to a plan: the goods, actions and services of its pain. */
    private JsonObject children(JsonObject article) {
        JsonArray list = new JsonArray();
        int goods = 0, actions = 0, services = 0;
        for (JsonObject c : components.values()) {
            int type = c.get("componentType").getAsInt();
            if ((isGoods(c) || type == 17) && matches(c, "painId", str(article, "painId"))) {
                list.add(c);
                if (type == 17) actions++; else if (type == 15) services++; else goods++;
            }
        }
        JsonObject children = new JsonObject();
        children.addProperty("actionNum", actions);
        children.addProperty("goodsNum", goods);
        children.addProperty("serviceNum", services);
        children.add("componentList", list);
        return children;
    }

    private JsonObject pain(String id) {
        for (JsonElement e : seed.getAsJsonArray("pains")) {
            if (e.getAsJsonObject().get("componentId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whose channel choice a caller sees: its own, else its device's as a guest. */
    private static User columnsOwner(User user, User guest) {
        return user != null && user.columns != null ? user : guest != null ? guest : user;
    }

    private List<JsonObject> memberColumns(User user) {
        List<JsonObject> list = new ArrayList<>();
        Set<String> chosen = null;
        if (user != null && user.columns != null) {
            chosen = new LinkedHashSet<>();
            for (JsonObject column : user.columns) {
                if (num(column, "enableStatus", 1) == 1) {
                    chosen.add(column.get("componentId").getAsString());
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("columns")) {
            JsonObject column = e.getAsJsonObject();
            if (num(column, "required", 0) == 1 || chosen == null) {
                list.add(enabled(column));
            }
        }
        if (chosen != null) {
            for (String id : chosen) {
                for (JsonElement e : seed.getAsJsonArray("columns")) {
                    JsonObject column = e.getAsJsonObject();
                    if (column.get("componentId").getAsString().equals(id) && num(column, "required", 0) != 1) {
                        list.add(enabled(column));
                    }
                }
            }
        }
        return list;
    }

    private static JsonObject enabled(JsonObject column) {
        JsonObject enabled = copy(column);
        enabled.addProperty("enableStatus", 1);
        return enabled;
    }

    private JsonObject fence(String id) {
        for (JsonElement e : seed.getAsJsonArray("fences")) {
            if (e.getAsJsonObject().get("fenceId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new BusinessException(CONTENT_REMOVED, "围栏不存在");
    }

    /** Fences whose key equals value; topLevel false keeps only those without a parent. */
    private JsonArray fences(String key, String value, Boolean topLevel) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("fences")) {
            JsonObject f = e.getAsJsonObject();
            if (value != null && f.has(key) && str(f, key).equals(value) && (topLevel == null || !f.has("parentId"))) {
                list.add(f);
            }
        }
        return list;
    }

    /** The components a fence lists by id (its componentIds, in order), or null if it lists none. */
    private List<JsonObject> listedItems(String fenceId) {
        for (JsonElement e : seed.getAsJsonArray("fences")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "fenceId").equals(fenceId) && f.has("componentIds")) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement id : f.getAsJsonArray("componentIds")) {
                    list.add(components.get(id.getAsString()));
                }
                return list;
            }
        }
        return null;
    }

    private boolean matchesFence(JsonObject item, String fenceId) {
        if (fenceId == null || fenceId.isEmpty() || !item.has("fenceId")) {
            return fenceId == null || fenceId.isEmpty();
        }
        String own = str(item, "fenceId");
        if (own.equals(fenceId)) {
            return true;
        }
        // an item of a child fence also belongs to its parent
        for (JsonElement e : seed.getAsJsonArray("fences")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "fenceId").equals(own) && fenceId.equals(str(f, "parentId"))) {
                return true;
            }
        }
        return false;
    }

    /** An empty or missing filter matches everything. */
    private static boolean matches(JsonObject item, String key, String value) {
        return value == null || value.isEmpty() || value.equals(str(item, key)) || wholeNumber(value).equals(str(item, key));
    }

    private static boolean contains(JsonObject item, String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return false;
        }
        for (String key : new String[]{"title", "subtitle", "content"}) {
            if (str(item, key) != null && str(item, key).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** The prescription list a solution joins: actions (17), services (15), else goods. */
    private static String prescriptionList(JsonObject c) {
        int type = c.get("componentType").getAsInt();
        return type == 17 ? "actionList" : type == 15 ? "serviceList" : "goodsList";
    }

    private static boolean isGoods(JsonObject c) {
        int type = c.get("componentType").getAsInt();
        return type == 13 || type == 14 || type == 15 || type == 27;
    }

    /** Collection tab of a component: 1 news, 2 video, 3 goods, 4 expert. */
    private static int collectType(JsonObject c) {
        int type = c.get("componentType").getAsInt();
        return type == 12 ? 4 : isGoods(c) ? 3 : type == 18 ? 2 : 1;
    }

    private int countPraise(String id) {
        int n = 0;
        for (User u : usersByAccount.values()) {
            n += u.praised.contains(id) ? 1 : 0;
        }
        return n;
    }

    private JsonObject scalesRecord(User user, String seqId) {
        for (JsonObject record : user.scales) {
            if (record.get("seqId").getAsString().equals(seqId)) {
                return record;
            }
        }
        throw new BusinessException(CONTENT_REMOVED, "数据不存在");
    }

    /** currentPage (from 1) and pageSize of the request; all items when pageSize is missing. */
    private static JsonArray page(List<JsonObject> list, JsonObject p) {
        int size = num(p, "pageSize", list.size());
        int from = (Math.max(1, num(p, "currentPage", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key, int def) {
        String s = str(o, key);
        try {
            return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** "70.0" → "70": the app's map round trip turns ints into doubles. */
    static String wholeNumber(String s) {
        return s != null && s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    private static JsonElement wholeNumber(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() && e.getAsDouble() == Math.rint(e.getAsDouble())) {
            return new JsonPrimitive(e.getAsLong());
        }
        return e;
    }

    static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
