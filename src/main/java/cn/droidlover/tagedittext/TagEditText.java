/*
 * An EditText that, after each edit, finds delimited tags in its text and replaces each one with a
 * colored TagSpan, then puts the cursor back. The TextWatcher added by every constructor does this
 * work, and the updatingText flag keeps it from reacting to its own setText. setTagDelimiters
 * rebuilds the regex, and filterTags, when set, limits which matches get a span. prependTag
 * records currentTag, which getContent removes again. getTagList returns each distinct tag once,
 * without its delimiters.
 */
package cn.droidlover.tagedittext;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagEditText extends EditText {
    //设置开始与结束标签
    private String startTag = "#";
    private String endTag = "#";

    /**
     * The match is non-greedy and group 1 includes the delimiters, so "#a# x #b#" yields "#a#" and
     * "#b#" rather than one long match.
     */
    private String tagPattern = "(#.+?#)";

    // -1 lets the span use its default color
    private int tagColor = -1;

    /**
     * Set only around the watcher's own setText, so the change that call causes returns early
     * instead of looping.
     */
    private boolean updatingText;
    //当前使用中的标签
    private String currentTag;

    /**
     * Null means every match is colored; entries are compared with the whole match, delimiters
     * included, so an entry must read "#a#", not "a".
     */
    private List<String> filterTags;
    public TagEditText(Context context) {
        super(context);
        addTextWatcher();
    }

    public TagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextWatcher();
    }

    public TagEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextWatcher();
    }

    public TagEditText setTagDelimiters(String start,String end){
        if(!TextUtils.isEmpty(start)&&!TextUtils.isEmpty(end)){
            startTag = start;
            endTag = end;
            // Pattern.quote makes delimiters containing regex symbols match literally; for example
            // "[" and "]" give a pattern matching "[x]". If either argument is empty, the previous
            // delimiters are kept.
            this.tagPattern = "("+Pattern.quote(startTag)+".+?"+Pattern.quote(endTag)+")";
        }
        return this;
    }

    public TagEditText setTagColor(int color) {
        this.tagColor = color;
        return this;
    }

    private void addTextWatcher(){
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s)){
                    return;
                }

                if(updatingText){
                    return;
                }

                // A cheap check that skips the regex when neither delimiter appears at all.
                if(s.toString().contains(startTag)||s.toString().contains(endTag)){
                    if(TextUtils.isEmpty(tagPattern)){
                        tagPattern = "(#.+?#)";
                    }
                    Matcher matcher = Pattern.compile(tagPattern).matcher(s);
                    ArrayList<String> list = new ArrayList();
                    while (matcher.find()){
                        list.add(matcher.group(1));
                    }

                    if(filterTags!=null){
                        Iterator<String> iterator = list.iterator();
                        while(iterator.hasNext()){
                            if(!filterTags.contains(iterator.next())){
                                iterator.remove();
                            }
                        }
                    }

                    if(list.isEmpty()){
                        return;
                    }

                    // Searching from offset makes repeated tags land on successive occurrences: in
                    // "#a# #a#", the first is found at 0 (offset becomes 3) and the second at 4.
                    int offset = 0;
                    SpannableStringBuilder res = new SpannableStringBuilder(s);
                    for(String tag : list){
                        int pos = s.toString().indexOf(tag,offset);
                        SpannableString span = TagSpan.create(tagColor,tag,tag,null);
                        // The span has the same length as the tag, so positions in s and res stay
                        // aligned after each replacement.
                        res.delete(pos,pos+span.length());
                        res.insert(pos,span);
                        offset = pos+span.length();
                    }

                    // Read before setText, which resets the cursor; -1 falls back to the end of
                    // the text.
                    int selection = TagEditText.this.getSelectionStart();
                    updatingText = true;
                    TagEditText.this.setText(res);
                    updatingText = false;

                    // Replacing the text resets the cursor, so it is moved back to where it was.
                    TagEditText.this.setSelection(selection >= 0 ? selection : res.length());
                    TagEditText.this.invalidate();
                }

            }
        });
    }

    public void prependTag(String tag){
        if(TextUtils.isEmpty(tag)){
            return;
        }
        currentTag = tag;

        // The tag is inserted as plain text; the setText below runs the watcher, which colors it
        // if it matches the pattern.
        SpannableStringBuilder res = new SpannableStringBuilder(tag);
        res.append(getText());
        TagEditText.this.setText(res);
        // setText leaves the cursor at 0 and the watcher keeps it there; typing goes after the text.
        TagEditText.this.setSelection(length());
    }

    public void setFilterTags(List<String> tags){
        filterTags = tags;
    }

    public void clearTags(){
        if(getTagList()!=null){
            getTagList().clear();
        }
        // Removes substrings that match the fixed "#...#" pattern from the plain string, which
        // also drops every span.
        this.setText(getText().toString().replaceAll("(#.+?#)",""));
    }

    public String getCurrentTag() {
        return currentTag;
    }

    /**
     * Removes every occurrence of currentTag, so "#a#hello" with currentTag "#a#" gives "hello".
     */
    public String getContent(){
        if(!TextUtils.isEmpty(currentTag)){
            if(getText().toString().contains(currentTag)){
                return getText().toString().replace(currentTag,"");
            }
        }

        return getText().toString();
    }

    public List<String> getTagList(){
        Matcher matcher = Pattern.compile(tagPattern).matcher(this.getText());
        Set<String> keys = new HashSet<>();
        ArrayList<String> tags = new ArrayList();
        while (matcher.find()){
            // The delimiters are stripped wherever they occur in the match, and the set removes
            // duplicates, so "#a# #b# #a#" gives a and b in no fixed order.
            keys.add(matcher.group(1).replace(startTag,"").replace(endTag,""));
        }

        tags.clear();
        tags.addAll(keys);
        return tags;
    }
}
