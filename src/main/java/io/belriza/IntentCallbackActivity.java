/*
 * Activity that only logs the data Uri of its intent, both on resume and when a new intent is
 * delivered.
 */
package io.belriza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;

public class IntentCallbackActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        new ConsoleLogger().info("With new intent " + String.valueOf(intent.getData()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getIntent returns the launching intent, since onNewIntent here does not call setIntent.
        // String.valueOf prints "null" when no data Uri is set.
        new ConsoleLogger().info("Started from intent "+String.valueOf(getIntent().getData()));
    }
}
