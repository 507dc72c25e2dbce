/*
 * Shows the user's invite code and a QR code built from the invite URL, and can save the card as a
 * JPEG. When the dialog is created, convertView binds the views and fills them through setData if
 * the cached user detail holds invite info. The save button requests storage permissions through
 * PermissionX. When all are granted, viewMakeBitmap draws the share layout into a bitmap,
 * saveImageToGallery writes it to a folder on external storage, and a toast reports the outcome
 * before the dialog closes. If any permission is denied, a dialog lists the denied permissions'
 * descriptions.
 */
package com.live.android.erliaorio.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.ToastUtils;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.InviteInfo;
import com.live.android.erliaorio.click.UserStateManager;
import com.live.android.erliaorio.permission.PermissionRequester;
import com.live.android.erliaorio.utils.PermissionUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 分享邀请码弹框
 */
public class ShareCodeDialog extends BaseNiceDialog {

    /**
     * Its drawing, at its current on-screen size, is what ends up in the saved image.
     */
    private RelativeLayout layout_share_code;

    private TextView tv_invite_code;
    private ImageView iv_code;
    private ImageView iv_save;
    private ImageView iv_close;

    /**
     * Invite data from the latest setData call.
     */
    InviteInfo info;

    public static ShareCodeDialog get() {
        return new ShareCodeDialog();
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_share_code;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        //初始化控件
        tv_invite_code = (TextView) holder.getView(R.id.tv_invite_code);
        // Tapping the code text closes the dialog as well.
        tv_invite_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout_share_code = (RelativeLayout) holder.getView(R.id.layout_share_code);
        iv_code = (ImageView) holder.getView(R.id.iv_code);
        iv_close = (ImageView) holder.getView(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_save = (ImageView) holder.getView(R.id.iv_save);
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存图片
                PermissionX.init(ShareCodeDialog.this.getActivity())
                        .permissions(PermissionRequester.storagePermissions)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                // Saving runs only when every requested permission is granted.
                                if (allGranted) {
                                    Bitmap bitmap = viewMakeBitmap(layout_share_code);
                                    if (saveImageToGallery(getContext(), bitmap)) {
                                        ToastUtils.show("保存成功，记得去分享哦~");
                                    } else {
                                        ToastUtils.show("保存失败，请稍后再试");
                                    }
                                    // Closes after a successful save and after a failed one.
                                    dismiss();
                                } else {
                                    // The message combines the app name with the denied
                                    // permissions' descriptions, joined by PermissionRequester.
                                    PermissionUtils.showPermissionDialog(
                                            String.format(Locale.getDefault(), "%s需要您开启以下权限:\n\n %s \n\n 否则无法保存二维码",
                                                    getString(R.string.app_name), PermissionRequester.joinDescriptions(deniedList)),
                                            getActivity());
                                }
                            }

                        });

            }
        });
        //初始化数据
        if (UserStateManager.getInstance().getUserDetail() != null && UserStateManager.getInstance()
                .getUserDetail().getInviteInfoVO() != null) {
            // Skipped when the user detail or its invite info is null, so the views keep whatever
            // the layout shows.
            setData(UserStateManager.getInstance().getUserDetail().getInviteInfoVO());
        }
    }

    /**
     * 初始化数据
     *
     * @param info
     */
    public void setData(InviteInfo info) {
        // Writes into views bound in convertView, so it has to run after convertView.
        this.info = info;
        //邀请码
        tv_invite_code.setText(this.info.getInviteCode() + "");
        //二维码
        Bitmap logo = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher);
        // A 200 by 200 pixel QR image of the invite URL, with the launcher icon passed in as its
        // logo.
        Bitmap code = CodeUtils.createImage(info.getInviteUrl(), 200, 200, logo);
        iv_code.setImageBitmap(code);
    }

    public Bitmap viewMakeBitmap(View view) {
        try {
            // Uses the laid-out size, so the view must already be measured; the bitmap then
            // matches it pixel for pixel.
            int iw = view.getWidth();
            int ih = view.getHeight();
            Bitmap.Config bc = Bitmap.Config.ARGB_8888;
            //建立对应 bitmap
            Bitmap mp = Bitmap.createBitmap(iw, ih, bc);
            Canvas canvas = new Canvas(mp);
            canvas.drawColor(Color.TRANSPARENT); //清除画布
            view.draw(canvas);
            return mp;
        } catch (Exception e) {
            // Any exception gives null instead of being thrown to the caller.
            return null;
        }
    }

    //最核心的保存方法
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        String fileName;
        File file;
        // 先创建一个文件夹
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "erliao_share_code";
        File appDir = new File(path);
        // 判断是否存在该文件夹如果不存在的话，创建该文件夹
        if (!appDir.exists()) {
            // The return value is not checked; if the folder cannot be made, opening the stream
            // below throws and the method returns false.
            appDir.mkdir();
        }

        // A millisecond timestamp gives each save its own file name.
        fileName = System.currentTimeMillis() + ".jpg";
        file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 60; JPEG keeps no alpha channel, so transparent areas of the card
            // lose their transparency.
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            // Asks the media scanner to index the new file so that gallery apps list it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
            // The result reflects only compress; the scan broadcast is sent either way.
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
