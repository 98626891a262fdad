/*
 * Drives the API helpers end to end against a stub HTTP server that is started on a free port
 * before each test and stopped after it, with ServerConfig pointed at it. Each test hands a
 * Recorder callback to a request and waits for onFinish by pumping the main looper. It then checks
 * the order of the callbacks, the thread they ran on, the typed data and the ResponseStatus. The
 * cases are a typed list, a raw callback, a business error code, an unreachable server, an ended
 * lifecycle and the rewrite of every API host to the stub.
 */
package com.zalderio.basebusiness.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.basecomponent.exception.ErrorType;
import com.zalderio.basebusiness.api.ApiConfig;
import com.zalderio.basebusiness.api.ComponentApi;
import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.NewsColumnModel;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    /**
     * This is a fresh server for each test: setUp starts it and tearDown stops it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the stub take any free port; baseUrl then reports that port, and
        // setLocalServer sends the API hosts there.
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typedListArrivesInOrderOnTheMainThread() throws Exception {
        // The empty anonymous subclass keeps the type argument, so the callback can learn T at run
        // time.
        Recorder<List<NewsColumnModel>> callback = new Recorder<List<NewsColumnModel>>() {
        };
        ComponentApi.getColumnList(RuntimeEnvironment.getApplication(), callback);
        callback.await();

        // A successful call gives exactly start, success and finish, in that order.
        assertEquals(Arrays.asList("start", "success", "finish"), callback.calls);
        assertTrue(callback.allOnMainThread);
        assertTrue(callback.success);
        // The test expects the stub's column list to have five entries, with 推荐 first.
        assertEquals(5, callback.data.size());
        assertEquals("推荐", callback.data.get(0).getTitle());
    }

    @Test
    public void rawCallbackGetsTheTypeTheApiMethodDeclares() throws Exception {
        // ChannelEditActivity passes a raw callback and casts to List<NewsColumnModel>.
        Recorder callback = new Recorder() {
        };
        // A raw callback carries no type argument, so the data's type has to come from what the
        // API method declares.
        ComponentApi.getMemberColumn(RuntimeEnvironment.getApplication(), callback);
        callback.await();

        assertTrue(((List) callback.data).get(0) instanceof NewsColumnModel);
    }

    @Test
    public void businessErrorCodeReachesOnFinish() throws Exception {
        // no code was sent to this number, so the server answers 3019 (code expired)
        Recorder<String> callback = new Recorder<String>() {
        };
        MemberApi.loginBySms(RuntimeEnvironment.getApplication(), "13900000000", "123456", callback);
        callback.await();

        // A business error skips onSuccess: only start and finish run, with success false and the
        // server's code in the status.
        assertEquals(Arrays.asList("start", "finish"), callback.calls);
        assertFalse(callback.success);
        assertEquals(ErrorType.BUSINESS_ERROR, callback.status.getErrorType());
        assertEquals(3019, callback.status.getCode());
    }

    @Test
    public void unreachableServerGivesNetworkError() throws Exception {
        // Starting and then stopping a stub leaves a base URL with nothing listening, so the
        // request fails to connect.
        StubServer gone = new StubServer(0).start();
        gone.stop();
        ServerConfig.setLocalServer(gone.baseUrl());
        Recorder<List<NewsColumnModel>> callback = new Recorder<List<NewsColumnModel>>() {
        };
        ComponentApi.getColumnList(RuntimeEnvironment.getApplication(), callback);
        callback.await();

        assertEquals(Arrays.asList("start", "finish"), callback.calls);
        assertNotNull(callback.status);
        assertEquals(ErrorType.NETWORK_ERROR, callback.status.getErrorType());
        assertNull(callback.data);
    }

    @Test
    public void noCallbackAfterTheLifecycleEnds() throws Exception {
        // The subject holds resume as its latest event; the provider's bind methods end on the
        // subject's events, and bindToLifecycle ends on destroy.
        final BehaviorSubject<String> lifecycle = BehaviorSubject.create("resume");
        LifecycleProvider<String> provider = new LifecycleProvider<String>() {
            @Override
            public Observable<String> lifecycle() {
                return lifecycle;
            }

            @Override
            public <T> LifecycleTransformer<T> bindUntilEvent(String event) {
                return RxLifecycle.bindUntilEvent(lifecycle, event);
            }

            @Override
            public <T> LifecycleTransformer<T> bindToLifecycle() {
                return RxLifecycle.bindUntilEvent(lifecycle, "destroy");
            }
        };
        Recorder<List<NewsColumnModel>> callback = new Recorder<List<NewsColumnModel>>() {
        };
        HttpService.request(RuntimeEnvironment.getApplication(), provider, new CommonHttpRequest.Builder()
                .url(ApiConfig.contentUrl + ComponentApi.path).businessMethod("getInformationColumn").build(), callback);
        // Destroy is sent right after the request starts and before the looper runs, so the
        // response must be dropped.
        lifecycle.onNext("destroy");
        // The sleep gives the background request time to complete, and the idle runs anything it
        // posted; only start may have been recorded.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("start"), callback.calls);
    }

    @Test
    public void localServerSettingMovesEveryHost() {
        // The develop environment is chosen after setUp's setLocalServer, and every host must
        // still begin with the stub's base URL and a slash.
        ServerConfig.setEnvironment(ServerConfig.Environment.DEVELOP);
        for (String url : new String[]{ApiConfig.cmsApiUrl, ApiConfig.contentUrl, ApiConfig.memberUrl, ApiConfig.messageUrl,
                ApiConfig.cfUrl, ApiConfig.commonApiUrl, ApiConfig.ABOUT_URL, ApiConfig.HEALTH_RECOMMEND_URL}) {
            assertTrue(url, url.startsWith(server.baseUrl() + "/"));
        }
    }
}
