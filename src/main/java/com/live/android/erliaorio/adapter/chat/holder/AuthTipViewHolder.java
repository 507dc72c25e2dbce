/*
 * A holder subclass whose protected constructor passes a null view to ABaseViewHolder.
 */
package com.live.android.erliaorio.adapter.chat.holder;

import com.ab.lib.widget.recyclerview.ABaseViewHolder;

public class AuthTipViewHolder extends ABaseViewHolder {
    protected AuthTipViewHolder() {
        super(null);
    }
}
