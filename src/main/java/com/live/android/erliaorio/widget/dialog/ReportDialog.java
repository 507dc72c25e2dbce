/*
 * Builds a report dialog where the user picks one of six fixed reasons, types a remark, confirms
 * in a second dialog, and sends one report for the target id and type given at construction. The
 * constructor inflates the layout and wires the views. The reason-list adapter and the text
 * watcher share index and isSelectType to decide when the submit button is enabled. The submit
 * button only opens a confirmation, which re-checks the reason and the text, then sends the
 * report, closes both dialogs and shows an acknowledgement.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.GreetRequest;
import com.live.android.erliaorio.api.url.ApiUrls;

import java.util.HashMap;

public class ReportDialog extends Dialog {

    private Activity context;
    /**
     * Position of the chosen reason in reportTypes; -1 means none chosen yet, and the confirmation
     * checks for it before reportTypes[index] is read.
     */
    private int index=-1;
    /**
     * One list row per entry; the chosen entry's text itself is sent as the reason.
     */
    private String[] reportTypes={"辱骂他人","色情传播","违法信息","垃圾广告","涉嫌欺诈","其他"};
    private ReportTypeAdapter reportTypeAdapter;
    /**
     * Becomes true on the first tap of a reason and is never reset, telling the text watcher that
     * a reason exists.
     */
    private boolean isSelectType;
    private ImageButton closeImg;
    private EditText et;
    private RecyclerView rv;
    private TextView limitTv;
    private Button operationBtn;
    private ViewGroup mViewGroup;
    private long tid;
    private int type;
    private CommDialog commDialog;

    private Resources resources;
    private int color_red;
    private int color_normal;

    public ReportDialog(Activity context,final long tid,int type) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.tid=tid;
        this.type=type;
        resources=context.getResources();
        // Both colors are read once here so that binding can switch rows between them without new
        // lookups.
        color_red=resources.getColor(R.color.btn_red);
        color_normal=resources.getColor(R.color.text_color_33);
        mViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.activity_report_detail, null);
        rv=(RecyclerView)mViewGroup.findViewById(R.id.rv);
       et= (EditText)mViewGroup.findViewById(R.id.et);
       limitTv= (TextView)mViewGroup.findViewById(R.id.limit_tv);
       operationBtn=(Button)mViewGroup.findViewById(R.id.operation_btn);
       closeImg=(ImageButton)mViewGroup.findViewById(R.id.close_img);
        setCanceledOnTouchOutside(true);
        initWidget();
    }

    /**
     * 提交举报信息
     */
    private void reportOperation(){
        // The request is fired with no callback, so nothing here reacts to its result; the remark
        // is sent trimmed.
        GreetRequest greetRequest=new GreetRequest(ApiUrls.reportUrl,1012);
        HashMap<String,Object> map=new HashMap<>();
        map.put("uid", UserInfoSharedPreference.getUserInfoLong(context,"uid",0L));
        map.put("loginKey",UserInfoSharedPreference.getUserInfoString(context,"loginKey",""));
        map.put("type",type);
        map.put("tid",tid);
        map.put("reason",reportTypes[index]);
        map.put("remark",et.getText().toString().trim());
        greetRequest.sendRequest(map,0,null);
    }

    private void initWidget(){
        closeImg.setOnClickListener(dismissClickListener);
        operationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmOperationDialog();
            }
        });

        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {

            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,  int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The counter shows the trimmed length, so "  hi  " shows 2/200; the button is
                // enabled only when the trimmed text is non-empty and a reason has been chosen.
                limitTv.setText(et.getText().toString().trim().length()+"/200");
                if(TextUtils.isEmpty(et.getText().toString().trim())||isSelectType==false){
                    operationBtn.setEnabled(false);
                }else{
                    operationBtn.setEnabled(true);
                }
            }
        });

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this.context);
        rv.setLayoutManager(linearLayoutManager);
        reportTypeAdapter=new ReportTypeAdapter();
        rv.setAdapter(reportTypeAdapter);
    }

    class ReportTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        LayoutInflater inflater;

        private ReportTypeAdapter(){
            inflater=LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView=inflater.inflate(R.layout.list_item_report,parent,false);
            return new ReportViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ReportViewHolder reportViewHolder=(ReportViewHolder)holder;
            // Only the row at index gets the red image and text color; every other row gets the
            // normal ones.
            if(index==position){
                reportViewHolder.selectedImg.setImageResource(R.drawable.bg_select_red_20);
                reportViewHolder.reportTypeTv.setTextColor(color_red);
            }else{
                reportViewHolder.selectedImg.setImageResource(R.drawable.bg_select_20_normal);
                reportViewHolder.reportTypeTv.setTextColor(color_normal);
            }
            reportViewHolder.reportTypeTv.setText(reportTypes[position]);
            reportViewHolder.content_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured per bind; notifyDataSetChanged rebinds every row so the
                    // previous choice loses its highlight. The button is enabled here only if the
                    // box already holds text, otherwise the watcher enables it later.
                    index=position;
                    notifyDataSetChanged();
                    isSelectType=true;
                    if(TextUtils.isEmpty(et.getText().toString())==false){
                        operationBtn.setEnabled(true);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return reportTypes.length;
        }
    }

    static class ReportViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.report_type_tv)TextView reportTypeTv;
        @BindView(R.id.selected_img)ImageView selectedImg;
        @BindView(R.id.content_ll)LinearLayout content_ll;

        ReportViewHolder(View itemView){
            super(itemView);
            // ButterKnife.bind fills the three @BindView fields through
            // ReportDialog$ReportViewHolder_ViewBinding; they stay null until this call.
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * 提交举报信息时弹出提交确认窗口
     */
    private void showConfirmOperationDialog(){
        // Created on the first submit and reused on later ones.
        if(commDialog==null)commDialog=new CommDialog(context);
        commDialog.showDialogComm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks both conditions; if either fails, the tap does nothing and both
                // dialogs stay open.
                if(index<0){
                    return;
                }
                if(TextUtils.isEmpty(et.getText().toString())){
                    return;
                }
                // The acknowledgement appears right after the request is sent, without waiting for
                // any response.
                reportOperation();
                commDialog.dismiss();
                ReportDialog.this.dismiss();
                ErliaoApplication.getInstance().handleScheme("已收到您的举报，我们会加紧核实，预计1～2个工作日作出处理。");
            }
        },"收到举报后我们将进行核实，确认后会对对方进行最高永久封禁处罚。封禁期间无法联系对方！",null,"取消","确定举报",null,false);
    }

    public void showDialogComm(long tid,long uid) {
        Window window = getWindow();
        if (null != window) {
            // The layout is applied before show(): full width, wrapped height, fade animation and
            // no decor padding.
            window.setContentView(mViewGroup);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.animation_fade;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(params);
            show();
        }
    }

    View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
}
