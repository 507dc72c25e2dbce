/*
 * Plain Dialog that inflates its own layout once in the constructor and shows a single image when
 * showDialogComm is called. Both the close icon and the operation button dismiss it, and so does
 * touching outside it.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.utils.ImageUtil;

public class NewUserDialog extends Dialog {
    private Context context;
    private ViewGroup mViewGroup;
    private ImageView img;

    public NewUserDialog(Context context) { //代码创建调用的构造方法
        super(context, R.style.MyDialogStyle);

        this.context = context;
        // Inflated with no parent, so the view is attached only later, when showDialogComm passes
        // it to setContentView.
        mViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.include_new_user_dialog, null);
        mViewGroup.findViewById(R.id.close_img).setOnClickListener(dismissClickListener);
        mViewGroup.findViewById(R.id.operation_btn).setOnClickListener(dismissClickListener);
        img = mViewGroup.findViewById(R.id.img);
        setCanceledOnTouchOutside(true);//触摸屏幕关闭
    }

    /**
     * Starts loading the image at url into img. It then sets the window to full width and content
     * height, applies the fade animation, clears the decor padding and shows the dialog. If there
     * is no window, nothing is shown.
     */
    public void showDialogComm(String url) {
        ImageUtil.setImageNoPlaceholder(ErliaoApplication.getInstance(), url, img);
        Window window = getWindow();
        if (window != null) {
            window.setContentView(mViewGroup);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.windowAnimations = R.style.animation_fade;
            // Removes the decor view's padding so the MATCH_PARENT width spans the full screen.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(attributes);
            show();
        }
    }

    private View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
}
