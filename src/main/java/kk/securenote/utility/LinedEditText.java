/*
 * Draws ruled paper behind an edit field: one rule per line of text, continued to fill the view's
 * height, then the text on top.
 */
package kk.securenote.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText on ruled paper: a line is drawn under each line of text.
 */
public class LinedEditText extends EditText
{
	private final Paint paint = new Paint();

	public LinedEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFF8080C0);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Max with 1 avoids dividing by zero; a 300 px view with 20 px lines gets 15 rules even
		// when it holds two lines of text.
		int lines = Math.max(getLineCount(), getHeight() / Math.max(getLineHeight(), 1));
		int baseline = getLineBounds(0, null);
		for(int i = 0; i < lines; i++)
		{
			int y = baseline + i * getLineHeight() + 1;
			canvas.drawLine(0, y, getWidth(), y, paint);
		}
		super.onDraw(canvas);
	}
}
