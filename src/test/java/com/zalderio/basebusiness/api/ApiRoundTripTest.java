/*
 * Integration tests that call the app's API classes against a StubServer. One test calls
 * HttpService directly. The server is started before each test and stopped after it, and
 * ServerConfig is pointed at the server's base URL. Each callback is a Recorder whose await waits
 * for the response, after which its success and data fields are read. setUp clears the token so
 * that each test starts signed out, and tests that need a user call signIn, which stores a fresh
 * token in UserPrefs.
 */
package com.zalderio.basebusiness.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.basecomponent.http.HttpUtils;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.HealthScalesData;
import com.zalderio.basebusiness.entity.HealthScalesUploadData;
import com.zalderio.basebusiness.entity.MessageUnReadData;
import com.zalderio.basebusiness.entity.NewsColumnModel;
import com.zalderio.basebusiness.entity.PainData;
import com.zalderio.basebusiness.entity.PrescriptionData;
import com.zalderio.basebusiness.entity.UploadFileData;
import com.zalderio.basebusiness.entity.UploadFileResponseData;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.net.CommonHttpRequest;
import com.zalderio.basebusiness.net.CommonHttpResponse;
import com.zalderio.basebusiness.net.HttpService;
import com.zalderio.basebusiness.net.Recorder;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.auth.SmsLoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * One round trip per API group, through the app's API classes and HttpService, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRoundTripTest {

    /**
     * Every sign-in uses this number, so the server's last SMS code for it is always the one sent
     * in the current signIn call.
     */
    private static final String MOBILE = "13800000001";

    private StubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        // With an empty token, tests that skip signIn, such as the search and the article detail,
        // run as a signed-out client.
        UserPrefs.setToken("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** sendSms, then loginBySms with the code the server recorded; keeps the token. */
    private void signIn() throws Exception {
        // Each Recorder is an anonymous subclass, which keeps its type argument available at run
        // time through getGenericSuperclass.
        Recorder<String> sent = new Recorder<String>() {
        };
        MemberApi.sendSms(context, MOBILE, "2", sent);
        sent.await();
        // The code can only be learned from the server's backend. A null code here means that
        // sendSms never reached the server.
        assertNotNull(server.backend().lastSmsCode(MOBILE));
        Recorder<SmsLoginData> login = new Recorder<SmsLoginData>() {
        };
        MemberApi.loginBySms(context, MOBILE, server.backend().lastSmsCode(MOBILE), login);
        login.await();
        assertTrue(login.success);
        // Later calls in the test receive only the context, so UserPrefs is where they can find
        // this token.
        UserPrefs.setToken(login.data.getAuthorization());
    }

    @Test
    public void signInBySmsThenReadAndUpdateMyInfo() throws Exception {
        signIn();
        Recorder<UserInfoData> mine = new Recorder<UserInfoData>() {
        };
        MemberApi.getMyInfo(context, mine);
        UserInfoData info = mine.await().data;
        assertEquals(MOBILE, info.getMobile());

        // The object read from the server is changed and sent back. The second getMyInfo then
        // shows that both the text field and the numeric field were stored.
        info.setNickname("小明");
        info.setHeight(172);
        Recorder<String> updated = new Recorder<String>() {
        };
        MemberApi.updateUserInfo(context, info, updated);
        updated.await();
        Recorder<UserInfoData> again = new Recorder<UserInfoData>() {
        };
        MemberApi.getMyInfo(context, again);
        assertEquals("小明", again.await().data.getNickname());
        assertEquals(172, again.data.getHeight());
    }

    /** The first run picks channels before any sign-in: the choice is kept for the device. */
    @Test
    public void channelChoiceBeforeSignInIsKeptForTheDevice() throws Exception {
        // No token is set in this test, so the device id is what links the saved column choice to
        // this client.
        UserPrefs.setDeviceId("device-1");
        NewsColumnModel sleep = new NewsColumnModel();
        sleep.setComponentId("4");
        sleep.setEnableStatus(1);
        Recorder<String> saved = new Recorder<String>() {
        };
        ComponentApi.setMemberColumn(context, Collections.singletonList(sleep), saved);
        assertTrue(saved.await().success);

        Recorder<List<NewsColumnModel>> mine = new Recorder<List<NewsColumnModel>>() {
        };
        ComponentApi.getMemberColumn(context, mine);
        List<String> ids = new ArrayList<>();
        for (NewsColumnModel column : mine.await().data) {
            ids.add(column.getComponentId());
        }
        // The list read back holds "1" before the chosen "4", so the server returns column "1"
        // alongside the saved choice, in this order.
        assertEquals(Arrays.asList("1", "4"), ids);
    }

    @Test
    public void collectThenListCollections() throws Exception {
        signIn();
        Recorder<Void> collected = new Recorder<Void>() {
        };
        CollectApi.collectComponent(context, "a3", 1, collected);
        assertTrue(collected.await().success);

        Recorder<List<ComponentModel>> list = new Recorder<List<ComponentModel>>() {
        };
        // The list request is built by hand, and CollectApi supplies only the URL. Collect type 1
        // matches the type passed to collectComponent above, and page 1 of size 10 is enough to
        // hold the single collected item.
        HttpService.request(context, new CommonHttpRequest.Builder()
                .fullUrl(CollectApi.getCollectUrlForType(CollectApi.COLLECT_LIST_METHOD, ApiConfig.ApiVersion.VERSION))
                .addbody("pageSize", "10")
                .addbody("currentPage", "1")
                .addbody("collectType", 1)
                .build(), list);
        assertEquals("a3", list.await().data.get(0).getComponentId());
    }

    @Test
    public void uploadScalesDataThenOverview() throws Exception {
        signIn();
        HealthScalesUploadData upload = new HealthScalesUploadData();
        upload.setWeight(80f);
        upload.setHeight(170f);
        upload.setAge(40);
        upload.setGender(1);
        Recorder<HealthScalesData> uploaded = new Recorder<HealthScalesData>() {
        };
        HealthScalesApi.uploadData(context, upload, uploaded);
        uploaded.await();

        Recorder<HealthScalesData> overview = new Recorder<HealthScalesData>() {
        };
        HealthScalesApi.getOverview(context, 0, overview);
        overview.await();
        // The overview fetched with 0 is matched to the upload by seqId, which shows that it
        // reports the record just sent.
        assertEquals(uploaded.data.getSeqId(), overview.data.getSeqId());
        // 80 / (1.70 × 1.70) is 27.68, which lies outside 0.01 of 27.7. The check therefore passes
        // only if the reported BMI is the value rounded to one decimal.
        assertEquals(27.7f, overview.data.getBmi(), 0.01f);
    }

    @Test
    public void uploadedFileIsServedBack() throws Exception {
        signIn();
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), "picture".getBytes(StandardCharsets.UTF_8));
        UploadFileData data = new UploadFileData();
        data.setFile(file.getPath());
        data.setMediumType(UploadFileData.FileMediaType.PIC);
        data.setStoreType(UploadFileData.FileStoreType.USER);

        // uploadFileSync returns the response directly instead of through a callback. Its getData
        // result has to be cast to the upload response type.
        CommonHttpResponse response = UploadApi.uploadFileSync(context, data);
        assertTrue(response.isBusinessSuccessful());
        String url = ((UploadFileResponseData) response.getData()).getOssUrl();
        // Downloading the returned URL and comparing the bytes checks that the server stored the
        // file contents, not just that it answered.
        assertArrayEquals("picture".getBytes(StandardCharsets.UTF_8), HttpUtils.getResponse(url).bytes());
    }

    @Test
    public void searchPainByKeyword() throws Exception {
        Recorder<List<PainData>> found = new Recorder<List<PainData>>() {
        };
        SearchApi.searchPain(context, "睡眠", found);
        assertEquals("p3", found.await().data.get(0).getComponentId());
    }

    @Test
    public void deletedSolutionLeavesThePrescription() throws Exception {
        signIn();
        Recorder<Void> deleted = new Recorder<Void>() {
        };
        // Deleting the single entry g102 from p2 empties the goods list. The service list keeps
        // s101, so the prescription itself remains.
        SolutionApi.deleteSolutions(context, Collections.singletonList("g102"), "p2", deleted);
        assertTrue(deleted.await().success);
        Recorder<PrescriptionData> prescription = new Recorder<PrescriptionData>() {
        };
        SolutionApi.getPrescription(context, "p2", 1, 1000, prescription);
        assertTrue(prescription.await().data.getGoodsList().isEmpty());
        assertEquals("s101", prescription.data.getServiceList().get(0).getComponentId());
    }

    @Test
    public void unreadMessagesOfANewUser() throws Exception {
        signIn();
        Recorder<MessageUnReadData> unread = new Recorder<MessageUnReadData>() {
        };
        MessageApi.getUnreadCount(context, unread);
        // A user who has just signed in is expected to have 2 unread messages waiting on the
        // server already.
        assertEquals(2, unread.await().data.getUnReadNum());
    }

    @Test
    public void articleDetailCarriesItsPage() throws Exception {
        Recorder<ComponentModel> detail = new Recorder<ComponentModel>() {
        };
        ComponentApi.getComponentDetail(context, "a1", detail);
        // The page text doubles as the assertion message, so a failure shows what was fetched from
        // the article URL.
        String page = HttpUtils.getString(detail.await().data.getArticleUrl(), null);
        assertTrue(page, page.contains("早餐怎么吃才健康"));
    }
}
