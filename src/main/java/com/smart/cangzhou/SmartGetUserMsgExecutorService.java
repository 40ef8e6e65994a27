package com.smart.cangzhou;

import com.smart.app.MyApplication;
import com.smart.cvms.HttpApi;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 定时获取消息数量的请求Service 使用ScheduledExecutorService
 */
public class SmartGetUserMsgExecutorService {

    private static SmartGetUserMsgExecutorService mInstance;
    private Runnable mRunnable;
    private ScheduledExecutorService mScheduledExecutorService;
    private OnGetDataCallBack mOnGetDataCallBack;
    private long delayTime = 15 * 1000;
    private boolean isStart =false ;

    private SmartGetUserMsgExecutorService() {
        super();
        init();
    }

    public static SmartGetUserMsgExecutorService getInstance() {
        if (mInstance == null) {
            synchronized (SmartGetUserMsgExecutorService.class) {
                if (mInstance == null)
                    mInstance = new SmartGetUserMsgExecutorService();
            }
        }
        return mInstance;
    }

    public void setOnCallBack(OnGetDataCallBack paramOnGetDataCallBack) {
        mOnGetDataCallBack = paramOnGetDataCallBack;
    }

    private void init() {

        mScheduledExecutorService = Executors.newScheduledThreadPool(1);
        mRunnable = new Runnable() {

            @Override
            public void run() {
                getData();
            }
        };

    }
    public void getData() {
        if(MyApplication.getInstance().getCurrentUser() != null&&mOnGetDataCallBack!=null){
            int count = parseJosn(HttpApi.getUserMsgCount(MyApplication.getInstance().getCurrentUser().getUid()));

            if(MyApplication.getInstance().getCurrentUser() != null)
                mOnGetDataCallBack.onGetData(count);
        }
    }

    private int parseJosn(JSONObject paramObject){
        if(paramObject != null) {
            try {
                int status = paramObject.getInt("status");
                if(status == 1){
                     return paramObject.getInt("number");
                }
                return 0;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return -1;
    }


    public void stop(){
        if(!isStop()){
            mScheduledExecutorService.shutdownNow();
            isStart = false;
        }
    }
    public void start(){
        isStart = true;
        mScheduledExecutorService.scheduleAtFixedRate(mRunnable, 0, delayTime, TimeUnit.MILLISECONDS);
    }

    public boolean isStop(){
        return mScheduledExecutorService.isShutdown();
    }

    public boolean isStart(){
        return isStart;
    }

    public interface OnGetDataCallBack {
        void onGetData(int count);
    }
}
