/*
 * Lists the sign-in entries in a RecyclerView and sends a sign-in request when the user taps an
 * entry that can be claimed. initView sets up the adapter and immediately requests the list. The
 * list reply (2056) and the sign-in reply (2057) both come back through responseListener, which
 * either refills the adapter or marks the signed entry as state 2. pendingSignId links a tap to
 * its reply: the click stores the entry's id, and the success branch uses it and then resets it to
 * -1.
 */
package com.live.android.erliaorio.fragment.daily;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.lib.widget.recyclerview.adapter.BaseRecyAdapter;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.SignIn;
import com.live.android.erliaorio.fragment.BaseFragment;
import com.live.android.erliaorio.http.handler.SignInTaskHandler;
import com.live.android.erliaorio.int_.callback.MainThreadListener;

import java.util.List;

/**
 * @description 男士签到
 */

public class MaleSignInFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;

    private SignInAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_male_sign_in;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        // loadSignIns runs inside initView, so the adapter exists before the list reply can reach
        // responseListener.
        initView();
        return v;
    }

    @Override
    protected void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SignInAdapter();
        rv.setAdapter(adapter);
        loadSignIns();
    }

    private void loadSignIns() {
        // The request codes 2056 and 2057 are the ids that onSuccess branches on, and the list
        // request carries no parameters.
        SignInTaskHandler handler = new SignInTaskHandler(responseListener, ApiUrls.newSignInTaskListUrl, 2056);
        handler.sendEmpty();
    }

    private void signIn(int id) {
        SignInTaskHandler handler = new SignInTaskHandler(responseListener, ApiUrls.signInNewUrl, 2057);
        // The entry id goes into the handler under the key id before the request is sent.
        handler.putCache("id", id);
        handler.sendEmpty();
    }

    @SuppressWarnings("unchecked")
    private MainThreadListener responseListener = new MainThreadListener() {
        @Override
        public void onSuccess(int id, Object object, MainThreadListener.ResultInfo resultInfo) {
            if (id == 2056) {
                try {
                    // The cast and refill sit in a try, so a reply that is not a List ends in
                    // showError rather than an uncaught exception. The adapter is cleared before
                    // appending, so a reload replaces the rows instead of adding to them.
                    List<SignIn> signIns = (List<SignIn>) object;
                    if (adapter != null) {
                        adapter.clear();
                        adapter.appendItems(signIns);
                        adapter.notifyAppended();
                    }

                } catch (Exception e) {
                    showError(e.toString());
                }
            } else if (id == 2057) {
                ErliaoApplication.getInstance().handleScheme("\u7b7e\u5230\u6210\u529f");
                // A value of -1 means no tap is waiting. Otherwise every entry whose id matches is
                // set to 2 and redrawn, and the field is then reset so a later reply does not mark
                // it again.
                if (pendingSignId != -1) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        if (((SignIn) adapter.getItem(i)).getId() == pendingSignId) {
                            ((SignIn) adapter.getItem(i)).setFinishState(2);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    pendingSignId = -1;
                }
            }
        }

        @Override
        public void onFailure(int id, String result, int status) {
            showError(result);
        }
    };

    /**
     * Holds the id of the entry whose sign-in reply is awaited, or -1 once a reply has been
     * handled. It holds Java's default of 0 until it is first set.
     */
    private int pendingSignId;

    /**
     * Built on BaseRecyAdapter, whose item list holds SignIn objects. It adds one view-holder type
     * and the row binding and click logic.
     */
    public class SignInAdapter extends BaseRecyAdapter {

        class SignInViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_day)
            TextView tvDay;
            @BindView(R.id.tv_diamond_num)
            TextView tvDiamondNum;
            @BindView(R.id.iv_sign_status)
            ImageView ivSignStatus;

            public SignInViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindSignInViewHolder((SignInViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createSignInViewHolder(parent, viewType);
        }

        public SignInViewHolder createSignInViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_male_sign_in, parent, false);
            return new SignInViewHolder(v);
        }

        public void bindSignInViewHolder(final SignInViewHolder signInViewHolder, int position) {
            try {
                // getItem returns a plain object, so the result is cast. A null item leaves the
                // row as the recycled holder last showed it.
                final SignIn signIn = (SignIn) getItem(position);
                if (signIn == null) return;
                signInViewHolder.tvDay.setText(TextUtils.isEmpty(signIn.getDescription()) ? "" : signIn.getDescription());
                signInViewHolder.tvDiamondNum.setText(signIn.getBalance() + "\u94bb");
                // Each of the states 0 to 3 picks its own status image, and any other value keeps
                // the image the holder last had.
                switch (signIn.getFinishState()) {
                    case 0://已过期
                        signInViewHolder.ivSignStatus.setImageResource(R.drawable.btn_expired_normal);
                        break;
                    case 1: //未领取
                        signInViewHolder.ivSignStatus.setImageResource(R.drawable.btn_to_receive_normal);
                        break;
                    case 2://已领取
                        signInViewHolder.ivSignStatus.setImageResource(R.drawable.btn_get_normal);
                        break;
                    case 3://未到时间
                        signInViewHolder.ivSignStatus.setImageResource(R.drawable.btn_time_is_not_normal);
                        break;
                }
                // The listener captures this row's SignIn object and reads its state at click
                // time. Once a successful sign-in has set that state to 2, a further tap shows the
                // fixed message for state 2 instead of sending another request.
                signInViewHolder.ivSignStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        switch (signIn.getFinishState()) {
                            case 0://已过期
                                ErliaoApplication.getInstance().handleScheme("\u5df2\u8fc7\u671f");
                                break;
                            case 1: //未领取
                                // pendingSignId records this entry so that the success reply knows
                                // which row to mark.
                                signIn(signIn.getId());
                                pendingSignId = signIn.getId();
                                break;
                            case 2://已领取
                                ErliaoApplication.getInstance().handleScheme("\u5df2\u7b7e\u5230");
                                break;
                            case 3://未到时间
                                ErliaoApplication.getInstance().handleScheme("\u65f6\u95f4\u672a\u5230");
                                break;
                        }

                    }
                });

            } catch (Exception e) {
                showError("\u6570\u636e\u7ed1\u5b9a " + e.toString());
            }
        }
    }
}
