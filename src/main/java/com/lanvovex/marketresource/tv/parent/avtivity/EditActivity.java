/*
 * Prefills a text field from the qunMingCheng extra and shows an optional title. save returns the
 * edited text to the caller under data with RESULT_OK and then closes the screen.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;

/**
 * 修改群名称的界面
 */
public class EditActivity extends EMBaseActivity  {

	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		editText = (EditText) findViewById(R.id.edittext);
		String title = getIntent().getStringExtra("title");
		getIntent().getStringExtra("data");
		getIntent().getStringExtra("qunHao");
		getIntent().getStringExtra("qunJianJie");
		String qunMing = getIntent().getStringExtra("qunMingCheng");

		if (title != null) {
			((TextView) findViewById(R.id.tv_title)).setText(title);
		}
		if (qunMing!=null) {
			editText.setText(qunMing);
		}
		// Puts the cursor after the last character, whether or not any text was prefilled.
		editText.setSelection(editText.length());
	}

	public void save(View view) {
		setResult(RESULT_OK, new Intent().putExtra("data", editText.getText().toString()));
		finish();
	}
}
