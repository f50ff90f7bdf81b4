/*
 * Follows the MyEditText pattern but loads the bold THSarabunNew asset, calling
 * Typeface.createFromAsset on every construction; a missing asset throws there.
 */
package andro.zealtech.com.v_cop.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditTextBold extends EditText {
    public MyEditTextBold(Context context) {
        super(context);
        initial();
    }

    public MyEditTextBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial();
    }

    public MyEditTextBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial();
    }

    private void initial(){
        boolean isInEditMode = isInEditMode();
        // Skipped in the layout editor preview, where the text keeps the platform default
        // typeface.
        if(!isInEditMode){
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/THSarabunNew_Bold.ttf");
            setTypeface(tf);
        }

    }
}
