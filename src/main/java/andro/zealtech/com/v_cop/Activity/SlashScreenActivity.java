/*
 * Shows a splash layout for two seconds, then routes by stored login state: no cookie opens
 * JobSearchActivity, a cookie with user type 4 opens MainActivity, and a cookie with type 3 opens
 * MainStudentActivity.
 */
package andro.zealtech.com.v_cop.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import zealtech.com.v_cop.R;

public class SlashScreenActivity extends AppCompatActivity {

    private Handler handle;
    private String cookie, userTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_slash_screen );

        SharedPreferences preferences = getSharedPreferences( "userdata", Activity.MODE_PRIVATE );
        // A missing cookie defaults to empty, which counts as not logged in.
        cookie = preferences.getString( "cookie", "" );
        userTypeId = preferences.getString("userTypeId", null);

        // Created on the UI thread, so the delayed runnable runs there after 2000 ms.
        handle = new Handler();
        // define delay time
        handle.postDelayed( new Runnable() {
            @Override
            public void run() {
                if (cookie.equals( "" )) {
                    Intent in = new Intent( SlashScreenActivity.this, JobSearchActivity.class );
                    Bundle b = new Bundle();
                    in.putExtras( b );
                    startActivity( in );
                } else {
                    // Needs userTypeId stored whenever a cookie is, because equals is called on
                    // it; a type other than 3 or 4 starts no screen.
                    if (userTypeId.equals("4")){
                        Intent in = new Intent( SlashScreenActivity.this, MainActivity.class );
                        Bundle b = new Bundle();
                        in.putExtras( b );
                        startActivity( in );
                    }else if (userTypeId.equals("3")){
                        Intent in = new Intent( SlashScreenActivity.this, MainStudentActivity.class );
                        Bundle b = new Bundle();
                        in.putExtras( b );
                        startActivity( in );
                    }
                }
                // Runs on every branch, so the splash leaves the back stack whichever screen
                // opens.
                finish();
            }
        }, 2000 );
    }
}
