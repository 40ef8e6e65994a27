/*
 * Stand-in for the QR code scanner library's capture screen (com.example.qr_codescan), which
 * reads codes through the device camera. The camera is a device and is not rebuilt: in its place
 * this screen decodes the picture at FRAME (a QR code image, the camera's frame) with ZXing's core
 * decoder. With SENDBOOLEAN=true it returns result code 200 with the decoded text in "SENDURL";
 * with SENDBOOLEAN=false it shows the decoded text.
 */
package com.example.qr_codescan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

public class MipcaActivityCapture extends Activity {

	/** The picture that stands in for the camera's frame. */
	public static final String FRAME = Environment.getExternalStorageDirectory() + "/xincangzhou/scan.png";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		setContentView(text);
		String result = decode(FRAME);
		if (result == null) {
			text.setText("未识别到二维码");
		} else if (getIntent().getBooleanExtra("SENDBOOLEAN", false)) {
			Intent data = new Intent();
			data.putExtra("SENDURL", result);
			setResult(200, data);
			finish();
		} else {
			text.setText(result);
		}
	}

	/** The text of the QR code in the picture, or null when there is none. */
	static String decode(String path) {
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap == null) {
				return null;
			}
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			int[] pixels = new int[w * h];
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
			hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(w, h, pixels))), hints).getText();
		} catch (Exception e) {
			return null;
		}
	}
}
