/*
 * Stores the fragment's RecyclerView, found by id and required to be a RecyclerView, in its rv
 * field, and sets the field back to null on unbind. Keeping the fragment as the target lets unbind
 * detect a repeated call, which throws IllegalStateException.
 */
package com.live.android.erliaorio.fragment.daily;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class MaleSignInFragment_ViewBinding
  implements Unbinder
{
  private MaleSignInFragment target;
  
  public MaleSignInFragment_ViewBinding(MaleSignInFragment paramMaleSignInFragment, View paramView)
  {
    this.target = paramMaleSignInFragment;
    paramMaleSignInFragment.rv = Utils.findRequiredViewAsType(paramView, R.id.rv, "field 'rv'", RecyclerView.class);
  }
  
  @Override
  public void unbind()
  {
    MaleSignInFragment localMaleSignInFragment = this.target;
    if (localMaleSignInFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localMaleSignInFragment.rv = null;
  }
}
