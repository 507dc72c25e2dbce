package cn.droidlover.tagedittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagEditTextTest {

    @Test
    public void typedTagsAreColouredListedAndCleared() {
        TagEditText edit = new TagEditText(RuntimeEnvironment.getApplication());
        edit.setTagColor(Color.RED);
        edit.setText("hi #a# and #b# and #a#");

        Spanned text = edit.getText();
        TagSpan[] spans = text.getSpans(0, text.length(), TagSpan.class);
        assertEquals(3, spans.length);
        TextPaint paint = new TextPaint();
        spans[0].updateDrawState(paint);
        assertEquals(Color.RED, paint.getColor());
        assertEquals(3, text.getSpanStart(spans[0]));

        assertEquals(2, edit.getTagList().size());
        assertTrue(edit.getTagList().containsAll(Arrays.asList("a", "b")));

        edit.clearTags();
        assertEquals("hi  and  and ", edit.getText().toString());
    }

    @Test
    public void prependedTagIsLeftOutOfTheContent() {
        TagEditText edit = new TagEditText(RuntimeEnvironment.getApplication());
        edit.setText("hello");
        edit.prependTag("#topic#");
        assertEquals("#topic#hello", edit.getText().toString());
        assertEquals("hello", edit.getContent());
    }

    @Test
    public void filterTagsKeepOnlyListedTagsStyled() {
        TagEditText edit = new TagEditText(RuntimeEnvironment.getApplication());
        edit.setFilterTags(Collections.singletonList("#b#"));
        edit.setText("#a# #b#");
        Spanned text = edit.getText();
        TagSpan[] spans = text.getSpans(0, text.length(), TagSpan.class);
        assertEquals(1, spans.length);
        assertEquals(4, text.getSpanStart(spans[0]));
    }
}
