/*
 * Marker type with no methods; LoadTransactionsTask casts its host to CaptureInfoActivity.
 */
package app.capture.task;

public interface CaptureHost {
}
