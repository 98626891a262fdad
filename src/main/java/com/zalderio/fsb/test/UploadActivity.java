/*
 * Test screen whose buttons drive account, upload, download, share and social sign-in calls.
 * ButterKnife binds the views and routes clicks to onClick, click, download and shareTest.
 * onCreate stores the activity in the activity field, which the callbacks and API calls use, and
 * registers a download receiver that onDestroy removes. An image upload goes through a
 * storage-permission request, then a picker started with request code 100, then onActivityResult.
 * A social sign-in asks for permissions first, then authorizes a platform, and shareListener turns
 * the returned data into a server login.
 */
package com.zalderio.fsb.test;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.basecomponent.social.ShareHelper;
import com.common.basecomponent.social.ShareListener;
import com.common.basecomponent.social.SocialAuthListener;
import com.common.basecomponent.social.SocialManager;
import com.common.basecomponent.social.SocialPlatform;
import com.common.basecomponent.font.AppPathManager;
import com.zalderio.basebusiness.api.UploadApi;
import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.downloader.DownloadRequestBuilder;
import com.zalderio.basebusiness.entity.PlatformInfoData;
import com.zalderio.basebusiness.entity.UploadFileData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.util.AccountUtils;
import com.zalderio.fsb.R;
import com.zalderio.fsb.util.UriUtils;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.functions.Action1;

public class UploadActivity extends RxAppCompatActivity {
    /**
     * Request code for the app-details settings screen opened when camera permission is
     * permanently denied. onActivityResult tests only for code 100, so a result with this code is
     * passed only to SocialManager.
     */
    public static final int SETTINGS_REQUEST_CODE = 1001;
    @BindView(R.id.toolbar)
    Toolbar      toolbar;
    @BindView(R.id.btn_register_check)
    Button       btnRegisterCheck;
    @BindView(R.id.btn_snedsms)
    Button       btnSnedsms;
    @BindView(R.id.btn_login)
    Button       btnLogin;
    @BindView(R.id.btn_logout)
    Button       btnLogout;
    @BindView(R.id.btn_modify)
    Button       btnModify;
    @BindView(R.id.btn_find_sms)
    Button       btnFindSms;
    @BindView(R.id.btn_find)
    Button       btnFind;
    @BindView(R.id.btn_refresh_token)
    Button       btn_refresh_token;
    @BindView(R.id.btn_login_by_pwd)
    Button       btn_login_by_pwd;
    @BindView(R.id.et_pwd)
    EditText     etPwd;
    @BindView(R.id.btn_upload_file)
    Button       btn_upload_file;
    /**
     * Every MemberApi call in onClick uses this number as the account.
     */
    String       phoneNumber = "13000000000";
    String       password    = "5082";
    /**
     * Set in onCreate before any click can arrive. The anonymous listeners and callbacks use it as
     * their Context and as the owner for RxPermissions.
     */
    Activity     activity;
    @BindView(R.id.btn_QQ)
    Button       btnQQ;
    @BindView(R.id.btn_WX)
    Button       btnWX;
    @BindView(R.id.btn_SINA)
    Button       btnSINA;
    /**
     * Auth callbacks handed to SocialManager.authorize by click. The start, error and cancel
     * callbacks only show a toast. Only a completed auth reaches the server: PlatformInfoData is
     * built from the returned map and the platform, then sent through MemberApi.loginByPlatform.
     */
    SocialAuthListener shareListener = new SocialAuthListener() {
        @Override
        public void onAuthStart(SocialPlatform platform) {
            Toast.makeText(activity, "onStart", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAuthComplete(SocialPlatform platform, int action, Map<String, String> data) {
            Toast.makeText(activity, "onComplete", Toast.LENGTH_SHORT).show();
            PlatformInfoData platformInfoData = PlatformInfoData.initWithResponse(data, platform);
            MemberApi.loginByPlatform(activity, platformInfoData, new OnResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    // The response is cast to String, so a non-String response throws
                    // ClassCastException here. The string is stored as the login info, the same
                    // way the SMS, password and token-refresh handlers store theirs.
                    String message = (String) response;
                    AccountUtils.saveLoginInfo(message);
                }
            });
        }

        @Override
        public void onAuthError(SocialPlatform platform, int action, Throwable t) {
            Toast.makeText(activity, "onError", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SocialPlatform platform, int action) {
            Toast.makeText(activity, "onCancel", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

        LinearLayout ll = new LinearLayout(this);
        // Binding must come after setContentView, because each required lookup searches the
        // inflated layout and throws if an id is missing.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        activity = this;
        // Paired with the unregister in onDestroy, so the receiver lives as long as the activity.
        // It logs every DownloadRequestBuilder.ACTION_DOWNLOAD broadcast, not only the task
        // started by download.
        registerReceiver(taskReceiver, new IntentFilter(DownloadRequestBuilder.ACTION_DOWNLOAD));
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this call relies on the registration in onCreate having run.
        unregisterReceiver(taskReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver taskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("taskId");
            // A broadcast without a status extra logs -1. A missing taskId is concatenated as the
            // text null, for example "null,-1".
            int status = intent.getIntExtra("status", -1);

            com.common.basecomponent.font.Logger.log((Object) (id + "," + status));
        }
    };

    /**
     * One handler for many buttons; the clicked view's id selects a single API call. Handlers that
     * pass null as the callback ignore the response.
     */
    @OnClick({R.id.btn_refresh_token, R.id.btn_register_check, R.id.btn_snedsms, R.id.btn_login, R.id.btn_logout, R.id
            .btn_modify, R.id.btn_find_sms, R.id.btn_find, R.id.btn_get_userinfo, R.id.btn_login_by_pwd, R.id
            .btn_get_otheruserinfo,R.id.btn_test_permission,R.id.btn_expert_list,R.id.btn_upload_file})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_register_check:
                MemberApi.checkMobileRegistered(activity, phoneNumber, new OnResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        String message = (String) response;

                        com.common.basecomponent.font.Logger.log((Object) message);
                    }
                });
                break;
            case R.id.btn_snedsms:
                // Same call as btn_find_sms except for the type argument: "2" here, "4" there.
                MemberApi.sendSms(activity, phoneNumber, "2", null);
                break;
            case R.id.btn_login:
                // The SMS code is read from etPwd when the button is clicked. An empty field is
                // sent as an empty string. A successful response is saved as login info.
                MemberApi.loginBySms(activity, phoneNumber, etPwd.getText().toString(), new OnResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        String message = (String) response;
                        AccountUtils.saveLoginInfo(message);
                    }
                });
                break;
            case R.id.btn_login_by_pwd:
                // Unlike btn_login, the secret is a literal and not taken from etPwd. A successful
                // response is still saved as login info.
                MemberApi.loginByPassword(activity, phoneNumber, "123456", new OnResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        String message = (String) response;
                        AccountUtils.saveLoginInfo(message);
                    }
                });
                break;
            case R.id.btn_get_otheruserinfo:
                // Fetches one fixed member id and shows the raw response string in a toast.
                // btn_get_userinfo below does the same for the current account.
                MemberApi.getMemberInfo(activity, "844812212341182465", new OnResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        String message = (String) response;
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.btn_get_userinfo:
                MemberApi.getMyInfo(activity, new OnResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        String message = (String) response;
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.btn_logout:
                MemberApi.logout(activity, null);
                break;
            case R.id.btn_modify:
                // Both password arguments are literals. Nothing here is read from etPwd, unlike
                // btn_find.
                MemberApi.updatePassword(activity, phoneNumber, "qwerty", "123456", null);
                break;
            case R.id.btn_find_sms:
                MemberApi.sendSms(activity, phoneNumber, "4", null);
                break;
            case R.id.btn_find:
                // Takes the etPwd text along with a literal new password. No callback is given, so
                // the result is not observed.
                MemberApi.resetPassword(activity, phoneNumber, etPwd.getText().toString(), "qwerty", null);
                break;
            case R.id.btn_refresh_token:
                // A refreshed token replaces the stored login info in the same way a login does.
                MemberApi.refreshToken(activity, new OnResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        String message = (String) response;
                        AccountUtils.saveLoginInfo(message);
                    }
                });
                break;
            case R.id.btn_upload_file:
                // The picker opens only when READ_EXTERNAL_STORAGE is granted; a denial ends here
                // with no message. The upload itself happens later, in onActivityResult.
                new RxPermissions(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    openImagePicker();
                                }
                            }
                        });
                break;
            case R.id.btn_test_permission:
                // requestEach emits one Permission per requested name, here only CAMERA. Its flags
                // select one of three outcomes: granted, denied with rationale false, or denied
                // with rationale true.
                new RxPermissions(activity).requestEach(Manifest.permission.CAMERA).subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            Toast.makeText(activity, "success", Toast.LENGTH_SHORT).show();
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            Toast.makeText(activity, "点击了不再询问", Toast.LENGTH_SHORT).show();

                            // "don't ask again" was chosen, so send the user to the app's settings page
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package: URI built from this app's own package name opens the
                            // details screen for this app.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            // The result returns to onActivityResult with SETTINGS_REQUEST_CODE,
                            // where only SocialManager receives it.
                            startActivityForResult(intent, SETTINGS_REQUEST_CODE);
                        } else if (permission.shouldShowRequestPermissionRationale){
                            // Rationale true means the user refused before but did not block
                            // further prompts, so only a toast is shown.
                            Toast.makeText(activity, "之前已经拒绝过", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    String downloadUrl;
    /**
     * Holds the id returned by the most recent start(). Each click on btn_download overwrites it.
     */
    String downloadTaskId;

    @OnClick(R.id.btn_download)
    public void download() {
        // Starts an install-type download into the app download directory, using the URL string as
        // the task id. taskReceiver listens on DownloadRequestBuilder.ACTION_DOWNLOAD.
        downloadTaskId = new DownloadRequestBuilder(this)
                .setTaskId("http://www.wandoujia.com/apps/com.tencent.mobileqq/download")
                .setDirectory(AppPathManager.getInstance().getDownloadDir())
                .setFileName("示例应用.apk")
                .setTitle("示例应用")
                .setType(DownloadRequestBuilder.TYPE_INSTALL)
                .start();
    }

    @OnClick(R.id.btn_share)
    public void shareTest() {
        // Shares a web link with a title, a description and the launcher icon to a single fixed
        // SHARE_MEDIA target. Each listener stage only shows a toast naming itself.
        ShareHelper shareUtil = new ShareHelper(this);

        shareUtil.withWebUrl(this, "http://www.baidu.com", "分享URL测试", "share with web url",
                R.drawable.ic_launcher_app)
                .setShareListener(new ShareListener() {
                    @Override
                    public void onStart(SocialPlatform platform) {
                        Toast.makeText(activity, "onStart", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResult(SocialPlatform platform) {
                        Toast.makeText(activity, "onResult", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SocialPlatform platform, Throwable t) {
                        Toast.makeText(activity, "onError", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SocialPlatform platform) {
                        Toast.makeText(activity, "onCancel", Toast.LENGTH_SHORT).show();
                    }
                })
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .share();
    }

    /**
     * Request code 100 is the value onActivityResult checks before it uploads. Changing it here
     * needs the same change there.
     */
    protected void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to SocialManager first, whatever its request code, before the upload
        // check below.
        SocialManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
        // Only a successful return from openImagePicker continues. A cancelled pick gives
        // RESULT_CANCELED and is ignored.
        if (resultCode == RESULT_OK && requestCode == 100) {

            Uri selectedImage = data.getData();
            // UriUtils turns the picked content Uri into a file path, and that path becomes the
            // upload's file.
            String fileName = UriUtils.getPath(activity,selectedImage);

            UploadFileData uploadFileData = new UploadFileData();
            uploadFileData.setFile(fileName);
            // The creator id is a fixed number. The file is marked as a picture in the user store
            // type, and no callback is passed, so the outcome is not observed.
            uploadFileData.setCreator(1233455L);
            uploadFileData.setMediumType(UploadFileData.FileMediaType.PIC);
            uploadFileData.setStoreType(UploadFileData.FileStoreType.USER);
            UploadApi.uploadFile(activity, uploadFileData, null);
        }

    }

    /**
     * All three platform buttons share one permission request. request emits a single Boolean that
     * is true only when both permissions are granted. The final view v is captured so its id can
     * choose the platform inside the callback.
     */
    @OnClick({R.id.btn_QQ, R.id.btn_WX, R.id.btn_SINA})
    public void click(final View v) {
        new RxPermissions(activity).request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    switch (v.getId()) {

                        case R.id.btn_QQ:
                            SocialManager.getInstance().authorize(activity, SocialPlatform.QQ, shareListener);
                            break;
                        case R.id.btn_WX:
                            SocialManager.getInstance().authorize(activity, SocialPlatform.WEIXIN, shareListener);
                            break;
                        case R.id.btn_SINA:
                            SocialManager.getInstance().authorize(activity, SocialPlatform.SINA, shareListener);
                            break;
                    }
                }
            }
        });

    }
}
