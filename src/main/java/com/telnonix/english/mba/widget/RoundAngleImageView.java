/*
 * Clips the image to a rounded rectangle the size of the view, with corner radii from roundWidth
 * and roundHeight, 5 px each by default.
 */
package com.telnonix.english.mba.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telnonix.english.mba.R;

/** An ImageView with rounded corners (attributes roundWidth and roundHeight). */
public class RoundAngleImageView extends ImageView {
	private int roundWidth = 5;
	private int roundHeight = 5;

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
		roundWidth = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, roundWidth);
		roundHeight = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, roundHeight);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path path = new Path();
		// roundWidth is the horizontal and roundHeight the vertical radius of each corner.
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundWidth, roundHeight, Path.Direction.CW);
		// The clip is set before super.onDraw so the drawable itself is cut at the corners.
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
