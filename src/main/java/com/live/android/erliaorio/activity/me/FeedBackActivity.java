/*
 * Collects a written suggestion, an optional contact and photos, then posts them to the feedback
 * endpoint. Photos picked from the grid's add slot go through PhotoUtil, which is set to upload
 * without cropping. The JSON reply reaches onCroped, whose url is appended to imagePaths;
 * PhotoAdapter draws that list and submitFeedback joins it. The request carries code 1011, so its
 * reply arrives in onHandleMessage, which hides the loading view and shows a dialog that finishes
 * the activity.
 */
package com.live.android.erliaorio.activity.me;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.permission.PermissionRequestCallback;
import com.live.android.erliaorio.permission.PermissionRequester;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.image.ImageType;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.PhotoUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.dialog.CommDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements PhotoUtil.OnPhotoResult {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_edit)
    EditText contentEdit;
    @BindView(R.id.contact_edit)
    EditText contactEdit;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    /**
     * Uploaded image urls in pick order. It is created in the constructor, so it exists before the
     * adapter first counts it.
     */
    private List<String> imagePaths;
    private PhotoUtil photoUtil;
    private PhotoAdapter adapter;
    /**
     * Created on the first success reply and reused for any later one.
     */
    private CommDialog dialog;

    public FeedBackActivity() {
        imagePaths = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        applyStatusBar(true);
        photoUtil = new PhotoUtil(this, this);
        photoUtil.setImageType(ImageType.feedback);
        photoUtil.setNeedCrop(false);
        photoUtil.setNeedUpload(true);
        initViews();
        initHandler();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText("意见反馈");
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the save button follows the text: it is disabled while
                // StringUtils.isBlank reports the suggestion blank.
                if (!StringUtils.isBlank(editable.toString())) {
                    saveBtn.setEnabled(true);
                } else {
                    saveBtn.setEnabled(false);
                }
            }
        });
        // Five columns match the five-slot cap in getItemCount and the item size of one fifth of
        // the width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        rv.setLayoutManager(gridLayoutManager);
        adapter = new PhotoAdapter();
        rv.setAdapter(adapter);
        CommTool.openKeyBord(this, contentEdit);
        findViewById(R.id.parent_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommTool.closeKeyBord(FeedBackActivity.this, contactEdit);
                CommTool.closeKeyBord(FeedBackActivity.this, contactEdit);
            }
        });
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Replies that arrive after the activity has started finishing are ignored, so no dialog
        // is shown on a closing screen.
        if (isFinishing()) {
            return;
        }
        // Hides the loading view opened by submitFeedback, whatever the message code.
        dismissLoading();
        // 1011 is the request code given to ApiResponseHandler in submitFeedback. For 100000,
        // msg.obj is passed to handleScheme as a string.
        if (msg.what == 100000) {
            ErliaoApplication.getInstance().handleScheme(String.valueOf(msg.obj));
        } else if (msg.what == 1011) {
            // The single button both dismisses the dialog and finishes the activity.
            if (dialog == null) {
                dialog = new CommDialog(this);
            }
            dialog.showOneButtonDialog("提交成功！感谢您的反馈，\n客服会在24小时内处理问题。", "返回", null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    @Override
    public void onImageError(String message, int from) {

    }

    @Override
    public boolean onPhotoResult(Uri imageUri, String imagePath) {

        return false;
    }

    /**
     * Parses the upload reply. Text that is not JSON, or JSON without a data object, is dropped
     * silently and the grid stays unchanged. A data object without url adds an empty entry.
     */
    @Override
    public void onCroped(String imageJson) {
        try {
            JSONObject result = new JSONObject(imageJson);
            JSONObject data = result.optJSONObject("data");
            if (data != null) {
                imagePaths.add(data.optString("url", ""));
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    @OnClick({R.id.left_img, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                submitFeedback();
                break;
            case R.id.left_img:
                finish();
                break;
        }
    }

    /**
     * The loading view stays up until onHandleMessage handles the reply. type is fixed at 0, and
     * picture holds the comma-joined urls.
     */
    private void submitFeedback() {
        showLoading(R.string.about_app, "正在提交");
        ApiResponseHandler handler = new ApiResponseHandler(this, ApiUrls.feedbackUrl, 1011);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("picture", joinImagePaths());
        params.put("contact", contactEdit.getText().toString());
        params.put("uid", getUserId2());
        params.put("type", 0);
        params.put("suggestion", contentEdit.getText().toString());
        handler.post(params, 0, null);
    }

    // Joins the uploaded image urls with commas
    private String joinImagePaths() {
        // For ["a", "b", "c"] the loop appends "a," and "b," and the last item completes "a,b,c".
        // An empty list gives an empty string, and a single item is returned as is.
        int size = imagePaths.size();
        if (size == 0) {
            return "";
        } else if (size == 1) {
            return imagePaths.get(0);
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < size - 1; i++) {
            buffer.append(imagePaths.get(i));
            buffer.append(",");
        }
        buffer.append(imagePaths.get(size - 1));
        return buffer.toString();
    }

    /**
     * Removes by position, so later images shift down one slot; the caller must refresh the grid
     * afterward.
     */
    private void removeImage(int index) {
        imagePaths.remove(index);
    }

    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;
        private int itemSize;

        private PhotoAdapter() {
            inflater = LayoutInflater.from(FeedBackActivity.this);
            // Side length of each square slot is the inherited screenWidth less 20dp, split five
            // ways. With screenWidth 1080 and dip2px giving 60, each slot is 204 pixels.
            itemSize = (screenWidth - DisplayUtils.dip2px(FeedBackActivity.this, 20)) / 5;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.list_item_feed_back_photo, parent, false);
            FeedbackViewHolder viewHolder = new FeedbackViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) holder;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) feedbackViewHolder.photoAlbumFm.getLayoutParams();
            // Forces a square slot on every bind, overwriting the size from the inflated layout.
            layoutParams.width = layoutParams.height = itemSize;
            feedbackViewHolder.photoAlbumFm.setLayoutParams(layoutParams);
            // The slot after the last image is the "add photo" button
            if (position >= imagePaths.size()) {
                feedbackViewHolder.userPhotoImg.setImageResource(R.drawable.btn_add_photo);
                // A recycled holder may still show the delete icon from an image slot, so it is
                // hidden here.
                feedbackViewHolder.deleteImg.setVisibility(View.GONE);
                feedbackViewHolder.userPhotoImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The gallery opens only after storage permission is granted; on a denial
                        // this callback does nothing further.
                        PermissionRequester.requestStorage(FeedBackActivity.this, new PermissionRequestCallback(FeedBackActivity.this) {
                            @Override
                            public void onResult(boolean granted, List<String> permissionGranted, List<String> permissionDenies) {
                                super.onResult(granted, permissionGranted, permissionDenies);
                                if (granted) {
                                    photoUtil.getLibraryPhoto(FeedBackActivity.this);
                                }
                            }
                        });
                    }
                });
            } else {
                // Clears an add-photo listener that a recycled holder may still carry, so tapping
                // an image does nothing.
                feedbackViewHolder.userPhotoImg.setOnClickListener(null);
                ImageUtil.setImageWithWithRadius(ErliaoApplication.getInstance(), imagePaths.get(position), feedbackViewHolder.userPhotoImg, 6);
                feedbackViewHolder.deleteImg.setVisibility(View.VISIBLE);
                feedbackViewHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured at bind time. notifyDataSetChanged rebinds every
                        // slot, so each delete listener is rebuilt with the shifted positions.
                        removeImage(position);
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Adds one slot for the add button while there are fewer than five images. For
            // example, 2 images give 3 slots with the add button at position 2, and 5 images give
            // 5 slots with no add button.
            int size = imagePaths.size();
            return size < 5 ? size + 1 : 5;
        }
    }

    /**
     * Static holder whose fields ButterKnife fills through
     * FeedBackActivity$FeedbackViewHolder_ViewBinding.
     */
    static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_photo_img)
        ImageView userPhotoImg;
        @BindView(R.id.delete_img)
        ImageView deleteImg;
        @BindView(R.id.photo_album_fm)
        FrameLayout photoAlbumFm;

        FeedbackViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
