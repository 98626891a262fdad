/*
 * Shows the signed-in user's profile and lets each field be edited in place: avatar, nickname,
 * sex, birth year and month, height and goal type. The profile comes from the UserPrefs cache or,
 * when none is cached, from MemberApi.getMyInfo. Until it arrives userInfo is null and every edit
 * handler returns early. Each picker or dialog changes userInfo, updates its row and calls
 * saveUserInfo. Avatar changes go through the Boxing picker, onActivityResult and an upload before
 * that save.
 */
package com.zalderio.fsb.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.lib.WheelView;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.ui.BoxingActivity;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.common.basecomponent.font.PreferenceHelper;
import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.api.UploadApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.UploadFileData;
import com.zalderio.basebusiness.entity.UploadFileResponseData;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.JsonUtil;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.ListItemLayout;
import com.zalderio.fsb.widget.MessageDialogs;
import com.zalderio.fsb.widget.dialog.PickDataDialog;
import com.zalderio.fsb.widget.dialog.UsernameDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each field edit changes userInfo and saves it at once through saveUserInfo. If the save
 * fails, the last saved snapshot is restored.
 */
public class UserInfoActivity extends CommonBaseActivity {

    /**
     * Request code passed to Boxing and checked in onActivityResult to recognise the picker's
     * result.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 10001;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.li_username)
    ListItemLayout liUsername;
    @BindView(R.id.li_gender)
    ListItemLayout liGender;
    @BindView(R.id.li_height)
    ListItemLayout liHeight;
    @BindView(R.id.li_target_type)
    ListItemLayout liTargetType;

    @BindView(R.id.li_birth)
    ListItemLayout liBirth;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.iv_birth)
    ImageView ivBirth;
    /**
     * Created on the first nickname tap and reused afterwards, so its listener is attached only
     * once.
     */
    UsernameDialog nicknameDialog;

    private UserInfoData userInfo;
    /**
     * Gson JSON of the last profile that was loaded or accepted by the server; null until the
     * first load finishes.
     */
    private String userInfoJson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        onUserVisibilityChanged(false);
        getToolbar().setTitle("个人信息").setBackVisible(true);
        liBirth.setTitle("出生年月");
        liUsername.setTitle("用户名");

        // With a cached profile the rows fill in at once; otherwise they stay unfilled until the
        // network response arrives.
        userInfo = UserPrefs.getUserInfo();

        if(userInfo != null){
            refreshViews();
            takeUserInfoSnapshot();
        }else{
            MemberApi.getMyInfo(context, new OnResponseCallback<UserInfoData>() {
                @Override
                public void onSuccess(UserInfoData response) {
                    onUserInfoLoaded(response);
                }

                public void onUserInfoLoaded(UserInfoData response) {
                    userInfo = response;
                    UserPrefs.setUserInfo(userInfo);
                    refreshViews();
                    takeUserInfoSnapshot();
                }
            });
        }
    }

    private void takeUserInfoSnapshot() {
        // JSON gives a snapshot separate from userInfo, which the handlers change in place; a
        // plain reference would roll back to the object that was already changed.
        userInfoJson = JsonUtil.getGson().toJson(userInfo);
    }

    private UserInfoData restoreUserInfo(){
        // Builds a new object from the snapshot each time; with no snapshot yet it returns the
        // current object, so nothing is rolled back.
        return userInfoJson == null ? userInfo : JsonUtil.getGson().fromJson(userInfoJson, UserInfoData.class);
    }

    private void refreshViews(){
        ImageLoader.loadImage(context, ivAvatar, userInfo.getAvatarUrl(), R.drawable.ic_70_userpic);
        liUsername.setValue(userInfo.getNickname());
        // An empty birthday, or a sex, height or goal of zero or less, shows the placeholder text
        // instead of a value.
        liBirth.setValue(!TextUtils.isEmpty(userInfo.getBirthday()) ? userInfo.getBirthYM() : "请选择");
        liGender.setValue(userInfo.getSex() > 0 ? userInfo.getSexStr() : "请选择");
        liHeight.setValue(userInfo.getHeight() > 0 ? userInfo.getHeightStr() : "请选择");
        liTargetType.setValue(userInfo.getTargetType() > 0 ? userInfo.getTargetTypeStr() : "请选择");
    }

    @OnClick(R.id.rl_avatar)
    public void onAvatarClick(View view){
        if(userInfo != null){
            StatisticsHelper.trackEvent(context, "{\"event_id\":306002,\"event_name\":\"点击头像\",\"action_type\":\"点击\"}");
            String dir = BoxingFileHelper.getCacheDir(context);
            // An empty cache dir means storage is unavailable, so a toast is shown and no picker
            // opens.
            if(TextUtils.isEmpty(dir)){
                Toast.makeText(context, R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
            } else {
                // A file name made from the current time gives each crop its own output file in
                // the Boxing cache dir.
                final Uri destUri = new Uri.Builder()
                        .scheme("file")
                        .appendPath(dir)
                        .appendPath(String.format(Locale.US, "%s.jpg", System.currentTimeMillis()))
                        .build();

                BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
                // The crop is forced square and at most 400 by 400 pixels, and camera capture is
                // offered alongside the gallery.
                config.withCropOption(new BoxingCropOption(destUri).aspectRatio(1f, 1f).withMaxResultSize(400, 400));
                config.needCamera(R.drawable.ic_boxing_camera_white).withMediaPlaceHolderRes(R.drawable.ic_boxing_default_image);
                Boxing.of(config).withIntent(context, BoxingActivity.class).start(this, REQUEST_CODE_PICK_IMAGE);
            }
        }
    }

    @OnClick(R.id.li_username)
    public void onUserNameClick(){
        if(userInfo != null){
            StatisticsHelper.trackEvent(context, "{\"event_id\":306003,\"event_name\":\"点击昵称\",\"action_type\":\"点击\"}");
            if(nicknameDialog == null){
                nicknameDialog = new UsernameDialog(context);
                nicknameDialog.setActionListener("取消", "确定", new UsernameDialog.UsernameActionListener() {
                    @Override
                    public void onConfirm(View view) {
                        // This handler only closes the dialog; nothing is saved here.
                        nicknameDialog.dismiss();
                    }

                    @Override
                    public void onCancel(View view) {
                        // This handler is the one that saves: input of 1 to 12 characters closes
                        // the dialog and saves it, while longer or empty input shows an error and
                        // keeps the dialog open.
                        if(nicknameDialog.getInput().length() > 12){
                            MessageDialogs.showFailDialog(context, "太长了哦！");
                        }else if(nicknameDialog.getInput().length() == 0){
                            MessageDialogs.showFailDialog(context, "用户名不能为空！");
                        }else{
                            nicknameDialog.dismiss();
                            updateNickname(nicknameDialog.getInput());
                        }
                    }
                });
            }
            // Fills in the current nickname on every show, discarding text left over from an
            // earlier edit.
            nicknameDialog.setInput(userInfo == null ? "" : userInfo.getNickname());
            nicknameDialog.show();
        }
    }

    @OnClick(R.id.li_gender)
    public void onGenderClicked(){
        StatisticsHelper.trackEvent(context, "{\"event_id\":306004,\"event_name\":\"点击性别\",\"action_type\":\"点击\"}");
        if (userInfo == null) {
            return;
        }
        final ArrayList<String> genders = new ArrayList<>();
        genders.add("女");
        genders.add("男");

        // Sex codes 1 and 2 map to wheel positions 0 and 1; an unset sex (0 or less) starts on
        // position 0.
        int curSex = userInfo.getSex() > 0 ? userInfo.getSex() : 1;

        new PickDataDialog(context).setTitle("选择性别").addCyclicWheel(genders, curSex - 1, false)
                .setOnPickListener(new PickDataDialog.OnPickListener() {
            @Override
            public void onPicked(List<WheelView> wheelViews) {
                int position = wheelViews.get(0).getCurrentItem();

                liGender.setValue(genders.get(position));
                // Position 0 stores sex 1 and position 1 stores sex 2.
                userInfo.setSex(position + 1);
                saveUserInfo();
            }
        }).show();
    }

    @OnClick(R.id.li_birth)
    public void onChooseBirthClick(){
        StatisticsHelper.trackEvent(context, "{\"event_id\":306006,\"event_name\":\"点击生日\",\"action_type\":\"点击\"}");
        if (userInfo == null) {
            return;
        }
        final ArrayList<String> ys = new ArrayList<>();
        // Years 1900 to 2006 give 107 entries, and a year's index is the year minus 1900.
        for(int i = 1900; i <= 2006; i ++){
            ys.add(i + "年");
        }
        final ArrayList<String> ms = new ArrayList<>();
        for(int i = 1; i <= 12; i ++){
            ms.add(i + "月");
        }

        // Unset values default to 1990 and month 10, which are indices 90 and 9; the start index
        // assumes a stored year within 1900 to 2006.
        int birthYear = userInfo.getBirthYear() > 0 ? userInfo.getBirthYear() : 1990;
        int birthMonth = userInfo.getBirthMonth() > 0 ? userInfo.getBirthMonth() : 10;

        new PickDataDialog(context).setTitle("选择出生年月").addWheel(ys, birthYear - 1900)
                .addCyclicWheel(ms, birthMonth - 1, true)
                .setOnPickListener(new PickDataDialog.OnPickListener() {
            @Override
            public void onPicked(List<WheelView> wheelViews) {
                int y = wheelViews.get(0).getCurrentItem();
                int m = wheelViews.get(1).getCurrentItem();

                // Turns the indices back into values, e.g. year index 90 and month index 2 store
                // 1990 and 3.
                userInfo.setBirth(1900 + y, m + 1);
                liBirth.setValue(userInfo.getBirthYM());
                saveUserInfo();
            }
        }).show();
    }

    @OnClick(R.id.li_height)
    public void onHeightClicked(){
        StatisticsHelper.trackEvent(context, "{\"event_id\":306005,\"event_name\":\"点击身高\",\"action_type\":\"点击\"}");
        if (userInfo == null) {
            return;
        }
        final ArrayList<String> heights = new ArrayList<>();
        // 201 heights from 50 to 250 cm, where a height's index is the height minus 50.
        for(int i = 50; i <= 250; i ++){
            heights.add(i + " cm");
        }

        // An unset height starts at 160 cm, which is index 110.
        int height = userInfo.getHeight() > 0 ? userInfo.getHeight() : 160;

        new PickDataDialog(context).setTitle("选择身高")
                .addWheel(heights, height - 50).setOnPickListener(new PickDataDialog.OnPickListener() {
            @Override
            public void onPicked(List<WheelView> wheelViews) {
                int position = wheelViews.get(0).getCurrentItem();
                // Index 110 stores 160.
                userInfo.setHeight(position + 50);
                liHeight.setValue(userInfo.getHeightStr());
                saveUserInfo();
            }
        }).show();;
    }

    @OnClick(R.id.li_target_type)
    public void onTargetTypeClicked(){
        StatisticsHelper.trackEvent(context, "{\"event_id\":306007,\"event_name\":\"点击目标类型\",\"action_type\":\"点击\"}");
        if (userInfo == null) {
            return;
        }
        final ArrayList<String> targetTypes = new ArrayList<>();
        targetTypes.add("减脂");
        targetTypes.add("增肌");
        targetTypes.add("塑形");

        // Goal codes 1 to 3 are the list position plus one; an unset goal starts at position 0.
        int targetType = userInfo.getTargetType() > 0 ? userInfo.getTargetType() : 1;

        new PickDataDialog(context).setTitle("选择目标类型").
                addWheel(targetTypes, targetType - 1).setOnPickListener(new PickDataDialog.OnPickListener() {
            @Override
            public void onPicked(List<WheelView> wheelViews) {
                int position = wheelViews.get(0).getCurrentItem();
                userInfo.setTargetType(position + 1);
                liTargetType.setValue(userInfo.getTargetTypeStr());
                // Clears the existed_recommend preference before saving, whether or not the save
                // later succeeds.
                PreferenceHelper.getInstance().put("existed_recommend", Boolean.valueOf(false));
                saveUserInfo();
            }
        }).show();
    }


    /**
     * Called after a successful upload; the new URL is saved like any other field and rolled back
     * if that save fails.
     */
    void updateAvatarUrl(String url){
        userInfo.setAvatarUrl(url);
        saveUserInfo();
    }

    void updateNickname(String nickname){
        userInfo.setNickname(nickname);
        saveUserInfo();
    }

    void uploadAvatar(String path){
        // Uploads the cropped file as a user-scoped picture; on success the returned OSS URL
        // becomes the avatar.
        UploadFileData fileData = new UploadFileData();
        fileData.setFile(path);
        fileData.setMediumType(UploadFileData.FileMediaType.PIC);
        fileData.setStoreType(UploadFileData.FileStoreType.USER);
        UploadApi.uploadFile(context, fileData, new OnResponseCallback<UploadFileResponseData>() {
            @Override
            public void onSuccess(UploadFileResponseData response) {
                onUploadSuccess(response);
            }

            @Override
            public void onFinish(boolean success, ResponseStatus rs) {
                // A failed upload has not touched userInfo, so only the error dialog is needed.
                if(!success){
                    MessageDialogs.showFailDialog(context, "设置失败");
                }
            }

            public void onUploadSuccess(UploadFileResponseData response) {
                updateAvatarUrl(response.getOssUrl());
            }
        });
    }

    void saveUserInfo(){
        // Sends the whole changed profile, not only the edited field.
        MemberApi.updateUserInfo(context, userInfo, new OnResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                onSettingsSaved(response);
            }

            @Override
            public void onFinish(boolean success, ResponseStatus rs) {
                if(!success){
                    // Rolls back the unsaved edit and redraws every row so the screen matches the
                    // restored profile.
                    userInfo = restoreUserInfo();
                    refreshViews();

                    MessageDialogs.showFailDialog(context, "设置失败");
                }
            }

            public void onSettingsSaved(String response) {
                // Cache, rows and snapshot are updated together, so the next failure rolls back to
                // this accepted state.
                UserPrefs.setUserInfo(userInfo);
                refreshViews();
                takeUserInfoSnapshot();
            }
        });
    }

    @Override
    protected boolean isMaskEnabled(){
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code counts, so a cancelled pick is ignored;
        // only the first picked item is uploaded.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null && medias.size() > 0) {
                uploadAvatar(medias.get(0).getPath());
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause both use page 306, so the time spent on this
        // screen is paired.
        StatisticsHelper.trackPageStart(this, "{\"page_id\":306,\"page_name\":\"个人信息修改页\" }");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.trackPageEnd(this, "306");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatisticsHelper.trackEvent(context, "{\"event_id\":306001,\"event_name\":\"返回\",\"action_type\":\"点击\"}");
    }
}
