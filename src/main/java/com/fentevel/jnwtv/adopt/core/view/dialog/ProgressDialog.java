/*
 * Shows a modal wait dialog whose content comes from a layout, with an optional message in its
 * text view; it cannot be cancelled, so whoever shows it must dismiss it.
 */
package com.fentevel.jnwtv.adopt.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.R;

public class ProgressDialog extends Dialog {
	private Context context;
	private String msg;

	public ProgressDialog(Context context, int theme, String msg) {
		super(context, theme);
		this.context = context;
		this.msg=msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = View.inflate(context, R.layout.custom_wait_dialog, null);
		TextView mTextView = view.findViewById(R.id.tv_MyDialog);
		// A null or empty message keeps the layout's own text.
		if(!TextUtils.isEmpty(msg)){
			mTextView.setText(msg);
		}
		setContentView(view);
		setCancelable(false);
	}


	@Override
	protected void onStop() {
		super.onStop();

	}
}
