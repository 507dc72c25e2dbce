/*
 * Turns bracketed face codes such as "[微笑]" in message text into image spans drawn from emoji
 * characters, without changing the text's length. Two parallel static tables pair each panel
 * position with a name and a code point, and a static block builds a lookup from the bracketed
 * name to that position. addSmileySpans scans the text with a regex, looks up each match, and gets
 * a drawable through a shared bitmap cache that drawFace fills on first use. getFaceText produces
 * the same bracketed text that the lookup expects, so both directions stay in step through
 * FACE_NAMES.
 */
package com.live.android.erliaorio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：消息里以 [名称] 的文字传输，显示时替换成表情图片（长度不变，光标位置照旧）。
 * 表情图由系统 emoji 字符画成。
 */
public class FaceUtil {

    /**
     * 表情的 emoji 码点，顺序即表情面板上的顺序
     */
    public static final int[] sIconIds = {
            0x1F60A, 0x1F604, 0x1F602, 0x1F923, 0x1F60D, 0x1F618, 0x1F61A, 0x1F60B, 0x1F61C,
            0x1F60E, 0x1F60F, 0x1F612, 0x1F614, 0x1F622, 0x1F62D, 0x1F621, 0x1F620, 0x1F631,
            0x1F633, 0x1F634, 0x1F637, 0x1F914, 0x1F644, 0x1F60C, 0x1F607, 0x1F917, 0x1F92D,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F44C, 0x270C, 0x1F91D, 0x1F44B,
            0x2764, 0x1F494, 0x1F339, 0x1F940, 0x1F48B, 0x1F381, 0x1F382, 0x1F389, 0x1F525,
            0x1F31F, 0x1F319, 0x2600, 0x1F437, 0x1F436, 0x1F431, 0x1F4A9, 0x1F47B, 0x1F648
    };

    /**
     * 表情名称，与 sIconIds 一一对应
     */
    private static final String[] FACE_NAMES = {
            "微笑", "开心", "笑哭", "大笑", "色", "飞吻", "亲亲", "馋", "调皮",
            "酷", "坏笑", "无语", "失落", "流泪", "大哭", "生气", "发怒", "惊恐",
            "害羞", "困", "口罩", "思考", "白眼", "满足", "天使", "拥抱", "捂嘴",
            "赞", "踩", "鼓掌", "拜托", "加油", "OK", "胜利", "握手", "再见",
            "爱心", "心碎", "玫瑰", "凋谢", "吻", "礼物", "蛋糕", "庆祝", "火",
            "星星", "月亮", "太阳", "猪头", "小狗", "小猫", "便便", "鬼脸", "捂眼"
    };

    /**
     * Matches one to four non-bracket characters between square brackets, so every name in
     * FACE_NAMES must be four characters or fewer to be found; in "[[赞]" the match fails at the
     * first bracket and succeeds from the second.
     */
    private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");
    /**
     * Keys include the brackets so a regex match can be looked up as it stands.
     */
    private static final Map<String, Integer> FACE_INDEX = new HashMap<>();
    /**
     * Shared by all instances and keyed only by index, so a bitmap is drawn at the faceSize of
     * whichever instance asks for it first; access is guarded by synchronizing on the map itself.
     */
    private static final Map<Integer, Bitmap> BITMAP_CACHE = new HashMap<>();

    static {
        // Stops at the shorter array, so every index stored in FACE_INDEX is also valid for
        // sIconIds.
        for (int i = 0; i < FACE_NAMES.length && i < sIconIds.length; i++) {
            FACE_INDEX.put("[" + FACE_NAMES[i] + "]", i);
        }
    }

    private final Context context;
    private final int faceSize;

    public FaceUtil(Context context) {
        // Holds the application context when there is one, so an instance does not keep an
        // activity reachable.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Faces are 20dp squares; at density 2.0 this is 20 × 2 + 0.5 = 40.5, cast to 40 pixels.
        this.faceSize = DisplayUtils.dip2px(this.context, 20);
    }

    /**
     * 面板上第 index 个表情对应的文字，超出范围时为空串
     *
     * @param flag 表情面板类型，目前只有一套表情
     */
    public String getFaceText(int index, int flag) {
        if (index < 0 || index >= FACE_NAMES.length) {
            return "";
        }
        return "[" + FACE_NAMES[index] + "]";
    }

    /**
     * 把文字里的表情代码换成表情图片，其它文字不变
     */
    public CharSequence addSmileySpans(CharSequence text) {
        if (text == null) {
            return "";
        }
        // The span covers exactly the bracketed code, so the displayed length and all offsets
        // match the plain text.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = FACE_PATTERN.matcher(text);
        while (matcher.find()) {
            Integer index = FACE_INDEX.get(matcher.group());
            // Bracketed text that is not a known name, such as "[abc]", stays as plain text.
            if (index == null) {
                continue;
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the code from joining
            // the image.
            builder.setSpan(new ImageSpan(getFaceDrawable(index), ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private Drawable getFaceDrawable(int index) {
        Bitmap bitmap;
        // The lookup and the draw happen under one lock, so two threads cannot both draw and store
        // the same face.
        synchronized (BITMAP_CACHE) {
            bitmap = BITMAP_CACHE.get(index);
            if (bitmap == null) {
                bitmap = drawFace(sIconIds[index], faceSize);
                BITMAP_CACHE.put(index, bitmap);
            }
        }
        // Each span gets its own drawable wrapping the shared bitmap; setting bounds to faceSize
        // is what ImageSpan uses to measure it.
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, faceSize, faceSize);
        return drawable;
    }

    /**
     * 把 emoji 字符画成位图
     */
    private static Bitmap drawFace(int codePoint, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A text size of 85% of the box leaves a margin around the glyph inside the square bitmap.
        paint.setTextSize(size * 0.85f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so this puts the glyph's vertical middle at the
        // bitmap centre: size 40, ascent -30, descent 8 gives 20 - (-22 / 2) = 31.
        float baseline = size / 2f - (metrics.ascent + metrics.descent) / 2f;
        // Character.toChars yields a surrogate pair for code points above 0xFFFF and a single char
        // otherwise.
        canvas.drawText(new String(Character.toChars(codePoint)), size / 2f, baseline, paint);
        return bitmap;
    }
}
