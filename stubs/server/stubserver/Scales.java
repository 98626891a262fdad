/*
 * Stand-in for the backend's body-scales service (part of stubs/server, the stand-in backend):
 * stores a user's uploads and works out BMI, indicator levels, score and body age from them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Scales {

    static final String LOW = "偏低";
    static final String NORMAL = "标准";
    static final String HIGH = "偏高";
    private static final String[] LEVELS = {LOW, NORMAL, HIGH};
    private static final String[] COLORS = {"#4A90E2", "#5CB85C", "#F0AD4E"};

    private static final String[] INT_FIELDS = {"age", "devType", "gender", "memberLevel"};
    private static final String[] FLOAT_FIELDS = {"bfp", "bones", "cal", "height", "moisture", "muscle", "vf", "weight"};

    static JsonObject upload(Backend.User user, JsonObject p, String seqId) {
        JsonObject record = new JsonObject();
        for (String field : INT_FIELDS) {
            record.addProperty(field, (int) value(p, field));
        }
        for (String field : FLOAT_FIELDS) {
            record.addProperty(field, value(p, field));
        }
        record.addProperty("dataNo", Backend.str(p, "dataNo"));
        record.addProperty("memberId", user.memberId);
        record.addProperty("seqId", seqId);
        record.addProperty("createTime", System.currentTimeMillis());

        float bmi = bmi(record);
        record.addProperty("bmi", bmi);
        int abnormal = 0;
        for (Quota quota : indicators(record)) {
            abnormal += quota.level(record).equals(NORMAL) ? 0 : 1;
        }
        record.addProperty("score", Math.max(40, 100 - 6 * abnormal));
        String bmiLevel = bmiLevel(bmi);
        int age = (int) value(record, "age");
        record.addProperty("bodyAge", age + (bmiLevel.equals(HIGH) ? 3 : bmiLevel.equals(LOW) ? 1 : -1)
                + (bfpLevel(record).equals(HIGH) ? 2 : 0));
        record.addProperty("healthType", bmiLevel.equals(LOW) ? 1 : bmiLevel.equals(NORMAL) ? 2 : 3);
        record.addProperty("healthDesc", bmiLevel.equals(LOW) ? "偏瘦" : bmiLevel.equals(NORMAL) ? "标准" : "偏胖");
        user.scales.add(record);
        return record;
    }

    /** Records grouped by day, newest day first, each day's records newest first. */
    static List<JsonObject> byDay(List<JsonObject> records) {
        Map<Long, JsonArray> days = new LinkedHashMap<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            long day = Backend.startOfDay(records.get(i).get("createTime").getAsLong());
            if (!days.containsKey(day)) {
                days.put(day, new JsonArray());
            }
            days.get(day).add(records.get(i));
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, JsonArray> e : days.entrySet()) {
            JsonObject stat = new JsonObject();
            stat.addProperty("dataTime", e.getKey());
            stat.add("dataList", e.getValue());
            out.add(stat);
        }
        return out;
    }

    /**
     * The quotas in the app's type order: 0 to 7 the indicators, 8 the body age. quotaExpln is the
     * level, quotaDesc the explanation, detail the level bands sorted by quotaMax.
     */
    static JsonArray quotas(JsonObject record, JsonObject explanations) {
        JsonArray list = new JsonArray();
        List<Quota> quotas = indicators(record);
        for (int type = 0; type < quotas.size(); type++) {
            Quota q = quotas.get(type);
            float value = value(record, q.field);
            float top = Math.max(value, (q.high == Float.MAX_VALUE ? q.low : q.high) * 1.5f);
            JsonArray detail = new JsonArray();
            detail.add(band(0, q.low, 0));
            detail.add(band(q.low, Math.min(q.high, top), 1));
            if (q.high < top) {
                detail.add(band(q.high, top, 2));
            }
            list.add(quota(type, q.name, value, q.level(record), Backend.str(explanations, q.field), detail));
        }
        float bodyAge = value(record, "bodyAge");
        int level = bodyAge > value(record, "age") ? 2 : 1;
        JsonArray detail = new JsonArray();
        detail.add(band(0, bodyAge, level));
        list.add(quota(8, "身体年龄", bodyAge, LEVELS[level], Backend.str(explanations, "bodyAge"), detail));
        return list;
    }

    private static JsonObject quota(int type, String name, float value, String level, String desc, JsonArray detail) {
        JsonObject item = new JsonObject();
        item.addProperty("quotaType", type);
        item.addProperty("quotaName", name);
        item.addProperty("quotaValue", value);
        item.addProperty("quotaExpln", level);
        item.addProperty("quotaDesc", desc);
        item.add("detail", detail);
        return item;
    }

    private static JsonObject band(float min, float max, int level) {
        JsonObject band = new JsonObject();
        band.addProperty("quotaMin", min);
        band.addProperty("quotaMax", max);
        band.addProperty("color", COLORS[level]);
        band.addProperty("quotaExpln", LEVELS[level]);
        return band;
    }

    static String reportHtml(JsonObject record, JsonArray quotas) {
        StringBuilder html = new StringBuilder();
        html.append("<p>健康评分：").append(value(record, "score")).append("</p><p>身体年龄：")
                .append((int) value(record, "bodyAge")).append("</p><table>");
        for (int i = 0; i < quotas.size(); i++) {
            JsonObject q = quotas.get(i).getAsJsonObject();
            html.append("<tr><td>").append(Backend.escape(Backend.str(q, "quotaName"))).append("</td><td>")
                    .append(Backend.str(q, "quotaValue")).append("</td><td>")
                    .append(Backend.escape(Backend.str(q, "quotaExpln"))).append("</td></tr>");
        }
        return html.append("</table>").toString();
    }

    /** An indicator: its record field, name and bounds (below low is LOW, from high on is HIGH). */
    private static class Quota {
        final String field;
        final String name;
        final float low;
        final float high;

        Quota(String field, String name, float low, float high) {
            this.field = field;
            this.name = name;
            this.low = low;
            this.high = high;
        }

        String level(JsonObject r) {
            return Scales.level(value(r, field), low, high);
        }
    }

    /** The indicators in the app's quota type order, 0 to 7. */
    private static List<Quota> indicators(JsonObject r) {
        boolean male = value(r, "gender") == 1;
        float weight = value(r, "weight");
        float height = value(r, "height") / 100;
        List<Quota> out = new ArrayList<>();
        out.add(new Quota("weight", "体重", 18.5f * height * height, 24 * height * height));
        out.add(new Quota("bfp", "体脂率", male ? 10 : 20, male ? 20 : 30));
        out.add(new Quota("muscle", "肌肉", weight * 0.65f, weight * 0.85f));
        out.add(new Quota("vf", "内脏脂肪", 1, 9));
        out.add(new Quota("bones", "骨量", male ? 2.5f : 1.8f, 4));
        out.add(new Quota("cal", "基础代谢", weight * 20, Float.MAX_VALUE));
        out.add(new Quota("bmi", "BMI", 18.5f, 24));
        out.add(new Quota("moisture", "水分", male ? 55 : 45, male ? 65 : 60));
        return out;
    }

    private static String bfpLevel(JsonObject r) {
        return indicators(r).get(1).level(r);
    }

    private static float bmi(JsonObject r) {
        float height = value(r, "height") / 100;
        return height <= 0 ? 0 : Math.round(value(r, "weight") / (height * height) * 10) / 10f;
    }

    private static String bmiLevel(float bmi) {
        return level(bmi, 18.5f, 24);
    }

    /** Below low is LOW, from high on is HIGH. */
    private static String level(float value, float low, float high) {
        return value < low ? LOW : value >= high ? HIGH : NORMAL;
    }

    private static float value(JsonObject o, String key) {
        String s = Backend.str(o, key);
        try {
            return s == null || s.isEmpty() ? 0 : Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
