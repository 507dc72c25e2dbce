/*
 * Lets the user manage voice greetings: it loads the saved list into a RecyclerView, opens a
 * RecordVoiceDialog to record a new clip or to play or delete an existing one, and uploads a named
 * recording. Each network call goes through a GreetingHandler built with a message code, and
 * onHandleMessage switches on that code: 2044 for the list, 2052 or 2046 for an add, 2045 for a
 * delete. The dialog callbacks fill recordPath and recordSeconds, and submitVoiceGreet later sends
 * them. An item or play click sets currentGreet so that the dialog's delete callback knows which
 * greet to remove. The name panel flInput is made visible after a recording succeeds and hidden
 * again after an add result.
 */
package com.live.android.erliaorio.activity.discover;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.lib.widget.recyclerview.itemdecoration.AGridSpaceDecoration;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.adapter.VoiceGreetEditAdapter;
import com.live.android.erliaorio.bean.VoiceGreet;
import com.live.android.erliaorio.http.handler.GreetingHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.image.ImageType;
import com.live.android.erliaorio.utils.AndroidKeyboardHeight;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.StatusBarCompat;
import com.live.android.erliaorio.widget.dialog.RecordVoiceDialog;

import java.util.List;

public class VoiceSayHiEditActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.fl_input)
    FrameLayout flInput;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Holds the last dialog built by showRecordDialog or addNewGreet; each call replaces it with a
     * new instance.
     */
    private RecordVoiceDialog voiceDialog;
    private VoiceGreetEditAdapter greetAdapter;
    /**
     * Local path and length in seconds of the most recent successful recording. They stay null and
     * 0 until a recording succeeds; submitVoiceGreet sends them as content and second, and the
     * add-result branch reuses them.
     */
    private String recordPath;
    private int recordSeconds;
    /**
     * Null until an item or play click, and null again after a delete result. While it is null the
     * delete callback shows a failure toast instead of sending a request.
     */
    private VoiceGreet currentGreet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_say_hi);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this);
        // The handler is set up before loadGreets runs at the end of onCreate, because request
        // results are handled in onHandleMessage under the code given to each GreetingHandler.
        initHandler();

        AndroidKeyboardHeight.assistActivity(this);

        titleTv.setText("语音打招呼");

        greetAdapter = new VoiceGreetEditAdapter(this);
        // Add, item and play clicks all open a RecordVoiceDialog. Item and play clicks differ only
        // in the isPlayModel flag, and both store the clicked greet in currentGreet first so that
        // a delete from the dialog targets it.
        greetAdapter.setEditListener(new VoiceGreetEditAdapter.OnVoiceGreetEditListener() {
            @Override
            public void onAddClick() {
                addNewGreet();
            }

            @Override
            public void onItemClick(VoiceGreet greet, int position) {
                currentGreet = greet;
                showRecordDialog(greet, false);
            }

            @Override
            public void onPlayClick(VoiceGreet greet, int position) {
                currentGreet = greet;
                showRecordDialog(greet, true);
            }
        });
        // Item spacing is 12dp passed through DisplayUtils.dip2px.
        recyclerView.addItemDecoration(new AGridSpaceDecoration(1, DisplayUtils.dip2px(this, 12.0F)));
        recyclerView.setAdapter(greetAdapter);

        // Requests the saved greets; the list arrives later as message 2044.
        loadGreets();
    }

    /**
     * Uploads the last recording under the typed name. An empty name stops with a toast before the
     * loading dialog appears. recordPath and recordSeconds are read as they are at send time, and
     * the reply comes back as message 2052.
     */
    private void submitVoiceGreet() {
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请设置录音名称");
            return;
        }
        showLoadingDialog();
        GreetingHandler handler = new GreetingHandler(this, ApiUrls.addVoiceGreetingsUrl, 2052);
        handler.putParam("name", name);
        handler.putParam("content", recordPath);
        handler.putParam("second", recordSeconds);
        handler.sendEmpty();
    }

    /**
     * Back closes the screen and send starts the upload; the view binding routes both views'
     * clicks here.
     */
    @OnClick({R.id.left_img, R.id.tv_send})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.tv_send:
                submitVoiceGreet();
                break;
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 2044:
                // Unchecked cast, since the 2044 request is expected to deliver a
                // List<VoiceGreet>. The adapter's items are replaced rather than appended, so
                // reloading after a delete does not duplicate entries.
                List<VoiceGreet> voices = (List<VoiceGreet>) msg.obj;
                greetAdapter.getItems().clear();
                greetAdapter.getItems().addAll(voices);
                greetAdapter.notifyDataSetChanged();
                break;

            // 2046 is handled the same way as the add result
            case 2046:
            // On an add result, the pending adapter items get the typed name plus the recorded
            // length and path. The name has to be read here before the field is cleared on the
            // next line. Then the keyboard and the input panel are hidden.
            case 2052:
                dismissDialogDelayed();
                showToast((String) msg.obj);
                greetAdapter.fillPendingGreets(etName.getText().toString(), recordSeconds, recordPath);
                etName.setText("");
                CommTool.closeKeyBord(this, etName);
                flInput.setVisibility(View.GONE);
                break;

            case 2045:
                // After a delete, the selection is cleared and the whole list is fetched again
                // instead of removing the row locally; the fresh list arrives as 2044.
                dismissDialogDelayed();
                showToast((String) msg.obj);
                currentGreet = null;
                loadGreets();
                break;

            // Code 100000 is passed on to handleToastMessage.
            case 100000:
                handleToastMessage(msg);
                break;
        }
    }

    /**
     * Asks for the greets with auditStatus 0; the result comes back as 2044.
     */
    private void loadGreets() {
        GreetingHandler handler = new GreetingHandler(this, ApiUrls.voiceGreetingsUrl, 2044);
        handler.putParam("auditStatus", 0);
        handler.sendEmpty();
    }

    /**
     * Opens the dialog on an existing greet with its stored content and length; isPlayModel is
     * true from a play click and false from an item click. A recording made here is appended to
     * the list exactly as in addNewGreet, and a delete acts on currentGreet.
     */
    private void showRecordDialog(VoiceGreet greet, boolean isPlayModel) {
        voiceDialog = new RecordVoiceDialog(this, ImageType.greetVoice, new RecordVoiceDialog.RecordListener() {
            @Override
            public void recordSuccess(int second, String localPath) {
                recordPath = localPath;
                recordSeconds = second;

                // The new clip appears in the list at once as an editable item, and the name panel
                // opens with the keyboard. Nothing is uploaded until the send view is clicked.
                greetAdapter.addItem(VoiceGreet.createEditableItem(localPath, second));
                greetAdapter.notifyDataSetChanged();

                flInput.setVisibility(View.VISIBLE);
                etName.requestFocus();
                CommTool.openKeyBord(VoiceSayHiEditActivity.this, etName);
            }

            @Override
            public void deleteSuccess() {
                if (currentGreet == null) {
                    showToast("删除失败");
                } else {
                    deleteGreet(currentGreet);
                }
            }
        });
        voiceDialog.showVoiceDialog(greet.getContent(), greet.getSecond(), 2, isPlayModel);
    }

    /**
     * Deletes by the greet's id and attaches the greet itself as the request extra; the result
     * arrives as 2045.
     */
    private void deleteGreet(VoiceGreet greet) {
        GreetingHandler handler = new GreetingHandler(this, ApiUrls.deleteVoiceGreetingsUrl, 2045);
        handler.putParam("id", greet.getId());
        handler.setExtra(greet);
        handler.sendEmpty();
    }

    /**
     * Opens the dialog for a fresh recording with no existing content and 15 as its second
     * argument. Its delete callback does nothing, so currentGreet is not consulted on this path.
     */
    private void addNewGreet() {
        voiceDialog = new RecordVoiceDialog(this, ImageType.greetVoice, new RecordVoiceDialog.RecordListener() {
            @Override
            public void recordSuccess(int second, String localPath) {
                recordPath = localPath;
                recordSeconds = second;

                greetAdapter.addItem(VoiceGreet.createEditableItem(localPath, second));
                greetAdapter.notifyDataSetChanged();

                flInput.setVisibility(View.VISIBLE);
                etName.requestFocus();
                CommTool.openKeyBord(VoiceSayHiEditActivity.this, etName);
            }

            @Override
            public void deleteSuccess() {
            }
        });
        voiceDialog.showVoiceDialog(null, 15);
    }
}
