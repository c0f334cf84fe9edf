/*
 * Base view for a colour picker made of a hue ring, a centre swatch and a bar. setFlags marks
 * which region a touch is tracking, and updateColor recolours centerPaint from the ring angle or
 * from pickColor over the bar while tracking whether the touch is on the centre. confirmColor then
 * reports the centre colour to the callback and dismisses the owning dialog only if the touch
 * ended on the centre. Hit tests and the angle take coordinates relative to the wheel centre.
 */
package exam.namespace;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

public abstract class ColorWheelView extends View {
	protected Paint centerPaint;
	protected Paint framePaint;
	protected Paint ringPaint;
	protected Paint barPaint;
	protected Shader shader;

	protected static int interpolateChannel(int start, int end, float fraction) {
		// Linear blend of one colour channel; interpolateChannel(0, 255, 0.5f) = round(127.5) + 0
		// = 128, while fraction 0 gives start and 1 gives end.
		return Math.round((end - start) * fraction) + start;
	}

	protected static boolean isInsideCircle(float x, float y, float radius) {
		// Multiplying both sides by PI leaves the test x*x + y*y < radius*radius; a point exactly
		// on the edge counts as outside.
		return (x * x + y * y) * Math.PI < Math.PI * radius * radius;
	}

	protected static boolean isInsideRing(float x, float y, float outerRadius,
			float innerRadius) {
		double scaledDistance = (x * x + y * y) * Math.PI;
		// Both bounds are strict, so points exactly on the inner or outer edge belong to neither
		// the ring nor the gap.
		return scaledDistance < Math.PI * outerRadius * outerRadius
				&& scaledDistance > Math.PI * innerRadius * innerRadius;
	}
	protected int width;
	protected int height;
	protected float ringRadius;
	protected float centerRadius;
	protected float minX;
	protected float maxX;
	protected float minY;
	protected float maxY;
	protected boolean touchActive;
	protected boolean touchMoved;
	protected boolean ringTracking;
	protected boolean barTracking;
	protected final int[] hueColors;

	protected final int[] satColors;
	protected ColorPickCallback listener;
	/**
	 * Maps a bar position to a colour from the given stops; updateColor calls it with satColors.
	 */
	abstract int pickColor(int[] colors, float x, float y);
	final ColorPickerDialog owner;

	public ColorWheelView(ColorPickerDialog owner, Context context,
			ColorPickCallback listener) {
		super(context);
		ringTracking = true;
		this.owner = owner;
		this.listener = listener;
		hueColors = (new int[] { Color.RED, Color.MAGENTA,
				Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW,
				Color.RED });
		// Bar stops run from black through the dialog's initial colour to white.
		satColors = (new int[] { Color.BLACK, owner.initialColor, Color.WHITE });
	}

	protected final void confirmColor(boolean confirm) {
		// The callback fires only while touchActive is still set, which updateColor keeps only
		// while the touch stays on the centre; all flags are then cleared either way and the view
		// is redrawn.
		if (touchActive && confirm && listener != null) {
			listener.onColorPicked(centerPaint.getColor());
			owner.dismiss();
		}
		if (ringTracking)
			ringTracking = false;
		if (barTracking)
			barTracking = false;
		if (touchActive)
			touchActive = false;
		if (touchMoved)
			touchMoved = false;
		invalidate();
	}

	protected final boolean isInsideBounds(float x, float y) {
		return x <= maxX && x >= minX && y <= maxY && y >= minY;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(width, height);
	}

	protected final void setFlags(boolean ringTracking, boolean touchActive,
			boolean barTracking) {
		this.ringTracking = ringTracking;
		this.barTracking = barTracking;
		this.touchActive = touchActive;
	}

	protected final void updateColor(float x, float y, boolean inRing,
			boolean inCenter, boolean inBar) {
		if (ringTracking && inRing) {
			// angle around the wheel as a fraction of a full turn
			float angle = (float) ((float) Math.atan2(y, x) / 6.2831853071795862D);
			if (angle < 0.0F) {
				angle += 1.0F;
			}
			Paint paint = centerPaint;
			int c;
			if (angle <= 0.0F) {
				c = hueColors[0];
			}else
			if (angle >= 1.0F) {
				c = hueColors[hueColors.length - 1];
			}else{
				// Example: angle 0.25 gives p = 1.5, i = 1 and fraction 0.5 between MAGENTA and
				// BLUE, so red becomes round(-127.5) + 255 = 128 and the result is argb(255, 128,
				// 0, 255).
				float p = angle * (hueColors.length - 1);
				int i = (int) p;
				p -= i;
				int c0 = hueColors[i];
				int c1 = hueColors[i + 1];
				int a = interpolateChannel(Color.alpha(c0), Color.alpha(c1), p);
				int r = interpolateChannel(Color.red(c0),Color.red(c1), p);
				int g = interpolateChannel(Color.green(c0),Color.green(c1), p);
				int b = interpolateChannel(Color.blue(c0), Color.blue(c1), p);
				c = Color.argb(a, r, g, b);
			}
			paint.setColor(c);
		} else if (barTracking && inBar) {
			centerPaint.setColor(pickColor(satColors, x, y));
		}
		// On the centre while active or previously moved: active again. Never active or moved:
		// stays idle. Active or moved but off the centre: becomes moved, so a later return to the
		// centre reactivates it.
		if (touchActive && inCenter || touchMoved && inCenter) {
			touchActive = true;
			touchMoved = false;
		} else if (!touchActive && !touchMoved) {
			touchActive = false;
			touchMoved = false;
		} else {
			touchActive = false;
			touchMoved = true;
		}
		invalidate();
	}
}
