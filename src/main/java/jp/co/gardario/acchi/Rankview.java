/*
 * Shows a ranking page in a WebView, with the page chosen by the serial stored in the ranking
 * record in Preferences. The back key steps back through the WebView's history before it falls
 * back to the Activity's default handling. Any page whose URL lies outside the ranking site's
 * prefix is stopped and handed to an external viewer through an ACTION_VIEW intent.
 */
package jp.co.gardario.acchi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Rankview extends Activity{

	private static WebView mywebview;
	private Preferences preferences;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rankingview);
		preferences = new Preferences(this);
		long serial = preferences.getRanking().serial;
		// The serial goes into the query as a decimal, so a serial of 42 ends the URL with
		// "?s=42".
		String serialURL = String.format("http://www.ranking.example/ranking/ranking011/ranking_list.php?s=%d", serial);
		WebView myWebView = findViewById(R.id.webview);
		// 戻るキーと外部リンク処理で表示中のWebViewを使う
		mywebview = myWebView;
		myWebView.setWebViewClient(new MyWebViewClient());
		myWebView.loadUrl(serialURL);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean retValue = false;
        // The key is consumed only while there is history to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && mywebview.canGoBack()) {
            mywebview.goBack();
            retValue = true;
        } else {
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }
	public class MyWebViewClient extends WebViewClient{

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// 自サイト以外のURLは外部ブラウザで開く
			if(!url.startsWith("http://www.ranking.example/")){
				mywebview.stopLoading();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
			}
		}
	}
}
