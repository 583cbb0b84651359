/*
 * Builds a dialog from the passworddialog layout with two masked text fields, t1 and t2, a confirm
 * button whose label and click handler come from the caller, and a cancel button that just
 * dismisses it. Callers read t1 and t2 from their handlers and may hide t2 when a single entry is
 * enough.
 */
package kk.securenote;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class SetPasswordDialog extends Dialog
{
	EditText t1,t2;
	
	public SetPasswordDialog(Context context, String title, String oktext, View.OnClickListener clicklistener) 
	{
		super(context);
		setTitle(title);
		setContentView(R.layout.passworddialog);
		t1=(EditText) findViewById(R.id.password_txt);
		t2=(EditText) findViewById(R.id.re_password_txt);
		t1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);	
		t2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);	
		Button b1=(Button) findViewById(R.id.go_but);
		b1.setText(oktext);
		b1.setOnClickListener(clicklistener);
		Button b2=(Button) findViewById(R.id.cancel_but);
		b2.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				SetPasswordDialog.this.dismiss();
			}
		});
	}
	public String getString()
	{
		return t1.getText().toString();
	}
}
