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

  /**
   * Returns true only for a Bitmap into an ImageView or a Float into a RatingBar. False lets
   * SimpleAdapter apply its default binding.
   */
  public final boolean setViewValue(View paramView, Object paramObject, String paramString)
  {
    boolean flag = true;
    if (((paramView instanceof ImageView)) && ((paramObject instanceof Bitmap)))
      ((ImageView)paramView).setImageBitmap((Bitmap)paramObject);
    else if (((paramView instanceof RatingBar)) && ((paramObject instanceof Float)))
      ((RatingBar)paramView).setRating(((Float)paramObject).floatValue());
    else
      flag = false;
    return flag;
  }
}
