/*
 * Runs a user registration screen with six text fields, each paired with a clear icon, a sex
 * choice, a verification-code request and a register button. Tapping the code link posts the phone
 * number with an md5-signed token, and the countdown on that link starts only once the server
 * confirms. Tapping register copies the fields into the shared UserParam and validates them. It
 * then shows a progress dialog and runs RegistTask, which calls HttpApi off the main thread and
 * reports the outcome back in onPostExecute. The handlers reach fields by fixed list index, so the
 * order in InitView must be kept.
 */
package com.smart.user;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.UserResult;
import com.smart.entity_v1.BaseInfo;
import com.smart.tools.CountDownTimerUtils;
import com.smart.tools.DateUtil;
import com.smart.tools.OkHttpClientManager;
import com.smart.tools.StringUtils;
import com.smart.tools.ToastHelper;
import com.smartlib.layout.SmartSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 注册
 *
 */
public class UserRegister extends SmartSwipeBackActivity{

    private ImageView backbtn=null;
    private TextView title=null;
    private Button mRegistBtn=null;
    private RadioGroup mRadioGroup;

    /**
     * Parallel lists: entry i of mBtnCancel clears entry i of mEditText. InitView fills them in
     * the order nickname, account, password, confirm password, email, phone.
     */
    private List<EditText> mEditText;
    private List<ImageView> mBtnCancel;

    /**
     * Applied to field 0; the limit below is applied to field 1, the account field, in
     * afterTextChanged.
     */
    private static final int MAX_COUNT_USERNAME=10;
    private static final int MAX_COUNT_PHONENUMBER=11;// 用户名最大为10, 手机号码为11位
    /**
     * 1 for the male button and 0 for the female button, as set by the radio listener; it stays 1
     * until the group changes.
     */
    private int curSex=1;
    /**
     * One instance is reused for every tap on register, and each tap overwrites all of its values
     * before the task runs.
     */
    private UserParam param=new UserParam();
    /**
     * Created lazily on first use and then reused, so the same dialog is shown and cancelled for
     * each request.
     */
    private ProgressDialog selectorDialog=null;

    /**
     * 验证码
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private EditText checkNum;
    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register);

        // Both lists must exist before InitView fills them.
        mEditText=new ArrayList<EditText>();
        mBtnCancel=new ArrayList<ImageView>();
        InitView();
    }

    private void InitView()
    {
        mTextView = (TextView)findViewById(R.id.get_verification_code);//计时器
        // Uses a 60000 ms duration with a 1000 ms interval, and it is started only from the
        // successful verification-code callback.
        mCountDownTimerUtils = new CountDownTimerUtils(mTextView, 60000, 1000);

        checkNum = (EditText)findViewById(R.id.verification_code);

        mEditText.add((EditText)findViewById(R.id.register_username));
        mEditText.add((EditText)findViewById(R.id.register_account));
        mEditText.add((EditText)findViewById(R.id.register_password1));
        mEditText.add((EditText)findViewById(R.id.register_password2));
        mEditText.add((EditText)findViewById(R.id.register_email));
        mEditText.add((EditText)findViewById(R.id.phone_number));

        mBtnCancel.add((ImageView)findViewById(R.id.register_cancle));
        mBtnCancel.add((ImageView)findViewById(R.id.register_cancle1));
        mBtnCancel.add((ImageView)findViewById(R.id.register_cancle2));
        mBtnCancel.add((ImageView)findViewById(R.id.register_cancle3));
        mBtnCancel.add((ImageView)findViewById(R.id.register_cancle4));
        mBtnCancel.add((ImageView) findViewById(R.id.register_cancle_phone));

        // The bound 6 matches the six entries in each list, so adding a field means extending both
        // lists and this bound.
        for(int i=0;i<6;i++)
        {
            // Captures a final copy of the index because the anonymous listeners cannot use the
            // changing loop variable.
            final int temp=i;
            mEditText.get(i).addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Shows the clear icon only while the field holds text.
                    if (s.length() > 0)
                        mBtnCancel.get(temp).setVisibility(View.VISIBLE);
                    else
                        mBtnCancel.get(temp).setVisibility(View.INVISIBLE);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only the nickname and account fields are capped in length.
                    if (temp == 0 || temp == 1) {
                        int nSelStart = mEditText.get(temp).getSelectionStart();
                        int nSelEnd = mEditText.get(temp).getSelectionEnd();
                        int nMaxLength = temp == 0 ? MAX_COUNT_USERNAME : MAX_COUNT_PHONENUMBER;
                        boolean nOverMaxLength = s.length() > nMaxLength ? true : false;
                        if (nOverMaxLength) {
                            // Removes the character just before the cursor. For example, with the
                            // 10-character nickname cap, typing an 11th character at the end gives
                            // start = end = 11, so delete(10, 11) drops the new character.
                            s.delete(nSelStart - 1, nSelEnd);
                            mEditText.get(temp).setTextKeepState(s);
                        }
                    }
                }
            });
            mBtnCancel.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empties the field and hides its icon directly rather than waiting for the
                    // watcher.
                    mEditText.get(temp).setText("");
                    mBtnCancel.get(temp).setVisibility(View.INVISIBLE);
                }
            });
            // The confirm field warns on losing focus if it differs from the password. It does not
            // block anything; IsValidParam repeats the check on register.
            if(i==3)
            {
                mEditText.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if(!hasFocus)
                        {
                            if(!mEditText.get(2).getText().toString().equals(mEditText.get(3).getText().toString()))
                            {
                                Toast.makeText(UserRegister.this, "两次密码输入不相同", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }

        }

        mTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Requires only a non-empty phone field; its format is not checked here.
                if(!TextUtils.isEmpty(mEditText.get(5).getText().toString())){
                    String phone = mEditText.get(5).getText().toString();
                    get_verification_code(phone);
                }else {
                    Toast.makeText(UserRegister.this,"请输电话号码",Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRegistBtn=(Button)findViewById(R.id.register_button);
        mRegistBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The format check runs on field 1 (account) and field 2 (password). If either
                // fails, the click does nothing and shows no message.
                boolean isUsernameOk=StringUtils.isUsernameOk(mEditText.get(1).getText().toString());
                boolean isPswdOk=StringUtils.isPaswordOk(mEditText.get(2).getText().toString());

                if (isUsernameOk && isPswdOk)
                {
                    // All values are trimmed except the password and the code, which are kept
                    // exactly as typed.
                    param.setName(mEditText.get(0).getText().toString().trim());
                    param.setPhoneNumber(mEditText.get(1).getText().toString().trim());
                    param.setPwd(mEditText.get(2).getText().toString());
                    param.setEmail(mEditText.get(4).getText().toString().trim());
                    param.setPhone(mEditText.get(5).getText().toString().trim());
                    param.setSex(curSex);
                    param.setCode(checkNum.getText().toString());
                    if(!IsValidParam(param))
                    {
                        return;
                    }

                    // The dialog is shown before the task starts and is cancelled in
                    // onPostExecute.
                    ShowProgressDialog();
                    RegistTask regtask=new RegistTask();
                    regtask.execute(param);
                }

            }
        });
        mRadioGroup=(RadioGroup)findViewById(R.id.register_sex_rg);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked button from the group itself; any other id leaves curSex
                // unchanged.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.register_sex_Male:
                        curSex = 1;
                        break;
                    case R.id.register_sex_Female:
                        curSex = 0;
                        break;

                    default:
                        break;
                }
            }});

        title=(TextView)findViewById(R.id.header_title_small);
        title.setText(R.string.user_reg_title);
        backbtn=(ImageView)findViewById(R.id.header_btn_one);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserRegister.this.finish();
            }
        });
    }

    /*
         *验证参数合法性
         */
    private boolean IsValidParam(UserParam param)
    {
        // Checks run in this order, and the first failure shows its toast and returns false, so
        // only one message appears per tap.
        if (param.getName().length() == 0)
        {
            Toast.makeText(this, "用户昵称不能为空。", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (param.getPhoneNumber().length() == 0)
        {
            Toast.makeText(this, "用户名不能为空。", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Both the stored and the on-screen password must be at least 6 characters long; a
        // six-character password such as "abcdef" passes.
        if (param.getPwd().length() < 6 || mEditText.get(2).getText().length()<6)
        {
            Toast.makeText(this, "密码长度大于6位。", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Compares the untrimmed password with the untrimmed confirm field.
        if (!param.getPwd().equals(mEditText.get(3).getText().toString()))
        {
            Toast.makeText(this, "两次密码输入不相同", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (param.getEmail().length() == 0)
        {
            Toast.makeText(this, "Email不能为空。", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (param.getCode().length() == 0)
        {
            Toast.makeText(this, "验证码不能为空。", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (param.getPhone().length() == 0)
        {
            Toast.makeText(this, "电话不能为空。", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void ShowProgressDialog()
    {
        // Built on the first call as indeterminate and not cancelable; later calls re-show the
        // same dialog.
        if(selectorDialog==null){
            selectorDialog=ProgressDialog.show(this, null, "正在加载，请稍候...", true,false);
        }

        selectorDialog.show();
    }

    private void CancleProgressDialog()
    {
        // Relies on ShowProgressDialog having run first, which the register click guarantees
        // before starting the task.
        selectorDialog.cancel();
    }
    private class RegistTask extends AsyncTask<UserParam, Integer, UserResult>{
        @Override
        protected UserResult doInBackground(UserParam... param) {
            // Remains null if the call throws, which onPostExecute reports as a network failure.
            UserResult userResult=null;

            try {
                // Only the first argument is used; execute is always called with exactly one
                // param.
                UserParam p=param[0];

                userResult = HttpApi.registerUserNew(p.getName(), p.getPhoneNumber(), p.getPwd(),
                        p.getEmail(), p.getSex(), p.getCode(), p.getPhone());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return userResult;
        }

        @Override
        protected void onPostExecute(final UserResult result) {

            // There are three outcomes: null means the request failed, status 0 shows the server's
            // message, and any other status counts as success.
            if(result==null)
                Toast.makeText(UserRegister.this,  "注册失败,网络操作异常", Toast.LENGTH_SHORT).show();

            else if (result.getStatus() == 0) {
                // Prefixing "" turns a null message into the text "null" instead of passing null
                // to the toast.
                Toast.makeText(UserRegister.this, ""+result.getMsg(), Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(UserRegister.this, "注册成功,请登录", Toast.LENGTH_SHORT).show();

                // 延时500毫秒
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        UserRegister.this.finish();
                    }
                }, 500);
            }

            // Runs for all three outcomes, so the dialog always closes.
            CancleProgressDialog();
        }
    }

    /**
     * 获取验证码
     */
    private void get_verification_code(String target) {

        // The token is md5 of time + the application api token + "getchecknum", and the same time
        // string is also sent as the "time" parameter.
        String time = DateUtil.getTempDate();
        String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "getchecknum");
        OkHttpClientManager.Param[] params= {new OkHttpClientManager.Param("apitoken", apitoken),
                new OkHttpClientManager.Param("time", time),
                new OkHttpClientManager.Param("target", target),
                new OkHttpClientManager.Param("type", "0")
        };

        // Posts asynchronously; the callbacks below handle the reply.
        OkHttpClientManager.postAsyn("http://wap.station.example/api/user/getchecknum", params,
                new OkHttpClientManager.ResultCallback<BaseInfo>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        ToastHelper.showToastShort("获取失败，请重试");
                    }

                    @Override
                    public void onResponse(final BaseInfo response) {
                        // Only status 1 counts as sent. Any other value shows the server's message
                        // and leaves the timer idle, so the link can be tapped again.
                        if (response.getStatus() != 1) {
                            ToastHelper.showToastShort(response.getMessage());
                            return;
                        }
                        ToastHelper.showToastShort("发送成功，请注意查收短信");
                        // The countdown starts only after a confirmed send.
                        mCountDownTimerUtils.start();

                    }
                });
    }
}
