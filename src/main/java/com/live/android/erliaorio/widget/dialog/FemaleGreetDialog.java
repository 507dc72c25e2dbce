/*
 * Shows a dialog that loads recommended users into a three-column grid and sends a greeting to the
 * ones the user selects. On view creation two GreetingHandler requests go out, and both report to
 * the shared httpMsg listener, which branches on the request id. Id 2070 fills the grid or shows
 * the empty view. Id 2072 stores the greeting lists and picks the default text and voice
 * greetings. Id 2071 reports the batch greet and closes the dialog a second later. The voice and
 * text rows open a selection screen whose result replaces the matching default, and a lazily built
 * loading dialog covers the batch greet.
 */
package com.live.android.erliaorio.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.GreetMessageSelectActivity;
import com.live.android.erliaorio.adapter.RegisterRecommendAdapter;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.bean.Greeting;
import com.live.android.erliaorio.bean.Greetings;
import com.live.android.erliaorio.http.handler.GreetingHandler;
import com.live.android.erliaorio.int_.callback.MainThreadListener;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;
import com.common.toast.ToastUtils;

import java.util.List;

import org.json.JSONArray;

public class FemaleGreetDialog extends BaseNiceDialog {

    public static FemaleGreetDialog get() {
        FemaleGreetDialog dialog = new FemaleGreetDialog();
        return dialog;
    }

    private TextView tvVoiceGreet, tvTextGreet;
    private LinearLayout llEmpty;
    private RecyclerView rvUser;
    private RegisterRecommendAdapter registerRecommendAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two requests are independent and their replies may arrive in either order; httpMsg
        // tells them apart only by the id passed to each GreetingHandler.
        getRecommendUserList();

        getGreetList();
    }

    private void getGreetList() {
        // Id 2072 routes the reply to the branch of httpMsg that stores greetings and picks the
        // defaults.
        new GreetingHandler(httpMsg, ApiUrls.greetingListUrl, 2072).sendEmpty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWidth(320);
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        llEmpty = holder.getView(R.id.ll_empty);
        rvUser = holder.getView(R.id.rv);
        // Three users per row in the recommendation grid.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        rvUser.setLayoutManager(manager);

        holder.getView(R.id.ll_greet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), GreetMessageSelectActivity.class);
                // TYPE 1 goes with request code 307, which onActivityResult treats as the voice
                // greeting; TYPE 2 below goes with 308, the text greeting.
                intent.putExtra("TYPE", 1);
                startActivityForResult(intent, 307);
            }
        });

        tvVoiceGreet = holder.getView(R.id.tv_voice_greet);
        tvTextGreet = holder.getView(R.id.tv_text_greet);
        tvTextGreet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), GreetMessageSelectActivity.class);
                intent.putExtra("TYPE", 2);
                startActivityForResult(intent, 308);
            }
        });

        holder.getView(R.id.tv_greet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter exists only after a 2070 reply with at least one user, so before
                // that a tap does nothing and shows no toast.
                if (registerRecommendAdapter != null) {
                    if (registerRecommendAdapter.getSelectedUids() == null || registerRecommendAdapter.getSelectedUids().size() == 0) {
                        ToastUtils.showToast("请选择打招呼用户");
                    } else {
                        // The loading dialog shown here is closed either by onFailure or by the
                        // delayed runnable in the 2071 branch.
                        showLoadingDialog();
                        batchGreet(registerRecommendAdapter.getSelectedUids());
                    }
                }
            }
        });

        holder.getView(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_female_greet;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned intent replaces the greeting; if it lacks
        // "DEFAULT" the field becomes null and setDefaultGreeting leaves the old text on screen.
        if (data != null) {
            if (requestCode == 307) {
                voiceDefaultGreeting = (Greeting) data.getSerializableExtra("DEFAULT");
                setDefaultGreeting();
            } else if (requestCode == 308) {
                textDefaultGreeting = (Greeting) data.getSerializableExtra("DEFAULT");
                setDefaultGreeting();
            }
        }
    }

    /**
     * One listener serves every request of this dialog; each branch closes the loading dialog,
     * which is harmless when none is showing.
     */
    private MainThreadListener httpMsg = new MainThreadListener() {

        @Override
        public void onSuccess(int _reqId, Object response, ResultInfo resultInfo) {
            if (_reqId == 2070) {
                closeLoadingDialog();
                List userInfoList = (List) response;
                if (userInfoList != null && userInfoList.size() != 0) {
                    llEmpty.setVisibility(View.GONE);
                    rvUser.setVisibility(View.VISIBLE);

                    // When the dialog is detached the grid has already been made visible but gets
                    // no adapter, so the greet button stays inert.
                    if (getContext() == null) {
                        return;
                    }
                    // The selection callback is empty; the selected ids are read only when the
                    // greet button is tapped, through getSelectedUids.
                    registerRecommendAdapter = new RegisterRecommendAdapter(getContext(), userInfoList, new RegisterRecommendAdapter.OnSelectionChangeListener() {
                        @Override
                        public void onSelectionChanged(boolean isAllSelected) {

                        }
                    });
                    rvUser.setAdapter(registerRecommendAdapter);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    rvUser.setVisibility(View.GONE);
                }
            } else if (_reqId == 2071) {
                // The toast, the closing of the loading dialog and the dismiss wait 1000 ms; the
                // Handler uses the looper of the thread running onSuccess.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showMessage(response);
                        closeLoadingDialog();
                        dismiss();
                    }
                }, 1000);
            } else if (_reqId == 2072) {
                closeLoadingDialog();
                greetings = (Greetings) response;
                getDefaultGreetItem();
            } else if (_reqId == 100000) {
                closeLoadingDialog();
                ToastUtils.showToast((String) response);
            }
        }

        @Override
        public void onFailure(int _reqId, String error, int errorCode) {
            // Failures of any request land here, including 2070 and 2072, for which no loading
            // dialog was opened; closeLoadingDialog then does nothing.
            closeLoadingDialog();
            ToastUtils.showToast(error);
        }
    };

    private void getRecommendUserList() {
        new GreetingHandler(httpMsg, ApiUrls.greetUserListUrl, 2070).sendEmpty();
    }

    private void batchGreet(List<Long> uids) {
        // The ids are copied in list order into a JSONArray, which is sent under the "uids" key.
        JSONArray jsonArray = new JSONArray();
        for (Long value : uids) {
            jsonArray.put(value);
        }
        GreetingHandler greetingHandler = new GreetingHandler(httpMsg, ApiUrls.batchGreetUrl, 2071);
        greetingHandler.putCache("uids", jsonArray);
        greetingHandler.sendEmpty();
    }

    private Greetings greetings;
    /**
     * Every item with isDefault 1 overwrites the field, so with several defaults the last wins;
     * for example text items flagged 0, 1, 1 leave the third selected. If no item is flagged, the
     * previous value stays.
     */
    private void getDefaultGreetItem() {
        if (greetings != null) {
            if (greetings.getTextGreetingList() != null && greetings.getTextGreetingList().size() > 0) {
                for (Greeting textDefaultGreeting : greetings.getTextGreetingList()) {
                    if (textDefaultGreeting.getIsDefault() == 1) {
                        this.textDefaultGreeting = textDefaultGreeting;
                        setDefaultGreeting();
                    }
                }
            }

            if (greetings.getVoiceGreetingList() != null && greetings.getVoiceGreetingList().size() > 0) {
                for (Greeting voiceGreeting : greetings.getVoiceGreetingList()) {
                    if (voiceGreeting.getIsDefault() == 1) {
                        voiceDefaultGreeting = voiceGreeting;
                        setDefaultGreeting();
                    }
                }
            }
        }
    }

    private Greeting textDefaultGreeting, voiceDefaultGreeting;//文字、语音默认招呼

    /**
     * Called both from replies and from activity results; the view null checks let it run before
     * convertView has bound the text views, keeping the value in the field for a later call.
     */
    private void setDefaultGreeting(){
        if (textDefaultGreeting != null && tvTextGreet != null) {
            tvTextGreet.setText(textDefaultGreeting.getContent());
        }
        if (voiceDefaultGreeting != null && tvVoiceGreet != null) {
            tvVoiceGreet.setText(voiceDefaultGreeting.getName());
        }
    }

    public CommLoadingDialog commLoadingDialog;

    /**
     * 显示加载等待框
     */
    public void showLoadingDialog(String message, int cancelMessageId) {
        // Created on first use and reused afterwards, so repeated greets share one loading dialog.
        if (commLoadingDialog == null) {
            commLoadingDialog = new CommLoadingDialog(getContext());
        }
        commLoadingDialog.showDialog(message, cancelMessageId);
    }

    public void showLoadingDialog() {
        // Shows the loading_data string with no custom message.
        showLoadingDialog(null, R.string.loading_data);
    }

    public void closeLoadingDialog() {
        if (commLoadingDialog != null) {
            commLoadingDialog.closeDialog();
        }
    }
}
