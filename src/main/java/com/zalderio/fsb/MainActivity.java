/*
 * Shows a screen of buttons that open the upload, home and login screens, and can play a splash
 * hand-off animation. When the launching intent carries a "file" path, that image is shown in
 * aniImage. After a 50 ms delay it slides up by one screen height while fading, and is then
 * hidden. initData assigns aniImage before scheduling playSplashAnimation, which reads it.
 */
package com.zalderio.fsb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.OnClick;

import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.fsb.auth.LoginActivity;
import com.zalderio.fsb.main.HomeActivity;
import com.zalderio.fsb.test.UploadActivity;

import java.io.File;

public class MainActivity extends CommonBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Holds the splash image; it is assigned in initData and read by the animation and by its end
     * listener.
     */
    ImageView aniImage;

    @Override
    protected void initData(Bundle savedInstanceState) {
        findViewById(R.id.btn_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UploadActivity.class);
                startActivity(intent);
                // These enter and exit animations replace the default transition for this launch
                // only, which is why they are set right after startActivity.
                overridePendingTransition(R.anim.splash_push_top2, R.anim.splash_push_top);
            }
        });

        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }
        });

        aniImage = (ImageView) findViewById(R.id.iv_ani);
        // Without a "file" extra the image stays as laid out and no animation runs.
        final String file = getStringExtra("file");
        if (file != null) {
            aniImage.setImageURI(Uri.fromFile(new File(file)));
            // The animation starts 50 ms later through postDelayedTask rather than during initData
            // itself.
            postDelayedTask(new Runnable() {
                @Override
                public void run() {
                    playSplashAnimation();
                }
            }, 50);
        }
    }

    @OnClick(R.id.btn_att_pain)
    public void attPainClicked() {
    }

    private void playSplashAnimation() {
        // translationY goes from 0 to minus the screen height. On a 1920 px tall screen, for
        // example, the image ends 1920 px above its start, while alpha drops from 1 to 0.2 over
        // the same 800 ms with deceleration.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(aniImage, "translationY",
                0, -DensityUtil.getScreenHeight(context));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(aniImage, "alpha", 1, 0.2f);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2);
        set.setDuration(800).setInterpolator(new DecelerateInterpolator());

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE takes the image out of layout and touch handling once it has moved off
                // screen.
                aniImage.setVisibility(View.GONE);
                postDelayedTask(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100);
            }
        });
        set.start();
    }
}
