/*
 * Shows the call-record list, built once with the stored user id and reused each time the
 * fragment's view is recreated.
 */
package com.live.android.erliaorio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.live.android.erliaorio.widget.CallRecordListView;

/**
 * Contact tab with the user's call records; the list loads itself when it is built.
 */
public class CallFragment extends BaseFragment {

    private CallRecordListView callRecordListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The uid is read only on first build; a reused view is detached from its old parent
        // first, because Android throws when a view that already has a parent is added again.
        if (callRecordListView == null) {
            callRecordListView = new CallRecordListView(getActivity(), getUserId2());
        } else if (callRecordListView.getParent() != null) {
            ((ViewGroup) callRecordListView.getParent()).removeView(callRecordListView);
        }
        rootView = callRecordListView;
        return callRecordListView;
    }
}
