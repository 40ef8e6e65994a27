package com.smart.nettv.vod;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.cangzhou.R;
import com.smart.tools.DeviceUtils;
import com.smartlib.layout.SmartSwipeBackActivity;

/**
 * 关于我们: the app's name and version.
 */
public class VodAboutActivity extends SmartSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_about);
        findViewById(R.id.header_btn_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.header_title_small)).setText(R.string.setting_about);
        ((TextView) findViewById(R.id.about_version)).setText("V" + DeviceUtils.getVersionCode(this));
    }
}
