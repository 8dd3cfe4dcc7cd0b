/*
 * Lets a user bind a bank card: it collects the holder's name, bank, province and city, branch,
 * card number and withdrawal password, then posts them to the bind-card URL. The bank comes from a
 * dialog list that sets both tv_bankcard and bankcard, and the address is read back from the
 * "AddressMessage" preferences in onRestart after the province picker closes. On submit, every
 * field must be non-empty; the bank label is then mapped to a fixed code, each value is
 * DES-encrypted with the key from Urls, and the request is signed with MD5. The server's reply
 * code decides whether the screen closes, logs the user out, offers to set a withdrawal password
 * or re-enables the submit button. Urls.parse must run in onCreate before any Urls getter is used.
 */
package com.example.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.brabeza.mobile.app.R;
import com.example.adapter.BankNameAdapter;
import com.example.bubuying.BaseActivity;
import com.example.citylist.ProvinceListActivity;
import com.example.entityclass.City.CityList;
import com.example.entityclass.RealAuth;
import com.example.tools.DesUtil;
import com.example.tools.Dialog;
import com.example.tools.MD5Util;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加银行卡类
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener
{
	private TextView tv_bankcard,tv_address;
	private LinearLayout linear_city;
	private EditText edit_realName,edit_subBankName,edit_bankCard,edit_dealpwd;
	private Button btn_submit;
	private List<String> data_list;
	private ArrayAdapter<String> arr_adapter;
	private Intent getIntent;
	/**
	 * Name of the bank picked in the dialog; it is sent URL-encoded and encrypted as bankName.
	 */
	private String bankcard;
	private List<CityList> cityLists=new ArrayList<CityList>();
	/**
	 * bankCode is set from the bank label on submit, and address is the province and city text
	 * saved by the picker and put in front of the branch name.
	 */
	private String bankCode,address;
	private ImageView image_back;
	private InputMethodManager manager;
	/**
	 * User id as stored in "LoginMessage"; this stored value, not the decrypted one, is the value
	 * sent as the userId parameter.
	 */
	private String userId=null;
	private String decryptUseId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addbankcard);
		
		tv_bankcard=(TextView)findViewById(R.id.tv_bankcard);
		linear_city=(LinearLayout)findViewById(R.id.linear_city);
		tv_address=(TextView)findViewById(R.id.tv_address);
		edit_realName=(EditText)findViewById(R.id.edit_realName);
		edit_subBankName=(EditText)findViewById(R.id.edit_subBankName);
		edit_bankCard=(EditText)findViewById(R.id.edit_bankCard);
		edit_dealpwd=(EditText)findViewById(R.id.edit_dealpwd);
		btn_submit=(Button)findViewById(R.id.btn_submit);
		image_back=(ImageView)findViewById(R.id.image_back);
		linear_city.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		tv_bankcard.setOnClickListener(this);
		image_back.setOnClickListener(this);
		
		getIntent=getIntent();
		
		//实例化键盘管理器  
		manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
		
		
		try
		{
			// Loads the URL and key table from assets; the key and endpoint getters used later
			// depend on this having run.
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
		//获取存储的用户id
		SharedPreferences sharedPreferences=getSharedPreferences("LoginMessage",Activity.MODE_PRIVATE);
		// Falls back to an empty string when no id has been stored.
		userId=sharedPreferences.getString("userId", "");
		try
		{
			decryptUseId=DesUtil.decrypt(userId, Urls.getMiyao());
		} catch (IOException e1)
		{
			e1.printStackTrace();
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}
		// Display labels for the bank dialog; each label must match one branch of the bank-code
		// chain in onClick for a code to be set.
		data_list = new ArrayList<String>();
		data_list.add("农业银行");data_list.add("招商银行");data_list.add("工商银行");data_list.add("中国银行");
		data_list.add("建设银行");data_list.add("光大银行");data_list.add("邮政银行");data_list.add("民生银行");
		data_list.add("兴业银行");data_list.add("交通银行");data_list.add("中信银行");data_list.add("徽商银行");
		data_list.add("华夏银行");data_list.add("浦发银行");data_list.add("广发银行");data_list.add("平安银行");
		data_list.add("恒丰银行");data_list.add("安徽省农村信用联社");data_list.add("渤海银行");data_list.add("北京银行");
		data_list.add("浙商银行");data_list.add("北京农村商业银行");data_list.add("韩亚银行");data_list.add("上海银行");
		data_list.add("深圳农村商业银行");data_list.add("东莞农村商业银行");data_list.add("外换银行（中国）");
		data_list.add("新韩银行（中国）");
		
		//读取json文件
        String chengshi =getFromAssets("CityList.json").trim();
        
        // The whole asset text is parsed as a JSON array of CityList; getFromAssets returns "" if
        // the file cannot be read.
        cityLists = JSONArray.parseArray(chengshi,CityList.class);
        
        
		//让输入卡号自动加空格
		edit_bankCard.addTextChangedListener(new TextWatcher() {//监听事件
			// Reformats the card number into groups of four digits separated by spaces while
			// keeping the cursor in place. isChanged guards against the re-entrant callbacks that
			// setText fires from afterTextChanged.
			private char[] tempChar;
			int beforeTextLength=0;
			int onTextLength=0;
			boolean isChanged=false;
			
			int location=0;//记录光标的位置  
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB=0;
			// Copies the new text into buffer and marks a reformat as needed, except when the
			// length is unchanged, when there are three or fewer characters (no space is needed
			// yet), or when isChanged is already set. That last case is the nested call from
			// setText, and it resets the flag so the nested afterTextChanged does nothing.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				onTextLength = s.length();
				buffer.append(s.toString());
				if(onTextLength==beforeTextLength||onTextLength<=3||isChanged){
					isChanged=false;
					return;
				}
				isChanged=true;
			}
			
			// Records the old length and counts its spaces in konggeNumberB so the cursor shift
			// can be computed later; it also empties buffer so onTextChanged starts from a clean
			// copy.
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				beforeTextLength = s.length();  
                if (buffer.length() > 0){  
                    buffer.delete(0, buffer.length());  
                }  
                konggeNumberB = 0;  
                for (int i = 0; i < s.length(); i++){  
                    if (s.charAt(i) == ' '){  
                    	konggeNumberB++;  
                    }  
                }  

			}
			
			public void afterTextChanged(Editable editable) {
				
				// First strips every space, then inserts one at each index where index % 5 == 4.
				// For example, "123456789" becomes "1234 56789", then "1234 5678 9".
				if (isChanged){  
                    location = edit_bankCard.getSelectionEnd();  
                    int index = 0;  
                    while (index < buffer.length()){  
                        if (buffer.charAt(index) == ' '){  
                            buffer.deleteCharAt(index);  
                        } else {  
                            index++;  
                        }  
                    }  

                    index = 0;  
                    int konggeNumberC = 0;  
                    while (index < buffer.length()){  
                        if (index %5 == 4){  
                        	buffer.insert(index, ' ');  
                            konggeNumberC++;  
                        }  
                        index++;  
                    }  

                    // Moves the cursor right by the number of spaces added. Typing the fifth digit
                    // of "12345" gives one new space, so a cursor at 5 moves to 6, just after the
                    // 5.
                    if (konggeNumberC > konggeNumberB){  
                        location += (konggeNumberC - konggeNumberB);  
                    }  

                    tempChar = new char[buffer.length()];  
                    buffer.getChars(0, buffer.length(), tempChar, 0);  
                    String str = buffer.toString();  
                    // Clamps the cursor to the range 0 to text length so setSelection gets a valid
                    // index.
                    if (location > str.length()){  
                        location = str.length();  
                    } else if (location < 0){  
                        location = 0;  
                    }  
                    // This setText triggers the watcher again; because isChanged is still true,
                    // the nested onTextChanged clears it and returns, which stops endless
                    // recursion.
                    edit_bankCard.setText(str);  
                    Editable etable = edit_bankCard.getText();  
                    Selection.setSelection(etable, location);  

                    // Resets the flag so the next edit by the user is checked afresh.
                    isChanged = false; 
				}
			}
		});

	}
	
	
	 /**
	  * Reads an asset line by line and joins the lines with no separator, logging each one. If an
	  * exception occurs, it returns whatever was read so far, which is "" when the file fails to
	  * open; the reader is closed in finally.
	  */
	 public String getFromAssets(String fileName){  
	        String Result="";  
	        BufferedReader bufReader = null;
	        try {  
	            InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(fileName));  
	            bufReader = new BufferedReader(inputReader);  
	            String line="";  
	            while((line = bufReader.readLine()) != null){
	            	Log.i("MyTest", line);
	            	Result += line;  
	            }
	                 
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        } finally {
	            if (bufReader != null) {
	                try {
	                    bufReader.close();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
	        }  
	        return Result;  
	    }
	 
	
	public void onClick(View v)
	{
		// Handles back, the bank picker, the province picker and submit; each case breaks out of
		// the switch.
		switch(v.getId()){
		case R.id.image_back:
			finish();
			break;
		case R.id.tv_bankcard:
			showRedBagAlert();
			break;
		case R.id.linear_city:
			// Starts the province picker; when this screen comes back to the front, onRestart
			// reads the chosen address.
			Intent intent=new Intent(getBaseContext(),ProvinceListActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_submit:
			// Disables submit first so the request cannot be sent twice. Each failed check below
			// re-enables the button and breaks, so only input with all fields filled reaches the
			// request.
			btn_submit.setEnabled(false);
			if(edit_realName.getText().toString().equalsIgnoreCase("")){
				Toast.makeText(getBaseContext(),"请输入真实姓名",Toast.LENGTH_SHORT).show();
				btn_submit.setEnabled(true);
				break;
			}else if(tv_bankcard.getText().toString().equalsIgnoreCase("")){
				Toast.makeText(getBaseContext(),"请选择开户银行",Toast.LENGTH_SHORT).show();
				btn_submit.setEnabled(true);
				break;
			}else if(tv_address.getText().toString().equalsIgnoreCase("")){
				Toast.makeText(getBaseContext(),"请选择开户省市",Toast.LENGTH_SHORT).show();
				btn_submit.setEnabled(true);
				break;
			}else if(edit_subBankName.getText().toString().equalsIgnoreCase("")){
				Toast.makeText(getBaseContext(),"请输入支行名称",Toast.LENGTH_SHORT).show();
				btn_submit.setEnabled(true);
				break;
			}else if(edit_bankCard.getText().toString().equalsIgnoreCase("")){
				Toast.makeText(getBaseContext(),"请输入银行卡号",Toast.LENGTH_SHORT).show();
				btn_submit.setEnabled(true);
				break;
			}
			else if(edit_dealpwd.getText().toString().equalsIgnoreCase("")){
				Toast.makeText(getBaseContext(),"请输入提现密码",Toast.LENGTH_SHORT).show();
				btn_submit.setEnabled(true);
				break;
			}
			
			// Maps the shown bank label to its fixed code string; the labels are the same strings
			// as in data_list.
			if(tv_bankcard.getText().equals("农业银行")){
				bankCode="103100000026";
			}
			
			else if(tv_bankcard.getText().equals("招商银行")){
				bankCode="308584000013";
			}
			
			else if(tv_bankcard.getText().equals("工商银行")){
				bankCode="102100099996";
			}
			
			else if(tv_bankcard.getText().equals("中国银行")){
				bankCode="104100000004";
			}
			
			else if(tv_bankcard.getText().equals("建设银行")){
				bankCode="105100000017";
			}
			
			else if(tv_bankcard.getText().equals("光大银行")){
				bankCode="303100000006";
			}
			
			else if(tv_bankcard.getText().equals("邮政银行")){
				bankCode="403100000004";
			}
			
			else if(tv_bankcard.getText().equals("民生银行")){
				bankCode="305100000013";
			}
			
			else if(tv_bankcard.getText().equals("兴业银行")){
				bankCode="309391000011";
			}
			
			else if(tv_bankcard.getText().equals("交通银行")){
				bankCode="301290000007";
			}
			
			else if(tv_bankcard.getText().equals("中信银行")){
				bankCode="302100011000";
			}
			
			else if(tv_bankcard.getText().equals("徽商银行")){
				bankCode="319361000013";
			}
			
			else if(tv_bankcard.getText().equals("华夏银行")){
				bankCode="304100040000";
			}
			
			else if(tv_bankcard.getText().equals("浦发银行")){
				bankCode="310290000013";
			}
			
			else if(tv_bankcard.getText().equals("广发银行")){
				bankCode="306581000003";
			}
			
			else if(tv_bankcard.getText().equals("平安银行")){
				bankCode="307584007998";
			}
			
			else if(tv_bankcard.getText().equals("恒丰银行")){
				bankCode="315456000105";
			}
			
			
			else if(tv_bankcard.getText().equals("安徽省农村信用联社")){
				bankCode="402361018886";
			}
			
			else if(tv_bankcard.getText().equals("渤海银行")){
				bankCode="318110000014";
			}
			
			else if(tv_bankcard.getText().equals("北京银行")){
				bankCode="313100000013";
			}
			
			else if(tv_bankcard.getText().equals("浙商银行")){
				bankCode="316331000018";
			}
			
			else if(tv_bankcard.getText().equals("北京农村商业银行")){
				bankCode="402100000018";
			}
			
			else if(tv_bankcard.getText().equals("韩亚银行")){
				bankCode="597100000014";
			}
			
			else if(tv_bankcard.getText().equals("上海银行")){
				bankCode="313290000017";
			}
			
			else if(tv_bankcard.getText().equals("深圳农村商业银行")){
				bankCode="402584009991";
			}
			
			else if(tv_bankcard.getText().equals("东莞农村商业银行")){
				bankCode="402602000018";
			}
			
			else if(tv_bankcard.getText().equals("外换银行（中国）")){
				bankCode="591110000016";
			}
			
			else if(tv_bankcard.getText().equals("新韩银行（中国）")){
				bankCode="595100000007";
			}
			// Builds the signed, encrypted form. Text fields are URL-encoded as GBK before DES
			// encryption, and the card number has its display spaces removed.
			client=new AsyncHttpClient();
			RequestParams params=new RequestParams();
			try
			{
				
				params.put("userId",userId);
				//真实姓名
				params.put("realName",DesUtil.encrypt(URLEncoder.encode(edit_realName.getText().toString().trim(), "GBK"),Urls.getMiyao()));
				//开户行代码
				params.put("bankCode",DesUtil.encrypt(bankCode, Urls.getMiyao()));
				//开户银行
				params.put("bankName",DesUtil.encrypt(URLEncoder.encode(bankcard, "GBK"),Urls.getMiyao()));
				
				// The branch name sent to the server is the picked province and city followed by
				// the typed branch text.
				params.put("subBankName",DesUtil.encrypt(URLEncoder.encode(address+edit_subBankName.getText().toString(), "GBK"),Urls.getMiyao()));
				params.put("bankCard",DesUtil.encrypt(edit_bankCard.getText().toString().replaceAll(" ", "").trim(), Urls.getMiyao()));
				params.put("dealpwd",DesUtil.encrypt(edit_dealpwd.getText().toString(), Urls.getMiyao()));
				// The signature is the MD5 of the trimmed real name, the space-free card number
				// and the key, so any change to either field's cleanup must also be made here.
				params.put("sign", MD5Util.md5(edit_realName.getText().toString().trim()+edit_bankCard.getText().toString().replaceAll(" ", "").trim()+Urls.getMiyao()));
				params.put("Token",getToken());
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			client.post(Urls.getBindBankCard(), params, new AsyncHttpResponseHandler()
			{
				@Override
				public void onStart()
				{
					super.onStart();
				}

				

				@Override
				public void onSuccess(int statusCode, String response)
				{
					super.onSuccess(statusCode, response);
					// Parses the reply into RealAuth and dispatches on its code string. For the
					// error codes listed, a message is shown and submit is re-enabled so the user
					// can correct the input.
					RealAuth realAuth=JSON.parseObject(response,RealAuth.class);
					progressDialog.cancel();
					
					// Code 6666 shows a login-timeout message and clears the saved login data.
					if(realAuth.getCode().equalsIgnoreCase("6666")){
						Toast.makeText(getBaseContext(),"用户登录超时，请重新登录",Toast.LENGTH_SHORT).show();
						clearLoginMessage();
					}else  if(realAuth.getCode().equals("0000")){
						// On success, submit is made unclickable and the screen closes.
						btn_submit.setClickable(false);
						Toast.makeText(getBaseContext(),"银行卡添加成功",Toast.LENGTH_SHORT).show();
						finish();
					}
					else if(realAuth.getCode().equals("8888")){
						Toast.makeText(getBaseContext(),"签名不正确",Toast.LENGTH_SHORT).show();
						btn_submit.setEnabled(true);
					}
					else if(realAuth.getCode().equals("0001")){
						Toast.makeText(getBaseContext(),"用户ID不能为空",Toast.LENGTH_SHORT).show();
						btn_submit.setEnabled(true);
					}
					else if(realAuth.getCode().equals("0002")){
						Toast.makeText(getBaseContext(),"真实姓名不能为空",Toast.LENGTH_SHORT).show();
						btn_submit.setEnabled(true);
					}
					else if(realAuth.getCode().equals("0003")){
						Toast.makeText(getBaseContext(),"开户行代码不能为空",Toast.LENGTH_SHORT).show();
						btn_submit.setEnabled(true);
					}
					else if(realAuth.getCode().equals("0004")){
						Toast.makeText(getBaseContext(),"开户银行所在地及名称不能为空",Toast.LENGTH_SHORT).show();
						btn_submit.setEnabled(true);
					}
					
					else if(realAuth.getCode().equals("0005")){
						Toast.makeText(getBaseContext(),"支行名称不能为空",Toast.LENGTH_SHORT).show();
						btn_submit.setEnabled(true);
					}
					
					else if(realAuth.getCode().equals("0006")){
						Toast.makeText(getBaseContext(),"银行卡号不能为空",Toast.LENGTH_SHORT).show();
						btn_submit.setEnabled(true);
					}
					
					else if(realAuth.getCode().equals("0007")){
						Toast.makeText(getBaseContext(),"提现密码不能为空",Toast.LENGTH_SHORT).show();
						btn_submit.setEnabled(true);
					}
					
					else if(realAuth.getCode().equals("0008")){
						Toast.makeText(getBaseContext(),"开户名与实名认证姓名不一致",Toast.LENGTH_SHORT).show();
						btn_submit.setEnabled(true);
					}
					
					else if(realAuth.getCode().equals("0009")){
						// Code 0009 opens the dialog that offers to go to the withdrawal-password
						// screen.
						showCustomServiceAlert();
						btn_submit.setEnabled(true);
					}
					
					else if(realAuth.getCode().equals("0010")){
						Toast.makeText(getBaseContext(), "提现密码错误",Toast.LENGTH_SHORT).show();
						btn_submit.setEnabled(true);
					}
					
					else if(realAuth.getCode().equals("0011")){
						Toast.makeText(getBaseContext(), "已经绑定两张银卡了，不能再绑定了",Toast.LENGTH_SHORT).show();
						btn_submit.setEnabled(true);
					}
				
					
					else if(realAuth.getCode().equals("9999")){
						Toast.makeText(getBaseContext(),"银行卡添加失败或服务器出错",Toast.LENGTH_SHORT).show();
						btn_submit.setEnabled(true);
					}
				}

							

				@Override
				public void onFailure(Throwable error)
				{
					super.onFailure(error);
					// On a network failure, the progress dialog is dismissed, submit is re-enabled
					// and a general error dialog is shown.
					progressDialog.cancel();
					btn_submit.setEnabled(true);
					Dialog.singleGeneralDialog("数据加载失败，请稍后再试",mContext);
				}
			});
			
			break;
			default:break;
		}
	}
	
	protected void onRestart(){
		super.onRestart();	
		// Picks up the address written by the province and city screens. An empty default leaves
		// tv_address blank, which the submit checks then reject.
		SharedPreferences sharedPreferences=getSharedPreferences("AddressMessage",Activity.MODE_PRIVATE);
		address=sharedPreferences.getString("address", "");
		tv_address.setText(address);
		
	}
	// 选择开户银行弹出框
	private void showRedBagAlert()
	{
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own layout when first shown, which would overwrite a view set earlier.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();

		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_bankcard);
		ListView list_redbag = (ListView) window
				.findViewById(R.id.list_redbag);
		list_redbag.setAdapter(new BankNameAdapter(getBaseContext(),
				R.layout.listview_bankname_item, data_list));
		
		list_redbag
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						
						// Stores the label both on screen and in bankcard: the label drives the
						// bank-code lookup, and bankcard is sent as the bank name.
						tv_bankcard.setText(data_list.get(position));
						bankcard=data_list.get(position);
						
						dlg.cancel();
					}
				});
	}
	
	
	//设置提现密码
	private void showCustomServiceAlert()
	{
		// Shown when the server replies 0009; Confirm opens GetMoneyPasswordActivity and both
		// buttons dismiss the dialog.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		
		Window window=dlg.getWindow();
		window.setContentView(R.layout.dialog_setgetmoneypassword);
		TextView tv_Confirm=(TextView)window.findViewById(R.id.tv_Confirm);
		TextView tv_Cancle=(TextView)window.findViewById(R.id.tv_Cancle);
		tv_Confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(getBaseContext(),GetMoneyPasswordActivity.class);
				startActivity(intent);
				dlg.cancel();
			}
		});
		
		tv_Cancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dlg.cancel();
			}
		});
		
	}
	
	
	//	点击空白处收起键盘.
		@Override
		public boolean onTouchEvent(MotionEvent event) {  
			// Touches that no view consumes reach the activity; on a press, the keyboard of the
			// focused view is hidden if that view still has a window token.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {  
				if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
					manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
			}
			return super.onTouchEvent(event);  
		}
	
}
