/*
 * Robolectric test of TagEditText: one test checks colouring, listing, clearing and prepending of
 * #tag# spans, the other checks that a filter list limits which tags get styled.
 */
package cn.droidlover.tagedittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * TagEditText colours the #tag# it is given, lists and clears them, and leaves a prepended
 * tag out of the content.
 */
@RunWith(RobolectricTestRunner.class)
public class TagEditTextTest {

    private static TagSpan[] spans(Spanned text) {
        return text.getSpans(0, text.length(), TagSpan.class);
    }

    @Test
    public void typedTagsAreColouredListedAndCleared() {
        TagEditText edit = new TagEditText(RuntimeEnvironment.getApplication());
        edit.setTagColor(Color.RED);
        // Three tags but two distinct names, so three spans below and a tag list of two.
        edit.setText("hi #a# and #b# and #a#");

        TagSpan[] spans = spans(edit.getText());
        assertEquals(3, spans.length);
        TextPaint paint = new TextPaint();
        spans[0].updateDrawState(paint);
        assertEquals(Color.RED, paint.getColor());
        assertEquals(2, edit.getTagList().size());
        assertTrue(edit.getTagList().containsAll(Arrays.asList("a", "b")));

        edit.clearTags();
        // clearTags removes each tag with its # marks, so the spaces around it stay and become
        // double spaces.
        assertEquals("hi  and  and ", edit.getText().toString());

        edit.setText("hello");
        edit.prependTag("#topic#");
        assertEquals("#topic#hello", edit.getText().toString());
        // getContent drops the prepended tag, while getText still shows it at the front.
        assertEquals("hello", edit.getContent());
    }

    @Test
    public void filterTagsKeepOnlyListedTagsStyled() {
        TagEditText edit = new TagEditText(RuntimeEnvironment.getApplication());
        edit.setFilterTags(Collections.singletonList("#b#"));
        edit.setText("#a# #b#");
        TagSpan[] spans = spans(edit.getText());
        assertEquals(1, spans.length);
        // In "#a# #b#" the tag #b# starts at index 4, after "#a# ", so the one span left belongs
        // to the listed #b#.
        assertEquals(4, edit.getText().getSpanStart(spans[0]));
    }
}
