/*
 * Feeds the activity's resource list into the chooser list, one row per entry; the checked state
 * of row i lives in the activity's checkStates entry i. Rows are recycled through a holder stored
 * as the view's tag. Each bind attaches new check and click listeners that carry the current
 * position, so toggling either the checkbox or the whole row updates the shared flag and recolors
 * the row background.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;

class Activity_Chat_ChooseSource$MyAdapter extends BaseAdapter {
  Activity_Chat_ChooseSource$MyAdapter(Activity_Chat_ChooseSource activity) {
    this.activity = activity;
  }

  final Activity_Chat_ChooseSource activity;

  @Override
  public int getCount() {
    // resources stays null until initData creates it, so the count falls back to zero before then.
    return activity.resources == null?0:activity.resources.size();
  }

  @Override
  public Object getItem(int position) {
    return activity.resources.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row position is used as the id.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Activity_Chat_ChooseSource$MyHolder holder;
    // A row is inflated only when no recycled view is offered; otherwise the holder saved with
    // setTag returns the child views without another round of findViewById calls.
    if(convertView == null) {
      holder = new Activity_Chat_ChooseSource$MyHolder();
      convertView = View.inflate(activity, R.layout.item_choose_source, null);
      holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
      holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_resource_item);
      holder.title = (TextView) convertView.findViewById(R.id.tv_resource_title);
      holder.grade = (TextView) convertView.findViewById(R.id.tv_resource_grade);
      holder.subject = (TextView) convertView.findViewById(R.id.tv_resource_subject);
      holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_resource_thumb);
      holder.stage = (TextView) convertView.findViewById(R.id.tv_resource_stage);
      convertView.setTag(holder);
    } else {
      holder = (Activity_Chat_ChooseSource$MyHolder) convertView.getTag();
    }

    // Picasso shows default_icon while the image loads and also when it cannot be fetched.
    activity.picasso.load(activity.resources.get(position).getZiYuanTuPianUrl()).error(R.drawable.default_icon).placeholder(R.drawable.default_icon).into(holder.thumbnail);
    // The listener is installed before setChecked, so any change that setChecked fires on a
    // recycled checkbox is written to this row's position, not to the position the view was last
    // bound to.
    holder.checkBox.setOnCheckedChangeListener(new RowCheckListener(this, position, holder));
    // checkStates needs an entry for every position below getCount, or this lookup throws.
    holder.checkBox.setChecked(activity.checkStates.get(position).flag);
    holder.title.setText(activity.resources.get(position).getZiYuanBiaoTi());
    holder.grade.setText(Dictionary.getGradeName(activity.resources.get(position).getNianJi()));
    holder.subject.setText(Dictionary.getSubjectName(activity.resources.get(position).getXueKe()));
    holder.stage.setText(Dictionary.getStageName(activity.resources.get(position).getXueDuan()));
    holder.itemLayout.setOnClickListener(new RowClickListener(this, position, holder));
    return convertView;
  }

  /**
   * Checked rows get the popularity color and unchecked rows get text_white; both colors are read
   * from resources on each call.
   */
  final void setItemBackground(View view, boolean isChecked) {
    if(isChecked) {
      view.setBackgroundColor(activity.getResources().getColor(R.color.popularity));
      return;
    }

    view.setBackgroundColor(activity.getResources().getColor(R.color.text_white));
  }

  static class RowCheckListener implements CompoundButton.OnCheckedChangeListener {
    RowCheckListener(Activity_Chat_ChooseSource$MyAdapter adapter, int position, Activity_Chat_ChooseSource$MyHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
    }

    final Activity_Chat_ChooseSource$MyAdapter adapter;
    final int position;
    final Activity_Chat_ChooseSource$MyHolder holder;

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // The shared flag is written first, so the background set here and a later ok() both see the
      // new state.
      adapter.activity.checkStates.get(position).flag = isChecked;
      adapter.setItemBackground(holder.itemLayout, adapter.activity.checkStates.get(position).flag);
    }
  }

  static class RowClickListener implements View.OnClickListener {
    RowClickListener(Activity_Chat_ChooseSource$MyAdapter adapter, int position, Activity_Chat_ChooseSource$MyHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
    }

    final Activity_Chat_ChooseSource$MyAdapter adapter;
    final int position;
    final Activity_Chat_ChooseSource$MyHolder holder;

    @Override
    public void onClick(View view) {
      // A tap anywhere on the row flips the checkbox's current state; setChecked may also fire
      // RowCheckListener, which writes the same flag and background again.
      boolean isCheck = !holder.checkBox.isChecked();
      adapter.activity.checkStates.get(position).flag = isCheck;
      holder.checkBox.setChecked(adapter.activity.checkStates.get(position).flag);
      adapter.setItemBackground(holder.itemLayout, adapter.activity.checkStates.get(position).flag);
    }
  }
}
