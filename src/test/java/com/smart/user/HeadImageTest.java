package com.smart.user;

import static com.smart.user.AccountsTestSupport.sent;
import static com.smart.user.AccountsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import com.smart.app.MyApplication;
import com.smart.cangzhou.PersionalActivity;
import com.smart.cangzhou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import eu.janmuller.android.simplecropimage.CropImage;

/** The head image: from the camera or the gallery, cropped square, uploaded, saved to the profile, the main screen told. */
@RunWith(RobolectricTestRunner.class)
public class HeadImageTest {

    private Map<String, Object> account;
    private PersionalActivity screen;

    @Before
    public void setUp() throws Exception {
        AccountsTestSupport.start();
        // The image loader is set up once a process; each test's application has its own folders.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
        com.smart.app.MyApplication.initImageLoader(com.smart.app.MyApplication.getInstance());
        account = AccountsTestSupport.newUser("facepw", true);
        AccountsTestSupport.loggedIn(account, "facepw");
        screen = Robolectric.buildActivity(PersionalActivity.class).setup().get();
        ListView rows = (ListView) screen.findViewById(R.id.persional_listview);
        waitFor(() -> rows.getAdapter().getCount() == 6);
        screen.findViewById(R.id.persion_user_head_image).performClick();
    }

    /** The camera writes through the app's FileProvider: a file:// Uri may not leave the app. */
    @Test
    public void cameraWritesToAFileProviderUri() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowDialog.getLatestDialog().findViewById(R.id.choosedialog_one_button).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        assertEquals(screen.getPackageName() + ".file.provider", out.getAuthority());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }

    @Test
    public void galleryPictureIsCroppedUploadedAndShown() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.choosedialog_two_button).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture.toByteArray()));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        cropper.findViewById(eu.janmuller.android.simplecropimage.R.id.save).performClick();
        ShadowActivity cropped = shadowOf(cropper);
        assertEquals(Activity.RESULT_OK, cropped.getResultCode());

        shadow.receiveResult(crop, Activity.RESULT_OK, cropped.getResultIntent());
        waitFor(() -> !"".equals(account.get("userface")) && sent("headimage_action"));
        String url = (String) account.get("userface");
        assertEquals(url, MyApplication.getInstance().getCurrentUser().getHeadPicUrl());
    }
}
