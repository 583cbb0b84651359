/*
 * A dialog that asks for a single password. It reuses the passworddialog layout, hides the second
 * entry field and masks the first. The caller's listener handles the OK button and reads the typed
 * text through getString. Cancel dismisses the dialog and finishes the screen behind it, and Back
 * does nothing.
 */
package kk.securenote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ConformPasswordDialog extends Dialog {
       
       EditText t1;
       EditText t2;
       public ConformPasswordDialog(final Context context, String title, String oktext, View.OnClickListener clicklistener) {
              super(context);
              setTitle(title);
              setContentView(R.layout.passworddialog);
              t1 = (EditText)findViewById(R.id.password_txt);
              t2 = (EditText)findViewById(R.id.re_password_txt);
              // Only one entry is needed here, so the re-entry field from the shared layout is
              // hidden.
              t2.setVisibility(View.GONE);
              t1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
              Button b1 = (Button)findViewById(R.id.go_but);
              b1.setText(oktext);
              b1.setOnClickListener(clicklistener);
              Button b2 = (Button)findViewById(R.id.cancel_but);
              // The context must be an Activity, because Cancel casts it in order to finish it.
              b2.setOnClickListener(new View.OnClickListener() {
                     public void onClick(View v) {
                           dismiss();
                           ((Activity) context).finish();
                     }
              });
       }

       // Back is ignored: the dialog can only be left through its buttons.
       @Override
       public void onBackPressed() {
       }
       /**
        * Returns whatever is currently typed in the visible, masked field.
        */
       public String getString() {
              return t1.getText().toString();
       }
}
