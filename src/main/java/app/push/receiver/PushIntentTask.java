/*
 * Handles one received push Intent when run, choosing by action: "push_message" wraps its "msg"
 * extra in a RequestBodyHolder and publishes it on RxEventBus's subject, "push_message_arrived"
 * advances ServerSelector's shared index and applies that environment, and any other action starts
 * MainActivity. The intent and context are fixed at construction.
 */
package app.push.receiver;

import app.async.ActivityHolder;
import app.async.RxEventBus;
import app.common.ServerSelector;
import app.model.RequestBodyHolder;

import android.content.Context;
import android.content.Intent;

import com.fenvetix.haotk.services.MessageReceiver;
import com.fenvetix.haotk.ui.main.MainActivity;

/***
 * PushIntentTask
 * 推送消息接收Intent
 */
public final class PushIntentTask implements Runnable {
	
	/**
     * Intent
     */
    public final Intent intent;
    /**
     * Context
     */
    public final Context context;
    
	/**
     * run
     */
    @Override
    public final void run() {
		Intent intent = this.intent;
		Context context = this.context;
		int count = MessageReceiver.DEFAULT_RESULT;
		// 判定消息推送过来
		if (intent.getAction().equals("push_message")) {// 收到消息标志名
			String s = intent.getStringExtra("msg");// 取出消息内容
			// Without a "msg" extra nothing is published.
			if (s != null) {
				RxEventBus bus = RxEventBus.getInstance();
				RequestBodyHolder holder = new RequestBodyHolder(s);
				// 发布到事件总线
				bus.subject.onNext(holder);
			}
		} else if (intent.getAction().equals("push_message_arrived")) {// 消息到达：计数加一
			// The static index is advanced by one and the new value is applied, for example 2
			// becomes 3.
			int currentIdx = ServerSelector.currentIndex + 1;
			ServerSelector.currentIndex = currentIdx;
			Context localContext = context;
			ServerSelector.applyEnvironment(localContext, currentIdx);
		} else {// 不针对，就走默认：打开APP
			// The activity held in ActivityHolder both builds the Intent and starts it, so it must
			// be set when this branch runs.
			Intent intentEx = new Intent(ActivityHolder.activity, MainActivity.class);
			ActivityHolder.activity.startActivity(intentEx);
		}
    }

    /**
     * PushIntentTask 构造
     *
     * @param pIntent  Intent
     * @param pContext Context
     */
    public PushIntentTask(Intent pIntent, Context pContext) {
        intent = pIntent;
        context = pContext;
    }
}
