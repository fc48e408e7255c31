/*
 * Immutable holder that OAuthResponse.getOAuthError fills; both fields are null when the answer
 * had no JSON body or lacked the fields.
 */
package com.fenvetix.wtb.auth2;

/**
 * The "error" code and "error_description" text of a rejected token request.
 */
public class OAuthError {

    private final String error;
    private final String errorDescription;

    public OAuthError(String error, String errorDescription) {
        this.error = error;
        this.errorDescription = errorDescription;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
