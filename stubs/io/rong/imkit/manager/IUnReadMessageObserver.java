// Stand-in for Rong IM (io.rong.imkit.manager.IUnReadMessageObserver): told the unread count of the watched conversation types.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
