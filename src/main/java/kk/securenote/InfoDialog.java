/*
 * A dialog titled Info that loads a bundled HTML page from the app's assets into a WebView and
 * shows itself as soon as it is constructed.
 */
package kk.securenote;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

public class InfoDialog extends Dialog {
	public InfoDialog(Context context) {
		super(context);
		setTitle("Info");
		setContentView(R.layout.infopage);
		WebView mWeb = (WebView)findViewById(R.id.web1);
		mWeb.loadUrl("file:///android_asset/securenote.html");
		show();
	}
}
