package andro.zealtech.com.v_cop.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Base activity: three-step setup after setContentView, and cleanUp when the activity is
 * destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Call right after setContentView. The title bar comes first, then the views are found, and
     * the value step last, since it may use the views found before it.
     */
    protected void initActivity(Context context, Bundle savedInstanceState) {
        initializeActionBar(savedInstanceState);
        initializeLayout(savedInstanceState);
        initializeValue(savedInstanceState);
    }

    protected Fragment findFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    @Override
    protected void onDestroy() {
        cleanUp();
        super.onDestroy();
    }

    protected abstract void initializeActionBar(Bundle savedInstanceState);

    protected abstract void initializeLayout(Bundle savedInstanceState);

    protected abstract void initializeValue(Bundle savedInstanceState);

    protected abstract void cleanUp();
}
