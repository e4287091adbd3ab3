/*
 * Loads a bundled HTML page into a WebView with JavaScript enabled and keeps any followed links in
 * that same view. The action bar's up button closes the screen.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;

import androidx.appcompat.app.AppCompatActivity;

//Displays the terms to follow from a bundled HTML file
public class UsersTermstoFollowActivity extends AppCompatActivity
{
	public WebView termsWebView;


	@Override
	@SuppressLint("RestrictedApi")
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tofollow);

		// getSupportActionBar() can return null, so the title and home button are only set when it is present.
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setTitle("Terms");
		}

		termsWebView = (WebView)findViewById(R.id.termsweb);

		termsWebView.loadUrl("file:///android_asset/commands.html");
		termsWebView.getSettings().setJavaScriptEnabled(true);
		termsWebView.getSettings().setSaveFormData(true);
		termsWebView.getSettings().setBuiltInZoomControls(false);
		termsWebView.setWebViewClient(new TermsWebViewClient());

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the id the up button reports.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// super is still called after finish, returning its default result.
		return super.onOptionsItemSelected(item);
	}

	//Keeps link navigation inside this WebView
	public class TermsWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urls)
		{
			// Returning true tells the WebView the app handled the URL, so each link is loaded
			// here instead of an external browser.
			view.loadUrl(urls);
			return true;
		}
	}


	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
