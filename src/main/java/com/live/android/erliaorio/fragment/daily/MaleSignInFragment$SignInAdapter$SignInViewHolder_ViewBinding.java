/*
 * Fills the three view fields of a sign-in row holder from its row view, by id and type, and
 * empties them again on unbind. The binding keeps the holder as its target until unbind runs. A
 * null target means unbind already ran, so a second call throws IllegalStateException.
 */
package com.live.android.erliaorio.fragment.daily;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class MaleSignInFragment$SignInAdapter$SignInViewHolder_ViewBinding
  implements Unbinder
{
  private MaleSignInFragment.SignInAdapter.SignInViewHolder target;
  
  public MaleSignInFragment$SignInAdapter$SignInViewHolder_ViewBinding(MaleSignInFragment.SignInAdapter.SignInViewHolder paramSignInViewHolder, View paramView)
  {
    this.target = paramSignInViewHolder;
    // Each view is required, so an item layout that lacks one of these ids, or holds a view of
    // another type there, fails here.
    paramSignInViewHolder.tvDay = Utils.findRequiredViewAsType(paramView, R.id.tv_day, "field 'tvDay'", TextView.class);
    paramSignInViewHolder.tvDiamondNum = Utils.findRequiredViewAsType(paramView, R.id.tv_diamond_num, "field 'tvDiamondNum'", TextView.class);
    paramSignInViewHolder.ivSignStatus = Utils.findRequiredViewAsType(paramView, R.id.iv_sign_status, "field 'ivSignStatus'", ImageView.class);
  }
  
  @Override
  public void unbind()
  {
    MaleSignInFragment.SignInAdapter.SignInViewHolder localSignInViewHolder = this.target;
    if (localSignInViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localSignInViewHolder.tvDay = null;
    localSignInViewHolder.tvDiamondNum = null;
    localSignInViewHolder.ivSignStatus = null;
  }
}
