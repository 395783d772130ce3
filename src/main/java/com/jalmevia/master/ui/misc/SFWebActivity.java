/*
 * Shows a web page in a WebView under an action-bar title, taking the title and URL from the
 * intent's EXTRA_WEB_TITLE and EXTRA_WEB_URL extras or falling back to defaults. onCreate binds
 * the views, tints the spinner, installs a WebView client and loads the first URL. The client
 * keeps link navigation inside the WebView and fades the progress indicator in when a page starts
 * and out when it finishes. A finished page whose URL ends in .pdf is reloaded through a docs
 * viewer URL. The mLoadingPdf flag, shared by those callbacks, stops the viewer load from being
 * wrapped again. Both Home and Back finish the activity.
 */
package com.jalmevia.master.ui.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.SSLTolerentWebViewClient;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFWebActivity extends SFBaseActivity
{
	private static final String DEFAULT_WEB_TITLE = "Website";
	private static final String DEFAULT_WEB_URL = "http://www.fanportal.example";
	
	WebView mWebView;
	
	View mProgressIndicatorContainer;
	
	CircularProgressBar mProgressIndicator;

	private SFModule mModule;
	private String mTitleString;
	private String mInitialUrlString;
	/**
	 * Set when a PDF URL is handed to the viewer and cleared when a clicked link is not a viewer
	 * URL, so the next PDF link is wrapped again.
	 */
	private boolean mLoadingPdf = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		
		// Must follow setContentView, because binding looks the views up in the window's content.
		ButterKnife.bind(this);
		
		// Hook up menu navigation
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		changeStatusBarColor(android.R.color.black,android.R.color.black);
		
		// Progress Indicator
		int primaryColor = SFBrand.getPrimaryColor(mContext);
	    // SRC_ATOP tints the spinner drawable with the brand color while keeping its shape.
	    mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

		// Title
		if (getIntent().hasExtra("EXTRA_WEB_TITLE")) {
			mTitleString = getIntent().getExtras().getString("EXTRA_WEB_TITLE");
		}
		else {
			mTitleString = DEFAULT_WEB_TITLE;
		}
		getSupportActionBar().setTitle(mTitleString);
		
		if (getIntent().hasExtra("EXTRA_WEB_URL")) {
			mInitialUrlString = getIntent().getExtras().getString("EXTRA_WEB_URL");
		}
		else {
			mInitialUrlString = DEFAULT_WEB_URL;
		}

		// Set up the WebView
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new SSLTolerentWebViewClient(mActivity){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				Log.i("WebView", "Processing webview url click... "+ url);

                // Keep every link inside this WebView
                if (!url.contains("docs.google.com/gview")) {
                    // A clicked link to anything but the viewer clears the flag, so if that link
                    // ends in .pdf, onPageFinished wraps it again.
                    mLoadingPdf = false;
                }
                view.loadUrl(url);
                return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon)
			{
				showProgress(true);
			}


			@Override
			public void onPageFinished(WebView view, String url)
			{
				showProgress(false);
				Log.i("", "Finished loading URL: " + url);

				// For PDF's
				if (url.endsWith(".pdf") && !mLoadingPdf) {
					mLoadingPdf = true;
					mWebView.loadUrl("http://docs.google.com/gview?embedded=true&url="+Uri.encode(url));
				}
			}
			
			@Override
		    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling the handler stops loading the page whose certificate failed.
				handler.cancel();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Log.e("", "Error: " + description);
				Toast.makeText(mActivity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
				// The toast and the dialog show the same description, and the OK button only
				// dismisses the dialog.
				new AlertDialog.Builder(mActivity)
				.setTitle("Error")
				.setMessage(description)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						})
						.show();
			}
		});
		
		mWebView.loadUrl(mInitialUrlString);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	/**
	 * Visibility is set before the fade and set again when it ends, over the system's short
	 * animation time. Each call replaces the listener on the view's single animator, so when calls
	 * overlap only the latest call's visibility is applied at the end.
	 */
	public void showProgress(final boolean show) {
	    // Fade the progress spinner in or out
	    int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

	    mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	    mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(
	            show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
	        @Override
	        public void onAnimationEnd(Animator animation) {
	        	mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	        }
	    });
	}

    /*
     * 
     * Menu 
     */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    int itemId = item.getItemId();
	    // The home id is the up arrow enabled in onCreate.
	    if (itemId == android.R.id.home) {
           finish();
           return true;
	    }
	    else {
	        return super.onOptionsItemSelected(item);
	    }
	}
	
    @Override
    public void onBackPressed() {
       // Back closes the screen even when the WebView has earlier pages in its history.
       finish();
    }

}
