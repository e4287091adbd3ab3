/*
 * Shows a splash screen that, after six seconds, swaps its progress bar for a button leading
 * either to the terms screen or to the introduction screen, depending on a flag stored under
 * CipherClient.tcondpar(). Meanwhile it sends two GET requests to one URL that is decrypted at
 * start-up. The first response handler decrypts each entry and writes ids, update values, ad keys,
 * counters and flags into the package-named private shared preferences. The second writes a string
 * set to the same file. A billing object is created with listeners that get this activity, and it
 * is released in onDestroy.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.Volley;

import com.melmevio.livevideochat.freevideocalls.randomchat.R;
import app.billing.ResLoadingBillingListener;
import app.billing.EmptyProductQueryListener;
import com.melmevio.livevideochat.freevideocalls.randomchat.utils.StringCipher;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResLoadingActivity extends AppCompatActivity
{
	public LinearLayout getStartedLayout;
	public ProgressBar loadingProgress;
	public String apiUrl;
	public d.b.a.a.c_2 billingClient;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before content is set, which is why this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resloading_activity);
		
		getStartedLayout=(LinearLayout) findViewById(R.id.getstarted);
		loadingProgress=(ProgressBar) findViewById(R.id.processload);
		
		// A no-argument Handler binds to the current thread's looper, so this runnable runs on the
		// UI thread 6000 ms later.
		new Handler().postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					getStartedLayout.setVisibility(View.VISIBLE);
					loadingProgress.setVisibility(View.GONE);
				}
			}, 6000);
		
		
		getStartedLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View p1)
				{
					Intent nextIntent;
					// The flag defaults to false when absent; UserTermsAcceptActivity writes it as
					// true under the same key and file.
					boolean termsaccept=getSharedPreferences(getPackageName(),Context.MODE_PRIVATE).getBoolean(CipherClient.tcondpar(),false);
					if(!termsaccept){
						nextIntent = new Intent(ResLoadingActivity.this, UserTermsAcceptActivity.class);
					}else{
						nextIntent = new Intent(ResLoadingActivity.this, IntroductionActivity.class);
					}
					// CLEAR_TASK together with NEW_TASK drops this splash and everything below it,
					// so Back from the next screen does not return here.
					nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(nextIntent);
				}

			});
			
			try{
				// If decryption throws, the trace is printed and apiUrl keeps its prior value,
				// which is null on first creation.
				apiUrl= StringCipher.decrypt(CipherClient.adtype());
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// Stores the remote configuration in the shared preferences
			Volley.newRequestQueue(ResLoadingActivity.this).add(new JsonArrayRequest(Request.Method.GET, apiUrl, null,new Response.Listener(){
						@Override
						public void onResponse(Object result)
						{
							// The listener is raw, so the result arrives as Object; a
							// JsonArrayRequest delivers a JSONArray.
							JSONArray response = (JSONArray) result;
							try
							{
								// Every entry with a non-empty "value" writes to the same keys, so
								// a later entry overwrites an earlier one.
								for (int i = 0; i < response.length(); i++){
									JSONObject apival = response.getJSONObject(i);
									if (!apival.get("value").toString().equals("")){
										JSONObject mainres = new JSONObject(StringCipher.decrypt(apival.get("value").toString()));
										JSONArray mu_id = mainres.getJSONArray(CipherClient.info_chat());
										// One element is picked uniformly, e.g. length 3 gives
										// index 0, 1 or 2. An empty array makes nextInt(0) throw,
										// which the catch below handles, ending the whole loop.
										getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.livetalk(), StringCipher.decryptId(mu_id.getString(new Random().nextInt(mu_id.length())))).apply();
										JSONArray vc_id = mainres.getJSONArray(CipherClient.info_rtc());
										getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.vcptcc(), StringCipher.decryptId(vc_id.getString(new Random().nextInt(vc_id.length())))).apply();
										JSONArray upds = mainres.getJSONArray(CipherClient.up_info());
										// upds is positional: index 0 is stored as an int, and
										// indexes 1 and 2 become flags that are true only for
										// exactly 1, so a 2 is stored as false.
										getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.version_cd(), upds.getInt(0)).apply();
										if (upds.getInt(1) == 1){
											getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.up_priority(), true).apply();
										}else{
											getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.up_priority(), false).apply();
										}
										if (upds.getInt(2) == 1){
											getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.servicefg(), true).apply();
										}else{
											getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.servicefg(), false).apply();
										}
										// Three strings are read from one nested object and stored
										// under three separate keys.
										JSONObject admin = mainres.getJSONObject(CipherClient.ad_platform_man());
										getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.key_man_int(), admin.getString(CipherClient.adidtype_in())).apply();
										getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.key_man_ban(), admin.getString(CipherClient.adidtype_ba())).apply();
										getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString(CipherClient.key_man_nat(), admin.getString(CipherClient.adidtype_na())).apply();
										getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.gcall_interval(), mainres.getInt(CipherClient.gcall())).apply();
										getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.ad_click_thres(), mainres.getInt(CipherClient.intervalcount())).apply();
										getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.free_calls(), mainres.getInt(CipherClient.freecount())).apply();
										// The same CipherClient.back_ad() key names both the JSON
										// field read here and the preference written.
										if (mainres.getInt(CipherClient.back_ad()) == 1){
											getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.back_ad(), true).apply();
										}else{
											getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.back_ad(), false).apply();
										}

									}
								}
							}
							catch (Exception e)
							{
								// A missing key or parse error stops processing, but preferences
								// already applied before the failure stay written.
								e.printStackTrace();
							}
						}
						
					}, new Response.ErrorListener(){
						// Errors are ignored, so preferences keep whatever values earlier runs
						// stored, or stay absent.
						@Override
						public void onErrorResponse(VolleyError error)
						{
						}
					}){
					// Supplies a single "key" parameter whose value comes from
					// CipherClient.app_name().
					@Override
					public Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> params = new HashMap<String, String>();
						params.put("key", CipherClient.app_name());
						return params;
					}
				});
			
			// Stores the ban list in the shared preferences
			Volley.newRequestQueue(ResLoadingActivity.this).add(new JsonArrayRequest(Request.Method.GET, apiUrl, null,new Response.Listener(){
						@Override
						public void onResponse(Object result)
						{
							JSONArray response = (JSONArray) result;
							try
							{
								for (int i = 0; i < response.length(); i++)
								{
									JSONObject apival = response.getJSONObject(i);
									if (!apival.get("value").toString().equals("")){
										JSONObject mainres = new JSONObject(StringCipher.decrypt(apival.get("value").toString()));
										// Each string is copied into a list and then into a set,
										// so duplicates collapse, e.g. ["a","a","b"] becomes
										// {a,b}. The last non-empty entry's set replaces any
										// earlier one.
										JSONArray ban_list = mainres.getJSONArray(CipherClient.banlist());
										List<String> bplid = new ArrayList<String>();
										for (int s = 0; s < ban_list.length(); s++){
											bplid.add(ban_list.getString(s));
										}
										getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putStringSet(CipherClient.banlist(), new HashSet<String>(bplid)).apply();
									}
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}

					}, new Response.ErrorListener(){
						@Override
						public void onErrorResponse(VolleyError error)
						{
						}
					}){
					@Override
					public Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> params = new HashMap<String, String>();
						// Same parameter name as the first request, but with
						// CipherClient.banlist() as the value.
						params.put("key", CipherClient.banlist());
						return params;
					}
				});

			// The listener is given this activity as its context.
			EmptyProductQueryListener purchasesUpdatedListener = new EmptyProductQueryListener(ResLoadingActivity.this);

			// The field keeps this object so onDestroy can call b() on it.
			d.b.a.a.d_2 billingClientImpl = new d.b.a.a.d_2(true, this, purchasesUpdatedListener);
			billingClient =	billingClientImpl;
			// Setup results go to ResLoadingBillingListener and purchase updates go to
			// EmptyProductQueryListener.
			billingClientImpl.c(new ResLoadingBillingListener(ResLoadingActivity.this));
		}

		@Override
		public void onPause()
		{
			super.onPause();

		}
		
		@Override
		public void onDestroy() {
			// The null check covers a destroy that happens before onCreate reached the assignment.
			if (billingClient != null) {
				billingClient.b();
			}
			super.onDestroy();
		}

		@Override
		public void onResume()
		{
			super.onResume();
			

		}
		
}
