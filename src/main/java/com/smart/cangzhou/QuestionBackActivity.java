/*
 * Feedback screen with a question field and a QQ field. Submitting checks only that the question
 * is non-empty, then shows a success toast and closes; the header back button also closes the
 * screen.
 */
package com.smart.cangzhou;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.smartlib.layout.SmartSwipeBackActivity;

/**
 * 问题反馈界面
 */

public class QuestionBackActivity extends SmartSwipeBackActivity implements
		View.OnClickListener {

	private ImageView header_back;
	private TextView header_title;
	private EditText mEditTextQuestion;
	private EditText mEditTextQQ;
	private Button mHandBtn;
	private String question,qq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_questionback);
		initView();
	}

	private void initView() {
		header_back = (ImageView) findViewById(R.id.header_btn_one);
		header_back.setOnClickListener(this);
		header_title = (TextView) findViewById(R.id.header_title_small);
		header_title.setText("反馈");
		mEditTextQuestion = (EditText) findViewById(R.id.questionback_edit);
		mEditTextQQ = (EditText) findViewById(R.id.questionback_qq_edit);
		mHandBtn = (Button) findViewById(R.id.question_handle);
		mHandBtn.setOnClickListener(this);
	}

	private void startHandle() {
		question = mEditTextQuestion.getText().toString();
		qq = mEditTextQQ.getText().toString();
		// getText().toString() does not return null, so the empty-string check rejects blank
		// input; the QQ field can be left empty.
		if(question == null || "".equals(question)){
			Toast.makeText(getApplicationContext(), "不能提交空信息!", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The screen is finished before the default back handling runs.
		this.finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.question_handle:
			startHandle();
			break;
		// 头部左边按钮
		case R.id.header_btn_one:
			this.finish();
			break;
		}

	}
}
