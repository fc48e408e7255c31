/*
 * Holds a capture record that can be serialized; its text form is a fixed layout of six section
 * headers (request URL, headers and body, then response status, headers and body), each followed
 * by blank lines.
 */
package app.capture;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class TransactionInfo implements Serializable {

    @NonNull
    @Override
    public String toString() {
        return "" + "\n\n" + "------------requestUrl------------" + "\n\n" + "" +
                "\n\n" + "------------requestHeader---------" + "\n\n" + "" +
                "\n\n" + "-------------requestBody---------" + "\n\n" + "" +
                "\n\n" + "------------responseStatus---------" + "\n\n" + "" +
                "\n\n" + "------------responseHeader--------" + "\n\n" + "" +
                "\n\n" + "-------------responseBody---------" + "\n\n" + "" +
                "\n\n";
    }
}
