/*
 * Declares an empty listener interface, so implementing it requires no methods.
 */
package app.widget.loadmore.listener;

public interface LoadMoreListener{
}
