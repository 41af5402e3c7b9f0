/*
 * A view that draws one unfilled red rectangle with a 5-pixel stroke. Its top-left corner is at
 * (px, py) and its size is pw by ph, in the view's own coordinates. Only the five-argument
 * constructor sets those values. The other constructors leave all four at 0, giving a zero-size
 * rectangle.
 */
package cn.dorvilio.skEnglish.homepage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

public class MyDrawView extends View {

	private float px = 0f;
	private float py = 0f;
	private float pw = 0f;
	private float ph = 0f;

	private Paint paint;

	public MyDrawView(Context context) {
		super(context);
		this.paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(5);
		paint.setColor(Color.RED);

	}

	public MyDrawView(Context context, float px, float py, float pw, float ph) {
		super(context);
		this.px = px;
		this.py = py;
		this.pw = pw;
		this.ph = ph;
		this.paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(5);
		paint.setColor(Color.RED);
	}


	/**
	 * The XML constructors, used when the view is inflated from a layout file.
	 */
	public MyDrawView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Sets only red, stroke style and width, so a view inflated from XML keeps px, py, pw and ph
	 * at 0.
	 */
	public MyDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(5);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Right and bottom edges are position plus size. For example, px 10 with pw 50 puts the
		// right edge at 60.
		canvas.drawRect(px, py,
				px + pw,
				py + ph,
				paint);


	}
}
