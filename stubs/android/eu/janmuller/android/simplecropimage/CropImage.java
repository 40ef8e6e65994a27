/*
 * Stand-in for the image-cropping screen eu.janmuller.android.simplecropimage.CropImage, which no
 * registry serves. It shows the largest centred part of the picture at "image-path" that has the
 * asked aspect (aspectX:aspectY); "save" writes that part back to the same path and returns the path
 * under "image-path", "discard" returns nothing.
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {

    public static final String IMAGE_PATH = "image-path";
    /** The longest side a picture is read at, so a camera photo fits in memory. */
    private static final int MAX_SIDE = 1024;

    private String mImagePath;
    private Bitmap mCropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        Intent intent = getIntent();
        mImagePath = intent.getStringExtra(IMAGE_PATH);
        Bitmap source = mImagePath == null ? null : decode(mImagePath);
        if (source == null) {
            Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mCropped = crop(source, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0));
        ((ImageView) findViewById(R.id.image)).setImageBitmap(mCropped);

        findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(mImagePath);
            mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, mImagePath));
        finish();
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The largest centred part of the bitmap with the aspect x:y; the whole bitmap when none is asked. */
    static Bitmap crop(Bitmap source, int x, int y) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (x <= 0 || y <= 0) {
            return source;
        }
        if ((long) width * y > (long) height * x) {
            width = (int) ((long) height * x / y);
        } else {
            height = (int) ((long) width * y / x);
        }
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
    }
}
