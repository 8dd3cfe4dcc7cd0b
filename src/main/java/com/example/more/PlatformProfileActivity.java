/*
 * Shows a platform profile menu of four images, each opening its own detail activity, and a back
 * image that closes this one. onCreate sets up a title-less, translucent window and inflates the
 * layout. initbang then looks up the four image views, and initClick makes this activity their
 * listener. onClick maps each image id to the activity it starts.
 */
package com.example.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;

public class PlatformProfileActivity extends BaseActivity implements OnClickListener {
	private ImageView image_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, so it comes ahead of the layout
		// call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Translucent status and navigation bars let the layout draw behind the system bars.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		this.setContentView(R.layout.activity_platformprofile);
		initbang();
		// initClick dereferences the fields that initbang fills, so it must be called after it.
		initClick();
		image_back = (ImageView) findViewById(R.id.image_customBack);
		// The back image gets its own listener, so the activity's onClick never receives its id.
		image_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	private ImageView image1, image2, image3, image4;
	private void initbang() {
		image1 = (ImageView) findViewById(R.id.image1);
		image2 = (ImageView) findViewById(R.id.image2);
		image3 = (ImageView) findViewById(R.id.image3);
		image4 = (ImageView) findViewById(R.id.image4);

	}
	private void initClick() {
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image4.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.image1:
			intent = new Intent(getApplicationContext(), AboutBuBuYingActivity.class);
			startActivity(intent);
			break;
		case R.id.image2:
			intent = new Intent(getApplicationContext(), PartnersActivity.class);
			startActivity(intent);
			break;
		case R.id.image3:
			intent = new Intent(getApplicationContext(), TeamNewsActivity.class);
			startActivity(intent);
			break;
		case R.id.image4:
			intent = new Intent(getApplicationContext(), CompanyActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
