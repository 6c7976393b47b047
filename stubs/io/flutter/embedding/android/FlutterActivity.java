package io.flutter.embedding.android;

import android.app.Activity;

/** Stand-in for the Flutter embedding (not served here): the host's activity, a plain Activity. */
public class FlutterActivity extends Activity {
}
