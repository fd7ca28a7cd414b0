// Stand-in for the Cast framework's expanded controller screen (Google's Cast service is a device
// service, not rebuilt): it controls the media of a cast session, and with no cast device there is
// none, so the screen closes as soon as it opens.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ExpandedControllerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
