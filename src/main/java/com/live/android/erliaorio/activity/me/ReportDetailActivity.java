/*
 * Second step of a report. ButterKnife.bind fills the package-private view fields before initViews
 * runs. initViews sets the reason label, a live counter for the trimmed description, PhotoUtil for
 * gallery pictures and a three-column grid of uploaded pictures. Each finished upload arrives in
 * onCroped and its url is appended to picUrls, which PicAdapter shows and a long press removes
 * from. Submitting sends the reason, the remark and the comma-joined urls to reportUrl; reply 1012
 * sets RESULT_OK so that ReportActivity closes as well.
 */
package com.live.android.erliaorio.activity.me;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.image.ImageType;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.PhotoUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Report a user, step two: the chosen reason, a description (up to 200 characters) and up to
 * three uploaded pictures, sent to reportUrl (1012).
 */
public class ReportDetailActivity extends BaseActivity implements PhotoUtil.OnPhotoResult {

    private static final int MAX_PICS = 3;

    /**
     * Package-private and never assigned in this class. They are filled by the ButterKnife.bind
     * call in onCreate, which must run before initViews.
     */
    RecyclerView rv;
    TextView tv_add_pic;
    TextView tv_reason;
    EditText et;
    TextView limitTv;

    private long tid;
    private int type;
    private String reason;
    private PhotoUtil photoUtil;
    /**
     * Upload urls in the order the uploads finished. Each index matches the adapter position that
     * shows it.
     */
    private final List<String> picUrls = new ArrayList<>();
    private PicAdapter picAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        ButterKnife.bind(this);
        applyStatusBar(true);
        tid = getIntent().getLongExtra("tid", 0);
        type = getIntent().getIntExtra("type", 0);
        reason = getIntent().getStringExtra("reason");
        // initHandler runs before initViews so the handler exists before any request can be sent.
        initHandler();
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        tv_reason.setText(reason == null ? "" : reason);
        limitTv.setText("0/200");
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so "  ab " shows "2/200".
                limitTv.setText(s.toString().trim().length() + "/200");
            }
        });
        photoUtil = new PhotoUtil(this, this);
        photoUtil.setImageType(ImageType.feedback);
        // Pictures are not cropped and are uploaded right after they are picked. The upload answer
        // comes back through onCroped.
        photoUtil.setNeedCrop(false);
        photoUtil.setNeedUpload(true);
        tv_add_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts only urls already returned by finished uploads.
                if (picUrls.size() >= MAX_PICS) {
                    showToast("最多上传" + MAX_PICS + "张图片");
                    return;
                }
                photoUtil.getLibraryPhoto(ReportDetailActivity.this);
            }
        });
        // The span count equals MAX_PICS, so up to three pictures fill one row.
        rv.setLayoutManager(new GridLayoutManager(this, MAX_PICS));
        picAdapter = new PicAdapter();
        rv.setAdapter(picAdapter);
    }

    /**
     * Back button.
     */
    public void onClick() {
        finish();
    }

    /**
     * Submit button.
     */
    public void onClick(View view) {
        String remark = et.getText().toString().trim();
        // reason comes only from the intent, so this check fails only when ReportActivity sent
        // none.
        if (TextUtils.isEmpty(reason)) {
            showToast("请选择举报原因");
            return;
        }
        if (TextUtils.isEmpty(remark)) {
            showToast("请描述举报内容");
            return;
        }
        // Returns without sending while dialogShowing is true, so taps made while the dialog is
        // open send nothing more.
        if (dialogShowing) return;
        showLoading(R.string.operationing, null);
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.reportUrl, 1012);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", getUserId2());
        params.put("loginKey", getLoginKey());
        params.put("type", type);
        params.put("tid", tid);
        params.put("reason", reason);
        params.put("remark", remark);
        // With no pictures the join gives an empty string; two urls give "u1,u2".
        params.put("pics", TextUtils.join(",", picUrls));
        handler.sendRequest(params, 0, null);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        dismissLoading();
        switch (msg.what) {
            case 1012:
                String text = (String) msg.obj;
                // The reply text, or a default when it is empty, is passed to handleScheme.
                ErliaoApplication.getInstance().handleScheme(TextUtils.isEmpty(text) ? "举报成功" : text);
                // RESULT_OK is the result ReportActivity waits for before closing itself.
                setResult(RESULT_OK);
                finish();
                break;
            case 100000:
                ErliaoApplication.getInstance().handleScheme(String.valueOf(msg.obj));
                break;
        }
    }

    @Override
    public boolean onPhotoResult(Uri uri, String path) {
        return false;
    }

    @Override
    public void onCroped(String json) {
        // The upload answer carries the picture url under data.url.
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            if (data != null && !TextUtils.isEmpty(data.optString("url"))) {
                // A reply without data or url adds nothing and shows no message, and a parse
                // failure is only logged.
                picUrls.add(data.optString("url"));
                picAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageError(String s, int deleteFile) {
        showToast(TextUtils.isEmpty(s) ? "图片上传失败" : s);
    }

    private class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Before layout the parent width is 0, so early cells fall back to 200px; later cells
            // use a third of the width, e.g. 360px for a 1080px grid.
            int size = parent.getWidth() > 0 ? parent.getWidth() / MAX_PICS : 200;
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(6, 6, 6, 6);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ImageView imageView = (ImageView) holder.itemView;
            ImageUtil.setImageWithWithRadius(ErliaoApplication.getInstance(), picUrls.get(position), imageView, 6);
            // A long press removes the picture.
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is read when the press happens, not taken from the bound
                    // position, because removals shift later items. The range check skips a holder
                    // that is no longer in the adapter, whose position is -1.
                    int index = holder.getAdapterPosition();
                    if (index >= 0 && index < picUrls.size()) {
                        picUrls.remove(index);
                        // Redraws the whole grid so every remaining picture is bound again at its
                        // new index.
                        notifyDataSetChanged();
                    }
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return picUrls.size();
        }
    }
}
