/*
 * Opens ThirdWebFragment from the subscriber's fragment with an empty title and the subscriber's
 * baseUrl with the token appended. It also sets isSginup to true, which the contract path leaves
 * unset.
 */
package app.more.callback

import android.os.Bundle
import app.callback.StringCallback
import com.velrorio.base.basic.ThirdWebFragment

public class SignupWebCallback(val subscriber: SignStatusSubscriber) : StringCallback {
    public override fun onResult(token: String) {
        val bundle = Bundle()

        bundle.putString("key_web_title", "")

        bundle.putString("keyWebUrl", subscriber.baseUrl + token)

        bundle.putBoolean("isSginup", true)

        ThirdWebFragment.startWithArguments(subscriber.fragment, bundle)
    }
}
