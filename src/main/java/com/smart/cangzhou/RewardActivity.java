/*
 * Lets a user enter invoice details by hand or from a scanned QR code, checks them locally, and
 * posts them to the invoice server; it also looks up draw results by phone number. onCreate reads
 * the activity id, banner image URL and title from the intent, wires the views and loads the first
 * captcha image. Getidcode keeps the latest accepted captcha response in tempresult, and
 * SubmitInfor compares the typed captcha against it before posting. mEditText gives each field a
 * fixed index, and both Getlength and the reset after a successful submit depend on that order. A
 * successful search opens Reward_InforActivity with the returned record.
 */
package com.smart.cangzhou;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.qr_codescan.MipcaActivityCapture;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.adapter.RewardAdapter;
import com.smart.entity.Result;
import com.smart.entity.Results_re;
import com.smart.entity.RewardResult;
import com.smart.entity.Reward_requst;
import com.smart.tools.DeviceUtils;
import com.smart.tools.OkHttpClientManager;
import com.smart.tools.OkHttpClientManager.Param;
import com.smart.tools.OkHttpClientManager.ResultCallback;
import com.smart.view.HorizontalListView;
import com.smartlib.layout.SmartSwipeBackActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

public class RewardActivity extends SmartSwipeBackActivity implements OnClickListener {
	/**
	 * 扫描二维码的请求码
	 */
	public static final int INTENTREQUEST = 0x000000de;

	/**
	 * 扫描二维码的返回码
	 */
	public static final int INTENTRESULT = 0x000000c8;

	/**
	 * Captcha image options: caching is off both in memory and on disk, so every Getidcode load
	 * fetches the image again.
	 */
	private DisplayImageOptions type_first_options1 = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.img_loading_normal).showImageOnFail(R.drawable.vod_image_default)
			.cacheInMemory(false).cacheOnDisk(false).build();

	/**
	 * Banner image options; unlike the captcha options, these allow the image to be cached on
	 * disk.
	 */
	private DisplayImageOptions type_first_options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.img_loading_normal).showImageOnFail(R.drawable.vod_image_default)
			.cacheInMemory(false).cacheOnDisk(true).build();
	private EditText ed_code, ed_number, ed_date, ed_cost, ed_phonenumber, ed_idcode, check_number;
	private TextView text_sub, mip_input, submit_search;
	private ImageView reward_top, img_idcode;
	private HorizontalListView hor_list;
	private List<String> mdata;
	private RewardAdapter madapter;
	/**
	 * Banner height, set to a 16:9 ratio of the screen width.
	 */
	private int nTempHeight;
	/**
	 * Raw scanned text and its comma-separated fields, both filled in onActivityResult.
	 */
	private String tempcode = "", templist[];
	private Calendar cal;
	private int year, day, month;
	/**
	 * Activity id from the intent, -1 when absent; it is sent as aid when searching and as id when
	 * submitting.
	 */
	private int id = -1;
	private String url = "";
	/**
	 * Latest captcha response that had status 1; it stays an empty RewardResult until Getidcode
	 * succeeds.
	 */
	private RewardResult tempresult = new RewardResult();
	/**
	 * Index order set in onCreate: 0 code, 1 number, 2 date, 3 cost, 4 phone, 5 captcha, 6 query
	 * phone.
	 */
	private List<EditText> mEditText = new ArrayList<EditText>();
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward);
		id = getIntent().getExtras().getInt("SENDINT", -1);
		url = getIntent().getExtras().getString("SENDURL", "");
		title = getIntent().getExtras().getString("SENDTITLE", "");
		findViewById(R.id.header_btn_one).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		reward_top = (ImageView) findViewById(R.id.reward_top);
		((TextView) findViewById(R.id.header_title_small)).setText(title);
		// Uses integer division, so a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607.
		nTempHeight = DeviceUtils.getScreenWidth(getApplicationContext()) * 9 / 16;
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				nTempHeight);
		reward_top.setLayoutParams(mParams);
		// Must run before the date picker can open, because the picker starts at the year, month
		// and day captured here.
		getDate();
		ed_code = (EditText) findViewById(R.id.ed_code);
		ed_number = (EditText) findViewById(R.id.ed_number);
		ed_date = (EditText) findViewById(R.id.ed_date);
		ed_cost = (EditText) findViewById(R.id.ed_cost);
		ed_phonenumber = (EditText) findViewById(R.id.ed_phonenumber);
		ed_idcode = (EditText) findViewById(R.id.ed_idcode);
		check_number = (EditText) findViewById(R.id.check_number);
		img_idcode = (ImageView) findViewById(R.id.img_idcode);
		text_sub = (TextView) findViewById(R.id.text_sub);
		mip_input = (TextView) findViewById(R.id.mip_input);
		submit_search = (TextView) findViewById(R.id.submit_search);

		text_sub.setOnClickListener(this);
		mip_input.setOnClickListener(this);
		img_idcode.setOnClickListener(this);
		submit_search.setOnClickListener(this);

		mdata = Arrays.asList(getResources().getStringArray(R.array.reward_list_text));
		madapter = new RewardAdapter(RewardActivity.this, mdata, R.layout.reward_item);
		hor_list = (HorizontalListView) findViewById(R.id.hor_list);
		hor_list.setAdapter(madapter);
		// 输入金额只能输入小数型的数字
		ed_cost.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// The order of these adds is what Getlength's cases and the post-submit reset loop index
		// into.
		mEditText.add(ed_code);
		mEditText.add(ed_number);
		mEditText.add(ed_date);
		mEditText.add(ed_cost);
		mEditText.add(ed_phonenumber);
		mEditText.add(ed_idcode);
		mEditText.add(check_number);
		// With no input type the soft keyboard is not shown, so the date is meant to come from the
		// picker or from a scan.
		ed_date.setInputType(InputType.TYPE_NULL);
		// Loads the first captcha so tempresult has a code before any submit.
		Getidcode();
		ImageLoader.getInstance().displayImage(url, reward_top, type_first_options);
		ed_date.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Fires only when the field gains focus, so the picker reopens only after focus
				// has left the field and come back.
				if (hasFocus) {
					OnDateSetListener listener = new OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int l_year, int l_month, int l_day) {
							// DatePicker months are zero-based, so l_month < 9 means the shown
							// month l_month + 1 is a single digit. For l_month 2 and l_day 5 the
							// text ends in "-03-05", and a four-digit year gives the 10 characters
							// SubmitInfor requires.
							ed_date.setText(new StringBuilder().append(l_year).append(l_month < 9 ? "-0" : "-")
									.append((l_month + 1)).append((l_day < 10) ? "-0" : "-").append(l_day));
						}
					};
					// Theme 0 leaves the default dialog theme. The picker opens at the date stored
					// by getDate, not at the field's current text.
					DatePickerDialog dialog = new DatePickerDialog(RewardActivity.this, 0, listener, year, month, day);
					dialog.show();
				}
			}
		});
		// Adds seven watchers, one for each entry in mEditText; temp captures each index for the
		// anonymous class.
		for (int i = 0; i < 7; i++) {
			final int temp = i;
			mEditText.get(i).addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					int nSelStart = mEditText.get(temp).getSelectionStart();
					int nSelEnd = mEditText.get(temp).getSelectionEnd();
					// Once text exceeds the field's cap, the character just before the cursor is
					// removed, or the text past the cap when the cursor is at the start. This keeps
					// the length at the cap from Getlength.
					boolean nOverMaxLength = s.length() > Getlength(temp);
					if (nOverMaxLength) {
						// Example: with a cap of 8, typing a ninth digit at the end leaves the
						// cursor at 9, so delete(8, 9) removes that digit. With the cursor at 0,
						// everything from index 8 to the end is dropped.
						s.delete(nSelStart > 0 ? nSelStart - 1 : Getlength(temp), nSelStart > 0 ? nSelEnd : s.length());
						mEditText.get(temp).setTextKeepState(s);
					}
				}
			});
		}
	}

	/**
	 * 返回各输入框允许的最大长度
	 * 
	 * @param i 输入框在 mEditText 中的位置
	 */
	private int Getlength(int i) {
		// These caps only limit typing; SubmitInfor applies stricter exact-length checks, such as
		// 10 or 12 characters for the code. Any index outside 0 to 6 falls back to 12.
		int length = 12;
		switch (i) {
		case 0:
			length = 12;
			break;
		case 1:
			length = 8;
			break;
		case 2:
			length = 10;
			break;
		case 3:
			length = 15;
			break;
		case 4:
			length = 11;
			break;
		case 5:
			length = 10;
			break;
		case 6:
			length = 11;
			break;

		default:
			break;
		}
		return length;
	}

	private void getDate() {
		// Captured once in onCreate; the month is zero-based, as DatePickerDialog expects.
		cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mip_input:// 设置扫码// 输入发票二维码
			// The scanner replies through onActivityResult under INTENTREQUEST; the SENDBOOLEAN
			// extra is for the scanner activity to read.
			Intent intent = new Intent(RewardActivity.this, MipcaActivityCapture.class);
			intent.putExtra("SENDBOOLEAN", true);
			startActivityForResult(intent, INTENTREQUEST);
			break;
		case R.id.img_idcode:
			// Tapping the captcha image requests a new one.
			Getidcode();
			break;
		case R.id.text_sub:// 提交发票信息
			SubmitInfor();
			break;
		case R.id.submit_search:// 进行查询
			// Only a trimmed value of exactly 11 characters is searched; any other value shows a
			// dialog instead.
			if (!check_number.getText().toString().trim().equals("")
					&& check_number.getText().toString().trim().length() == 11) {
				Search(check_number.getText().toString().trim());
			} else {
				showExitDialog("请输入正确的手机号码");
			}
			break;
		default:
			break;
		}
	}

	private void showExitDialog(String des) {
		// The only button has no listener, so it just dismisses the dialog and the activity stays
		// open.
		new AlertDialog.Builder(this).setTitle("提示").setMessage(des).setPositiveButton("确定", null).show();
	}

	private void Search(String photo) {
		// Asynchronous GET with the activity id and the phone number as query parameters; the
		// outcome arrives in the callbacks below.
		OkHttpClientManager.getAsyn(
				"http://api.example:83/InvoiceApi/mobileIsDraw?aid=" + id + "&mobile=" + photo,
				new ResultCallback<Results_re<Reward_requst>>() {
					@Override
					public void onError(Request request, Exception e) {
						Toast.makeText(getApplicationContext(), "查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(Results_re<Reward_requst> response) {
						if (response != null) {
							// On status 1, response.getList() is passed to Reward_InforActivity
							// under send_object, where it is cast to Reward_requst.
							if (response.getStatus() == 1) {// 查询成功
								Intent intent = new Intent(RewardActivity.this, Reward_InforActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("send_object", response.getList());
								intent.putExtras(bundle);
								startActivity(intent);
							} else {
								// Any other status shows the server's own error message.
								Toast.makeText(getApplicationContext(), response.getErrMessage(), Toast.LENGTH_SHORT)
										.show();
								return;
							}
						} else {
							Toast.makeText(getApplicationContext(), "查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
							return;
						}

					}
				});
	}

	private void SubmitInfor() {
		// The checks run in a fixed order and stop at the first failure, showing that field's
		// message; the invoice is posted only when every check passes.
		if (!ed_code.getText().toString().trim().equals("")) {
			if (ed_code.getText().toString().trim().length() == 10
					|| ed_code.getText().toString().trim().length() == 12) {
				if (!ed_number.getText().toString().trim().equals("")) {
					if (ed_number.getText().toString().trim().length() == 8) {
						if (!ed_date.getText().toString().trim().equals("")) {
							if (ed_date.getText().toString().trim().length() == 10) {
								if (!ed_cost.getText().toString().trim().equals("")) {
									// The cost may have no point, or at most two digits after it:
									// for "12.34", 5 - 2 = 3 passes, while for "12.345", 6 - 2 = 4
									// fails.
									if (ed_cost.getText().toString().trim().indexOf(".") < 0
											|| (ed_cost.getText().toString().trim().length()
													- ed_cost.getText().toString().trim().indexOf(".")) <= (1 + 2)) {
										if (!ed_phonenumber.getText().toString().trim().equals("")) {
											if (ed_phonenumber.getText().toString().trim().length() == 11) {
												if (!ed_idcode.getText().toString().trim().equals("")) {
													// The captcha comparison ignores case and is made
													// against the code from the last successful
													// Getidcode.
													if (ed_idcode.getText().toString().trim().toLowerCase()
															.equals(tempresult.getCode().toLowerCase())) {
														// These are the posted fields; the captcha itself is
														// not sent and is only checked here.
														Param[] params = new Param[] {
																new Param("code",
																		ed_code.getText().toString().trim()),
																new Param("number",
																		ed_number.getText().toString().trim()),
																new Param("date",
																		ed_date.getText().toString().trim()),
																new Param("price",
																		ed_cost.getText().toString().trim()),
																new Param("mobile",
																		ed_phonenumber.getText().toString().trim()),
																new Param("id", id + "") };
														OkHttpClientManager.postAsyn(
																"http://api.example:83/InvoiceApi/addInvoice",
																params, new ResultCallback<Result>() {
																	@Override
																	public void onError(Request request, Exception e) {
																		Toast.makeText(getApplicationContext(),
																				"提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
																	}

																	@Override
																	public void onResponse(Result response) {
																		if (response != null) {
																			if (response.getStatus().intValue() == 1) {// 提交成功
																				Toast.makeText(getApplicationContext(),
																						"提交成功", Toast.LENGTH_SHORT)
																						.show();
																				// Clears indexes 0 to 5 of mEditText and leaves the
																				// query phone field at index 6 as typed.
																				for (int i = 0; i < 6; i++) {
																					mEditText.get(i).setText("");
																				}
																			} else {
																				Toast.makeText(getApplicationContext(),
																						response.getErrMessage(),
																						Toast.LENGTH_SHORT).show();
																			}
																		}
																		// Runs after every response, successful or not, so a
																		// new captcha appears after each submit; onError
																		// does not reload it.
																		Getidcode();
																	}
																});
													} else {
														showExitDialog("验证码输入错误");
														Getidcode();
													}
												} else {
													showExitDialog("验证码不能为空");
													Getidcode();
												}
											} else {
												showExitDialog("请输入正确的手机号码");
											}
										} else {
											showExitDialog("手机号码不能为空");
										}
									} else {
										showExitDialog("金额精确到小数点后两位");
									}
								} else {
									showExitDialog("金额不能为空");
								}
							} else {
								showExitDialog("开票日期格式不正确");
							}
						} else {
							showExitDialog("开票日期不能为空");
						}
					} else {
						showExitDialog("请输入正确的发票号码");
					}
				} else {
					showExitDialog("发票号码不能为空");
				}
			} else {
				showExitDialog("请输入正确的发票代码");
			}
		} else {
			showExitDialog("发票代码不能为空");
		}
	}

	/**
	 * Fetches a captcha. On status 1, its code and image URL replace tempresult; a failed request
	 * leaves tempresult unchanged and turns the image background red.
	 */
	private void Getidcode() {
		OkHttpClientManager.getAsyn("http://api.example:83/InvoiceApi/verify",
				new ResultCallback<RewardResult>() {
					@Override
					public void onError(Request request, Exception e) {
						img_idcode.setBackgroundColor(android.graphics.Color.RED);
					}

					@Override
					public void onResponse(RewardResult response) {
						if (response != null) {
							if (response.getStatus() == 1) {
								tempresult = response;
								ImageLoader.getInstance().displayImage(tempresult.getImg(), img_idcode,
										type_first_options1);
							}
						}
					}

				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case INTENTREQUEST:
			if (resultCode == INTENTRESULT) {
				tempcode = data.getExtras().getString("SENDURL", "");
				if (!tempcode.equals("")) {
					templist = tempcode.split(",");
					// The scanned text needs at least eight comma-separated fields. Fields 2, 3
					// and 4 fill the code, number and cost, and field 5 fills the date; shorter
					// text is ignored.
					if (templist.length >= 8) {
						ed_code.setText(new StringBuilder().append(templist[2]));
						ed_number.setText(new StringBuilder().append(templist[3]));
						ed_cost.setText(new StringBuilder().append(templist[4]));
						// 获取时间
						if (templist[5] != null && templist[5].length() == 8) {
							// An 8-character date gets a dash at 4 and then one at 7, because the
							// first insert shifts the rest: "12345678" becomes "1234-56-78". Other
							// lengths are copied as they are.
							StringBuilder tempstuff = new StringBuilder(templist[5]);
							tempstuff.insert(4, "-");
							tempstuff.insert((4 + 3), "-");
							ed_date.setText(tempstuff.toString());
						} else {
							ed_date.setText(new StringBuilder().append(templist[5]));
						}

					}
				}
			}
			break;

		default:
			break;
		}
		// Passed on to the superclass for every request code, including INTENTREQUEST.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
