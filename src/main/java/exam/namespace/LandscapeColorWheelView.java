/*
 * Draws a colour picker inside ColorPickerDialog: a hue ring, a centre disc filled with the
 * current colour and a vertical gradient bar beside the ring. The constructor sizes the view from
 * the display and sets the geometry and paint fields inherited from ColorWheelView. onDraw
 * translates the canvas to the wheel centre, and onTouchEvent subtracts the same offsets before
 * passing the hit regions to the base-class helpers setFlags, updateColor and confirmColor.
 * pickColor blends along y, which matches the vertical gradient onDraw builds from satColors.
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

// 自定义 ColorWheelView 类，管理按键提交等动作
final class LandscapeColorWheelView extends ColorWheelView {
	/**
	 * 绑定到当前 Dialog
	 */
	final ColorPickerDialog dialog;
	
	/**
	 * The field width holds 80% of the display height minus 36, and height holds half the display
	 * width. onDraw and onTouchEvent rely on that pairing. Example: a 480x800 display gives width
	 * 604 and height 240.
	 */
	public LandscapeColorWheelView(ColorPickerDialog dialog, Context context, ColorPickCallback callback) {
		super(dialog, context, callback);
		this.dialog = dialog;
		
    	// 从系统中获取当前屏幕的大小    
    	Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();    
    	// 取屏幕总高度的 80% 减 36
    	int frmWidth = (int) (display.getHeight() * 0.80f) - 36;    
    	// 取屏幕的 50% 宽度
    	int viewWidth = (int) (display.getWidth() * 0.50f);
    	
    	// 定义控件宽度
    	width = frmWidth;
        // 定义控件高度
		height = viewWidth;
        // 设置控件最小高度
        setMinimumHeight(frmWidth);
        // 设置控件最小宽度
        setMinimumWidth(viewWidth);
    	
		// 描绘色盘 用色盘 + 白色描绘。这里描绘只描绘了边框
        SweepGradient s = new SweepGradient(0, 0, hueColors, null);
        // The sweep is centred at 0,0 because onDraw translates the origin to the wheel centre.
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke style makes the sweep gradient paint a 50px band centred on ringRadius
        // instead of a filled disc.
        ringPaint.setShader(s);
        ringPaint.setStyle(Paint.Style.STROKE);
        // 描绘宽度 50
        ringPaint.setStrokeWidth(50); 

        // 色盘内部的半径
        // width/2 乘以 0.7 得大圆半径，减去描绘宽度的一半得到色盘内部的半径
        ringRadius = width / 2 * 0.7f - ringPaint.getStrokeWidth() * 0.5f;
        // 色盘中间大圆，使用 initialColor 进行描绘
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The disc starts at the dialog's initialColor. onDraw reads this paint's colour back into
        // satColors while the ring is tracked.
        centerPaint.setColor(dialog.initialColor);
        centerPaint.setStrokeWidth(5);
        // 设置中心圆半径
        centerRadius = (ringRadius - ringPaint.getStrokeWidth()/2)*0.7f;

        // 设置表示 粗细 的竖条边框颜色
        // 颜色
        int fcolor = Color.parseColor("#72A1D1");
        // Frame paint for the four border lines drawn around the bar in onDraw.
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(fcolor);
        framePaint.setStrokeWidth(4);
        // 表示粗细的不同矩形的画笔，颜色为 satColors 数组中填入的颜色
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader of barPaint is set in onDraw, rebuilt from satColors on every frame.
        barPaint.setStrokeWidth(5);
        // 变量改为 指示条 相关的变量
        // 指示条 在 x 方向上距离色盘 15 的距离
        minX = ringRadius + ringPaint.getStrokeWidth() * 0.5f + framePaint.getStrokeMiter()*0.5f + 15; 
        // minY and maxY span the ring's outer diameter, so the bar is as tall as the ring. With
        // ringRadius 186.4 they are -211.4 and 211.4.
        minY = -ringRadius - ringPaint.getStrokeWidth() * 0.5f;
        // The bar is always 50px wide, to the right of the ring.
        maxX = minX + 50;
        maxY = ringRadius + ringPaint.getStrokeWidth() * 0.5f;
	}
	
    /**
     * y from -maxY to 0 blends desHues[0] to [1], and y from 0 to maxY blends [1] to [2]. Example:
     * with maxY 211.4, y=-105.7 gives ratio 0.5 and y=0 gives desHues[1].
     */
    @Override
	protected final int pickColor(int[] desHues, float x, float y) {
        // 计算比例
        float coef = this.maxY;
        int startColor;
        int endColor;
        float ratio;
        // Negative y is the upper half of the bar, because the origin is the wheel centre and minY
        // = -maxY.
        if (y < 0) {
            // 距离中心越近，越接近结束颜色
            startColor = desHues[0];
            endColor = desHues[1];
            // ratio runs from 0 at y = -maxY to 1 at y = 0. A y outside the bar gives a ratio
            // outside 0..1, which is passed to interpolateChannel unchanged.
            ratio = (y + coef) / coef;
        } else {
            startColor = desHues[1];
            endColor = desHues[2];
            // ratio runs from 0 at y = 0 to 1 at y = maxY. For example, y = 105.7 with maxY 211.4
            // gives 0.5.
            ratio = y / coef;
        }
        // 按通道分别插值
        return Color.argb(interpolateChannel(Color.alpha(startColor), Color.alpha(endColor), ratio),
                interpolateChannel(Color.red(startColor), Color.red(endColor), ratio),
                interpolateChannel(Color.green(startColor), Color.green(endColor), ratio),
                interpolateChannel(Color.blue(startColor), Color.blue(endColor), ratio));
	}

	/**
	 * The translate must match the offsets subtracted in onTouchEvent; change both together.
	 */
	@Override
	protected final void onDraw(Canvas canvas) {
        // 色盘
        canvas.translate(height / 2 - 50, width / 2);
        
        // 绘制色盘内部大圆 
        canvas.drawCircle(0, 0, centerRadius, centerPaint);
        // 按下时加色环
        if (touchActive || touchMoved) {
            // The colour is saved so the halo's style and alpha changes don't leak into the next
            // disc fill. setColor restores the alpha.
            int color = centerPaint.getColor();
            // 描绘一个自由轮廓
            centerPaint.setStyle(Paint.Style.STROKE);
            // touchActive wins, giving a fully opaque halo; the 0x90 alpha (144 of 255) applies
            // only when touchMoved alone is set.
            if (touchActive) {
                // 设置透明度
                centerPaint.setAlpha(255);
            } else if (touchMoved) {
                centerPaint.setAlpha(0x90);
            }
            //画开关外的圆圈
            canvas.drawCircle(0, 0, centerRadius + centerPaint.getStrokeWidth(), centerPaint);
            centerPaint.setStyle(Paint.Style.FILL);
            centerPaint.setColor(color);
        }
        
        // 绘制外面的色盘
        canvas.drawOval(new RectF(-ringRadius, -ringRadius, ringRadius, ringRadius), ringPaint);
        
        // 动态改变当前区域变量color的色彩组成 
        if (ringTracking) {
            // While the ring is tracked, the bar's middle colour follows the disc, so the gradient is
            // rebuilt on every draw.
            satColors[1] = centerPaint.getColor();
        } 
        // 绘制长条色盘
        this.shader = new LinearGradient(0,minY,0,maxY, satColors, null, Shader.TileMode.MIRROR);
        // The gradient runs vertically from minY to maxY, matching pickColor's use of y. MIRROR
        // matters only outside that span.
        barPaint.setShader(this.shader);
        canvas.drawRect(minX, minY, maxX, maxY, barPaint);

        // 绘制竖条边框
        float extra = framePaint.getStrokeWidth() / 2;
        // Each border line is offset by half the 4px stroke so it sits just outside the bar. Every
        // line also reaches a full stroke past the bar's edges, so the corners close. This is the
        // left edge, followed by the top, right and bottom edges.
        canvas.drawLine(minX - extra, minY-extra*2, minX - extra, maxY+extra*2, framePaint);
        canvas.drawLine(minX - extra*2, minY-extra, maxX+extra*2, minY-extra, framePaint);
        canvas.drawLine(maxX + extra, minY-extra*2, maxX+extra, maxY+extra*2, framePaint);
        canvas.drawLine(minX - extra*2, maxY+extra, maxX+extra*2, maxY+extra, framePaint);
        
        // super.onDraw runs last, on the still-translated canvas, so its drawing lands on top.
        super.onDraw(canvas);
    }

	/**
	 * The touch point is moved to the same origin as onDraw. The ring test uses ringRadius plus or
	 * minus half the stroke, the drawn ring's outer and inner edges. Always returns true to keep
	 * receiving the gesture.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// x坐标
		float x = (event.getX() - height / 2) + 50;
		// y坐标
		float y = event.getY() - width / 2;

		// 在色盘区域内
		boolean ring = isInsideRing(x, y, ringRadius + ringPaint.getStrokeWidth() / 2, ringRadius - ringPaint.getStrokeWidth() / 2);
		// 在中心圆内 
		boolean circle = isInsideCircle(x, y, centerRadius);
		// 在 指示条内 
		boolean bounds = isInsideBounds(x, y);
		// Logs the translated point on every event. With height 240 and width 604, a touch at (70,
		// 302) maps to (0, 0), the wheel centre.
		System.out.println(x + "..." +y);
		System.out.println(minX + "..." + maxX + "..." + minY + "..." + maxY);
		
		// getAction() is compared unmasked, so secondary-pointer events match no case.
		switch (event.getAction()) {
		// setFlags gets the regions under the initial press. Moves pass the current regions to
		// updateColor each time.
		case MotionEvent.ACTION_DOWN:
			// 记录状态，随后按移动处理
			setFlags(ring, circle, bounds);
		// ACTION_DOWN falls through on purpose, so the initial press also updates the colour.
		case MotionEvent.ACTION_MOVE:
			// 操作后颜色变化
			updateColor(x, y, ring, circle, bounds);
			break;
		// On release, confirmColor gets only whether the finger is over the centre disc.
		case MotionEvent.ACTION_UP:
			// 确认颜色 
			confirmColor(circle);
			break;
		}
		return true;
	}
}
