/*
 * Renders a chat conversation in a RecyclerView, with outgoing messages on the right and incoming
 * ones on the left. getItemViewType picks a view type for each position: 1 for headers, 3 for
 * direction 1, 4 for direction 0, and -1 otherwise. onCreateViewHolder then builds a matching
 * holder, and onBindViewHolder hands off to bindChatViewHolder, which fills the holder by message
 * type. User taps are forwarded to messageActionListener together with the position and message
 * captured at bind time. The fields are read on every bind, so whatever values they hold when a
 * row binds are the ones that row shows.
 */
package com.live.android.erliaorio.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.lib.widget.recyclerview.ABaseViewHolder;
import com.ab.lib.widget.recyclerview.adapter.BaseRecyAdapter;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.adapter.chat.holder.ReceiveViewHolder;
import com.live.android.erliaorio.adapter.chat.holder.SendViewHolder;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.MessageInfo;
import com.live.android.erliaorio.click.MessageActionListener;
import com.live.android.erliaorio.utils.FaceUtil;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.utils.TimeUtils;

import java.io.File;

public class ChatRecyAdapter extends BaseRecyAdapter {

    /**
     * Drawable resource id passed as the placeholder to every chat image load, for both sent and
     * received rows.
     */
    private int imagePlaceholderRes;
    /**
     * Avatar URL drawn as a circle on every right-side (view type 3) row.
     */
    private String sendHeadUrl;
    /**
     * Avatar URL drawn as a circle on every left-side (view type 4) row.
     */
    private String receiveHeadUrl;
    private View.OnClickListener sendHeadClickListener;
    private View.OnClickListener receiveHeadClickListener;
    /**
     * Turns a text message body into spans via addSmileySpans. It is called without a null check
     * whenever a row with message type 8001 is bound.
     */
    private FaceUtil faceUtil;
    /**
     * Receives call, voice, image, long-press and resend events. Each click handler checks it for
     * null when the click happens, so it may stay null, and clicks are then ignored.
     */
    private MessageActionListener messageActionListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast assumes every holder comes from createItemViewHolder, which only ever returns
        // ABaseViewHolder or its subclasses.
        ABaseViewHolder holder = (ABaseViewHolder) viewHolder;
        bindChatViewHolder(holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ABaseViewHolder holder = createItemViewHolder(viewGroup, i);
        return holder;
    }

    public ABaseViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {

        // Header view types are checked first, so a header type never reaches the message layouts
        // below even if its number were 3 or 4.
        if (isHeaderViewType(i)) {
            View view = getHeaderView(i);
            ABaseViewHolder holder = new ABaseViewHolder(view);
            return holder;
        }
        // 3 is what getItemViewType returns for direction 1, so sent messages get the right-hand
        // layout.
        if (i == 3) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.list_item_chat_right, viewGroup, false);
            SendViewHolder holder = new SendViewHolder(view);
            return holder;
        } else if (i == 4) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.list_item_chat_left, viewGroup, false);
            ReceiveViewHolder holder = new ReceiveViewHolder(view);
            return holder;
        }
        // Any other type, including the -1 used for unknown directions, gets an empty View. Its
        // holder matches neither instanceof branch at bind time, so nothing is drawn.
        View view = new View(viewGroup.getContext());
        ABaseViewHolder holder = new ABaseViewHolder(view);
        return holder;
    }

    public void bindChatViewHolder(final ABaseViewHolder viewHolder, final int i) {

        // Header rows return before getItem, so no MessageInfo cast is attempted for them.
        if (isHeaderPosition(i)) {
            return;
        }
        final MessageInfo message = (MessageInfo) getItem(i);
        if (viewHolder instanceof SendViewHolder) {
            final SendViewHolder holder = (SendViewHolder) viewHolder;
            // 与上一条相隔超过 300 秒才显示时间
            if (i == 0 || TimeUtils.checkTimeSecond(message.getSendTime(),
                    ((MessageInfo) getItem(i - 1)).getSendTime(), 300)) {

                // The i == 0 test avoids reading item -1. The first row always shows its time, and
                // later rows compare their send time with the previous item's. The label uses
                // month-day hour:minute.
                holder.time_tv.setVisibility(View.VISIBLE);
                holder.time_tv.setText(TimeUtils.dateLongToStringFormat(message.getSendTime(), "MM-dd HH:mm"));

            } else {
                holder.time_tv.setVisibility(View.GONE);
            }
            // The view is set on every bind because holders are recycled and may still hold
            // another row's avatar or listener.
            ImageUtil.setCircleImage(sendHeadUrl, holder.head_image);
            holder.head_image.setOnClickListener(sendHeadClickListener);

            // Each listener captures the final i and message from this bind. A callback reports
            // the position as it was when bound, even if the list shifts later without a rebind.
            holder.call_ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (messageActionListener != null) {
                        messageActionListener.onCallClick(i, message);
                    }
                }
            });
            holder.voice_ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (messageActionListener != null) {
                        messageActionListener.onVoiceClick(i, message);
                    }
                }
            });
            holder.msg_text_tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (messageActionListener != null) {
                        messageActionListener.onTextLongClick(v, i, message);
                    }
                    // Returning false leaves the long press unconsumed, so the view's normal
                    // long-click handling still runs after the listener is notified.
                    return false;
                }
            });
            holder.chat_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (messageActionListener != null) {
                        messageActionListener.onImageClick(i, message);
                    }
                }
            });

            // A recycled holder may still show a spinner, a resend icon or a voice bubble from its
            // last message. These three are reset to GONE before the type branches, which then
            // turn on only what the current message needs.
            holder.state_img.setVisibility(View.GONE);
            holder.progressbar.setVisibility(View.GONE);
            holder.voice_ll.setVisibility(View.GONE);
            // Type 8001 shows the body as text with smiley spans applied. A null body becomes an
            // empty string instead of reaching addSmileySpans.
            if (message.getMsgType() == 8001) {

                holder.msg_text_tv.setVisibility(View.VISIBLE);
                holder.gift_ll.setVisibility(View.GONE);
                holder.chat_img.setVisibility(View.GONE);
                holder.call_ll.setVisibility(View.GONE);
                holder.msg_text_tv.setText(
                        message.getBody() != null ? (faceUtil.addSmileySpans(message.getBody()))
                                : "");

                // 1.发送
                if (message.getDirection() == 1) {
                    // State 0 shows the progress bar, and state 3 shows the resend icon. Any other
                    // state leaves both hidden by the reset above.
                    if (message.getState() == 0) {
                        holder.progressbar.setVisibility(View.VISIBLE);
                    } else if (message.getState() == 3) {
                        holder.state_img.setVisibility(View.VISIBLE);
                        // The resend listener is attached only in state 3. In other states the
                        // icon stays GONE, so any listener left from a recycled row cannot be
                        // tapped.
                        holder.state_img.setOnClickListener(new View.OnClickListener() {
                            // 重发
                            @Override
                            public void onClick(View v) {
                                if (messageActionListener != null) {
                                    messageActionListener.onResendClick(i, message);
                                }
                            }
                        });
                    }
                }

            } else if (message.getMsgType() == 3005) {
                //礼物
                holder.msg_text_tv.setVisibility(View.GONE);
                holder.chat_img.setVisibility(View.GONE);
                holder.gift_ll.setVisibility(View.VISIBLE);
                holder.call_ll.setVisibility(View.GONE);
                holder.gift_name_tv.setText(message.getBody());
                // Gift rows show the body as the gift name and load the gift icon without a
                // placeholder.
                ImageUtil.seImageWithoutPlace(message.getGiftIcon(), holder.gift_img);
            } else if (message.getMsgType() == 8003) {
                // 语音
                holder.msg_text_tv.setVisibility(View.GONE);
                holder.chat_img.setVisibility(View.GONE);
                holder.gift_ll.setVisibility(View.GONE);
                holder.call_ll.setVisibility(View.GONE);
                holder.voice_ll.setVisibility(View.VISIBLE);
                // In this holder, direction is always 1, because view type 3 is only returned for
                // direction 1. The red dot therefore always resolves to GONE here. The same
                // expression is kept for symmetry with the received side.
                holder.voice_red_view.setVisibility(
                        (message.getDirection() == 0 && message.getRedPoint() == 1) ? View.VISIBLE
                                : View.GONE);
                // The voice length is followed by a double-prime mark, so a voiceTime of 12 is
                // shown as 12″.
                holder.voice_time_tv.setText(message.getVoiceTime() + "″");
                // 1.发送
                if (message.getDirection() == 1) {
                    if (message.getState() == 0) {
                        holder.progressbar.setVisibility(View.VISIBLE);
                    } else if (message.getState() == 3) {
                        holder.state_img.setVisibility(View.VISIBLE);
                        holder.state_img.setOnClickListener(new View.OnClickListener() {
                            // 重发
                            @Override
                            public void onClick(View v) {
                                if (messageActionListener != null) {
                                    messageActionListener.onResendClick(i, message);
                                }
                            }
                        });
                    }
                }
                // The icon and the progress view are swapped on a match. When the application's
                // userKey is non-null and equals this message's m_id, voice_img is hidden and
                // playing_progress is shown. Otherwise, including when userKey is null, the icon
                // is shown and the progress view hidden.
                if ((ErliaoApplication.getInstance().userKey == null)
                        || !(ErliaoApplication.getInstance().userKey).equals(message.getM_id())) {

                    holder.voice_img.setVisibility(View.VISIBLE);
                    holder.playing_progress.setVisibility(View.GONE);

                } else {
                    holder.voice_img.setVisibility(View.GONE);
                    holder.playing_progress.setVisibility(View.VISIBLE);
                }

            } else if (message.getMsgType() == 3012) {
                // 通话
                holder.msg_text_tv.setVisibility(View.GONE);
                holder.chat_img.setVisibility(View.GONE);
                holder.gift_ll.setVisibility(View.GONE);
                holder.call_ll.setVisibility(View.VISIBLE);
                // The call body is parsed as HTML, so markup in it is rendered as styled text. A
                // null body becomes an empty string first.
                holder.call_text_tv.setText(
                        Html.fromHtml(message.getBody() != null ? message.getBody() : ""));
                holder.call_red_view.setVisibility(
                        (message.getDirection() == 0 && message.getRedPoint() == 1) ? View.VISIBLE
                                : View.GONE);
            } else if (message.getMsgType() == 8002) {
                // 图片
                holder.msg_text_tv.setVisibility(View.GONE);
                holder.chat_img.setVisibility(View.VISIBLE);
                holder.gift_ll.setVisibility(View.GONE);
                holder.call_ll.setVisibility(View.GONE);
                // 1. 发送
                if (message.getDirection() == 1) {
                    if (message.getState() == 0) {
                        holder.progressbar.setVisibility(View.VISIBLE);
                    } else if (message.getState() == 3) {
                        holder.state_img.setVisibility(View.VISIBLE);
                        holder.state_img.setOnClickListener(new View.OnClickListener() {
                            // 重发
                            @Override
                            public void onClick(View v) {
                                if (messageActionListener != null) {
                                    messageActionListener.onResendClick(i, message);
                                }
                            }
                        });
                    }
                    // For outgoing images, imageLarge can be either a network URL or a local path.
                    // URLs are loaded with a 6-unit corner radius and resizing.
                    if (StringUtils.isNetPicUrl(message.getImageLarge())) {
                        ImageUtil.setImageWithWithRadiusReSize(ErliaoApplication.getInstance(),
                                message.getImageLarge(),
                                holder.chat_img, 6,
                                imagePlaceholderRes);

                    } else {
                        // 大图
                        if (message.getImageLarge() == null) {
                            // With no image path at all, the comm_head drawable is shown instead
                            // of loading anything.
                            holder.chat_img.setImageResource(R.drawable.comm_head);
                        } else {
                            // Any non-URL, non-null value is treated as a local file path and
                            // loaded with the same radius and placeholder.
                            File file = new File(message.getImageLarge());
                            ImageUtil.setFileImageWithWithRadius(ErliaoApplication.getInstance(),
                                    file,
                                    holder.chat_img, 6,
                                    imagePlaceholderRes);
                        }

                    }

                } else {
                    // Images whose direction is not 1 are always loaded as URLs.
                    ImageUtil.setImageWithWithRadiusReSize(ErliaoApplication.getInstance(),
                            message.getImageLarge(),
                            holder.chat_img,
                            6, imagePlaceholderRes);
                }
            }
        } else if (viewHolder instanceof ReceiveViewHolder) {
            // Received rows follow the same steps as sent rows, minus the send-state handling.
            // There is no progress bar or resend icon, because those belong to outgoing messages
            // only.
            final ReceiveViewHolder holder = (ReceiveViewHolder) viewHolder;
            if (i == 0 || TimeUtils.checkTimeSecond(message.getSendTime(),
                    ((MessageInfo) getItem(i - 1)).getSendTime(), 300)) {
                holder.time_tv.setVisibility(View.VISIBLE);
                holder.time_tv.setText(TimeUtils.dateLongToStringFormat(message.getSendTime(), "MM-dd HH:mm"));

            } else {
                holder.time_tv.setVisibility(View.GONE);
            }
            // Every left-side row uses the one receiveHeadUrl, so all received messages share the
            // same avatar.
            ImageUtil.setCircleImage(receiveHeadUrl, holder.head_image);
            holder.head_image.setOnClickListener(receiveHeadClickListener);


            holder.call_ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (messageActionListener != null) {
                        messageActionListener.onCallClick(i, message);
                    }
                }
            });
            holder.voice_ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (messageActionListener != null) {
                        messageActionListener.onVoiceClick(i, message);
                    }
                }
            });
            holder.msg_text_tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (messageActionListener != null) {
                        messageActionListener.onTextLongClick(v, i, message);
                    }
                    return false;
                }
            });

            holder.chat_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (messageActionListener != null) {
                        messageActionListener.onImageClick(i, message);
                    }
                }
            });

            // Only voice_ll is reset here before the type branches. Each branch below sets the
            // visibility of the text, image, gift and call views itself.
            holder.voice_ll.setVisibility(View.GONE);
            if (message.getMsgType() == 8001) {

                holder.msg_text_tv.setVisibility(View.VISIBLE);
                holder.gift_ll.setVisibility(View.GONE);
                holder.chat_img.setVisibility(View.GONE);
                holder.call_ll.setVisibility(View.GONE);
                holder.msg_text_tv.setText(message.getBody() != null ?
                        (faceUtil.addSmileySpans(message.getBody())) :
                        "");

            } else if (message.getMsgType() == 3005) {
                //礼物
                holder.msg_text_tv.setVisibility(View.GONE);
                holder.chat_img.setVisibility(View.GONE);
                holder.gift_ll.setVisibility(View.VISIBLE);
                holder.call_ll.setVisibility(View.GONE);
                holder.gift_name_tv.setText(message.getBody());
                ImageUtil.seImageWithoutPlace(message.getGiftIcon(), holder.gift_img);
            } else if (message.getMsgType() == 8003) {
                // 语音
                holder.msg_text_tv.setVisibility(View.GONE);
                holder.chat_img.setVisibility(View.GONE);
                holder.gift_ll.setVisibility(View.GONE);
                holder.call_ll.setVisibility(View.GONE);
                holder.voice_ll.setVisibility(View.VISIBLE);

                // Incoming voice messages show the red dot only when direction is 0 and redPoint
                // equals 1. For example, redPoint 0 hides it.
                holder.voice_red_view.setVisibility(
                        (message.getDirection() == 0 && message.getRedPoint() == 1) ? View.VISIBLE
                                : View.GONE);
                holder.voice_time_tv.setText(message.getVoiceTime() + "″");

                // This follows the same m_id comparison as the sent side, but only the voice icon
                // is toggled. This holder has no playing_progress view to show.
                if ((ErliaoApplication.getInstance().userKey == null)
                        || !(ErliaoApplication.getInstance().userKey).equals(message.getM_id())) {

                    holder.voice_img.setVisibility(View.VISIBLE);

                } else {
                    holder.voice_img.setVisibility(View.GONE);
                }


            } else if (message.getMsgType() == 3012) {
                // 通话
                holder.msg_text_tv.setVisibility(View.GONE);
                holder.chat_img.setVisibility(View.GONE);
                holder.gift_ll.setVisibility(View.GONE);
                holder.call_ll.setVisibility(View.VISIBLE);
                holder.call_text_tv.setText(
                        Html.fromHtml(message.getBody() != null ? message.getBody() : ""));
                // The call red dot follows the same rule as the voice one: direction 0 and
                // redPoint 1.
                holder.call_red_view.setVisibility(
                        (message.getDirection() == 0 && message.getRedPoint() == 1) ? View.VISIBLE
                                : View.GONE);
            } else if (message.getMsgType() == 8002) {
                // 图片
                holder.msg_text_tv.setVisibility(View.GONE);
                holder.chat_img.setVisibility(View.VISIBLE);
                holder.gift_ll.setVisibility(View.GONE);
                holder.call_ll.setVisibility(View.GONE);
                // Received images are always loaded as URLs, with no local-file or null fallback
                // like the sent side has.
                ImageUtil.setImageWithWithRadiusReSize(ErliaoApplication.getInstance(),
                        message.getImageLarge(),
                        holder.chat_img, 6,imagePlaceholderRes);

            }

        }
    }

    @Override
    public int getItemViewType(int position) {

        // Header positions are checked before getItem, so they never go through the MessageInfo
        // cast.
        if (isHeaderPosition(position)) {
            return 1;
        }
        MessageInfo message = (MessageInfo) getItem(position);
        if (message.getDirection() == 1) {
            // 发送
            return 3;
        } else if (message.getDirection() == 0) {
            // 收到
            return 4;
        } else {
            // Directions other than 0 and 1 fall through to -1. createItemViewHolder gives that
            // type an empty placeholder view.
            return -1;
        }
    }
}
