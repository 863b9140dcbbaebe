/*
 * Draws 27 index labels spread evenly down the view's height and turns a finger's vertical
 * position into one of them. Each newly touched label goes to the listener and into the optional
 * dialog TextView. Lifting or cancelling hides the dialog and forgets the held label, so touching
 * the same label again reports it again. Both receivers are optional and may be set in any order.
 */
package com.dm.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条，触摸到的字母交给LetterListener，并在中间的TextView里显示
 */
public final class SideBar extends View {
	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private LetterListener letterListener;
	private TextView letterDialog;
	private int touchedIndex = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		// 12 times scaledDensity is 12 sp in pixels.
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextView(TextView letterDialog) {
		this.letterDialog = letterDialog;
	}

	public void setOnLetterChangedListener(LetterListener letterListener) {
		this.letterListener = letterListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float rowHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			// The baseline is the bottom of row i less the font descent, so descenders stay inside
			// the row.
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - paint.descent(), paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Truncation gives the row: on a 540 px view, y = 105 is 105 / 540 × 27 = 5.25, so index
		// 5, "F"; past the bottom the index is 27 or more and the range check drops it.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			touchedIndex = -1;
			if (letterDialog != null) {
				letterDialog.setVisibility(View.INVISIBLE);
			}
		} else if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
			touchedIndex = index;
			if (letterListener != null) {
				letterListener.onLetterChanged(LETTERS[index]);
			}
			if (letterDialog != null) {
				letterDialog.setText(LETTERS[index]);
				letterDialog.setVisibility(View.VISIBLE);
			}
		}
		// Answering true for every event keeps the whole gesture coming to this view.
		return true;
	}
}
