/*
 * Builds a consent sentence with two styled link spans and requires both checkboxes before
 * continuing. On continue it stores true under CipherClient.tcondpar() in the package-named
 * preferences, which ResLoadingActivity reads to skip this screen, then opens IntroductionActivity
 * and finishes.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import app.billing.UserTermsLinkSpan;
import app.call.TermsLinkSpan;

import androidx.appcompat.app.AppCompatActivity;

import net.idik.lib.cipher.so.CipherClient;

public class UserTermsAcceptActivity extends AppCompatActivity
{
	
    public TextView termsText;
	public CheckBox firstCheckBox;
	public CheckBox secondCheckBox;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userstermsaccept);
		
		termsText=(TextView) findViewById(R.id.termsacceptance);

		SpannableStringBuilder sb = new SpannableStringBuilder("By Clicking 'I Accept and Continue', you are agree to our ");

		String terms = "Terms of service";
		sb.append(terms);

		// The span runs from length minus 16 to length, covering exactly the "Terms of service"
		// just appended; 0 passes no span flags.
		sb.setSpan(new TermsLinkSpan(this), sb.length() - terms.length(), sb.length(), 0);

		String privacyWorldLink = " and ";
		sb.append(privacyWorldLink);


		String privacy = "Privacy Policy";
		sb.append(privacy);


		// Same offset rule: 14 characters back, covering only "Privacy Policy".
		sb.setSpan(new UserTermsLinkSpan(this), sb.length() - privacy.length(), sb.length(), 0);

		// configure textview
		termsText.setMovementMethod(LinkMovementMethod.getInstance());
		// SPANNABLE keeps the spans editable in the view.
		termsText.setText(sb, TextView.BufferType.SPANNABLE);

		LinearLayout iacceptLayout=(LinearLayout) findViewById(R.id.iaccept);
		firstCheckBox=(CheckBox) findViewById(R.id.first_check);
		secondCheckBox=(CheckBox) findViewById(R.id.second_check);
		iacceptLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View p1)
				{
					// If either box is unchecked, nothing is stored and only a toast is shown.
					if(firstCheckBox.isChecked() && secondCheckBox.isChecked()){
						// The application context has the same package name, so this writes to the
						// same preferences file the splash screen reads.
						getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(),Context.MODE_PRIVATE).edit().putBoolean(CipherClient.tcondpar(),true).apply();
						startActivity(new Intent(UserTermsAcceptActivity.this,IntroductionActivity.class));
						// finish removes this screen, so Back from the introduction does not
						// return to it.
						finish();
					} else {
						Toast.makeText(UserTermsAcceptActivity.this,"Select Above Options to Continue",Toast.LENGTH_SHORT).show();
					}
					
				}
				
			
			});
			
		ImageView ExitScreen=(ImageView) findViewById(R.id.exit_screen);
		ExitScreen.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View p1)
				{
					onBackPressed();
				}
			
			});
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
			
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
