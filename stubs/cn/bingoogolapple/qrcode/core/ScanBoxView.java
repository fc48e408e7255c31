// Stand-in for BGAQRCode core 1.3.x (cn.bingoogolapple.qrcode.core): the scan-box overlay of
// QRCodeView. There is no camera here, so it draws nothing and never limits decoding to a box.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class ScanBoxView extends View {
    public boolean mIsAutoZoom;
    public boolean mIsShowLocationPoint;

    public ScanBoxView(Context context) {
        super(context);
    }

    /** The part of a preview frame to decode; null means the whole frame. */
    public Rect getScanBoxAreaRect(int previewHeight) {
        return null;
    }
}
