package com.smart.cangzhou;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.qr_codescan.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** The main menu's scan shows the text of the QR code in front of the camera. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void mainMenuScanShowsTheDecodedText() throws Exception {
        StubServer.get();
        String text = "http://wap.tvnews.example/mobile/Bencandy/showplay?id=1";
        File frame = new File(MipcaActivityCapture.FRAME);
        frame.getParentFile().mkdirs();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", frame);

        MainTVActivity main = Robolectric.buildActivity(MainTVActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.slidingmenu_listview)).performItemClick(null, 2, 2);
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Intent scan = shadowOf(main).getNextStartedActivity();
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();

        ViewGroup content = capture.findViewById(android.R.id.content);
        assertEquals(text, ((TextView) content.getChildAt(0)).getText().toString());
    }
}
