/*
 * Shows one gift grid in a tab: onCreateView reads type and tid from the arguments, builds a
 * four-column grid and starts the gift request. The reply comes back through BaseFragment's
 * handler as a message whose what is the request code, and handleMessage refills the shared gift
 * list. Taps come in through operation, which records the chosen gift for the dialog to read with
 * getSelectedGift.
 */
package com.live.android.erliaorio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.live.android.erliaorio.adapter.GiftListAdapter;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.bean.GiftInfo;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page of the tabbed gift dialog: a grid of the gift list (giftListUrl, 1700). Type 1 shows
 * the user's backpack, any other type the gift catalogue; tapping a gift selects it.
 */
public class GiftFragment extends BaseFragment implements GiftListAdapter.GiftOperationListener {

    private static final int REQ_GIFT_LIST = 1700;

    /**
     * Read from the arguments in onCreateView; type also picks where handleMessage finds the gift
     * list.
     */
    private int type;
    private long tid;
    private GridView gridView;
    private GiftListAdapter adapter;
    /**
     * One list is kept for the fragment's life and handed to every adapter, so a reload clears and
     * refills it in place.
     */
    private final List<GiftInfo> gifts = new ArrayList<>();
    private GiftInfo selectedGift;

    public static GiftFragment newInstance(Context context, int type, long tid) {
        GiftFragment fragment = new GiftFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("tid", tid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Missing arguments give type 0, the non-backpack branch, and tid 0.
            type = getArguments().getInt("type", 0);
            tid = getArguments().getLong("tid", 0);
        }
        // A new grid and adapter are made each time the view is built, and each build sends a new
        // request.
        gridView = new GridView(getActivity());
        gridView.setNumColumns(4);
        adapter = new GiftListAdapter(getActivity(), gifts, this, type);
        gridView.setAdapter(adapter);
        rootView = gridView;
        loadGifts();
        return gridView;
    }

    private void loadGifts() {
        // The request code given here is the msg.what that handleMessage matches on.
        ApiResponseHandler request = new ApiResponseHandler(this, ApiUrls.giftListUrl, REQ_GIFT_LIST);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("tid", tid);
        // The request goes out with uid, loginKey and tid; any call made while no context is
        // available sends uid 0 and an empty key.
        request.sendRequest(params, 0, null);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == REQ_GIFT_LIST) {
            // The catalogue comes as the result, the backpack under callbackKey1.
            Object list = type == 1 ? msg.getData().get(callbackKey1) : msg.obj;
            gifts.clear();
            selectedGift = null;
            // A result that is not a List leaves the grid empty, and entries that are not GiftInfo
            // are skipped.
            if (list instanceof List) {
                for (Object o : (List<?>) list) {
                    if (o instanceof GiftInfo) gifts.add((GiftInfo) o);
                }
            }
            // Each reload clears the selection, so getSelectedGift returns null until the next
            // tap.
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        } else if (msg.what == 100000) {
            // The error text from handleErrorInfo is in obj.
            showToast(String.valueOf(msg.obj));
        }
    }

    @Override
    public void operation(int position, Object object, int tabType) {
        // Stores the tapped gift and moves the highlight to its position.
        selectedGift = (GiftInfo) object;
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    public GiftInfo getSelectedGift() {
        return selectedGift;
    }
}
