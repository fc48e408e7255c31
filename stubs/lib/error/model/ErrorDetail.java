// Stand-in for the update checker (a.q.a.c facade): one update-check failure.
package lib.error.model;

public class ErrorDetail {
    public final int code;
    public final String message;

    public ErrorDetail(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
