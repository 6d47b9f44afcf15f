/*
 * Binds the review activity's views by id for ButterKnife. inject looks up each required view in
 * the source, casts it to TextView or Button, and stores it in the matching target field. It then
 * attaches the three numbered click listeners. reset clears the field references afterwards.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class Chat_ResourceFileReview$$ViewInjector<T extends Chat_ResourceFileReview>
  implements Injector<T>
{
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the
   * inflated layout, so every id here must exist there. castView reports the same text if the view
   * has the wrong type.
   */
  @Override
  public void inject(Finder finder, T target, Object source)
  {
    target.centerLabel = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131558776, "field 'tv_center'"), 2131558776, "field 'tv_center'"));
    target.titleView = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131558569, "field 'tv_title'"), 2131558569, "field 'tv_title'"));
    target.senderView = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131558623, "field 'tv_sender'"), 2131558623, "field 'tv_sender'"));
    target.timeView = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131558624, "field 'tv_time'"), 2131558624, "field 'tv_time'"));
    target.subjectView = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131558578, "field 'tv_xueke'"), 2131558578, "field 'tv_xueke'"));
    target.gradeView = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131558625, "field 'tv_nianji'"), 2131558625, "field 'tv_nianji'"));
    target.typeView = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131558626, "field 'tv_type'"), 2131558626, "field 'tv_type'"));
    target.sizeView = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131558627, "field 'tv_size'"), 2131558627, "field 'tv_size'"));
    target.areaView = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131558628, "field 'tv_area'"), 2131558628, "field 'tv_area'"));
    // The open and get views are fetched once as plain Views, so the same object both fills the
    // Button field and receives its listener; each listener holds this injector and the target.
    View openView = (View)finder.findRequiredView(source, 2131558629, "field 'btn_open' and method 'open'");
    target.openButton = ((Button)finder.castView(openView, 2131558629, "field 'btn_open'"));
    openView.setOnClickListener(new Chat_ResourceFileReview$$ViewInjector$1(this, target));
    View getButtonView = (View)finder.findRequiredView(source, 2131558630, "field 'btn_get' and method 'get'");
    target.getButton = ((Button)finder.castView(getButtonView, 2131558630, "field 'btn_get'"));
    getButtonView.setOnClickListener(new Chat_ResourceFileReview$$ViewInjector$2(this, target));
    // The close view only gets a listener and no field, so reset has nothing to clear for it.
    View closeView = (View)finder.findRequiredView(source, 2131558976, "method 'close'");
    closeView.setOnClickListener(new Chat_ResourceFileReview$$ViewInjector$3(this, target));
  }

  /**
   * Nulls each field that inject set; the click listeners stay attached to their views.
   */
  @Override
  public void reset(T target)
  {
    target.centerLabel = null;
    target.titleView = null;
    target.senderView = null;
    target.timeView = null;
    target.subjectView = null;
    target.gradeView = null;
    target.typeView = null;
    target.sizeView = null;
    target.areaView = null;
    target.openButton = null;
    target.getButton = null;
  }
}
