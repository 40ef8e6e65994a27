/*
 * Static screen titled "二维码" that shows its layout and closes when the header button is pressed.
 */
package com.smart.cangzhou;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smartlib.layout.SmartSwipeBackActivity;

public class ShowErWeiMaActivity extends SmartSwipeBackActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_erweima);

        // The header button only closes this screen.
        findViewById(R.id.header_btn_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView)findViewById(R.id.header_title_small)).setText("二维码");


    }
}
