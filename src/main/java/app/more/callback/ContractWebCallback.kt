/*
 * When a token arrives, opens ThirdWebFragment from the subscriber's fragment with the title
 * "合同管理". The URL is the subscriber's baseUrl with the token appended directly, with no separator
 * added.
 */
package app.more.callback

import android.os.Bundle
import app.callback.StringCallback
import com.velrorio.base.basic.ThirdWebFragment

public class ContractWebCallback(val subscriber: SignStatusSubscriber) : StringCallback {
    public override fun onResult(token: String) {
        val bundle = Bundle()

        bundle.putString("key_web_title", "合同管理")

        bundle.putString("keyWebUrl", subscriber.baseUrl + token)

        ThirdWebFragment.startWithArguments(subscriber.fragment, bundle)
    }
}
