/*
 * Draws one inactive dot per adapter item of the attached ViewFlow, plus an active dot that slides
 * along them in proportion to the ViewFlow's horizontal scroll. ViewFlow calls setViewFlow,
 * onScrolled and onSwitched. Until a ViewFlow with an adapter is attached, the count is 0 and no
 * dots are drawn.
 */
package com.telnonix.english.mba.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telnonix.english.mba.R;

/**
 * The page dots of a ViewFlow: one circle a page, and the active circle following the scroll.
 * The CircleFlowIndicator attributes give colours, radii, spacing, centring and whether each kind
 * is filled or stroked.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
	private float radius;
	private float activeRadius;
	private float circleSeparation;
	private boolean centered;
	private Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow viewFlow;
	private int currentScroll;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		// Without attributes the radius is 4 px, the active radius equals it, and the dots are
		// three radii apart.
		radius = a.getDimension(R.styleable.CircleFlowIndicator_radius1, 4);
		activeRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, radius);
		circleSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 3 * radius);
		centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
		// activeType: 0 fill, 1 stroke; inactiveType: 0 stroke, 1 fill
		mPaintActive.setStyle(a.getInt(R.styleable.CircleFlowIndicator_activeType, 0) == 0 ? Paint.Style.FILL : Paint.Style.STROKE);
		mPaintActive.setColor(a.getColor(R.styleable.CircleFlowIndicator_activeColor, Color.WHITE));
		mPaintInactive.setStyle(a.getInt(R.styleable.CircleFlowIndicator_inactiveType, 0) == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
		mPaintInactive.setColor(a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF));
		a.recycle();
	}

	private int count() {
		return viewFlow == null || viewFlow.getAdapter() == null ? 0 : viewFlow.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float r = Math.max(radius, activeRadius);
		// With 3 pages, radius 4, separation 12 and no padding: 8 + 2 * 12 = 32, plus 1 to cover
		// float truncation, so 33 px wide and 9 px tall.
		int width = (int) (getPaddingLeft() + getPaddingRight() + 2 * r + Math.max(count() - 1, 0) * circleSeparation) + 1;
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * r) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = count();
		float r = Math.max(radius, activeRadius);
		float left = getPaddingLeft() + r;
		if (centered) {
			// Centring shifts the row by half the space left over after the dots.
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r - Math.max(count - 1, 0) * circleSeparation) / 2;
		}
		float top = getPaddingTop() + r;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * circleSeparation, top, radius, mPaintInactive);
		}
		if (count > 0 && viewFlow.getWidth() > 0) {
			// With page width 480, scroll 720 and separation 12, the active dot sits 18 px along,
			// halfway between the second and third dots.
			canvas.drawCircle(left + currentScroll * circleSeparation / viewFlow.getWidth(), top, activeRadius, mPaintActive);
		}
	}

	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		requestLayout();
	}

	public void onScrolled(int h, int v, int oldh, int oldv) {
		currentScroll = h;
		invalidate();
	}

	public void onSwitched(View view, int position) {
		// Snaps the dot to a whole page of scroll and remeasures, since an adapter change also
		// arrives here and may change the dot count.
		currentScroll = position * viewFlow.getWidth();
		requestLayout();
		invalidate();
	}
}
