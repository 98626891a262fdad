package com.lefu.hetai_bleapi.api.helper;

import com.lefu.hetai_bleapi.api.bean.Records;
import com.lefu.hetai_bleapi.api.service.BluetoothLeService;

import java.util.Locale;

/**
 * Stand-in for the lefu Bluetooth scale SDK's BleHelper, which no registry serves: builds the
 * profile messages sent to the scale and turns the scale's weight messages into Records. Weight
 * and impedance come from the message; body composition is worked out from them with the user's
 * height (cm), gender (1 male, 0 female) and age by bioimpedance estimates of the fat-free mass.
 */
public class BleHelper {
    private static final BleHelper instance = new BleHelper();

    public static BleHelper getInstance() {
        return instance;
    }

    /**
     * 乐福用户资料：fe、组号、性别、等级、身高、年龄、单位、异或校验
     */
    public static String getUserInfo(int group, int sex, int level, int height, int age, int unit) {
        int[] bytes = {0xfe, group, sex, level, height, age, unit, 0};
        for (int i = 1; i < 7; i++) {
            bytes[7] ^= bytes[i] & 0xff;
        }
        return toHex(bytes);
    }

    /**
     * 阿里秤：打开数据通道的通知
     */
    public void listenAliScale(BluetoothLeService service) {
        service.setAliNotification(true);
    }

    /**
     * 阿里秤用户资料：03 02、单位、用户组
     */
    public String assemblyAliData(int unitCode, String userGroup) {
        return "0302" + String.format(Locale.US, "%02x", unitCode & 0xff) + userGroup;
    }

    public void sendDateToScale(BluetoothLeService service, String data) {
        service.writeData(data);
    }

    /**
     * 解析乐福格式体重数据（cf 开头，体重单位 0.1kg）。level 为 SDK 签名所留，模拟秤只有一种人体成分模型
     */
    public Records parseDLScaleMessage(String message, int height, int gender, int age, int level) {
        if (message == null || message.length() < 12 || !message.toLowerCase(Locale.US).startsWith("cf")) {
            return null;
        }
        float weight = Integer.parseInt(message.substring(4, 8), 16) / 10f;
        int impedance = Integer.parseInt(message.substring(8, 12), 16);
        return buildRecords(weight, impedance, height, gender, age);
    }

    /**
     * 解析阿里格式体重数据（03 06 开头，体重单位 0.01kg）
     */
    public Records parseScaleData(String message, int height, int gender, int age, int level) {
        if (message == null || message.length() < 12 || !message.startsWith("0306")) {
            return null;
        }
        float weight = Integer.parseInt(message.substring(4, 8), 16) / 100f;
        int impedance = Integer.parseInt(message.substring(8, 12), 16);
        return buildRecords(weight, impedance, height, gender, age);
    }

    /**
     * 体重为 0 或阻抗为 0 时只有体重，其余为 0
     */
    private static Records buildRecords(float weight, int impedance, int height, int gender, int age) {
        Records records = new Records();
        records.setRweight(round(weight));
        if (weight <= 0 || impedance <= 0 || height <= 0) {
            return records;
        }
        int male = gender == 1 ? 1 : 0;
        // 去脂体重：0.518·身高²/阻抗 + 0.231·体重 + 4.229·男性 − 4.104 + 0.130·容抗(按 50Ω)
        float fatFree = 0.518f * height * height / impedance + 0.231f * weight + 4.229f * male - 4.104f + 6.5f;
        fatFree = Math.max(weight * 0.4f, Math.min(weight * 0.97f, fatFree));
        float fat = (weight - fatFree) / weight * 100f;
        float bone = fatFree * 0.05f;
        float bmi = weight / (height / 100f) / (height / 100f);
        float visceral = Math.max(1f, (bmi - 18f) * 0.9f + Math.max(0, age - 20) * 0.05f + male);
        records.setRbodyfat(round(fat));
        records.setRbone(round(bone));
        records.setRbodywater(round(fatFree * 0.73f / weight * 100f));
        records.setRmuscle(round(fatFree - bone));
        records.setRbmr(Math.round(370f + 21.6f * fatFree));
        records.setRvisceralfat(round(visceral));
        return records;
    }

    private static float round(float value) {
        return Math.round(value * 10f) / 10f;
    }

    private static String toHex(int[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (int b : bytes) {
            hex.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return hex.toString();
    }
}
