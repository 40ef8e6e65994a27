package com.smart.cangzhou;

import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The QR code screen shows the app's code. */
@RunWith(RobolectricTestRunner.class)
public class ShowErWeiMaActivityTest {

    @Test
    public void showsTheAppsCode() {
        ShowErWeiMaActivity screen = Robolectric.buildActivity(ShowErWeiMaActivity.class).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(((ImageView) content.getChildAt(1)).getDrawable());
    }
}
