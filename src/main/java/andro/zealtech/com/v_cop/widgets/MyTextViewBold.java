/*
 * A TextView in Prompt SemiBold, with font loading skipped in the layout editor. Each setText
 * stores a plain copy of the text. On a size change, text containing any thaiCharacter letter goes
 * to fix_text with the padded width. fix_text measures it and, if it is too wide, rebuilds it from
 * addDeliminator segments with a space at each line overflow, then calls setText again, so the
 * stored copy tracks the spaced result.
 */
package andro.zealtech.com.v_cop.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.text.BreakIterator;
import java.util.Locale;

public class MyTextViewBold extends TextView {


    private String text;
    private String[] thaiCharacter = {
            "\u0E01", "\u0E02", "\u0E03", "\u0E04", "\u0E05",
            "\u0E06", "\u0E07", "\u0E08", "\u0E09", "\u0E0A",
            "\u0E0B", "\u0E0C", "\u0E0D", "\u0E0E", "\u0E0F",
            "\u0E10", "\u0E11", "\u0E12", "\u0E13", "\u0E14",
            "\u0E15", "\u0E16", "\u0E17", "\u0E18", "\u0E19",
            "\u0E1A", "\u0E1B", "\u0E1C", "\u0E1D", "\u0E1E",
            "\u0E1F", "\u0E20", "\u0E21", "\u0E22", "\u0E23",
            "\u0E25", "\u0E27", "\u0E28", "\u0E29", "\u0E2A",
            "\u0E2B", "\u0E2C", "\u0E2D", "\u0E2E",
    };
    private Context context;

    public MyTextViewBold(Context context) {
        super(context);
        initial();
    }

    public MyTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial();
    }

    public MyTextViewBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial();
    }

    private void initial(){
        boolean isInEditMode = isInEditMode();
        if(!isInEditMode){
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Prompt-SemiBold.ttf");
            setTypeface(tf);
        }

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Replacing null with an empty string keeps text.contains in onSizeChanged from throwing.
        // Spans are lost in toString.
        this.text = text == null ? "" : text.toString();
        super.setText(text, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        boolean con = false;
        for(String s : thaiCharacter){
            if(text.contains(s)){
                con = true;
                break;
            }
        }

        if(con) {
            int padding_left = getPaddingLeft();
            int padding_right = getPaddingRight();
            Log.d("fixT", "" + w);
            // Horizontal padding is removed, so 320 with 10 on each side becomes 300. The same
            // reduced value is then passed to super.onSizeChanged.
            w = (w - padding_left - padding_right);
            Log.d("fixT", "" + w);
            fix_text(text, w);
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }
    // Thai has no spaces between words, so insert spaces at word boundaries where a line overflows to let it wrap
    private void fix_text(String text,int w){

        float childtextwidth = getPaint().measureText(text);

        // Rebuilding happens only when the full text measures wider than w.
        if(childtextwidth > w) {
            Locale TH = new Locale("th");
            BreakIterator boundary = BreakIterator.getWordInstance(TH);
            boundary.setText(text);

            String wordList = addDeliminator(boundary,text);
            // The marker joins segments, and split ignores the final trailing marker, so there is
            // exactly one entry per word segment.
            String[] listWord = wordList.split("!split!");

            int lun = listWord.length;

            StringBuilder textAll = new StringBuilder();
            StringBuilder textNow = new StringBuilder();
            for(int i=0;i<lun;i++) {

                textNow.append(listWord[i]);
                float tst = getPaint().measureText(textNow.toString());

                // A segment that keeps the running line strictly narrower than w is appended with
                // no separator.
                if(w > tst) {//ค่าปกติ
                    textAll.append(listWord[i]);
                }
                else  if(w == tst) {//ต้องการเลื่อนลงไปทั้งหมด
                    // If the line width equals w exactly, the line is closed after this segment
                    // and a space is added unless the text already ends in whitespace.
                    textNow = new StringBuilder();
                    textAll.append(listWord[i]);
                    if(!textAll.toString().endsWith(" ")&&!textAll.toString().endsWith("\n")){
                        textAll.append(" ");
                    }
                }
                else {
                    // On overflow, the segment starts the new line's measurement. For w 100 and
                    // segments 60 then 50, the second gives 110, so the result is the first
                    // segment, a space, then the second.
                    textNow = new StringBuilder();
                    textNow.append(listWord[i]);
                    // The space is skipped if either the text so far ends, or the segment begins,
                    // with a space or newline.
                    if(!textAll.toString().endsWith(" ")&&!textAll.toString().endsWith("\n")
                            &&!listWord[i].startsWith(" ")&& !listWord[i].startsWith("\n")){
                        textAll.append(" ");
                    }
                    textAll.append(listWord[i]);
                }
            }
            // Calls the overridden setText, which updates the stored text to the spaced version.
            setText(textAll.toString());
        }
    }
    /**
     * Walks the boundaries from first() onward, appending the source substring between each pair
     * plus the !split! marker. With no boundaries after the first, it returns an empty string.
     */
    public String addDeliminator(BreakIterator iterator, String source) {
        StringBuffer result = new StringBuffer();
        int start = iterator.first();
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator
                .next()) {
            String substring = source.substring(start, end);
            result.append(substring + "!split!");
        }
        return result.toString();

    }

}
