/*
 * Callback that receives the clicked action bar button, identified by a string name.
 */
package andro.zealtech.com.v_cop.Listener;

public interface OnActionBarClickListener {
    void onActionBarButtonClick(String btnName);
}
