/*
 * A holder subclass with only a protected constructor, which passes null to ABaseViewHolder.
 */
package com.live.android.erliaorio.adapter.chat.holder;

import com.ab.lib.widget.recyclerview.ABaseViewHolder;

public class HeaderViewHolder extends ABaseViewHolder {
    protected HeaderViewHolder() {
        super(null);
    }
}
