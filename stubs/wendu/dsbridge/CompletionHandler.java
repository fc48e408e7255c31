// Stand-in for DSBridge-Android (wendu.dsbridge, X5 variant): the handle an asynchronous bridge
// method gets as its second parameter; what it is given goes back to the page's callback.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    /** Sends the result and ends the call. */
    void complete(T retValue);

    /** Ends the call without a result. */
    void complete();

    /** Sends an intermediate result; the call stays open. */
    void setProgressData(T value);
}
