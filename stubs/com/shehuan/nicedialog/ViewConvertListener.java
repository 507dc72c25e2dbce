/*
 * Stand-in for NiceDialog (com.shehuan.nicedialog): not served by the registry. Fills a NiceDialog's
 * views once they are inflated.
 */
package com.shehuan.nicedialog;

public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
