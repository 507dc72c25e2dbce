/*
 * Shows a bottom dialog listing the user's saved voice greetings, with a hold-to-record button for
 * a one-off greeting and a link to the greeting editor. Callers chain the setters (context, type,
 * listener and others) before showing. convertView wires the list, the recorder and the close
 * button, and each onResume requests the greeting list, whose result replaces the adapter items.
 * Tapping a saved item opens a nested confirm dialog. Both send paths report to
 * onVoiceGreetListener with isTempSayHi true for a fresh recording and false for a saved greeting.
 * Depending on type, closing either just dismisses or dismisses and asks the listener to leave the
 * page.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.lib.widget.recyclerview.itemdecoration.ALinearSpaceDecoration;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.discover.VoiceSayHiEditActivity;
import com.live.android.erliaorio.adapter.VoiceGreetAdapter;
import com.live.android.erliaorio.bean.VoiceGreet;
import com.live.android.erliaorio.int_.callback.MainThreadListener;
import com.live.android.erliaorio.http.handler.GreetingHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.widget.ChatVoiceButton;
import com.live.android.erliaorio.widget.ChatVoiceRecordView;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.List;

public class VoiceGreetBottomDialog extends BaseNiceDialog {

    private VoiceGreetAdapter mAdapter;
    /**
     * Must be an Activity and set before the view is built, since convertView casts it for the
     * record button and uses it for the editor intent and the list layout.
     */
    private Context context;
    public CommLoadingDialog commLoadingDialog;
    private long uid;
    private long tid;
    private ChatVoiceButton mChatButton;
    private ChatVoiceRecordView mRecordView;
    private onVoiceGreetListener listener;
    List<VoiceGreet> greetList;
    private RecyclerView recyclerView;
    private LinearLayout llRecord;
    private LinearLayout llEmptyPage;
    /**
     * Index of the last tapped list item, written in the item click handler.
     */
    private int position;

    /**
     * Only TYPE_CLOSE closes plainly; any other value, including the default 0, takes the
     * exit-page path.
     */
    private int type;

    /**
     * 关闭后退出页面
     */
    public static final int TYPE_EXIT_PAGE = 1;
    /**
     * 单纯关闭
     */
    public static final int TYPE_CLOSE = 2;

    public static VoiceGreetBottomDialog get() {
        return new VoiceGreetBottomDialog();
    }

    public VoiceGreetBottomDialog setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public VoiceGreetBottomDialog setTid(long tid) {
        this.tid = tid;
        return this;
    }

    public VoiceGreetBottomDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public VoiceGreetBottomDialog setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_bottom_voice_greet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        mAdapter = new VoiceGreetAdapter();
        recyclerView = holder.getView(R.id.recycler);
        mChatButton = holder.getView(R.id.press_voice_tv);
        // The same drawable is passed for all three states, so the button looks the same in each
        // of them.
        mChatButton.setStateDrawable(R.drawable.btn_red_comm, R.drawable.btn_red_comm, R.drawable.btn_red_comm);
        mRecordView = holder.getView(R.id.chat_voice_record_view);
        llEmptyPage = holder.getView(R.id.ll_empty);
        // After returning from the editor, onResume reloads the list, so new greetings show up.
        holder.getView(R.id.tv_to_record).setOnClickListener(v -> {
            startActivity(new Intent(context, VoiceSayHiEditActivity.class));
        });
        // A fresh recording is forwarded with isTempSayHi true; this path does not dismiss the
        // dialog.
        mChatButton.initListener(mRecordView, (Activity) context, new ChatVoiceButton.RecordVoiceListener() {
            @Override
            public void recordSuccess(String s, int i, String s1) {
                if (listener != null) {
                    listener.onSendVoiceMessage(s, i, true);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ALinearSpaceDecoration(1, DisplayUtils.dip2px(context, 4)));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new VoiceGreetAdapter.OnVoiceGreetItemClickListener() {
            @Override
            public void onItemClick(VoiceGreet o, int position) {
                VoiceGreetBottomDialog.this.position = position;
                showSendVoiceDialog(o);
            }
        });
        // The adapter is still empty here; items arrive from the request made in onResume.
        mAdapter.notifyDataSetChanged();
        holder.getView(R.id.tv_close).setOnClickListener(v -> {
            if (type == TYPE_CLOSE) {
                dismiss();
            } else {
                // With a non-TYPE_CLOSE type and no listener, tapping close does nothing.
                if (listener != null) {
                    dismiss();
                    listener.onExitPage();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        requestGetAllGreetVoice();
    }
    /**
     * 查询打招呼语音
     */
    private void requestGetAllGreetVoice() {
        // Request code 2044 routes the response to the matching case in httpMsg; auditStatus 0 is
        // sent as a request parameter.
        GreetingHandler handler = new GreetingHandler(httpMsg, ApiUrls.voiceGreetingsUrl, 2044);
        handler.addParam("auditStatus", 0);
        handler.send();
    }

    private final MainThreadListener httpMsg = new MainThreadListener() {
        @Override
        public void onSuccess(int type, Object object, ResultInfo resultInfo) {
            switch (type) {
                case 2044://欢迎语列表
                    // An empty result only shows the empty page and returns, so any items loaded
                    // earlier stay in the adapter behind it.
                    greetList = (List<VoiceGreet>) object;
                    if (greetList.size() == 0) {
                        llEmptyPage.setVisibility(View.VISIBLE);
                        return;
                    }
                    llEmptyPage.setVisibility(View.GONE);
                    mAdapter.getItems().clear();
                    mAdapter.getItems().addAll(greetList);
                    mAdapter.notifyDataSetChanged();
                    break;
                // Response code 2047 only closes the loading dialog, if one was created by
                // showLoadingDialog.
                case 2047:
                    if (commLoadingDialog != null) {
                        commLoadingDialog.closeDialog();
                    }
                    break;
            }
        }

        @Override
        public void onFailure(int type, String info, int code) {
        }
    };

    public void updateGreetings() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the record button set up by initListener in convertView, once the dialog's
        // views are torn down.
        mChatButton.release();
    }

    private void showSendVoiceDialog(final VoiceGreet greet) {
        // The confirm dialog is shown through the child fragment manager, so it is tied to this
        // dialog fragment's lifecycle.
        NiceDialog.init().setLayoutId(R.layout.dialog_send_voice_greet)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.getView(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Send closes any loading dialog, reports the saved greeting's
                                // content and duration with isTempSayHi false, then calls
                                // dismiss(); Cancel dismisses only the nested dialog through its
                                // dialog parameter.
                                if (commLoadingDialog != null) {
                                    commLoadingDialog.closeDialog();
                                }
                                if (listener != null) {
                                    listener.onSendVoiceMessage(greet.getContent(), greet.getSecond(), false);
                                }
                                dismiss();
                            }
                        });
                        holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        TextView tvName = (TextView) holder.getView(R.id.tv_name);
                        tvName.setText(greet.getName());
                    }
                })
                .setWidth(270)
                .show(getChildFragmentManager());

    }

    public VoiceGreetBottomDialog setOnVoiceGreetListener(onVoiceGreetListener listener) {
        this.listener = listener;
        return this;
    }

    public interface onVoiceGreetListener {
        /**
         * file gets either the recorder's first string or a saved greet's content, and second gets
         * the matching duration.
         */
        void onSendVoiceMessage(String file, int second, boolean isTempSayHi);

        void onExitPage();

    }

    public void showLoadingDialog(String message, int loadingType) {
        // The loading dialog is created once, on first use, and reused after that; context must
        // already be set.
        if (commLoadingDialog == null) {
            commLoadingDialog = new CommLoadingDialog(context);
        }
        commLoadingDialog.showDialog(message, loadingType);
    }
}
