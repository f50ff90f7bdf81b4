/*
 * Action bar fragment that inflates a title, a left logo and a back button, reports back-button
 * taps to a listener as the string "back", and lets the host pick one of three display modes that
 * decide which of those controls stay visible and write the stored title into the title view.
 */
package andro.zealtech.com.v_cop.Fragment;

import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.MyTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import zealtech.com.v_cop.R;

public class ActionBarFragment extends AbstractFragment implements View.OnClickListener {

    private static final String TAG = "ActionBarFragment";
    private ImageView btn_back;
    private RelativeLayout btn_left;
    public MyTextView text_title;
    private OnActionBarClickListener listener;
    private RelativeLayout titlebar;
    private ImageView image_logo_left;
    /**
     * Starts empty so setDisplayMode writes an empty title rather than null when setTitle was
     * never called.
     */
    private String title = "";
    private String button;
    private Boolean delete;

    public static final int MODE_HOME = 0;
    public static final int MODE_ACTIVITY = 1;
    public static final int MODE_MAP = 2;

    /**
     * Holds the last mode applied through setDisplayMode; it is not updated when the call returns
     * early.
     */
    private int displayMode = MODE_HOME;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDelete(Boolean delete) {
        this.delete = delete;
    }

    public void setOnActionBarClickListener(OnActionBarClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_actionbar, container, false);

        text_title = (MyTextView) view.findViewById(R.id.text_titleHead);

        btn_left = (RelativeLayout) view.findViewById(R.id.title_left_btn);
        image_logo_left = (ImageView) view.findViewById(R.id.title_logo_left);
        btn_back = (ImageView) view.findViewById(R.id.btn_back);

        // Only the back button gets a click listener, so onClick sees no other view ids.
        btn_back.setOnClickListener(this);

        return view;
    }

    @Override
    protected void initializeLayoutLayout(View view) {

    }

    @Override
    protected void initializeLayoutValue(View view) {

    }

    @Override public void onClick(View v) {
        // The tap is dropped silently when no listener has been set.
        if (v.getId() == R.id.btn_back) {
            button = "back";
            if (listener != null) {
                listener.onActionBarButtonClick(button);
            }
        }
    }

    /**
     * A fresh LayoutParams carries no RelativeLayout rules, so any alignment the layout XML gave
     * the logo is replaced by plain wrap-content sizing.
     */
    public void setSizeImage() {
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        image_logo_left.setLayoutParams(lParams);

    }

    /**
     * Applies exactly the same wrap-content parameters to the logo as setSizeImage.
     */
    public void setSizeImageNoti() {
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        image_logo_left.setLayoutParams(lParams);

    }

    /**
     * getResources needs the fragment attached, and the child views come from onCreateView, so
     * calls before the fragment is added are ignored and the mode is not stored.
     */
    public void setDisplayMode(int displayMode) {
        if (!isAdded()) {
            return;
        }
        this.displayMode = displayMode;
        // Each mode only sets views to GONE and none sets them back to VISIBLE, so a control
        // hidden by one mode stays hidden after switching; the title must be set before this call,
        // since only this method copies it into the view.
        switch (displayMode) {
            case MODE_HOME:
                btn_back.setVisibility(View.GONE);
                image_logo_left.setBackgroundResource(R.mipmap.logo);
                text_title.setTextColor(getResources().getColor(R.color.white));
                text_title.setText(title);
                break;
            case MODE_ACTIVITY:
                image_logo_left.setVisibility(View.GONE);
                btn_back.setBackgroundResource(R.mipmap.back_blue);
                text_title.setText(title);
                text_title.setTextColor(getResources().getColor(R.color.white));
                break;
            case MODE_MAP:
                image_logo_left.setVisibility(View.GONE);
                btn_back.setVisibility(View.GONE);
                text_title.setText(title);
                text_title.setTextColor(getResources().getColor(R.color.white));
                break;
        }

    }

}
