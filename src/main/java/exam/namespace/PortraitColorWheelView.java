/*
 * Draws the portrait layout of the colour picker in ColorPickerDialog: the ring and centre disc on
 * top and a horizontal gradient bar beneath them. The constructor sizes the view from the display
 * and sets the geometry fields inherited from ColorWheelView. onDraw translates to the wheel
 * centre. onTouchEvent converts touches back to that origin, tests them with isInsideRing,
 * isInsideCircle and isInsideBounds, and then calls setFlags, updateColor or confirmColor.
 * pickColor blends along x, matching the horizontal gradient onDraw builds from satColors.
 */
package exam.namespace;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.Display;
import android.view.MotionEvent;

/**
 * Colour wheel with a hue ring, a preview circle and a gradient bar below them. All geometry is
 * relative to the translated centre.
 */
final class PortraitColorWheelView extends ColorWheelView {
	/**
	 * Owning dialog. The constructor reads its window for the display size and its initialColor
	 * for the disc.
	 */
	final ColorPickerDialog dialog;

	public PortraitColorWheelView(ColorPickerDialog dialog, Context context, ColorPickCallback callback) {
		super(dialog, context, callback);
		this.dialog = dialog;
		Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
		// Example: on an 800x480 display, height = 400-36 = 364 and width = 336. ringRadius =
		// 168*0.7-25 = 92.6 is the ring radius, and centerRadius = 47.32 is the preview radius.
		height = (int) ((float) display.getHeight() * 0.5F) - 36;
		width = (int) ((float) display.getWidth() * 0.7F);
		// The minimum sizes ask the layout for at least the computed drawing area.
		setMinimumHeight(height);
		setMinimumWidth(width);
		SweepGradient sweepgradient = new SweepGradient(0.0F, 0.0F, hueColors, null);
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setShader(sweepgradient);
		ringPaint.setStyle(android.graphics.Paint.Style.STROKE);
		// The 50px stroke is centred on ringRadius, so the ring covers ringRadius ± 25.
		ringPaint.setStrokeWidth(50F);
		ringRadius = width / 2 * 0.7F - ringPaint.getStrokeWidth() * 0.5F;
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(dialog.initialColor);
		centerPaint.setStrokeWidth(5F);
		centerRadius = (ringRadius - ringPaint.getStrokeWidth() / 2.0F) * 0.7F;
		framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		framePaint.setColor(Color.parseColor("#72A1D1"));
		framePaint.setStrokeWidth(4F);
		barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		barPaint.setStrokeWidth(5F);
		// minX equals -maxX, which pickColor relies on. Here that gives a bar from -117.6 to
		// 117.6, 50px tall, below the ring.
		minX = -ringRadius - 0.5F * ringPaint.getStrokeWidth();
		// minY clears the ring's outer edge by half the frame's stroke miter plus 15px.
		minY = ringRadius + 0.5F * ringPaint.getStrokeWidth() + 0.5F * framePaint.getStrokeMiter() + 15F;
		maxX = ringRadius + 0.5F * ringPaint.getStrokeWidth();
		// The bar height is fixed at 50px.
		maxY = minY + 50F;
	}

	/**
	 * x from minX to 0 blends ai[0] to ai[1], and x from 0 to maxX blends ai[1] to ai[2]; g is
	 * ignored. With maxX 117.6, f = -58.8 gives ratio 0.5 between ai[0] and ai[1], and f = 117.6
	 * gives ai[2].
	 */
	@Override
	protected final int pickColor(int ai[], float f, float g) {
		int startColor;
		int endColor;
		float ratio;
		if (f < 0.0F) {
			startColor = ai[0];
			endColor = ai[1];
			// Dividing the left half by maxX relies on minX == -maxX, so f = minX gives ratio 0.
			ratio = (f + maxX) / maxX;
		} else {
			startColor = ai[1];
			endColor = ai[2];
			ratio = f / maxX;
		}
		int alpha = interpolateChannel(Color.alpha(startColor), Color.alpha(endColor), ratio);
		int red = interpolateChannel(Color.red(startColor), Color.red(endColor), ratio);
		int green = interpolateChannel(Color.green(startColor), Color.green(endColor), ratio);
		int blue = interpolateChannel(Color.blue(startColor), Color.blue(endColor), ratio);
		return Color.argb(alpha, red, green, blue);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// The 50px upward shift must match the +50 in onTouchEvent.
		canvas.translate(width / 2, height / 2-50);
		// The disc is drawn first, and the halo, ring and bar are painted over it.
		canvas.drawCircle(0.0F, 0.0F, centerRadius, centerPaint);
		// While touching, touchActive draws the halo opaque; with only touchMoved set it is drawn
		// at alpha 144.
		if (touchActive || touchMoved) {
			int i = centerPaint.getColor();
			centerPaint.setStyle(android.graphics.Paint.Style.STROKE);
			if (touchActive) {
				centerPaint.setAlpha(255);
			} else if (touchMoved) {
				centerPaint.setAlpha(144);
			}
			canvas.drawCircle(0.0F, 0.0F, centerRadius + centerPaint.getStrokeWidth(), centerPaint);
			centerPaint.setStyle(android.graphics.Paint.Style.FILL);
			// Restoring the colour also restores its alpha after the halo.
			centerPaint.setColor(i);
		}
		RectF rectf = new RectF(-ringRadius, -ringRadius, ringRadius, ringRadius);
		canvas.drawOval(rectf, ringPaint);
		if (ringTracking) {
			// The bar's middle stop follows the current hue.
			satColors[1] = centerPaint.getColor();
		}
		// A horizontal gradient from minX to maxX matches pickColor reading x. MIRROR affects only
		// points outside that span.
		shader = new LinearGradient(minX, 0.0F, maxX, 0.0F, satColors, null, Shader.TileMode.MIRROR);
		barPaint.setShader(shader);
		canvas.drawRect(minX, minY, maxX, maxY, barPaint);
		float f = framePaint.getStrokeWidth() / 2.0F;
		// The frame sits just outside the bar, offset by half the line stroke.
		canvas.drawLine(minX - f, minY - 2.0F * f, minX - f, maxY + 2.0F * f, framePaint);
		canvas.drawLine(minX - 2.0F * f, minY - f, maxX + 2.0F * f, minY - f, framePaint);
		canvas.drawLine(maxX + f, minY - 2.0F * f, maxX + f, maxY + 2.0F * f, framePaint);
		canvas.drawLine(minX - 2.0F * f, maxY + f, maxX + 2.0F * f, maxY + f, framePaint);
		// The base class draws last on the translated canvas, so its output lands on top.
		super.onDraw(canvas);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent motionevent) {
		// Converts to the same origin as onDraw. Example: y = height/2-50 gives touchY = 0.
		float touchX = motionevent.getX() - width / 2;
		float touchY1 = motionevent.getY();
		float touchY = 50+ (touchY1 - height / 2);
		// A ring hit is counted only within the drawn band, between ringRadius - 25 and ringRadius
		// + 25.
		boolean touchedRing = isInsideRing(touchX, touchY, ringRadius + ringPaint.getStrokeWidth() / 2.0F, ringRadius
				- ringPaint.getStrokeWidth() / 2.0F);
		boolean touchedCircle = isInsideCircle(touchX, touchY, centerRadius);
		boolean touchedRect = isInsideBounds(touchX, touchY);
		// Logs the translated touch point and the bar bounds on every event.
		System.out.println("" + touchX + "..." + touchY);
		System.out.println("" + minX + "..." + maxX + "..." + minY + "..." + maxY);
		// getAction is not masked, so secondary-pointer events reach default and are ignored.
		switch (motionevent.getAction()) {
			default:
				break;

			case MotionEvent.ACTION_DOWN:
				// setFlags gets the regions under the initial press. Moves pass the current
				// regions to updateColor.
				setFlags(touchedRing, touchedCircle, touchedRect);
				// falls through to update the colour on press as well

			case MotionEvent.ACTION_MOVE:
				updateColor(touchX, touchY, touchedRing, touchedCircle, touchedRect);
				break;

			case MotionEvent.ACTION_UP:
				// On release, only the centre-circle hit is passed on.
				confirmColor(touchedCircle);
				break;
		}
		// Always true, so later moves and the up event keep arriving.
		return true;
	}

}
