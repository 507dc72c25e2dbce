/*
 * Draws ImageCustomMessage rows in the conversation screen and handles presses on them. newView
 * inflates the row and stores a ViewHolder as its tag. bindView runs for every row, including
 * recycled ones, reads that tag and has Glide load the message URL into the image, showing a
 * placeholder drawable until the image arrives. A long press opens a two-item options dialog whose
 * second item deletes the message.
 */
package com.live.android.erliaorio.im.custom;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = ImageCustomMessage.class, showReadState = true)
public class ImageMessageProvider extends IContainerItemProvider.MessageProvider<ImageCustomMessage> {

    @Override
    public void bindView(View v, int position, ImageCustomMessage content, UIMessage message) {

        // Relies on newView having set the tag; a view made elsewhere would yield a null holder.
        ViewHolder holder = (ViewHolder) v.getTag();
        // Loading with the application context ties the request to the app rather than to an
        // activity.
        Glide.with(ErliaoApplication.getInstance().getApplicationContext())
                .load(content.getUrl()).placeholder(R.drawable.btn_male_sele)
                .into(holder.imageView);
    }

    @Override
    public Spannable getContentSummary(ImageCustomMessage data) {
        // Every image message gets the same list preview, whatever its URL.
        return new SpannableString("图片");
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent, so layout params on the XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_image, null);
        ViewHolder holder = new ViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.chat_img);
        view.setTag(holder);
        return view;
    }


    @Override
    public void onItemClick(View view, int position, ImageCustomMessage content, UIMessage message) {


    }

    @Override
    public void onItemLongClick(View view, int position, ImageCustomMessage content, final UIMessage message) {
        // Item order fixes the indices tested below: 0 is the copy label and 1 is the delete
        // label.
        String[] items = new String[]{view.getContext().getResources().getString(R.string.rc_dialog_item_message_copy), view
                .getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};

        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog
                .OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context
                            .CLIPBOARD_SERVICE);

                } else if (which == 1) {

                    // Deletes by the local message id; the null callback means success or failure
                    // is not reported.
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessage().getMessageId()}, null);
                }
            }
        }).show();
    }

    private static class ViewHolder {
        ImageView imageView;

    }
}
