package com.smart.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.smart.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remembered login the start reads (never null), and typed settings. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilTest {

    @Test
    public void userRoundTrip() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        assertArrayEquals(new String[] {"", ""}, sp.getUser());
        sp.saveUser("13800000001", "123456");
        assertArrayEquals(new String[] {"13800000001", "123456"}, sp.getUser());
        sp.removeUser();
        assertArrayEquals(new String[] {"", ""}, sp.getUser());
    }

    @Test
    public void dataKeepsItsType() {
        MyApplication app = MyApplication.getInstance();
        assertEquals(3, SharedPreferencesUtil.getData(app, "ZiTi", 3));
        SharedPreferencesUtil.saveData(app, "ZiTi", 5);
        SharedPreferencesUtil.saveData(app, "is_auto_play", true);
        assertEquals(5, SharedPreferencesUtil.getData(app, "ZiTi", 3));
        assertEquals(true, SharedPreferencesUtil.getData(app, "is_auto_play", false));
    }
}
