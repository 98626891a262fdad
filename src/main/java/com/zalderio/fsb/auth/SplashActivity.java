/*
 * Shows a full-screen splash, then sends the user to the guide, to channel selection or to home.
 * startSplashAndLoadAds arms skipTask for two seconds and, for returning users, fetches ads. Once
 * the first ad image loads, startCountDown cancels skipTask, rotates the ads through chained
 * showAdAt calls and runs a countdown as long as all ad delays together. skipTask, the end of the
 * countdown and a countdown tap all call requestPermissionsThenEnter, and after the permission
 * result openNextScreen starts the next activity. startActivity is routed through
 * startActivityForResult, so returning from a screen started that way calls openNextScreen again.
 */
package com.zalderio.fsb.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.basecomponent.font.DeviceUtils;
import com.zalderio.basebusiness.api.CampaignApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.AdsData;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.core.JumpRouter;
import com.zalderio.fsb.main.HomeActivity;
import com.zalderio.fsb.permission.PermissionHelper;
import com.zalderio.fsb.widget.RoundTextProgressBar;

import java.util.List;

public class SplashActivity extends CommonBaseActivity {

    @BindView(R.id.iv_splash)
    ImageView ivAnimation;
    @BindView(R.id.iv_ads)
    ImageView ivAds;
    @BindView(R.id.tv_countdown)
    RoundTextProgressBar tvCountDown;

    /**
     * Unexpired ads in server order. It is set only when the fetch returns at least one ad, and
     * the countdown and rotation code run only after that.
     */
    private List<AdsData> adsList;
    /**
     * The ad now on screen. The click handler reads it at tap time, so a tap opens whichever ad
     * the rotation has reached.
     */
    private AdsData currentAd;

    /**
     * Set when permissions are denied without rationale; onResume then opens the next screen.
     */
    boolean permissionDenied = false;
    /**
     * Lets requestPermissionsThenEnter run only once, whichever trigger comes first.
     */
    boolean entering = false;

    /**
     * Request code for every screen started through startActivity(Intent); onActivityResult reacts
     * only to this code.
     */
    public static final int REQUEST_CODE_NEXT = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void beforeSetContentView() {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // API 12 to 18 hides the navigation and status bars without immersive mode. API 19 and
        // later add IMMERSIVE_STICKY, so a swipe brings the bars back only for a moment.
        if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackToHome(false);
        startSplashAndLoadAds();
    }

    void startSplashAndLoadAds() {
        // A device id is stored only when none is saved; later launches keep the saved one.
        if (TextUtils.isEmpty(UserPrefs.getDeviceId())) {
            UserPrefs.setDeviceId(DeviceUtils.getDeviceId(context));
        }
        // Fallback: with no ad on screen, the splash leaves after 2000 ms. startCountDown cancels
        // this once an ad image is shown.
        ivAnimation.postDelayed(skipTask, 2000);
        tvCountDown.setVisibility(View.GONE);
        //判断是否是第一次启动
        if (UserPrefs.isV2FirstTime() || !UserPrefs.isChannelSelected()) {
            return;
        }
        CampaignApi.getAdvertising(context, new OnResponseCallback<List<AdsData>>() {
            @Override
            public void onSuccess(List<AdsData> result) {
                handleAds(result);
            }

            public void handleAds(List<AdsData> result) {
                // The isFinishing check drops a response that arrives after the splash has left. A
                // null or empty list leaves only the fallback.
                if (result != null && result.size() > 0 && !isFinishing()) {
                    adsList = result;
                    // Walking backwards keeps the indices of unvisited items valid while removing.
                    // Example: [A expired, B with null expiry, C expired] removes index 2, keeps B
                    // and removes index 0, leaving [B].
                    for (int i = adsList.size() - 1; i >= 0; i--) {
                        String expireTime = adsList.get(i).getExpireTime();
                        if (expireTime == null) continue;
                        // The expiry string is parsed as epoch milliseconds; an ad with a null
                        // expiry is kept.
                        if (Long.valueOf(expireTime) < System.currentTimeMillis()) {
                            adsList.remove(i);
                        }
                    }
                    // If every ad expired, skipTask still leaves after two seconds.
                    if (adsList.size() > 0) {
                        showFirstAd();
                    }
                }
            }
        });
    }

    private void showFirstAd() {
        currentAd = adsList.get(0);
        // The countdown starts only when the bitmap arrives. If that takes longer than two
        // seconds, skipTask has already moved on, and the entering flag stops the late countdown
        // from entering a second time.
        Glide.with(this).load(currentAd.getAdvertPic()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ivAds.setImageBitmap(resource);
                startCountDown();
            }
        });
    }

    private void startCountDown() {
        // Removing the fallback keeps the splash up for the whole ad time.
        ivAnimation.removeCallbacks(skipTask);
        tvCountDown.setVisibility(View.VISIBLE);
        // Example: ad delays of 3000 and 2000 give a 5000 countdown, the time the rotation needs
        // to pass every ad.
        int timeout = 0;
        for (AdsData adv : adsList) {
            timeout += adv.getDelayTime();
        }
        tvCountDown.animateProgress(timeout, new Runnable() {
            @Override
            public void run() {
                requestPermissionsThenEnter();
            }
        });
        // The first ad stays for its own delay before the rotation moves to index 1.
        ivAds.postDelayed(new Runnable() {
            @Override public void run() {
                showAdAt(1);
            }
        }, currentAd.getDelayTime());
        ivAds.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Ads without a jump target ignore taps.
                if (currentAd != null && currentAd.getJumpTarget() != null) {
                    jumpToAd(currentAd);
                }
            }
        });
        // Tapping the countdown skips the remaining ads.
        tvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermissionsThenEnter();
            }
        });
    }

    /**
     * Each call shows one ad and schedules the next after that ad's delay. Example with delays
     * 3000, 2000 and 1000: index 1 appears at 3000 ms and index 2 at 5000 ms. The call for index 3
     * at 6000 ms ends the chain, because the index equals the size.
     */
    private void showAdAt(final int index) {
        if (index < adsList.size() && !isFinishing()) {
            AdsData oneAd = adsList.get(index);
            currentAd = oneAd;
            Glide.with(this).load(currentAd.getAdvertPic()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ivAds.setImageBitmap(resource);
                }
            });
            // The delay counts from here, not from when the image arrives, so a slow load shortens
            // the time the ad is visible.
            ivAds.postDelayed(new Runnable() {
                @Override public void run() {
                    showAdAt(index + 1);
                }
            }, currentAd.getDelayTime());
        }
    }

    /**
     * URL-type ads pass the target as a jump URL and every other type passes it as a component id;
     * the type is passed on in both cases.
     */
    private void jumpToAd(AdsData adsData) {
        ComponentModel model = new ComponentModel();
        int adType = adsData.getJumpType();
        if (adType == JumpRouter.TYPE_URL) {
            model.setJumpUrl(adsData.getJumpTarget());
        } else {
            model.setComponentId(adsData.getJumpTarget());
        }
        model.setComponentType(adType);
        JumpRouter.openComponentByType(this, model);
    }

    /**
     * This is reached from skipTask, the end of the countdown and a countdown tap. Only the first
     * of them goes on, so the next screen starts once.
     */
    private void requestPermissionsThenEnter() {
        if (entering) return;
        entering = true;
        PermissionHelper helper = new PermissionHelper((Activity) context, false);
        helper.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .setDeniedMessage("拒绝授予权限可能会导致某些功能无法正常使用")
                .setCallback(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onResult(boolean granted, boolean showRationale) {
                        // A grant, or a denial with rationale, goes on at once. A denial without
                        // rationale defers the move to onResume through permissionDenied.
                        if (granted) {
                            openNextScreen();
                        } else {
                            if (!showRationale) {
                                permissionDenied = true;
                            } else {
                                openNextScreen();
                            }
                        }
                    }
                })
                .request();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up the deferred move when the user comes back to this screen after a denial
        // without rationale.
        if (permissionDenied) {
            openNextScreen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Posted on ivAnimation at start and removed in startCountDown and onDestroy.
     */
    private Runnable skipTask = new Runnable() {
        @Override
        public void run() {
            requestPermissionsThenEnter();
        }
    };

    @Override
    protected void onAfterFinish() {

    }

    /**
     * When sSkipHomeOnBack is set, this just closes. Otherwise it opens the guide, then channel
     * selection, then home, in that priority.
     */
    void openNextScreen() {
        if (sSkipHomeOnBack) {
            finish();
        } else {
            // super.startActivity skips the for-result override below: the splash finishes at once
            // and waits for no result.
            super.startActivity(UserPrefs.isV2FirstTime() ? new Intent(context, UserGuideActivity.class) : !UserPrefs.isChannelSelected() ? new Intent(context, UserChannelSelectActivity.class) : new Intent(context, HomeActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending fallback from starting the next screen after this one is destroyed.
        ivAnimation.removeCallbacks(skipTask);
    }

    /**
     * Back is ignored, so the splash is left only through the flow above.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Every startActivity(Intent) on this activity becomes a start for a result. When that screen
     * returns, onActivityResult continues with openNextScreen.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivityForResult(intent, REQUEST_CODE_NEXT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored here.
        if (requestCode == REQUEST_CODE_NEXT) openNextScreen();
    }
}
