/*
 * Shows a help screen of common questions whose answers expand and collapse on tap, plus a button
 * that opens a web page for live support. onCreate reads the web address from the launching
 * intent, binds views and requests the question list. The reply comes back through handleResult,
 * is forwarded through the handler, and onHandleMessage builds a QuestionAdapter over it. The
 * activity and the adapter share one TreeMap from list position to an expanded flag: the activity
 * flips entries on item clicks and the adapter reads them in getView. Every position in the list
 * needs an entry in that map before its row is drawn.
 */
package com.live.android.erliaorio.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.WebActivity;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.KefuBean;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class KefuActivity extends BaseActivity implements ResponseListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.iv_link_kefu)
    ImageView iv_link_kefu;
    @BindView(R.id.list_view)
    ListView listview;
    private List<KefuBean> questions = new ArrayList<>();

    QuestionAdapter questionAdapter;
    /**
     * Keyed by list position; true means that row's answer is shown. The same instance is handed
     * to the adapter, so flips made here are exactly what getView reads.
     */
    TreeMap<Integer, Boolean> selectedMap = new TreeMap<>();


    String[] questionTexts = new String[]{"1.送礼/提高亲密度不能解锁任何联系方式", "2.怎么修改个人信息", "3.收到消息但是没有提醒", "4.为什么修改头像、相册还是展示的是修改前的",
            "5.为什么聊天需要钻石？", "6.钻石消费记录和充值记录怎么查看", "7.为什么视频会看不到",
            "8.我的头像为什么审核不通过", "9.如何注销账号", "10.联系我们"};

    String[] answerTexts = new String[]{"平台不会屏蔽联系方式的发送。平台不建议双方在平台外进行联系，如果收到相关信息，请仔细甄别，谨防上当受骗，如有发现请及时举报。",
            "您可以在<我的>页面点击右上方<完善资料>按钮或者点击自己的头像进入到资料编辑页面进行修改。完善个人资料能够更好的获得对方的搭讪。",
            "为了保证收到消息通畅，建议您对我们app开启手机的消息通知管理权限，以保证消息不会有遗漏。",
            "修改头像、相册照片需要进行审核，审核通过后会展示您修改后的，请耐心等待。",
            "平台为由交友需求的用户搭建聊天互动的桥梁，付费聊天，可以主动追求你喜欢的人并获得及时回应。同时，新用户会获得部分钻石，或通过每日登录签到获得钻石，进行聊天。付费添加app内好友可以永久免费文字聊天。",
            "您可以在<我的>页面-<充值钻石>-<账单>页面中查看钻石充值和消费记录。",
            "如果出现视频无法看到对方的可能原因有以下几种：\n\n" +
                    "1. 手机设置未开启相机权限解决办法：\n\n" +
                    "在手机桌面打开【设置】功能点击并打开【应用管理】处的【更多应用】选择并打开【应用管理】处的【相机】应用选择并打开【相机】的【权限管理】【权限管理】处修改相关权限，即可\n\n" +
                    "2. 摄像头被遮挡解决办法：\n\n" +
                    "确保视频双方在光线充足的空间，且摄像头无遮挡物。如您确认无以上情况，可提供双方 ID 联系客服查明是否为软件故障哦！",
            "头像审核不通过的原因有如下几种情况：\n\n" +
            "1.头像涉嫌违规，请不要上传低俗色情、涉政、暴恐、垃圾广告等内容的图片作为头像，健康交友\n\n" +
                    "2.通过真人认证后请使用本人的照片作为头像，确保您的真实认证有效，从而提高交友效率，得到更多人喜欢和搭讪哦！",
            "在<我的>页面-点击设置，进入设置页面，选择“账号注销”确认需要该操作后，即可进行注销操作。建议您在注销前，确认与账号相关的所有服务已经妥善处理，一旦注销无法找回。",
            "若以上问答没有帮助到您，可以点击下方联系客服按钮，添加官方客服。"};
    /**
     * Target of the live-support button, taken from the "url" intent extra; it stays null if the
     * launching intent has no such extra.
     */
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        webUrl = getIntent().getStringExtra("url");
        // Binding must follow setContentView, because ButterKnife looks up title_tv, iv_link_kefu
        // and list_view in the view set there; the title can only be set after binding fills
        // titleTv.
        ButterKnife.bind(this);
        titleTv.setText("在线客服");
        // The handler is set up before the request so it exists when handleResult forwards the
        // reply.
        initHandler();
        requestCommonQuestions();
    }

    @OnClick({R.id.left_img, R.id.iv_link_kefu})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.iv_link_kefu:
                // With no url extra, or an empty one, tapping the button does nothing.
                if (!TextUtils.isEmpty(webUrl)) {
                    WebActivity.start(this, webUrl, "在线客服");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the question list under service id 2087, sending the
     * stored uid and loginKey; defaults are 0 and empty when no user is stored.
     */
    private void requestCommonQuestions() {
        ApiResponseHandler responseHandler = new ApiResponseHandler(this, ApiUrls.commonQuestionUrl, 2087);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserInfoSharedPreference.getUserInfoLong(this, "uid", 0L));
        params.put("loginKey", UserInfoSharedPreference.getUserInfoString(this, "loginKey", ""));
        responseHandler.sendRequest(params, 0, null);
    }

    @Override
    public void handleResult(Object result, Object errorCode, Object errorMessage, Object bean, int serviceId, int responseId, int index, int extra_1) {
        // Only replies for service id 2087 are handled here; a null result reports an error
        // through the application and closes the screen instead of showing an empty list.
        if (serviceId == 2087) {
            if (result == null) {
                ErliaoApplication.getInstance().handleScheme("数据返回错误");
                finish();
            } else {
                // The result is not used directly but passed to the handler, so building the
                // adapter and touching the list view happen in onHandleMessage.
                Message msg = new Message();
                msg.what = 2087;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void handleErrorInfo(String error, Object errorCode, int msgId, int serviceId, int flag, int index) {
        super.handleErrorInfo(error, errorCode, msgId, serviceId, flag, index);
    }

    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 2087:
                // The reply object is cast to List<KefuBean> without a check, replacing the
                // field's initial empty list.
                questions = (List<KefuBean>) msg.obj;
                // Seeds one false entry per position so every answer starts collapsed and getView
                // finds a value for each row; for three questions the map becomes {0=false,
                // 1=false, 2=false}.
                for (int i = 0; i < questions.size(); i++) {
                    selectedMap.put(i, false);
                }
                questionAdapter = new QuestionAdapter(KefuActivity.this, R.layout.item_kefu_question, questions);
                listview.setAdapter(questionAdapter);
                questionAdapter.setSelectionState(selectedMap, 0);

                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 切换点击项的选中状态
                        selectedMap.put(position, !selectedMap.get(position));

                        // 仅更新适配器中的选中状态
                        questionAdapter.setSelectionState(selectedMap, 1);

                        // Example: a tap on position 1 turns its entry to true,
                        // notifyDataSetChanged redraws the rows, and getView for position 1 then
                        // shows the answer with the ic_kefu_next_not icon; a second tap flips it
                        // back to false and hides the answer again.
                        questionAdapter.notifyDataSetChanged();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Raw ArrayAdapter over KefuBean rows, each showing a question and, when its selectedMap entry
     * is true, the answer below it.
     */
    public static class QuestionAdapter extends ArrayAdapter {
        private int itemLayoutRes;
        TreeMap<Integer, Boolean> selectedMap;

        public QuestionAdapter(Context context, int resource, List<KefuBean> objects) {
            super(context, resource, objects);
            itemLayoutRes = resource;
        }

        /**
         * Stores the map reference that getView reads for every position; it has to be set before
         * any row is drawn.
         */
        public void setSelectionState(TreeMap<Integer, Boolean> selectedMap, int type) {
            this.selectedMap = selectedMap;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Returns the same object as getKefuBean, typed as Object to satisfy the ArrayAdapter
            // contract.
            return getKefuBean(position);
        }


        public KefuBean getKefuBean(int position) {
            return (KefuBean) super.getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KefuBean item = getKefuBean(position);
            // A new row is inflated from itemLayoutRes on each call; passing parent with
            // attachToRoot false applies its layout params while leaving attachment to the
            // ListView.
            convertView = LayoutInflater.from(getContext()).inflate(itemLayoutRes, parent, false);
            ImageView status_img = convertView.findViewById(R.id.status_img);
            TextView nameTv = convertView.findViewById(R.id.name_tv);
            TextView tvContent = convertView.findViewById(R.id.tv_content);
            nameTv.setText(item.getQuestion());
            // Expanded rows show the answer and the ic_kefu_next_not icon; collapsed rows use
            // ic_kefu_next and set the answer GONE so it takes no space in the row.
            if (selectedMap.get(position)) {
                status_img.setImageResource(R.mipmap.ic_kefu_next_not);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(item.getAnswer());
            } else {
                status_img.setImageResource(R.mipmap.ic_kefu_next);
                tvContent.setVisibility(View.GONE);
            }
            return convertView;
        }


    }

}
