/*
 * An EditText that sets the THSarabunNew font from the app's assets whenever it is created outside
 * the layout editor.
 */
package andro.zealtech.com.v_cop.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {
    public MyEditText(Context context) {
        super(context);
        initial();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial();
    }

    private void initial(){
        boolean isInEditMode = isInEditMode();
        // isInEditMode is true in the IDE preview, where asset loading is skipped and the default
        // typeface stays.
        if(!isInEditMode){
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/THSarabunNew.ttf");
            setTypeface(tf);
        }

    }
}
