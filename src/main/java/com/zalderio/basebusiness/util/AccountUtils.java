/*
 * Takes the raw text of a login reply, pulls the token out of it, and stores that token in
 * UserPrefs.
 */
package com.zalderio.basebusiness.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

/**
 * 保存登录应答
 */
public class AccountUtils {

    /**
     * 短信登录的应答是 {"authorization":…,"loginStatus":…}，存其中的 authorization；密码、第三方登录和
     * 刷新的应答就是 token 本身。两者都与登录页一样存为 UserPrefs 的 token。
     */
    public static void saveLoginInfo(String loginResponse) {
        // Defaults to the whole reply, so anything not recognized as an object with an
        // authorization member is stored unchanged.
        String token = loginResponse;
        try {
            JsonElement json = new JsonParser().parse(loginResponse);
            // For example, {"authorization":"abc","loginStatus":1} stores abc, while a JSON object
            // without authorization stores the full JSON text.
            if (json.isJsonObject() && json.getAsJsonObject().has("authorization")) {
                token = json.getAsJsonObject().get("authorization").getAsString();
            }
        } catch (JsonSyntaxException e) {
            // not JSON: the token itself
        }
        // Overwrites any previously saved token.
        UserPrefs.setToken(token);
    }
}
