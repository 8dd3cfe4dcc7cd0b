/*
 * Lets a logged-in user invest in one loan: it loads the loan and balance details for the stored
 * borrowId, shows them, and works out expected profit and eligible coupons as the amount is typed.
 * The detail request is posted in onCreate and again in onStart and onRestart. Each response
 * replaces loginBidDetail, annualRate and deadline, which the text watcher and the coupon dialogs
 * read. The chosen coupon lives in couponId, couponAmount and redBagInvestAmount. The coupon list
 * dialog sets them, and they are reset by the removal dialog or when the amount drops below the
 * coupon's threshold. The invest button checks the input in a fixed order and posts an encrypted
 * investment request. A first investment offers a share flow whose callbacks go through mHandler
 * to request a share coupon and then exit.
 */
package com.example.managemoney;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.pay.PayTestActivity;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.InvestSuccess;
import com.example.entityclass.ShareBean.ShareMessage;
import com.example.entityclass.loginbiddetail.InvestCouponsList;
import com.example.entityclass.loginbiddetail.InvestCouponsListModel;
import com.example.entityclass.loginbiddetail.LoginBidDetail;
import com.example.entityclass.redandbalance.RedAndBalance;
import com.example.entityclass.sharehongbao.ShareSendCoupon;
import com.example.mangemoneyfragment.fragment.adapter.RedBagAdapter;
import com.example.tools.DesUtil;
import com.example.tools.Dialog;
import com.example.tools.NumberTransfer;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnClickListener itself, so one onClick switch handles the back icon, top-up, coupon
 * list, coupon removal, coupon help and invest buttons.
 */
public class OnceBidActivity extends BaseActivity implements OnClickListener
{
	private InputMethodManager manager;
	private LinearLayout linear_while;
	private LinearLayout linear_bidPassword;
	private TextView tv_bidPassword;
	private EditText edit_bidPassword;
	private RelativeLayout relative_redbag;
	private TextView tv_redbag;
	private EditText edit_bidMoney;
	private LinearLayout linear_expectProfit;
	private TextView tv_earnings;
	private ImageView image_redbag;
	private Button btn_onceInvest;
	private LinearLayout layout1;

	private TextView tv_borrowTitle;
	private TextView tv_borrowAmount;
	private TextView tv_annualRate;
	private TextView tv_remainMoney;
	private TextView tv_deadline;
	private TextView tv_usableSum;
	private LinearLayout linear_message;
	private TextView tv_isDay;
	private TextView tv_invest;
	private ImageView image_close;
	private TextView tv_redBagAmount;
	private TextView tv_redBagMoney;
	private Button btn_pay;
	private ImageView image_view;
	private OnekeyShare oks;
	protected PlatformActionListener paListener;

	/**
	 * Typed amount as parsed by the text watcher: 0 for an empty field, and null until the watcher
	 * first runs.
	 */
	private Float edit_InvsetMoneyFloat;
	private float investAmount;

	private ShareMessage share;
	private String Title;
	private String Content;
	private String LinkUrl;
	private String PicUrl;

	private SharedPreferences prefBorrowMessage;
	private String userId = null;
	private String borrowId = null;
	private LoginBidDetail loginBidDetail;
	private String hasPWD = null;
	/**
	 * Annual rate as a fraction, so a server rate of 8 becomes 0.08.
	 */
	private float annualRate;
	private LinearLayout tv_investNotice;
	private String redStatus = null;
	/**
	 * Loan term in years: 6 months gives 0.5, and 30 days gives 30/360 ≈ 0.083. It is multiplied
	 * by annualRate and the principal to get expected profit.
	 */
	private Double deadline;
	public static boolean registStatus = false;
	private String mregist;
	private String sex = "男";
	private static final int DECIMAL_DIGITS = 1;// 小数点位数
	/**
	 * Id of the selected coupon, or "" when none is selected; it is sent encrypted with the
	 * investment either way.
	 */
	private String couponId = "";
	/**
	 * Face value of the selected coupon as a string. It is "0" when none is selected, so it can
	 * always be parsed and added to the typed amount.
	 */
	private String couponAmount = "0";
	/**
	 * Minimum investment the selected coupon requires, "0" when none is selected; the watcher and
	 * the invest checks compare the typed amount against it.
	 */
	private String redBagInvestAmount = "0";
	private Float currRedBagCondition = 0f;

	private ShareSendCoupon sharehongbao;
	/**
	 * Coupons eligible for the current amount and loan term, rebuilt on every text change and
	 * shown by showRedBagAlert.
	 */
	private List<InvestCouponsListModel> listModels;
	/**
	 * Set true after a successful investment; nothing in this class reads it.
	 */
	public static boolean InvestTag = false;
	private Float exportGetMoney = 0f;
	private RedAndBalance redAndBalance;
	/**
	 * True while the keyboard is treated as hidden. It keeps the 240-pixel scroll of
	 * linear_message paired: applied once when the keyboard shows and undone once when it hides.
	 */
	private boolean KeyboarkStatus = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oncebidding);
		// userId and borrowId come from preferences written elsewhere; both default to an empty
		// string when absent.
		userId = (getSharedPreferences("LoginMessage", Context.MODE_PRIVATE))
				.getString("userId", "");// LoginMessage
		prefBorrowMessage = getSharedPreferences("BorrowMessage",
				Context.MODE_PRIVATE);
		borrowId = prefBorrowMessage.getString("borrowId", "");
		// The non-cancelable progress dialog stays up until the detail request succeeds or fails.
		// The content panel stays hidden behind linear_while until success.
		progressDialog.setCancelable(false);
		progressDialog.show();

		linear_while = (LinearLayout) findViewById(R.id.linear_while);
		linear_message = (LinearLayout) findViewById(R.id.linear_message);
		tv_borrowTitle = (TextView) findViewById(R.id.tv_borrowTitle);
		tv_borrowAmount = (TextView) findViewById(R.id.tv_borrowAmount);
		tv_annualRate = (TextView) findViewById(R.id.tv_annualRate);
		tv_remainMoney = (TextView) findViewById(R.id.tv_remainMoney);
		tv_deadline = (TextView) findViewById(R.id.tv_deadline);
		tv_usableSum = (TextView) findViewById(R.id.tv_usableSum);
		btn_onceInvest = (Button) findViewById(R.id.btn_onceInvest);
		linear_bidPassword = (LinearLayout) findViewById(R.id.linear_bidPassword);
		tv_bidPassword = (TextView) findViewById(R.id.tv_bidPassword);
		edit_bidPassword = (EditText) findViewById(R.id.edit_bidPassword);
		relative_redbag = (RelativeLayout) findViewById(R.id.relative_redbag);
		tv_redbag = (TextView) findViewById(R.id.tv_redbag);
		edit_bidMoney = (EditText) findViewById(R.id.edit_bidMoney);
		linear_expectProfit = (LinearLayout) findViewById(R.id.linear_expectProfit);
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		tv_earnings = (TextView) findViewById(R.id.tv_earnings);
		image_redbag = (ImageView) findViewById(R.id.image_redbag);
		tv_isDay = (TextView) findViewById(R.id.tv_isDay);
		tv_invest = (TextView) findViewById(R.id.tv_invest);
		image_close = (ImageView) findViewById(R.id.image_close);
		tv_redBagAmount = (TextView) findViewById(R.id.tv_redBagAmount);
		tv_redBagMoney = (TextView) findViewById(R.id.tv_redBagMoney);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		image_view = (ImageView) findViewById(R.id.image_view);
		tv_investNotice = (LinearLayout) findViewById(R.id.tv_investNotice);

		image_redbag.setOnClickListener(this);
		tv_redbag.setOnClickListener(this);
		btn_onceInvest.setOnClickListener(this);
		image_close.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		image_view.setOnClickListener(this);

		manager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		edit_bidMoney.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener()
				{

					@Override
					public void onGlobalLayout()
					{
						Rect r = new Rect();
						OnceBidActivity.this.getWindow().getDecorView()
								.getWindowVisibleDisplayFrame(r);
						int screenHeight = OnceBidActivity.this.getWindow()
								.getDecorView().getRootView().getHeight();
						// The window's visible bottom falls short of the root height while the
						// soft keyboard covers it, so any non-zero difference is taken as the
						// keyboard showing.
						int heightDifference = screenHeight - r.bottom;
						Log.d("Keyboard Size", "Size: " + heightDifference);

						if (heightDifference != 0)
						{
							if (KeyboarkStatus)
							{
								KeyboarkStatus = false;
								linear_message.scrollBy(0, 240);
							}
						} else
						{
							if (!KeyboarkStatus)
							{
								KeyboarkStatus = true;
								linear_message.scrollBy(0, -240);
							}
						}

					}

				});

		try
		{
			// Urls must be parsed from the bundled urls.xml before any Urls getter supplies an
			// endpoint or key; an IOException is only printed.
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		RequestParams params = new RequestParams();
		try
		{
			// borrowId is DES-encrypted with the key from Urls, and userId is sent as is. If
			// encryption throws, the exception is printed and the request is still posted.
			params.put("borrowId", DesUtil.encrypt(borrowId, Urls.getMiyao()));
			params.put("userId", userId);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		client.post(Urls.getBidDetail(), params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				loginBidDetail = JSON.parseObject(content, LoginBidDetail.class);
				// The server sends the rate as a percentage string, for example "8" becomes 0.08.
				annualRate = (Float.valueOf(loginBidDetail
						.getBorrowDetailMap().getAnnualRate())) / 100;// 年利率

				// When isDayThe is "1" the term is in months and divided by 12. Otherwise it is in
				// days and divided by 360, so 90 days gives 0.25 years.
				if (loginBidDetail.getBorrowDetailMap().getIsDayThe()
						.equals("1"))
				{
					deadline = Integer.valueOf(loginBidDetail
							.getBorrowDetailMap().getDeadline()) / 12.0;// 固定期限
				} else
				{
					deadline = Integer.valueOf(loginBidDetail
							.getBorrowDetailMap().getDeadline()) / (12 * 30.0);// 固定期限
				}

				tv_borrowTitle.setText(loginBidDetail.getBorrowDetailMap()
						.getBorrowTitle());
				tv_borrowAmount.setText(loginBidDetail.getBorrowDetailMap()
						.getBorrowAmount());
				tv_annualRate.setText(loginBidDetail.getBorrowDetailMap()
						.getAnnualRate() + "%");
				tv_deadline.setText(loginBidDetail.getBorrowDetailMap()
						.getDeadline());
				tv_remainMoney.setText(loginBidDetail.getBorrowDetailMap()
						.getInvestAmount());
				tv_usableSum.setText(loginBidDetail.getBalanceMap()
						.getUsableSum());
				// The coupon notice is shown when coupons exist, but the day-term branch below
				// hides it again.
				if (loginBidDetail.getInvestCouponsList().size() != 0)
				{
					tv_investNotice.setVisibility(View.VISIBLE);
				}
				if (loginBidDetail.getBorrowDetailMap().getIsDayThe()
						.equals("1"))
					tv_isDay.setText("个月");
				else
				{
					tv_isDay.setText("天");
					tv_investNotice.setVisibility(View.GONE);
				}

				// 输入投资密码 选择红包投资
				if (loginBidDetail.getBorrowDetailMap().getHasPWD()
						.equals("1")
						&& loginBidDetail.getInvestCouponsList().size() != 0
						&& loginBidDetail.getBorrowDetailMap().getIsDayThe()
								.equals("1"))
				{
					// Coupons are offered only on month-term loans; a hasPWD of "1" also shows the
					// password row.
					linear_bidPassword.setVisibility(View.VISIBLE);
					tv_redbag.setVisibility(View.VISIBLE);
					relative_redbag.setVisibility(View.VISIBLE);
				}

				// 无输入投资密码 选择红包投资
				else if (loginBidDetail.getBorrowDetailMap().getHasPWD()
						.equals("-1")
						&& loginBidDetail.getInvestCouponsList().size() != 0
						&& loginBidDetail.getBorrowDetailMap().getIsDayThe()
								.equals("1"))
				{
					tv_redbag.setVisibility(View.VISIBLE);
					relative_redbag.setVisibility(View.VISIBLE);
				}
				// 无红包 无投资密码
				else if (loginBidDetail.getBorrowDetailMap().getHasPWD()
						.equals("-1")
						&& loginBidDetail.getInvestCouponsList().size() == 0)
				{
					// 铺满父布局，左右各留20像素边距
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					// Loans with no password and no coupons stretch layout1 to the parent with
					// 20-pixel side margins.
					params.leftMargin = 20;
					params.rightMargin = 20;
					layout1.setLayoutParams(params);
				}
				// 有投资密码 无红包（或按天计的标，不用红包）
				else if (loginBidDetail.getBorrowDetailMap().getHasPWD()
						.equals("1"))
				{
					// This branch also covers password loans without coupons and day-term password
					// loans with coupons. A hasPWD of "-1" with coupons on a day-term loan matches
					// no branch and shows neither row.
					linear_bidPassword.setVisibility(View.VISIBLE);
				}

				// The hint is dropped when the minimum exceeds what is left to invest; the invest
				// checks skip the minimum in that same case.
				if (Float.valueOf(loginBidDetail.getBorrowDetailMap()
						.getMinTenderedSum()) > Float.valueOf(loginBidDetail
						.getBorrowDetailMap().getInvestAmount()))// 如果最低投资金额大于了剩余投资金额以剩余投资金额为准
				{
					edit_bidMoney.setHint("");
				} else
				{
					edit_bidMoney
							.setHint("最低"
									+ loginBidDetail.getBorrowDetailMap()
											.getMinTenderedSum() + "元");// 最低投资
				}

				// 投标金额变化时的操作
				edit_bidMoney
						.addTextChangedListener(new TextWatcher()
						{
							// Normalises the typed text first, then recomputes profit, the
							// invested total and the eligible coupon list from the field's current
							// text.
							@Override
							public void onTextChanged(CharSequence s,
									int start, int before, int count)
							{
								if (s.toString()
										.contains("."))
								{
									// Keeps at most two decimals: "12.345" has 6 chars with the
									// dot at index 2, and 6-1-2=3 > 2, so it is cut to "12.34".
									if ((s.length() - 1)
											- (s.toString()
													.indexOf(".")) > 2)
									{
										s = s.toString()
												.subSequence(
														0,
														s.toString()
																.indexOf(
																		".") + 3);
										// setText re-enters this watcher with the trimmed text,
										// and the cursor is moved to the end so typing continues
										// there.
										edit_bidMoney.setText(s);
										edit_bidMoney
												.setSelection(s
														.length());
									}
								}
								// A lone "." becomes "0." with the cursor after the dot.
								if (s.toString()
										.trim()
										.substring(0).equals("."))
								{
									s = "0" + s;
									edit_bidMoney.setText(s);
									edit_bidMoney
											.setSelection(2);
								}

								// A leading zero may only be followed by a dot: "05" is reset to
								// "0".
								if (s.toString()
										.startsWith("0")
										&& s.toString().trim()
												.length() > 1)
								{
									if (!s.toString()
											.substring(1, 2)
											.equals("."))
									{
										edit_bidMoney
												.setText(s.subSequence(
														0, 1));
										edit_bidMoney
												.setSelection(1);
										// Returning skips the profit update for this pass; the
										// setText above already re-ran the watcher with "0".
										return;
									}
								}

								// Reads the field rather than s, so it sees any text rewritten by
								// the steps above.
								if (edit_bidMoney.getText()
										.toString()
										.equalsIgnoreCase(""))// 投资金额
								{
									edit_InvsetMoneyFloat = 0f;
								} else
								{
									edit_InvsetMoneyFloat = Float
											.valueOf(edit_bidMoney.getText()
													.toString());
								}

								// Profit = years × rate × (amount + coupon): 0.5 × 0.08 × (1000 +
								// 20) = 40.8, shown with two decimals.
								exportGetMoney = (float) (deadline
										* annualRate * (edit_InvsetMoneyFloat + Float
											.valueOf(couponAmount)));
								tv_earnings
										.setText(NumberTransfer
												.NumberFormatTranferTwo(String
														.valueOf(exportGetMoney)));
								tv_invest
										.setText(String
												.valueOf(Float
														.valueOf(couponAmount)
														+ edit_InvsetMoneyFloat));

								// 根据输入金额和期限筛选可用红包
								listModels = new ArrayList<InvestCouponsListModel>();
								listModels.clear();

								for (InvestCouponsList investCouponsList : loginBidDetail
										.getInvestCouponsList())
								{
									InvestCouponsListModel model = new InvestCouponsListModel();
									int InvestDeadlin;
									int Deadline;
									Float useCondition = Float
											.valueOf(investCouponsList
													.getInvestAmount());
									Log.i("MyTest",
											investCouponsList.getInvestAmount());
									// A coupon with no deadline is given 0, which the filter below
									// treats as valid for any term.
									if (investCouponsList.getInvestDeadline() != null
											&& !("")
													.equals(investCouponsList
															.getInvestDeadline()))
									{
										InvestDeadlin = Integer
												.valueOf(investCouponsList
														.getInvestDeadline());
										Deadline = Integer
												.valueOf(loginBidDetail
														.getBorrowDetailMap()
														.getDeadline());

									} else
									{
										InvestDeadlin = 0;
										Deadline = Integer
												.valueOf(loginBidDetail
														.getBorrowDetailMap()
														.getDeadline());
									}

									// A coupon needing 500 with deadline 6 is eligible for an 800
									// investment in a 12-unit loan. It is not eligible for 400,
									// nor for a 3-unit loan.
									if (edit_InvsetMoneyFloat >= useCondition && (InvestDeadlin <= Deadline
											|| InvestDeadlin == 0))
									{
										model.setId(investCouponsList.getId());
										model.setStartDate(investCouponsList
												.getStartDate());
										model.setEndDate(investCouponsList
												.getEndDate());
										model.setMoney(investCouponsList
												.getMoney());
										model.setInvestAmount(investCouponsList
												.getInvestAmount());
										model.setInvestDeadline(investCouponsList
												.getInvestDeadline());
										listModels.add(model);
									}

								}

								// 投资额低于所选红包的使用条件时，红包清零
								if (edit_InvsetMoneyFloat < Float
										.valueOf(redBagInvestAmount))
								{
									couponId = "";
									couponAmount = "0";
									redBagInvestAmount = "0";
									tv_redBagMoney.setText("");
									tv_redBagAmount.setText("0");
									image_close.setVisibility(View.GONE);
									((View) image_close.getParent()).setVisibility(image_close.getVisibility()); // its word with it
									tv_invest
											.setText(String
													.valueOf(Float
															.valueOf(couponAmount)
															+ edit_InvsetMoneyFloat));
								}

								return;
							}

							@Override
							public void beforeTextChanged(CharSequence s,
									int start, int count, int after)
							{

							}

							@Override
							public void afterTextChanged(Editable edit)
							{

							}
						});

				// progressDialog is nulled after dismissal, so the later null checks in onClick
				// skip it.
				if (progressDialog != null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}
				linear_message.setVisibility(View.VISIBLE);
				linear_while.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Throwable error)
			{
				super.onFailure(error);
				// On failure only the dialog is dismissed; the loading panel stays visible and the
				// details are never filled in.
				if (progressDialog != null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}

			}
		});

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	// 红包使用说明
	private void showUseRedBagAlert()
	{
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		// The dialog is shown before its window content is replaced, so the custom layout takes
		// the place of the default alert content.
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_useredbag);

		// This local image_close belongs to the help dialog and shadows the field of the same
		// name.
		ImageView image_close = (ImageView) window
				.findViewById(R.id.image_close);
		image_close.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				dlg.cancel();
			}
		});
	}

	// 选择红包界面
	private void showRedBagAlert()
	{
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_redbags);

		ListView list_redbag = (ListView) window.findViewById(R.id.list_redbag);

		// With no eligible coupons, a toast is shown and the just-opened dialog is closed at once.
		if (listModels.size() == 0)
		{
			Toast.makeText(getBaseContext(), "没有满足条件的红包",
					Toast.LENGTH_SHORT).show();
			dlg.cancel();
		} else
		{
			list_redbag.setAdapter(new RedBagAdapter(getBaseContext(),
					R.layout.list_redbag_item, listModels));
			list_redbag.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id)
				{
					// Stores the picked coupon's id, value and threshold; the invest request and
					// the later checks read them.
					couponId = listModels.get(position).getId();
					couponAmount = listModels.get(position).getMoney();
					redBagInvestAmount = listModels.get(position)
							.getInvestAmount();
					tv_redBagAmount.setText(couponAmount);
					tv_redBagMoney.setText(couponAmount + "元");
					image_close.setVisibility(View.VISIBLE);
					((View) image_close.getParent()).setVisibility(image_close.getVisibility()); // its word with it
					tv_invest
							.setText(String.valueOf(Float.valueOf(couponAmount)
									+ edit_InvsetMoneyFloat));

					// Profit is recomputed with the coupon added and formatted with "#0.00", so
					// 40.8 shows as "40.80".
					exportGetMoney = (float) (deadline
							* annualRate * (edit_InvsetMoneyFloat + Float
								.valueOf(couponAmount)));// 选择红包后更新预期收益

					NumberFormat nf = new DecimalFormat("#0.00");
					String str = nf.format(exportGetMoney);
					tv_earnings.setText(str);

					dlg.cancel();
				}
			});
		}

	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.image_view:
			finish();
			break;
		case R.id.btn_pay:// 充值
			Intent intent = new Intent(getBaseContext(), PayTestActivity.class);
			startActivity(intent);
			break;
		case R.id.image_redbag:
			// The list opens only for a non-empty amount, so the watcher has already set
			// edit_InvsetMoneyFloat and listModels.
			if ("".equalsIgnoreCase(edit_bidMoney.getText().toString()))
				Toast.makeText(getBaseContext(), "请输入投资金额",
						Toast.LENGTH_SHORT).show();
			else
				showRedBagAlert();
			break;

		// The coupon's close icon asks for confirmation before clearing the selection.
		case R.id.image_close:
			showCustomServiceAlert();
			break;

		case R.id.tv_redbag:
			showUseRedBagAlert();
			break;

		case R.id.btn_onceInvest:
			// 校验投标信息后提交
			btn_onceInvest.setEnabled(false);
			if ("".equalsIgnoreCase(edit_bidPassword.getText().toString())
					&& "1".equalsIgnoreCase(loginBidDetail.getBorrowDetailMap()
							.getHasPWD()))
			{
				Toast.makeText(getBaseContext(), "投标密码不能为空",
						Toast.LENGTH_SHORT).show();
				if (progressDialog != null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}
				btn_onceInvest.setEnabled(true);
			} else if ("".equalsIgnoreCase(edit_bidMoney.getText().toString()))
			{
				Toast.makeText(getBaseContext(), "投标金额不能为空",
						Toast.LENGTH_SHORT).show();
				if (progressDialog != null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}
				btn_onceInvest.setEnabled(true);
			} else if (Float.valueOf(edit_bidMoney.getText().toString()) > Float
					.valueOf(loginBidDetail.getBalanceMap().getUsableSum()))
			{
				Toast.makeText(
						getBaseContext(),
						"可用余额为["
								+ loginBidDetail.getBalanceMap().getUsableSum()
								+ "]元,不满足本轮投标,请充值", Toast.LENGTH_SHORT).show();
				if (progressDialog != null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}
				btn_onceInvest.setEnabled(true);
			} else if (Float.valueOf(edit_bidMoney.getText().toString()) > Float
					.valueOf(loginBidDetail.getBorrowDetailMap()
							.getInvestAmount()))
			{
				Toast.makeText(getBaseContext(), "投标金额超过本轮最多投标金额",
						Toast.LENGTH_SHORT).show();
				if (progressDialog != null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}
				btn_onceInvest.setEnabled(true);
			} else if (Float.valueOf(edit_bidMoney.getText().toString()) < Float
					.valueOf(loginBidDetail.getBorrowDetailMap()
							.getMinTenderedSum())
					&& Float.valueOf(loginBidDetail.getBorrowDetailMap()
							.getMinTenderedSum()) < Float.valueOf(loginBidDetail
							.getBorrowDetailMap().getInvestAmount()))
			{
				Toast.makeText(getBaseContext(), "投标金额不足本轮最低投标金额",
						Toast.LENGTH_SHORT).show();
				if (progressDialog != null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}
				btn_onceInvest.setEnabled(true);
			} else if (Float.valueOf(edit_bidMoney.getText().toString()) > Float
					.valueOf(loginBidDetail.getBorrowDetailMap()
							.getMaxTenderedSum())
					&& Float.valueOf(loginBidDetail.getBorrowDetailMap()
							.getMaxTenderedSum()) != -1)
			{
				Toast.makeText(getBaseContext(), "投标金额超过本轮最多投标金额",
						Toast.LENGTH_SHORT).show();
				if (progressDialog != null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}
				btn_onceInvest.setEnabled(true);
			} else if (edit_bidMoney.getText().length() == 0)
			{
				Toast.makeText(getBaseContext(), "投资金额不能为空",
						Toast.LENGTH_SHORT).show();
				if (progressDialog != null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}
				btn_onceInvest.setEnabled(true);
			} else if (Float.valueOf(redBagInvestAmount) > Float
					.valueOf(edit_bidMoney.getText().toString()))
			{
				Toast.makeText(getBaseContext(), "红包，投资满" + redBagInvestAmount
						+ "元可用", Toast.LENGTH_SHORT).show();
				if (progressDialog != null)
				{
					progressDialog.dismiss();
					progressDialog = null;
				}
				btn_onceInvest.setEnabled(true);
			}
			else
			{

				client = new AsyncHttpClient();
				RequestParams paramsInvest = new RequestParams();
				try
				{
					paramsInvest.put("userId", userId);
					paramsInvest.put("borrowId",
							DesUtil.encrypt(borrowId, Urls.getMiyao()));
					// The amount is sent exactly as typed, and encrypted like the other sensitive
					// fields; hasPWD, source and Token go unencrypted.
					paramsInvest.put("investAmount", DesUtil.encrypt(edit_bidMoney
							.getText().toString(), Urls.getMiyao()));
					paramsInvest.put("hasPWD", loginBidDetail
							.getBorrowDetailMap().getHasPWD());
					paramsInvest.put("couponId",
							DesUtil.encrypt(couponId, Urls.getMiyao()));
					paramsInvest.put("couponAmount",
							DesUtil.encrypt(couponAmount, Urls.getMiyao()));
					paramsInvest.put(
							"investPWD",
							DesUtil.encrypt(edit_bidPassword.getText()
									.toString(), Urls.getMiyao()));
					paramsInvest.put("source", "3");
					paramsInvest.put("Token", getToken());
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				client.post(Urls.getInvestBid(), paramsInvest,
						new AsyncHttpResponseHandler()
						{
							@Override
							public void onStart()
							{
								super.onStart();
							}

							@Override
							public void onSuccess(int statusCode, String content)
							{
								super.onSuccess(statusCode, content);
								InvestSuccess realAuth = JSON.parseObject(
										content, InvestSuccess.class);
								Log.i("MyTest", content);
								// Only "0000" counts as success. The button stays disabled and
								// unclickable, and a first investment leads to the share dialog
								// while any other goes straight to myExit.
								if (realAuth.getCode().equalsIgnoreCase("0000"))
								{
									btn_onceInvest.setClickable(false);
									Toast.makeText(getBaseContext(), "投资成功",
											Toast.LENGTH_SHORT).show();
									InvestTag = true;
									if ("1".equalsIgnoreCase(realAuth
											.getIsFirstInvest()))
										showClickShare();
									else
										myExit();

								} else if (realAuth.getCode().equalsIgnoreCase(
										"6666"))
								{
									Toast.makeText(getBaseContext(),
											"用户登录超时，请重新登录",
											Toast.LENGTH_SHORT).show();
									// A login timeout clears the stored login through the base
									// class, and the button stays disabled.
									clearLoginMessage();
								} else if (realAuth.getCode().equalsIgnoreCase(
										"0004"))
								{
									Toast.makeText(getBaseContext(),
											"不能投标自己发布的借款",
											Toast.LENGTH_SHORT).show();
									btn_onceInvest.setEnabled(true);
								} else if (realAuth.getCode().equalsIgnoreCase(
										"0007"))
								{
									Toast.makeText(getBaseContext(),
											"投资金额超过本轮剩余投资金额",
											Toast.LENGTH_SHORT).show();
									btn_onceInvest.setEnabled(true);
								} else
								{
									btn_onceInvest.setEnabled(true);
									Toast.makeText(getBaseContext(),
											realAuth.getMessage(),
											Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onFailure(Throwable error)
							{
								super.onFailure(error);
								// A network failure shows a general dialog and lets the user try
								// again.
								Dialog.singleGeneralDialog("数据加载失败，请稍后再试",
										mContext);
								btn_onceInvest.setEnabled(true);
							}
						});
			}

			break;

		}
	}

	// 取消红包确认框
	public void showCustomServiceAlert()
	{
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_closeredbag);

		TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
		TextView tv_Cancle = (TextView) window.findViewById(R.id.tv_Cancle);

		tv_Confirm.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Resets the coupon to its no-selection values and recomputes total and profit
				// from the bare amount.
				couponId = "";
				couponAmount = "0";
				redBagInvestAmount = "0";
				tv_redBagMoney.setText("");
				tv_redBagAmount.setText("0");
				image_close.setVisibility(View.GONE);
				((View) image_close.getParent()).setVisibility(image_close.getVisibility()); // its word with it
				tv_invest.setText(String.valueOf(Float.valueOf(couponAmount)
						+ edit_InvsetMoneyFloat));

				exportGetMoney = (float) (deadline* annualRate* (edit_InvsetMoneyFloat + Float.valueOf(couponAmount)));
				NumberFormat nf = new DecimalFormat("#0.00");
				String str = nf.format(exportGetMoney);
				tv_earnings.setText(str);
				dlg.cancel();
			}
		});
		tv_Cancle.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)// 取消button
			{
				dlg.cancel();

			}
		});
	}

	// 红包提示框
	public void showClickRedBagAlert2()
	{
		// Shows a coupon notice dialog that closes when its confirm text is tapped.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_clickredbag2);

		TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
		tv_Confirm.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dlg.cancel();

			}
		});
	}

	protected void myExit()
	{

		Intent intent = new Intent();
		// Broadcasts the "ExitBidDetail" action so that any receiver registered for it can close
		// too, then finishes this activity.
		intent.setAction("ExitBidDetail");
		sendBroadcast(intent);
		super.finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touches that no child view consumes reach here; a touch down then hides the soft
		// keyboard if a focused view has a window token.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null)
			{
				manager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// On first launch this runs right after onCreate, so two detail requests are in flight.
		// This one refreshes only the rate, term and usable balance.
		RequestParams params = new RequestParams();
		try
		{
			params.put("borrowId", DesUtil.encrypt(borrowId, Urls.getMiyao()));
			params.put("userId", userId);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		client.post(Urls.getBidDetail(), params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				loginBidDetail = JSON.parseObject(content, LoginBidDetail.class);
				annualRate = (Float.valueOf(loginBidDetail
						.getBorrowDetailMap().getAnnualRate())) / 100;// 年利率

				if (loginBidDetail.getBorrowDetailMap().getIsDayThe()
						.equals("1"))
				{
					deadline = Integer.valueOf(loginBidDetail
							.getBorrowDetailMap().getDeadline()) / 12.0;// 固定期限
				} else
				{
					deadline = Integer.valueOf(loginBidDetail
							.getBorrowDetailMap().getDeadline()) / (12 * 30.0);// 固定期限
				}

				tv_usableSum.setText(loginBidDetail.getBalanceMap()
						.getUsableSum());

			}
		});
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Android calls onStart after onRestart, so coming back to this screen (for example after
		// a top-up) posts this refresh and the onStart one.
		RequestParams params = new RequestParams();
		try
		{
			params.put("borrowId", DesUtil.encrypt(borrowId, Urls.getMiyao()));
			params.put("userId", userId);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		client.post(Urls.getBidDetail(), params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				loginBidDetail = JSON.parseObject(content, LoginBidDetail.class);
				annualRate = (Float.valueOf(loginBidDetail
						.getBorrowDetailMap().getAnnualRate())) / 100;// 年利率

				if (loginBidDetail.getBorrowDetailMap().getIsDayThe()
						.equals("1"))
				{
					deadline = Integer.valueOf(loginBidDetail
							.getBorrowDetailMap().getDeadline()) / 12.0;// 固定期限
				} else
				{
					deadline = Integer.valueOf(loginBidDetail
							.getBorrowDetailMap().getDeadline()) / (12 * 30.0);// 固定期限
				}

				tv_usableSum.setText(loginBidDetail.getBalanceMap()
						.getUsableSum());

			}
		});
	}

	// 投资分享界面
	public void showClickShare()
	{
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_fenxiangtouzi);

		TextView btntrue = (TextView) window.findViewById(R.id.tv_true);
		TextView btncancel = (TextView) window.findViewById(R.id.tv_Cancle);
		// Confirming starts the share flow; its result later reaches mHandler, which decides when
		// to exit.
		btntrue.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Share();
				dlg.cancel();
			}
		});
		btncancel.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Declining closes the dialog and leaves through myExit, which also broadcasts the
				// exit action.
				dlg.cancel();
				finish();
				myExit();

			}
		});

	}

	/**
	 * Built during field initialisation on the main thread, so its messages are handled there. The
	 * share callbacks send 2 for a completed share and 3 for a cancel.
	 */
	private Handler mHandler = new Handler(new Handler.Callback()
	{

		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				Toast.makeText(OnceBidActivity.this, "error", Toast.LENGTH_SHORT).show();
				break;

			case 2:

				Log.e("MyTest", "complete+2");
				// After a completed share, the user is asked to be granted a share coupon with
				// shareType "2".
				client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				params.put("userId", userId);
				params.put("shareType", "2");

				client.post(Urls.getShareSendCoupon(), params,
						new AsyncHttpResponseHandler()
						{
							@Override
							public void onStart()
							{
								super.onStart();
								Log.e("MyTest", "getShareSendCoupon+onStart");

							}

							@Override
							public void onSuccess(int statusCode, String content)
							{
								super.onSuccess(statusCode, content);
								Log.i("MyTest", "getShareSendCoupon+onSuccess");
								Log.i("MyTest", content);
								sharehongbao = JSON.parseObject(content,
										ShareSendCoupon.class);

								// Each listed result code closes the screen with its own toast;
								// any other code leaves the activity open.
								if ("0000".equals(sharehongbao.getCode()))
								{
									finish();
									myExit();

									Toast.makeText(OnceBidActivity.this,
											"成功", Toast.LENGTH_SHORT).show();
								} else if ("0001".equals(sharehongbao.getCode()))
								{
									finish();
									myExit();

									Toast.makeText(OnceBidActivity.this,
											"用户ID不能为空", Toast.LENGTH_SHORT).show();
								} else if ("0002".equals(sharehongbao.getCode()))
								{
									finish();
									myExit();

									Toast.makeText(OnceBidActivity.this,
											"分享类型不正确", Toast.LENGTH_SHORT).show();
								} else if ("0003".equals(sharehongbao.getCode()))
								{
									finish();
									myExit();

									Toast.makeText(OnceBidActivity.this,
											"用户不存在", Toast.LENGTH_SHORT).show();
								} else if ("0004".equals(sharehongbao.getCode()))
								{
									finish();
									myExit();

									Toast.makeText(OnceBidActivity.this,
											"红包已送过", Toast.LENGTH_SHORT).show();
								} else if ("0005".equals(sharehongbao.getCode()))
								{
									finish();
									myExit();

									Toast.makeText(OnceBidActivity.this,
											"红包未送达", Toast.LENGTH_SHORT).show();
								} else if ("0006".equals(sharehongbao.getCode()))
								{
									finish();
									myExit();

									Toast.makeText(OnceBidActivity.this,
											"条件不满足", Toast.LENGTH_SHORT).show();
								} else if ("9999".equals(sharehongbao.getCode()))
								{
									finish();
									myExit();
									Toast.makeText(OnceBidActivity.this,
											"服务器出错", Toast.LENGTH_SHORT).show();
								}

							}

						});

				break;
			// A cancelled share simply closes the screen.
			case 3:
				finish();
				myExit();

				break;
			}
			return false;
		}
	});

	private void Share()
	{

		// The SDK is set up before the share UI is built. The share text, link, image and title
		// come from the server, and the UI is shown only once they arrive.
		ShareSDK.initSDK(this);
		oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		// userId is read again from the login preferences, but the share-message request below
		// sends only shareType.
		userId = (getSharedPreferences("LoginMessage", Context.MODE_PRIVATE))
				.getString("userId", "");// LoginMessage
		client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("shareType", "2");
		client.post(Urls.getShareMessage(), params,
				new AsyncHttpResponseHandler()
				{
					@Override
					public void onStart()
					{
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content)
					{
						super.onSuccess(statusCode, content);
						Log.i("MyTest", content);
						share = JSON.parseObject(content, ShareMessage.class);

						Content = share.getShareContent();
						LinkUrl = share.getShareLinkUrl();
						PicUrl = share.getSharePicUrl();
						Title = share.getShareTitle();

						oks.setTitle(Title);
						oks.setTitleUrl(LinkUrl);
						oks.setText(Content);
						oks.setImageUrl(PicUrl);
						oks.setUrl(LinkUrl);
						oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback()
						{

							@Override
							public void onShare(Platform platform,
									ShareParams paramsToShare)
							{

								// For the platform whose name matches this string, the link is
								// appended to the text.
								if ("SinaWeibo".equals(platform.getName()))
								{
									paramsToShare.setText(Content + LinkUrl);
								}
							}
						});
						// 去除短信分享
						oks.addHiddenPlatform(ShortMessage.NAME);
						// Cancelling messages mHandler with 3 and completing messages it with 2.
						// Errors are only logged, so the activity stays open.
						oks.setCallback(new PlatformActionListener()
						{
							@Override
							public void onCancel(Platform platform, int action)
							{
								Message message = new Message();
								message.what = 3;
								mHandler.sendMessage(message);

							}

							@Override
							public void onComplete(Platform platform, int action,
									HashMap<String, Object> result)
							{
								// The completion message is sent from the UI thread through
								// runOnUiThread.
								runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										Log.e("MyTest", "onComplete");
										Message message = new Message();
										message.what = 2;
										mHandler.sendMessage(message);
										Log.e("MyTest", "2");
									}
								});

							}

							@Override
							public void onError(Platform platform, int action,
									Throwable error)
							{
								Log.e("MyTest", "onError");
							}
						});
						// 启动分享GUI
						oks.show(OnceBidActivity.this);

					}
				});

	}
}
