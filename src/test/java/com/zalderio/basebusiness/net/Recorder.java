package com.zalderio.basebusiness.net;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.auth.SmsLoginData;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Test callback: records the calls it gets, in order, and whether each ran on the main thread.
 * Subclass it anonymously with a type argument (new Recorder&lt;X&gt;() {}) so T is captured.
 */
public abstract class Recorder<T> extends OnResponseCallback<T> {

    public final List<String> calls = new ArrayList<>();
    public boolean allOnMainThread = true;
    public boolean finished;
    public boolean success;
    public T data;
    public ResponseStatus status;

    protected Recorder() {
    }

    protected Recorder(Type type) {
        super(type);
    }

    @Override
    public void onStart() {
        record("start");
    }

    @Override
    public void onSuccess(T data) {
        record("success");
        this.data = data;
    }

    @Override
    public void onFinish(boolean success, ResponseStatus status) {
        record("finish");
        this.success = success;
        this.status = status;
        finished = true;
    }

    private void record(String call) {
        calls.add(call);
        allOnMainThread &= Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the main looper until onFinish has run (at most about 10 s). */
    public Recorder<T> await() throws InterruptedException {
        for (int i = 0; i < 1000 && !finished; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!finished) {
                Thread.sleep(10);
            }
        }
        return this;
    }

    /** Signs the number in on the stand-in server by SMS, as the app does, and keeps the token in UserPrefs. */
    public static SmsLoginData signIn(Context context, StubServer server, String mobile) throws InterruptedException {
        Recorder<String> sent = new Recorder<String>() {
        };
        MemberApi.sendSms(context, mobile, "2", sent);
        sent.await();
        Recorder<SmsLoginData> login = new Recorder<SmsLoginData>() {
        };
        MemberApi.loginBySms(context, mobile, server.backend().lastSmsCode(mobile), login);
        UserPrefs.setToken(login.await().data.getAuthorization());
        return login.data;
    }

    /** Starts a stand-in server whose seed has the named list replaced by the given JSON array. */
    public static StubServer startServerWithList(String name, String json) throws Exception {
        String seed = new String(Files.readAllBytes(new File(StubServer.SEED_FILE).toPath()), StandardCharsets.UTF_8);
        seed = seed.replaceFirst("\"" + name + "\"\\s*:\\s*\\[[^\\]]*\\]", "\"" + name + "\": " + json);
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.seed", file.getPath());
        try {
            StubServer server = new StubServer(0).start();
            ServerConfig.setLocalServer(server.baseUrl());
            return server;
        } finally {
            System.clearProperty("stub.seed");
        }
    }
}
