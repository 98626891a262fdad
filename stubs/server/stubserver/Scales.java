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
        for (String[] quota : levels(record)) {
            abnormal += quota[2].equals(NORMAL) ? 0 : 1;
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

    static JsonArray quotas(JsonObject record, JsonObject explanations) {
        JsonArray list = new JsonArray();
        int type = 1;
        for (String[] quota : levels(record)) {
            JsonObject item = new JsonObject();
            item.addProperty("quotaType", type++);
            item.addProperty("quotaName", quota[1]);
            item.addProperty("quotaValue", value(record, quota[0]));
            item.addProperty("quotaDesc", quota[2]);
            item.addProperty("quotaExpln", Backend.str(explanations, quota[0]));
            item.add("detail", new JsonArray());
            list.add(item);
        }
        return list;
    }

    static String reportHtml(JsonObject record, JsonArray quotas) {
        StringBuilder html = new StringBuilder();
        html.append("<p>健康评分：").append(value(record, "score")).append("</p><p>身体年龄：")
                .append((int) value(record, "bodyAge")).append("</p><table>");
        for (int i = 0; i < quotas.size(); i++) {
            JsonObject q = quotas.get(i).getAsJsonObject();
            html.append("<tr><td>").append(Backend.escape(Backend.str(q, "quotaName"))).append("</td><td>")
                    .append(Backend.str(q, "quotaValue")).append("</td><td>")
                    .append(Backend.escape(Backend.str(q, "quotaDesc"))).append("</td></tr>");
        }
        return html.append("</table>").toString();
    }

    /** {field, name, level} of each indicator. */
    private static List<String[]> levels(JsonObject r) {
        boolean male = value(r, "gender") == 1;
        float weight = value(r, "weight");
        List<String[]> out = new ArrayList<>();
        out.add(new String[]{"weight", "体重", bmiLevel(bmi(r))});
        out.add(new String[]{"bmi", "BMI", bmiLevel(bmi(r))});
        out.add(new String[]{"bfp", "体脂率", bfpLevel(r)});
        out.add(new String[]{"muscle", "肌肉", level(weight == 0 ? 0 : value(r, "muscle") / weight * 100, 65, 85)});
        out.add(new String[]{"moisture", "水分", level(value(r, "moisture"), male ? 55 : 45, male ? 65 : 60)});
        out.add(new String[]{"bones", "骨量", level(value(r, "bones"), male ? 2.5f : 1.8f, 4)});
        out.add(new String[]{"vf", "内脏脂肪", level(value(r, "vf"), 1, 9)});
        out.add(new String[]{"cal", "基础代谢", level(value(r, "cal"), weight * 20, Float.MAX_VALUE)});
        return out;
    }

    private static String bfpLevel(JsonObject r) {
        boolean male = value(r, "gender") == 1;
        return level(value(r, "bfp"), male ? 10 : 20, male ? 20 : 30);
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
