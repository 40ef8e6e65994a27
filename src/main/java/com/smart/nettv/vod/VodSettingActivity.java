/*
 * Settings screen that keeps four things in shared preferences: the auto-play and hard-decoding
 * switches and a font size under "ZiTi". It also shows the total size of four cache folders and
 * clears those folders after a confirmation dialog, doing the deletion on a worker thread that
 * reports back through mHandler. The remaining rows open the feedback and about screens or start
 * an update check through UpdateManager, whose result returns via cListener. All click handling
 * goes through the single onClick switch.
 */
package com.smart.nettv.vod;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.cangzhou.QuestionBackActivity;
import com.smart.cangzhou.R;
import com.smart.cangzhou.UpdateManager;
import com.smart.tools.DeviceUtils;
import com.smart.tools.FileUtil;
import com.smart.tools.SharedPreferencesUtil;
import com.smartlib.layout.SmartSwipeBackActivity;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 设置
 */
public class VodSettingActivity extends SmartSwipeBackActivity implements View.OnClickListener {

    private View questionBack, cleanBt, aboutBt, updataBt;
    private CheckBox isAutoPlay,isHardDecoding;
    private TextView small, mid, big;
    private TextView cacheSize,version;
    private ImageView header_back;
    private TextView header_title;
    private long size;
    private ProgressDialog mProgressDialog;

    /**
     * Created while the activity is constructed on the main thread, so messages sent from the
     * cleanup thread are handled on the main thread, where touching views is allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Any message ends the cleanup: the dialog is closed and the label is set to a fixed
            // "0.00M" rather than being measured again.
            mProgressDialog.cancel();
            cacheSize.setText("0.00M");
            Toast.makeText(getApplicationContext(), "清理完成", Toast.LENGTH_SHORT).show();
            super.handleMessage(msg);
        }
    };
    private UpdateManager updateManager;
    /**
     * UpdateManager reports the user's choice as an int; only 0 produces the "already the newest
     * version" toast here, and other values are ignored.
     */
    private UpdateManager.ChooseListener cListener = new UpdateManager.ChooseListener() {

        @Override
        public void ChooseCallBack(int choose) {
            if (choose == 0) {
                Toast.makeText(getApplicationContext(), "当前是最新版本", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        overridePendingTransition(R.anim.activit_enter, R.anim.activit_exit);
        initView();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        header_back = (ImageView) findViewById(R.id.header_btn_one);
        header_back.setOnClickListener(this);
        header_title = (TextView) findViewById(R.id.header_title_small);
        header_title.setText("设置");
        questionBack = findViewById(R.id.setting_questionback);
        questionBack.setOnClickListener(this);

        isAutoPlay = (CheckBox) findViewById(R.id.settig_auto_play);
        // The stored value is cast to Boolean; false is used when the key has never been saved.
        isAutoPlay.setChecked((Boolean)SharedPreferencesUtil.getData(this.getApplicationContext(), "is_auto_play", false));
        isAutoPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches store the same value as isChecked, so the preference always
                // mirrors the checkbox.
                if(isChecked){
                    SharedPreferencesUtil.saveData(getApplicationContext(),"is_auto_play", true);
                }else{
                    SharedPreferencesUtil.saveData(getApplicationContext(),"is_auto_play", false);
                }
            }
        });
        //硬解
        isHardDecoding = (CheckBox) findViewById(R.id.settig_hard_decoding);
        isHardDecoding.setChecked((Boolean)SharedPreferencesUtil.getData(this.getApplicationContext(), "is_hard_decoding", false));
        isHardDecoding.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SharedPreferencesUtil.saveData(getApplicationContext(),"is_hard_decoding", true);
                }else{
                    SharedPreferencesUtil.saveData(getApplicationContext(),"is_hard_decoding", false);
                }
            }
        });

        // 计算缓存大小
        size = FileUtil.getFolderSize(ImageLoader.getInstance().getDiskCache().getDirectory())+
                FileUtil.getFolderSize(new File(FileUtil.APK_PATH)) + FileUtil.getFolderSize(new File(FileUtil.COLLEC))+
                FileUtil.getFolderSize(new File(FileUtil.GAME_PATH));
        cacheSize = (TextView) findViewById(R.id.cache_size);
        // The size is the sum of the image loader disk cache and the APK_PATH, COLLEC and
        // GAME_PATH folders, the same set startClean deletes. Bytes are divided twice by 1024 and
        // printed with at most two decimals, e.g. 5,767,168 bytes gives 5.5 and shows "5.5M".
        cacheSize.setText(String.valueOf(new DecimalFormat("###,###,###.##").format(size/1024f/1024f)) + "M");

        cleanBt = findViewById(R.id.setting_clean);
        updataBt = findViewById(R.id.setting_updata);
        // 版本号
        version = (TextView) findViewById(R.id.version);
        // Shows the value from DeviceUtils.getVersionCode with a "V" prefix.
        version.setText("V"+DeviceUtils.getVersionCode(this));
        aboutBt = findViewById(R.id.setting_about);

        cleanBt.setOnClickListener(this);
        updataBt.setOnClickListener(this);
        aboutBt.setOnClickListener(this);

        small = (TextView) findViewById(R.id.small);
        mid = (TextView) findViewById(R.id.mid);
        big = (TextView) findViewById(R.id.big);

        small.setOnClickListener(this);
        mid.setOnClickListener(this);
        big.setOnClickListener(this);

        // Restores the saved font size, 3 (middle) by default; changeZiTi also writes the value
        // back.
        changeZiTi((Integer)SharedPreferencesUtil.getData(getApplicationContext(), "ZiTi", 3));

        // Built last so that startUpdate always has an instance to use.
        updateManager = new UpdateManager(this, cListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // The font buttons map to sizes 1, 3 and 5; the header back button simply closes the
        // screen.
        switch (v.getId()) {
            case R.id.small:
                changeZiTi(1);
                break;
            case R.id.mid:
                changeZiTi(3);
                break;
            case R.id.big:
                changeZiTi(5);
                break;
            case R.id.setting_clean:
                startClean();
                break;
            case R.id.setting_questionback:
                startQuestionBack();
                break;
            case R.id.setting_updata:
                startUpdate();
                break;
            case R.id.setting_about:
                startAbout();
                break;
            case R.id.header_btn_one:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Highlights exactly one of the three size labels: 1 selects small, 3 selects mid, and any
     * other value, including 5, selects big. The value is saved unchanged, so a stored 4
     * highlights big and stays 4.
     */
    private void changeZiTi(int z) {
        if (z == 1) {
            small.setSelected(true);
            mid.setSelected(false);
            big.setSelected(false);
        } else if (z == 3) {
            small.setSelected(false);
            mid.setSelected(true);
            big.setSelected(false);
        } else {
            small.setSelected(false);
            mid.setSelected(false);
            big.setSelected(true);
        }

        SharedPreferencesUtil.saveData(this.getApplicationContext(), "ZiTi", z);
    }

    /**
     * 意见反馈
     */
    private void startQuestionBack() {
        Intent it = new Intent(this, QuestionBackActivity.class);
        startActivity(it);
    }

    /**
     * 清理
     */
    private void startClean() {
        // Only the positive button starts cleaning; the negative button has no listener and just
        // dismisses the dialog.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否清除缓存").setPositiveButton("清除", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The progress dialog is created on the first clean and reused afterwards; it is
                // indeterminate and cancelable by the user.
                if (mProgressDialog == null) {
                    mProgressDialog = ProgressDialog.show(VodSettingActivity.this, null, "正在清理...", true, true);
                }
                mProgressDialog.show();
                // The deletions below run on a worker thread; mHandler was created on the main
                // thread, so the completion message is handled there.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Clears the same four locations that the size shown in initView was
                        // computed from.
                        ImageLoader.getInstance().clearDiskCache();
                        FileUtil.deleteFile(FileUtil.APK_PATH);
                        FileUtil.deleteFile(FileUtil.COLLEC);
                        FileUtil.deleteFile(FileUtil.GAME_PATH);
                        // The message is posted 500 ms after the deletes finish; mHandler does not
                        // check its what value of 1.
                        mHandler.sendEmptyMessageDelayed(1, 500);
                    }
                }).start();

            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * 关于我们
     */
    private void startAbout() {
        Intent it = new Intent(this, VodAboutActivity.class);
        startActivity(it);
    }

    /**
     * 更新
     */
    private void startUpdate() {
        // The outcome comes back through cListener, given to UpdateManager in initView.
        updateManager.checkUpdateInfo();
    }
}
