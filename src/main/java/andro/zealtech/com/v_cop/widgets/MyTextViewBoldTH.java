package andro.zealtech.com.v_cop.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextViewBoldTH extends TextView {
    public MyTextViewBoldTH(Context context) {
        super(context);
        initial();
    }

    public MyTextViewBoldTH(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial();
    }

    public MyTextViewBoldTH(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial();
    }

    private void initial(){
        boolean isInEditMode = isInEditMode();
        // No font is loaded in the layout editor preview. The file must exist under assets, or
        // createFromAsset throws.
        if(!isInEditMode){
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/THSarabunNew_Bold.ttf");
            setTypeface(tf);
        }

    }
}
