/*
 * Looks up the fragment's RecyclerView by its id and stores it in the rv field, then clears that
 * field on unbind. The stored target makes a second unbind throw IllegalStateException.
 */
package com.live.android.erliaorio.fragment.daily;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class MaleDailyJobFragment_ViewBinding
  implements Unbinder
{
  private MaleDailyJobFragment target;
  
  public MaleDailyJobFragment_ViewBinding(MaleDailyJobFragment paramMaleDailyJobFragment, View paramView)
  {
    this.target = paramMaleDailyJobFragment;
    // This fails at once if the layout has no view with this id or if that view is not a
    // RecyclerView.
    paramMaleDailyJobFragment.rv = Utils.findRequiredViewAsType(paramView, R.id.rv, "field 'rv'", RecyclerView.class);
  }
  
  @Override
  public void unbind()
  {
    MaleDailyJobFragment localMaleDailyJobFragment = this.target;
    if (localMaleDailyJobFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localMaleDailyJobFragment.rv = null;
  }
}
