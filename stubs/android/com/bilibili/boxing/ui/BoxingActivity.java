package com.bilibili.boxing.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;

/**
 * Stand-in for bilibili Boxing's picker activity (com.bilibili.boxing), which no registry serves.
 * Takes the {@link BoxingConfig} from its intent and shows a {@link BoxingViewFragment}, which
 * lists the device's images, lets the user pick one (cropped if the config asks) and returns it
 * as the activity's result ({@link Boxing#getResult}).
 */
public class BoxingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BoxingConfig config = getIntent().getParcelableExtra(Boxing.EXTRA_CONFIG);
        BoxingManager.getInstance().setBoxingConfig(config);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new BoxingViewFragment())
                    .commit();
        }
    }
}
