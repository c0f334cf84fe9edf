/*
 * Binds SimpleAdapter rows for the yijian activity, putting Bitmap values into ImageViews and
 * Float values into RatingBars.
 */
package exam.namespace;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;

final class ViewValueBinder implements SimpleAdapter.ViewBinder
{
  final yijian owner;

  ViewValueBinder(yijian opinionactivity)
  {
    this.owner = opinionactivity;
  }

  public final boolean setViewValue(View view, Object data, String textRepresentation)
  {
    // Returning false for any other pairing leaves the view to SimpleAdapter's default binding,
    // such as text into a TextView.
    boolean flag = true;
    if (((view instanceof ImageView)) && ((data instanceof Bitmap)))
      ((ImageView)view).setImageBitmap((Bitmap)data);
    else if (((view instanceof RatingBar)) && ((data instanceof Float)))
      ((RatingBar)view).setRating(((Float)data).floatValue());
    else
      flag = false;
    return flag;
  }
}
