/*
 * Bottom dialog hosting the beauty control view. The constructor inflates the view and attaches
 * the given control listener. showBeautyDialog installs the view as window content and shows it.
 * onResume and setSharePrefrenceForBeauty forward to the view when it was found.
 */
package com.live.android.erliaorio.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.faceunity.OnFUControlListener;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.face.BeautyControlView;

/**美颜Dialog*/
@SuppressLint("InflateParams")
public class BeautyDialog extends Dialog{
    private ViewGroup mViewGroup;
    private BeautyControlView beauty_control_view;

    public BeautyDialog(BaseActivity mContext, OnFUControlListener fuControlListener , int mCameraId) {
        super(mContext, R.style.TranDialogStyle);
        mViewGroup = null;
        mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_fu_beauty, null);
        beauty_control_view = mViewGroup.findViewById(R.id.fu_beauty_control);
        beauty_control_view.setOnFUControlListener(fuControlListener);
        setCanceledOnTouchOutside(true); // 设置外部可点击
    }

    public void showBeautyDialog(){
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(mViewGroup);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width, content height, anchored to the bottom of the screen, with the
        // AnimationBottom window animation.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.AnimationBottom;
        // Decor padding is cleared so the panel spans the full window width.
        window.getDecorView().setPadding(0,0,0,0);
        window.setAttributes(lp);
        show();
    }

    /**
     * Forwards the host's resume to the panel; it does nothing if the view was not found in the
     * layout.
     */
    public void onResume() {
        if(beauty_control_view!=null){
            beauty_control_view.onResume();
        }
    }
    /**
     * After the view saves its beauty settings, its three change flags are reset to false.
     */
    public void setSharePrefrenceForBeauty() {
        if(beauty_control_view!=null){
            beauty_control_view.setSharePrefrenceForBeauty();
            beauty_control_view.beautySeekBarChange=false;
            beauty_control_view.beautySelectChange=false;
            beauty_control_view.beautyStyleChange=false;
        }
    }
}
