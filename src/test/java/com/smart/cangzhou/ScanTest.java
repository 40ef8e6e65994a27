package com.smart.cangzhou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.qr_codescan.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The invoice form scans its QR code and fills its fields from the scanned text. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void scannedInvoiceFillsTheForm() throws Exception {
        File frame = new File(MipcaActivityCapture.FRAME);
        frame.getParentFile().mkdirs();
        BitMatrix code = new QRCodeWriter().encode("01,10,1300123,04567,88.50,20240105,x,y", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", frame);
        Bundle extras = new Bundle();
        extras.putInt("SENDINT", 5);
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class,
                new Intent().putExtras(extras)).setup().get();

        reward.findViewById(R.id.mip_input).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(reward).getNextStartedActivityForResult();
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scan.intent).setup().get();
        ShadowActivity shadow = shadowOf(capture);
        assertEquals(200, shadow.getResultCode());
        shadowOf(reward).receiveResult(scan.intent, shadow.getResultCode(), shadow.getResultIntent());

        assertEquals("1300123", ((TextView) reward.findViewById(R.id.ed_code)).getText().toString());
        assertEquals("88.50", ((TextView) reward.findViewById(R.id.ed_cost)).getText().toString());
        assertEquals("2024-01-05", ((TextView) reward.findViewById(R.id.ed_date)).getText().toString());
    }
}
