// Stand-in for the update checker (a.q.a.c facade): receives update-check failures.
package lib.error.callback;

import lib.error.model.ErrorDetail;

public interface ErrorCallback {
    void onError(ErrorDetail error);
}
