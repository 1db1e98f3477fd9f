/*
 * Hosts a single web-content fragment in the window's content area and routes the back key into
 * that fragment's WebView history. On creation it starts an asynchronous Firebase Messaging token
 * fetch, puts the fragment in place, then requests notification permissions. Permission results
 * are forwarded back to the same helper.
 */
package com.cyrovex.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cyrovex.R;
import com.cyrovex.base.NotificationPermissionsKt;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The token request is asynchronous, so it does not delay the fragment setup below; only
        // success or failure is logged.
        generateToken();

        Fragment fragment;

        if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the fragment in
            // android.R.id.content. It is looked up and reused here so a second copy is not
            // created.
            fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        } else {
            // No saved state: the activity is being created for the first time
            fragment = null;
        }

        // No existing fragment to restore, so create a new one
        if (fragment == null) {
            fragment = WebContentFragment.newInstance();
        }

        // Then simply swap the content view with fragment instance
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();

        NotificationPermissionsKt.requestNotificationsWithSamsungSupport(this);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NotificationPermissionsKt.onRequestSamsungPermissionsResult(requestCode,
                permissions,
                grantResults);
    }

    private void generateToken() {
        // The try only catches exceptions thrown while starting the request; a failed fetch
        // arrives through task.isSuccessful() in the listener.
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w("Aldea-Firebase", "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Log that a registration token was received, without the token itself
                            Log.d("Aldea-Firebase", "FCM Registration Token received");
                        }
                    });
        } catch (Exception e) {
            Log.v("Aldea-Firebase", "Token Exception " + e);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);

        // Only a WebContentFragment gets the history check; any other fragment, or none, falls
        // through to default key handling.
        if (fragment instanceof WebContentFragment) {

            // The view is null before the fragment creates it or after it is destroyed, and then
            // the key is handled normally. Otherwise it must contain a WebView with id
            // wvContainer.
            View view = fragment.getView();

            // Let the back key navigate the web view history first
            if(keyCode == KeyEvent.KEYCODE_BACK
                    && view != null
                    && ((WebView) view.findViewById(R.id.wvContainer)).canGoBack()) {
                ((WebView) fragment.getView().findViewById(R.id.wvContainer)).goBack();
                // Consuming the key keeps back from leaving the activity while the page history
                // still has entries.
                return true;
            }
        }

        // Other keys, and back with no history left, take the default path.
        return super.onKeyDown(keyCode, event);

    }
}
