/*
 * Base fragment that builds its view through three subclass hooks called in a fixed order,
 * registers itself on a shared Otto event bus while resumed, and offers helpers for posting events
 * on the main thread, detecting large screens and reporting a failed connection with a toast.
 * Subclasses supply the inflated view, then look up child views, then fill in values. Bus
 * registration is paired across onResume and onPause.
 */
package andro.zealtech.com.v_cop.Fragment;

import andro.zealtech.com.v_cop.BusService.BusProvider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.otto.Bus;

import zealtech.com.v_cop.R;

public abstract class AbstractFragment extends Fragment {

    private static final String TAG = "AbstractFragment";
    protected View view;
    private Bus mBus;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    SharedPreferences sharedPref;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Calls the two-argument abstract overload, not this method, so there is no recursion; the
        // hooks run in order, with the returned view stored in the field before the layout and
        // value hooks see it.
        view = onCreateView(inflater,container);
        initializeLayoutLayout(view);
        initializeLayoutValue(view);
        return view;
    }

    protected boolean isTablet(Context context){
        // Masking leaves only the size bits of screenLayout, so large and xlarge screens both pass
        // the check.
        int screenCat = context.getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenCat >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initializeLayoutLayout(View view);

    protected abstract void initializeLayoutValue(View view);

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume and is undone in onPause; register failures are
        // printed and swallowed so the rest of onResume still completes.
        try {
            getBus().register(this);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        getBus().unregister(this);
    }

    protected Bus getBus() {
        // The bus is fetched lazily on first use; calling setBus before that replaces the shared
        // instance for this fragment only.
        if (mBus == null) {
            mBus = BusProvider.getInstance();
        }
        return mBus;
    }

    protected void setBus(Bus mBus) {
        this.mBus = mBus;
    }

    public void postOnMain(final Object event) {
        // On the main thread the event is posted at once; from any other thread it is queued on
        // the main looper, so subscribers always receive it on the main thread.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            getBus().post(event);
        } else {
            mainThread.post(new Runnable() {
                @Override public void run() {
                    getBus().post(event);
                }
            });
        }
    }


    public void returnFail(Context context,  Throwable t) {
        // getString and the toast need an attached activity, so nothing happens after detachment;
        // any exception from logging or the toast is printed instead of propagating.
        if(getActivity() != null && isAdded()) {
            try {
                Log.d(TAG,t.getMessage());
                Toast.makeText(getActivity(), getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
