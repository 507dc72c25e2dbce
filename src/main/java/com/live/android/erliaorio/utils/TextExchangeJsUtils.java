/*
 * Builds small HTML strings from ChannelMsgEntity fields: every field is escaped with
 * TextUtils.htmlEncode, sender and receiver names are wrapped in coloured font tags, titles are
 * bold, and a gift image is added as an img tag. The class keeps no state between calls.
 */
package com.live.android.erliaorio.utils;

import android.text.TextUtils;

import com.live.android.erliaorio.bean.ChannelMsgEntity;

/**
 * 把通话房间里的消息拼成 Html 文字，交给 ChannelChatAdapter 用 Html.fromHtml 显示（礼物图用 img 标签）
 */
public class TextExchangeJsUtils {

    private static final String NAME_COLOR = "#FFD200";

    /**
     * 礼物消息：[送礼人] 送给 收礼人 [礼物图]
     */
    public String getGiftText(ChannelMsgEntity entity) {
        StringBuilder builder = new StringBuilder();
        // The sender is shown only when a user is present and its name is not blank; otherwise the
        // text starts with the body.
        if (entity.getUser() != null && !StringUtils.isBlank(entity.getUser().getName())) {
            appendName(builder, entity.getUser().getName());
            builder.append(' ');
        }
        builder.append(encode(entity.getBody()));
        if (!StringUtils.isBlank(entity.getToUserName())) {
            builder.append(' ');
            appendName(builder, entity.getToUserName());
        }
        if (!StringUtils.isBlank(entity.getGiftUrl())) {
            // The URL is escaped as well, so an "&" in its query becomes "&amp;" inside the
            // attribute.
            builder.append(" <img src=\"").append(encode(entity.getGiftUrl())).append("\"/>");
        }
        return builder.toString();
    }

    /**
     * 系统消息：有标题时标题在前，然后是正文
     */
    public String getSysText(ChannelMsgEntity entity) {
        StringBuilder builder = new StringBuilder();
        if (!StringUtils.isBlank(entity.getTitle())) {
            builder.append("<b>").append(encode(entity.getTitle())).append("</b> ");
        }
        builder.append(encode(entity.getBody()));
        return builder.toString();
    }

    private static void appendName(StringBuilder builder, String name) {
        builder.append("<font color=\"").append(NAME_COLOR).append("\">")
                .append(encode(name)).append("</font>");
    }

    private static String encode(String text) {
        // Escapes <, >, &, and quotes so message text is shown literally instead of being read as
        // markup; null becomes an empty string.
        return text == null ? "" : TextUtils.htmlEncode(text);
    }
}
