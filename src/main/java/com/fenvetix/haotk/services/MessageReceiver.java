/*
 * Hands each received broadcast, with its context, to a PushIntentTask run on the UI thread of
 * ActivityHolder.activity, which must be set.
 */
package com.fenvetix.haotk.services;

import app.async.ActivityHolder;
import app.push.receiver.PushIntentTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessageReceiver extends BroadcastReceiver {
    public final static int DEFAULT_RESULT = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        ActivityHolder.activity.runOnUiThread(new PushIntentTask(intent, context));
    }
}
