// Stand-in for BGAQRCode core 1.3.x (cn.bingoogolapple.qrcode.core): the scanner view that
// ZXingView extends. No camera is opened: startCamera/startSpotAndShowRect/stopCamera only keep
// state and show or hide the scan box. decodeQRCode(path) decodes the picture with the
// subclass's processBitmapData (ZXing) and hands the text to the Delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import scanner.decode.core.result.DecodeResult;

public abstract class QRCodeView extends RelativeLayout {
    /** The open camera; always null here. */
    protected Camera mCamera;
    protected int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    public ScanBoxView mScanBoxView;
    public Delegate mDelegate;
    protected PointF[] mLocationPoints;
    /** Barcode type read by setupReader; 0 is every format. */
    protected int mBarcodeType;
    protected boolean mCameraStarted;
    protected boolean mSpotAble;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScanBoxView = new ScanBoxView(context);
        mScanBoxView.setVisibility(GONE);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setupReader();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Only sets a flag here, unlike the library, which opens the camera and its preview; no camera
     * is opened, so onScanQRCodeOpenCameraError never reaches the Delegate.
     */
    public void startCamera() {
        mCameraStarted = true;
    }

    public void startSpotAndShowRect() {
        startCamera();
        mSpotAble = true;
        mScanBoxView.setVisibility(VISIBLE);
    }

    public void stopCamera() {
        mSpotAble = false;
        mCameraStarted = false;
        mScanBoxView.setVisibility(GONE);
    }

    /** Decodes the picture at {@code picturePath}; the Delegate gets its text, or null. */
    public void decodeQRCode(String picturePath) {
        // Decoding runs on the calling thread and the Delegate is called before this method
        // returns, unlike the library, which decodes the picture in a background task and answers
        // later.
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        DecodeResult result = bitmap == null ? null : processBitmapData(bitmap);
        if (mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(result == null ? null : result.result);
        }
    }

    /** Maps a result point of a preview frame (relative to {@code rect}) to view coordinates. */
    protected PointF transform(float x, float y, int previewWidth, int previewHeight, boolean isMirrorPreview,
                       int statusBarHeight, Rect rect) {
        if (rect != null) {
            x += rect.left;
            y += rect.top;
        }
        // the frame is landscape and the view portrait: the frame's x runs down the view
        float viewX = (previewHeight - y) * getWidth() / (float) previewHeight;
        float viewY = x * getHeight() / (float) previewWidth;
        if (isMirrorPreview) {
            viewX = getWidth() - viewX;
        }
        return new PointF(viewX, viewY);
    }

    /** Zooms the camera towards a small QR code; without a camera there is nothing to zoom. */
    protected boolean handleAutoZoom(PointF[] locationPoints, String result) {
        return false;
    }

    protected abstract void setupReader();

    protected abstract DecodeResult processData(byte[] data, int width, int height, boolean isRetry);

    protected abstract DecodeResult processBitmapData(Bitmap bitmap);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
