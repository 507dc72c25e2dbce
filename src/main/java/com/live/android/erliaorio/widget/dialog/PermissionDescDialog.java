package com.live.android.erliaorio.widget.dialog;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.permission.PermissionDesc;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing the permissions the app is about to ask for, one inflated row per PermissionDesc
 * with icon, title and description. The permissions and an onPermissionListener are supplied
 * through chained setters before showing. The sure and cancel buttons report to the listener and
 * close the dialog. It cannot be cancelled by touching outside, and it closes itself at creation
 * if given no permissions.
 */
public class PermissionDescDialog extends BaseNiceDialog {
    public static PermissionDescDialog get() {
        return new PermissionDescDialog();
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_permission_desc;
    }

    private List<PermissionDesc> permissionList = new ArrayList<>();

    /**
     * Replaces any earlier list rather than appending, so calling it twice keeps only the second
     * list. Returns this for chaining.
     */
    public PermissionDescDialog addPermissions(List<PermissionDesc> permissions) {
        permissionList.clear();
        permissionList.addAll(permissions);
        return this;
    }

    private onPermissionListener mListener;

    public PermissionDescDialog setPermissionListener(onPermissionListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWidth(320);
        // Touching outside does not cancel the dialog; it closes only through the buttons below or
        // the empty-list check.
        setOutCancel(false);
        // With no permissions to describe, for example when addPermissions was never called, the
        // dialog dismisses itself at once.
        if(permissionList.size()==0) dismiss();
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        LinearLayout llPermissionContainer = holder.getView(R.id.ll_permission_container);
        for (PermissionDesc permissionDesc : permissionList) {
            // Each row is inflated without a parent and then appended to the container in list
            // order.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_permission, null);
            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            TextView tvPermissionName = view.findViewById(R.id.tv_permission_name);
            TextView tvDesc = view.findViewById(R.id.tv_desc);
            ivIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), permissionDesc.getIconRes()));
            tvPermissionName.setText(permissionDesc.getTitle());
            tvDesc.setText(permissionDesc.getDescription());
            llPermissionContainer.addView(view);
        }
        holder.getView(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons act only when a listener is set. Sure dismisses first and then
                // calls onSure, while cancel calls onCancel and then dismisses.
                if (mListener != null) {
                    dismiss();
                    mListener.onSure();
                }
            }
        });
        holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                    dismiss();
                }
            }
        });
    }

    public interface onPermissionListener {
        void onSure();

        void onCancel();
    }
}
