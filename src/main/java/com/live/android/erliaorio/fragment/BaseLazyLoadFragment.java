/*
 * Defers a fragment's data loading to its first onResume, so loadData runs once per fragment
 * instance.
 */
package com.live.android.erliaorio.fragment;

public abstract class BaseLazyLoadFragment extends BaseFragment {
    private boolean firstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            // Cleared before loadData so later resumes skip the load.
            firstLoad = false;
            loadData();
        }
    }

    protected abstract void loadData();
}
