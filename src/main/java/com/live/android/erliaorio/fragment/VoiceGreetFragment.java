/*
 * Manages the user's voice greetings in a recycler driven by VoiceGreetEditAdapter. The add button
 * opens a RecordVoiceDialog; a finished recording stores its path and length and opens
 * VoiceEditDialog for a name. That name, path and length are then sent as an upload request with
 * code 2052. Tapping or playing an item stores it in editingGreet and opens a RecordVoiceDialog on
 * it, where deleting sends a request with code 2045. Each of these results reloads the list, which
 * arrives under 2044 and replaces the adapter's items.
 */
package com.live.android.erliaorio.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.lib.widget.recyclerview.itemdecoration.AGridSpaceDecoration;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.adapter.VoiceGreetEditAdapter;
import com.live.android.erliaorio.bean.VoiceGreet;
import com.live.android.erliaorio.http.handler.GreetingHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.image.ImageType;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.widget.dialog.RecordVoiceDialog;
import com.live.android.erliaorio.widget.dialog.VoiceEditDialog;

import java.util.List;

public class VoiceGreetFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Built in initData; its listener is the entry point for add, edit and play.
     */
    private VoiceGreetEditAdapter adapter;

    private RecordVoiceDialog recordDialog;

    private VoiceEditDialog voiceEditDialog;

    /**
     * Set by VoiceEditDialog's upload callback just before uploadGreet reads it.
     */
    private String uploadName;

    /**
     * Path from the latest recordSuccess, from either dialog, and sent as "content" by
     * uploadGreet.
     */
    private String recordPath;

    /**
     * Length from the same recordSuccess call, sent as "second".
     */
    private int recordSecond;

    /**
     * The item whose dialog is open; read by deleteSuccess and cleared when a delete result
     * arrives.
     */
    private VoiceGreet editingGreet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initData, which uses recyclerView.
        ButterKnife.bind(this, view);
        initData();
        initViews();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice_greet;
    }

    @Override
    protected void initData() {
        adapter = new VoiceGreetEditAdapter(getContext());
        adapter.setEditListener(new VoiceGreetEditAdapter.OnVoiceGreetEditListener() {
            @Override
            public void onAddClick() {
                //添加音频
                showAddDialog();
            }

            @Override
            public void onItemClick(VoiceGreet greet, int position) {
                //修改
                editingGreet = greet;
                showEditDialog(greet, false);
            }

            @Override
            public void onPlayClick(VoiceGreet greet, int position) {
                //播放
                editingGreet = greet;
                showEditDialog(greet, true);
            }
        });
        // Decoration and adapter are set up before loadGreets, so the 2044 result has an adapter
        // to fill.
        recyclerView.addItemDecoration(new AGridSpaceDecoration(LinearLayout.VERTICAL, DisplayUtils.dip2px(getContext(), 12)));
        recyclerView.setAdapter(adapter);
        loadGreets();
    }

    private void showEditDialog(VoiceGreet greet, boolean autoPlay) {
        // Each call makes a new dialog and replaces recordDialog.
        recordDialog = new RecordVoiceDialog((BaseActivity) getActivity(), ImageType.greetVoice, new RecordVoiceDialog.RecordListener() {
            @Override
            public void recordSuccess(int recordVoiceLength, String path) {
                recordPath = path;
                recordSecond = recordVoiceLength;
                // A recording made here is only appended to the adapter as a local item; no upload
                // request is sent from this path.
                adapter.addItem(VoiceGreet.createEditableItem(path, recordVoiceLength));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void deleteSuccess() {
                // editingGreet is null after a previous delete result has cleared it, and then a
                // toast is shown instead of a request.
                if (editingGreet == null) {
                    showToast("删除失败");
                } else {
                    deleteGreet(editingGreet);
                }
            }
        });
        recordDialog.showVoiceDialog(greet.getContent(), greet.getSecond(), 2, autoPlay);
    }

    private void showAddDialog() {
        // In the add dialog a successful recording leads on to naming; its delete callback does
        // nothing.
        recordDialog = new RecordVoiceDialog((BaseActivity) getActivity(), ImageType.greetVoice, new RecordVoiceDialog.RecordListener() {
            @Override
            public void recordSuccess(int recordVoiceLength, String path) {
                recordPath = path;
                recordSecond = recordVoiceLength;
                // Created once; later adds reuse it, and its callback always reads the fragment's
                // current fields.
                if (voiceEditDialog == null) {
                    voiceEditDialog = new VoiceEditDialog(getActivity(), new VoiceEditDialog.UploadNameCallback() {
                        @Override
                        public void upload(String name) {
                            uploadName = name;
                            showLoadingDialog();
                            uploadGreet();
                        }
                    });
                }
                voiceEditDialog.showDialog();
            }

            @Override
            public void deleteSuccess() {

            }
        });
        recordDialog.showVoiceDialog(null, 15);
    }

    private void deleteGreet(VoiceGreet greet) {
        // Uses the greeting's id; the result comes back under 2045.
        GreetingHandler handler = new GreetingHandler(this, ApiUrls.deleteVoiceGreetingsUrl, 2045);
        handler.addParam("id", greet.getId());
        handler.setExtra(greet);
        handler.execute();
    }

    private void uploadGreet() {
        // With no name there is no request, so the loading dialog shown by the caller is closed
        // here.
        if (TextUtils.isEmpty(uploadName)) {
            dismissDialogDelayed();
            return;
        }
        showLoadingDialog();
        // Sends the name, path and length of the latest recording together; the result comes back
        // under 2052.
        GreetingHandler handler = new GreetingHandler(this, ApiUrls.addVoiceGreetingsUrl, 2052);
        handler.addParam("name", uploadName);
        handler.addParam("content", recordPath);
        handler.addParam("second", recordSecond);
        handler.execute();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message closes the loading dialog before its own handling.
        dismissDialogDelayed();
        switch (msg.what) {
            case 2044:
                List<VoiceGreet> result = ((List<VoiceGreet>) msg.obj);
                // Replaces the adapter's list in place rather than giving it a new one.
                adapter.getItems().clear();
                adapter.getItems().addAll(result);

                adapter.notifyDataSetChanged();
                break;

            case 2052:
                showToast((String) msg.obj);
                loadGreets();
                // Upload succeeded: the naming dialog is closed if it exists; returning skips
                // nothing else.
                if(voiceEditDialog == null){
                    return;
                }
                voiceEditDialog.dismiss();
                break;
            case 2045:
                dismissDialogDelayed();
                showToast((String) msg.obj);
                // Cleared so a later delete callback without a fresh selection shows the failure
                // toast.
                editingGreet = null;
                loadGreets();
                break;

            // Passed to handleToastMessage unchanged.
            case 100000:
                handleToastMessage(msg);
                break;
        }
    }


    private void loadGreets() {
        GreetingHandler handler = new GreetingHandler(this, ApiUrls.voiceGreetingsUrl, 2044);
        // Every list request sends auditStatus 0.
        handler.addParam("auditStatus", 0);
        handler.execute();
    }
}
