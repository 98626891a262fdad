/*
 * Shows a list of three environment labels and, when one is tapped, switches ServerConfig to the
 * environment matching its list position. The order of the label array is what links each row to a
 * switch case, so reordering one without the other sends taps to the wrong environment. Back
 * presses are swallowed, so the screen stays open until closed some other way.
 */
package com.zalderio.fsb.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.fsb.R;

public class TestActivity extends AppCompatActivity {

    /**
     * Row order must stay in step with the switch cases: index 0 maps to RELEASE, 1 to PRE_RELEASE
     * and 2 to TEST.
     */
    String[] environments = new String[]{
            "正式环境", "预发布环境", "测试环境"
    };

    ListView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);
        this.listView = (ListView) findViewById(R.id.list);
        this.listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, environments));
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions 0 to 2 have a case, so any other position leaves the current
                // environment unchanged.
                switch (position) {
                    case 0:
                        ServerConfig.setEnvironment(ServerConfig.Environment.RELEASE);
                        break;
                    case 1:
                        ServerConfig.setEnvironment(ServerConfig.Environment.PRE_RELEASE);
                        break;
                    case 2:
                        ServerConfig.setEnvironment(ServerConfig.Environment.TEST);
                        break;
                }
            }
        });
    }

    /**
     * The empty body skips super, so the back key does not finish this activity.
     */
    @Override
    public void onBackPressed() {

    }
}
