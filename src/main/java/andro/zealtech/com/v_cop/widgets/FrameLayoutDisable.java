/*
 * A FrameLayout that consumes every touch event reaching the frame itself, so touches on its empty
 * areas do not fall through to views beneath. Its children still get each touch first through
 * normal ViewGroup dispatch.
 */
package andro.zealtech.com.v_cop.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class FrameLayoutDisable extends FrameLayout {
    public FrameLayoutDisable(@NonNull Context context) {
        super(context);
        init();
    }

    public FrameLayoutDisable(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FrameLayoutDisable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from all three constructors, so inflating from XML or creating in code installs the
     * same listener.
     */
    private void init(){
        setOnTouchListener(new OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
