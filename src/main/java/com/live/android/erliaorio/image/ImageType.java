package com.live.android.erliaorio.image;

/**
 * Image and voice kinds passed to ImageUploader to select how an upload is handled.
 */
public enum ImageType {

    // 用户头像
    userHead,

    // 用户背景
    userBg,

    // 发送的照片
    sendPic,

    // 反馈上传图片
    feedback,

    // 审核图片
    check,

    // 上传发送的语音
    sendVoice,

    // 上传个人语音介绍
    userVoice,

    // 发送招呼语音
    sayHiVoice,

    // 情感圈图片
    zone,

    // 个人卡片图片
    card,

    greetVoice,
}
