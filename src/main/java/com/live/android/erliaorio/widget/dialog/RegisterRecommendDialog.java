/*
 * Shows a dialog of recommended users in a three-column grid, lets the user pick some and greet
 * them all in one request, and has a toggle that sets the request's remind flag. The constructor
 * inflates the layout and wires the close, remind and send controls. showDialogComm then shows the
 * window and attaches the adapter, whose selection callback turns the send button on or off.
 * Sending builds a JSON array of the selected ids, records each id with ReplyUserIdManger and
 * posts the request. The result is handled through the handler: success closes the dialog and
 * failure offers a recharge prompt.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.RechargeMainActivity;
import com.live.android.erliaorio.adapter.RegisterRecommendAdapter;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.db.ReplyUserIdManger;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.GreetRequest;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.utils.DateUtil;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class RegisterRecommendDialog extends Dialog {

    private ViewGroup mViewGroup;

    private Context context;
    private TextView remind_tv;
    private RecyclerView rv;
    private TextView recommend_title_tv;
    private Button operation_btn;
    private RegisterRecommendAdapter registerRecommendAdapter;
    /**
     * Remind flag sent with the greeting request; it only ever holds 1 or 0, starts at 1 and flips
     * on each tap of remind_tv.
     */
    private int remind=1;

    public RegisterRecommendDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        mViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.love_include_recommend_dialog, null);
        // dismissClickListener is declared further down, but field initializers run before the
        // constructor body, so it is already set when used here.
        mViewGroup.findViewById(R.id.close_img).setOnClickListener(dismissClickListener);
        remind_tv = (TextView) mViewGroup.findViewById(R.id.remind_tv);
        recommend_title_tv=(TextView)mViewGroup.findViewById(R.id.recommend_title_tv);
        operation_btn=(Button)mViewGroup.findViewById(R.id.operation_btn);
        remind_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip between 1 and 0, then refresh the selected state so the view matches the
                // flag that will be sent.
                if (remind == 1) {
                    remind = 0;
                } else  {
                    remind = 1;
                }
                setRemindState();
                // Every tap, in either direction, stores today's date under RECOM_TASK_DAY.
                SharedPreferencesUtil.saveData(v.getContext(), "RECOM_TASK_DAY", DateUtil.getTodayDate());
            }
        });

        int userType=UserInfoSharedPreference.getUserInfoInt(context,"userType",0);

        // userType 0 picks the first title and any other value picks the second; a missing value
        // reads as 0.
        recommend_title_tv.setText(userType==0?"在线女神推荐":"在线男嘉宾推荐");

        operation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasRendData=true;
                // registerRecommendAdapter is only created in showDialogComm, so a tap relies on
                // that method having run first; with an empty selection the tap sends nothing.
                if(registerRecommendAdapter.getSelectedUids().size()>0){
                    List<?> selectedUids=registerRecommendAdapter.getSelectedUids();
                    JSONArray jsonArray=new JSONArray();
                    for (int i = 0; i < selectedUids.size(); i++) {
                        jsonArray.put(selectedUids.get(i));
                        // Each id goes into the request array and is also stored as a string in
                        // ReplyUserIdManger before the request is sent, so the ids are recorded
                        // whatever the greeting's outcome.
                        ReplyUserIdManger.getinstance().insertReplyId(""+selectedUids.get(i));
                    }
                    requestData(jsonArray);

                }
            }
        });


        rv = (RecyclerView) mViewGroup.findViewById(R.id.rv);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this.context,3);
        rv.setLayoutManager(gridLayoutManager);
        setCanceledOnTouchOutside(true);
        setRemindState();
    }

    /**
     * Sends one greeting request for all ids in jsonArray, using the stored uid (0 if missing),
     * the stored loginKey (empty if missing) and the current remind flag.
     */
    private void requestData(JSONArray jsonArray) {
        GreetRequest greetRequest=new GreetRequest(ApiUrls.greetUrl,1603);
        greetRequest.setCallback(new GreetRequest.GreetCallback() {
            @Override
            public void onResult(boolean flag) {
                // Both outcomes post to handler, so the dismiss or the new dialog runs on the
                // looper of the thread that built this dialog, not on whatever thread delivers the
                // callback.
                if(flag){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            RegisterRecommendDialog.this.dismiss();
                        }
                    });
                }else{
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // On failure a CommDialog asks about recharging: one action opens
                            // RechargeMainActivity and closes only the prompt, leaving this dialog
                            // open; the other closes both the prompt and this dialog.
                            final CommDialog commDialog=new CommDialog(context);
                            commDialog.showDialogComm(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent_recharge = new Intent(getContext(), RechargeMainActivity.class);
                                    getContext().startActivity(intent_recharge);
                                    commDialog.dismiss();
                                }
                            },"余额不足是否前往充值", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    commDialog.dismiss();
                                    RegisterRecommendDialog.this.dismiss();
                                }
                            },"取消","充值",null,false);
                        }
                    });
                }
            }
        });
        HashMap<String,Object> map=new HashMap<>();
        map.put("uid",UserInfoSharedPreference.getUserInfoLong(context,"uid",0L));
        map.put("loginKey",UserInfoSharedPreference.getUserInfoString(context,"loginKey",""));
        map.put("uids",jsonArray);
        map.put("remind",remind);
        greetRequest.sendRequest(map,0,null);
    }

    private boolean hasRendData;
    /**
     * Created when the dialog is constructed, so it is bound to the constructing thread's looper;
     * requestData relies on this to get back onto that thread.
     */
    private Handler handler = new Handler();

    /**
     * 设置打招呼界面提醒按钮显示状态
     */
    private void setRemindState() {
        remind_tv.setSelected(remind == 1);
    }

    public void showDialogComm(List<UserBaseInfo> datas) {
        hasRendData=false;

        // Content view, full-width and wrap-height layout, fade animation and zero padding are all
        // applied before show().
        Window window = getWindow();
        if (null != window) {
            window.setContentView(mViewGroup);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.animation_fade;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(params);
            show();
        }

        // The adapter is rebuilt on every call, so a new list replaces the old one along with its
        // selection; its listener keeps operation_btn enabled only while at least one user is
        // selected.
        registerRecommendAdapter=new RegisterRecommendAdapter(context, datas, new RegisterRecommendAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(boolean hasSelected) {
                operation_btn.setEnabled(hasSelected);
            }
        });
        rv.setAdapter(registerRecommendAdapter);
    }

    private View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
}
