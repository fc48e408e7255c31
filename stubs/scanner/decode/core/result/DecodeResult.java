// Stand-in for BGAQRCode core 1.3.x (ScanResult, named DecodeResult by this code): the text a
// decode found, or null when nothing was found.
package scanner.decode.core.result;

public class DecodeResult {
    public final String result;

    public DecodeResult(String result) {
        this.result = result;
    }
}
