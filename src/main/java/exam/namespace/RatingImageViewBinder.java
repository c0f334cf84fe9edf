/*
 * SimpleAdapter binder holding the help activity. It puts Bitmap values into ImageViews and Float
 * values into RatingBars. Returning false for every other pair lets SimpleAdapter apply its
 * default binding.
 */
package exam.namespace;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;

// View binder for ImageView bitmaps and RatingBar values.
final class RatingImageViewBinder implements
		SimpleAdapter.ViewBinder {
	final help helpActivity;

	RatingImageViewBinder(help activity) {
		this.helpActivity = activity;
	}

	// Handles only ImageView/Bitmap and RatingBar/Float pairs.
	@Override
	public final boolean setViewValue(View view, Object data,
			String textRepresentation) {
		// 判断是否为我们要处理的对象
		if ((view instanceof ImageView) && (data instanceof Bitmap)) {
			ImageView iv = (ImageView) view;
			Bitmap bmp = (Bitmap) data;
			iv.setImageBitmap(bmp);
		} else if ((view instanceof RatingBar) && (data instanceof Float)) {
			RatingBar ratingBar = (RatingBar) view;
			// Auto-unboxing is safe because instanceof Float already excluded null.
			float grade = (Float) data;
			ratingBar.setRating(grade);
		} else {
			return false;
		}
		return true;
	}
}
