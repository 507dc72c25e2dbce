/*
 * Shows the friend list, built once for the stored gender and reused each time the fragment's view
 * is recreated.
 */
package com.live.android.erliaorio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.widget.FriendListView;

/**
 * Contact tab with the user's friends; the list loads itself when it is built.
 */
public class FriendFragment extends BaseFragment {

    private FriendListView friendListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gender is read only on first build, so a later change applies only to a new fragment; a
        // reused view is removed from its old parent because a view with a parent cannot be added
        // again.
        if (friendListView == null) {
            // A missing gender counts as male (1), as elsewhere in the app.
            boolean isMale = UserInfoSharedPreference.getUserInfoInt(getActivity(), "gender", 1) == 1;
            friendListView = new FriendListView(getActivity(), isMale);
        } else if (friendListView.getParent() != null) {
            ((ViewGroup) friendListView.getParent()).removeView(friendListView);
        }
        rootView = friendListView;
        return friendListView;
    }
}
