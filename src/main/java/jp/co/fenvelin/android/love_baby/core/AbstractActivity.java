/*
 * Routes each Android lifecycle callback, plus onActivityResult and onNewIntent, through a final
 * override that calls the superclass first and then a matching hook. Subclasses put their code in
 * the hooks and cannot skip the super call. onCreateLogic is the only hook a subclass must supply;
 * the rest default to doing nothing. It also offers helpers that build explicit intents aimed at a
 * given class.
 */
package jp.co.fenvelin.android.love_baby.core;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import jp.co.fenvelin.android.love_baby.utility.Log;

public abstract class AbstractActivity extends FragmentActivity {

    /**
     * Declared final, so a subclass cannot override onCreate itself; its setup code belongs in
     * onCreateLogic, which runs after the framework's onCreate has finished.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateLogic(savedInstanceState);
    }

    @Override
    protected final void onRestart() {
        super.onRestart();
        onRestartLogic();
    }

    @Override
    protected final void onStart() {
        super.onStart();
        onStartLogic();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        onResumeLogic();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        onPauseLogic();
    }

    @Override
    protected final void onStop() {
        super.onStop();
        onStopLogic();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        onDestroyLogic();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResultLogic(requestCode, resultCode, data);
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("LOVE_BABY", "onNewIntent");
        onNewIntentLogic(intent);
    }

    public Intent createIntent(Class<?> clazz) {
        return new Intent(this, clazz);
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, every activity above it
     * is finished when this intent is started.
     */
    public Intent createIntentClearTop(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    protected abstract void onCreateLogic(Bundle savedInstanceState);

    protected void onRestartLogic() {
    }

    protected void onStartLogic() {
    }

    protected void onResumeLogic() {
    }

    protected void onStopLogic() {
    }

    protected void onPauseLogic() {
    }

    protected void onDestroyLogic() {
    }

    protected void onActivityResultLogic(int requestCode, int resultCode, Intent data) {
    }
    protected void onNewIntentLogic(Intent intent) {
    }
}
