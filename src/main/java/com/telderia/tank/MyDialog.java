package com.telderia.tank;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.dranotra.dgzfz.leqi6071.R;

/**
 * The notice dialog that showNotice opens. Its content, R.layout.mydialog, is set by the caller
 * before show; the url is loaded into the layout's WebView when the dialog is created.
 */
public class MyDialog extends Dialog {
	private String url;

	public MyDialog(Context context, int theme, String url) {
		super(context, theme);
		this.url = url;
	}

	/**
	 * Runs on the first show, after the caller has set R.layout.mydialog; without that layout
	 * findViewById gives null and loadUrl throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = findViewById(R.id.webview);
		webView.loadUrl(url);
	}
}
