/*
 * Builds a full-width dialog where the user types a name for a voice recording and hands it to a
 * callback. The constructor inflates the layout, focuses the text field, opens the keyboard and
 * wires the widgets through initWidget. showDialog must be called afterwards, because only it
 * attaches the inflated view to the window and shows it. An empty name shows a prompt through the
 * application instead of reaching the callback, and the dialog stays open after a name is passed
 * on.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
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
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.utils.CommTool;

public class VoiceEditDialog extends Dialog {

    private FragmentActivity context;
    private ViewGroup mViewGroup;
    private ImageButton closeImg;
    private EditText et;
    private TextView limitTv;
    private Button operationBtn;
    private Resources resources;
    private  int  color_red;
    private  int  color_normal;
    /**
     * Receives the entered name; may be null, in which case a non-empty submit does nothing.
     */
    UploadNameCallback  uploadNameCallback;

    public VoiceEditDialog(FragmentActivity context, UploadNameCallback  uploadNameCallback) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.uploadNameCallback = uploadNameCallback;
        resources = context.getResources();
        color_red = resources.getColor(R.color.btn_red);
        color_normal = resources.getColor(R.color.text_color_33);
        // Inflated with a null parent, so the root's XML layout params are ignored; showDialog
        // later sets the window to full width and wrapped height instead.
        mViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.include_edit_dialog, null);
        et = (EditText) mViewGroup.findViewById(R.id.et);
        // Focus is requested before the keyboard is opened so the input goes to this field; both
        // happen at construction, before the dialog is shown.
        et.requestFocus();
        CommTool.openKeyBord(context, et);

        limitTv = (TextView) mViewGroup.findViewById(R.id.limit_tv);
        operationBtn = (Button) mViewGroup.findViewById(R.id.operation_btn);
        closeImg = (ImageButton) mViewGroup.findViewById(R.id.close_img);
        // Tapping outside cancels the dialog; closeImg dismisses it through dismissClickListener.
        setCanceledOnTouchOutside(true);

        initWidget();
    }

    private void initWidget() {
        closeImg.setOnClickListener(dismissClickListener);
        operationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check uses the untrimmed text, so a name of only spaces passes and
                // is sent as is, while the counter shows 0/10.
                if (TextUtils.isEmpty(et.getText().toString())) {
                    ErliaoApplication.getInstance().handleScheme("请设置录音名称");
                    return;
                }
                if (uploadNameCallback == null) return;
                uploadNameCallback.upload(et.getText().toString());
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed characters, e.g. "  ab " displays "2/10"; the 10 here is only
                // display text.
                limitTv.setText(et.getText().toString().trim().length() + "/10");
            }
        });

    }

    public void showDialog() {
        Window window = getWindow();
        if (window != null) {
            window.setContentView(mViewGroup);
            // Full width plus zero decor padding below makes the content span the screen edge to
            // edge; nothing is shown if there is no window.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.animation_fade; //设置window动画
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(params);
            show();
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initWidget attaches it.
     */
    View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public interface UploadNameCallback {
        void upload(String name);
    }

}
