/*
 * Connects a DailyTaskViewHolder to the six views of its row layout and releases them again. The
 * constructor looks up each view by id, checks its type, and stores it in the holder's matching
 * field. unbind clears those fields and the stored target, so it may be called only once.
 */
package com.live.android.erliaorio.fragment.daily;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class MaleDailyJobFragment$DailyTaskViewHolder_ViewBinding
  implements Unbinder
{
  /**
   * Kept only so unbind can reach the holder; it is null after unbind, which is how a second
   * unbind is detected.
   */
  private MaleDailyJobFragment.DailyTaskViewHolder target;
  
  public MaleDailyJobFragment$DailyTaskViewHolder_ViewBinding(MaleDailyJobFragment.DailyTaskViewHolder paramDailyTaskViewHolder, View paramView)
  {
    this.target = paramDailyTaskViewHolder;
    // Each lookup is required, so a row layout that lacks one of these ids, or holds a view of
    // another type there, fails at this point instead of leaving a null field.
    paramDailyTaskViewHolder.ivPic = Utils.findRequiredViewAsType(paramView, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    paramDailyTaskViewHolder.tvname = Utils.findRequiredViewAsType(paramView, R.id.tv_name, "field 'tvname'", TextView.class);
    paramDailyTaskViewHolder.tvdesc = Utils.findRequiredViewAsType(paramView, R.id.tv_desc, "field 'tvdesc'", TextView.class);
    paramDailyTaskViewHolder.tvProfit = Utils.findRequiredViewAsType(paramView, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    paramDailyTaskViewHolder.tvProfitStatus = Utils.findRequiredViewAsType(paramView, R.id.tv_profit_status, "field 'tvProfitStatus'", TextView.class);
    paramDailyTaskViewHolder.ivProgess = Utils.findRequiredViewAsType(paramView, R.id.iv_progress, "field 'ivProgess'", ImageView.class);
  }
  
  @Override
  public void unbind()
  {
    MaleDailyJobFragment.DailyTaskViewHolder localDailyTaskViewHolder = this.target;
    if (localDailyTaskViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;
    localDailyTaskViewHolder.ivPic = null;
    localDailyTaskViewHolder.tvname = null;
    localDailyTaskViewHolder.tvdesc = null;
    localDailyTaskViewHolder.tvProfit = null;
    localDailyTaskViewHolder.tvProfitStatus = null;
    localDailyTaskViewHolder.ivProgess = null;
  }
}
