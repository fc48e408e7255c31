/*
 * Decodes barcodes for the scanner view with ZXing, both from still bitmaps and from camera
 * preview frames. Still bitmaps become an RGB luminance source that is tried with a hybrid
 * binarizer and then a global histogram one, each through a fresh reader. Preview frames are
 * cropped to the scan box and decoded with the shared reader built by setupReader from
 * mBarcodeType, so setupReader has to run before processData. For a decoded frame, the result
 * points may be mapped to view coordinates, stored for drawing and handed to auto zoom, which can
 * drop that frame's result.
 */
package com.velrorio.base.customview.zxing;

import app.widget.barcode.BarcodeDecodeHints;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import scanner.decode.core.result.DecodeResult;

import java.util.Map;

public class ZXingView extends QRCodeView {
    /**
     * Shared reader for preview frames. setupReader replaces it, and processData resets it after
     * every frame, so its hints carry over between frames while its per-decode state does not.
     */
    public MultiFormatReader multiFormatReader;

    public ZXingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always returns a DecodeResult, whose text is null when neither binarizer finds a code. Each
     * call builds its own readers and passes the full hint set with every decode, so it never
     * touches multiFormatReader or the hints chosen in setupReader.
     */
    @Override
    public DecodeResult processBitmapData(Bitmap bitmap) {
        Map<DecodeHintType, Object> hints = BarcodeDecodeHints.allHints;
        String result = null;
        RGBLuminanceSource source = null;
        try {
            //転換bitmap為intarray
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            // Holds one ARGB int per pixel, row by row, with a stride equal to the width; a
            // 640x480 bitmap gives 307200 ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        /*
         * クラスRGBLuminanceSourceは抽象クラスを実現している
         * この抽象クラスは、グレースケールの画像をスキャンすることができ、カラーのピクセルは、灰色の値を得るために精緻化またはフィルタ処理することができる。
         */
            source = new RGBLuminanceSource(width, height, pixels);
            //미리패턴매칭방식으로、二値化방식으로분석이 안되는 경우、히스토그램방식으로다시분석する
            Reader reader = new MultiFormatReader();
            Binarizer binarizer = new HybridBinarizer(source);
            BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
            result = reader.decode(binaryBitmap, BarcodeDecodeHints.allHints).getText();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // source stays null if the failure came before the luminance source was built, and
                // then no second pass is tried.
                if (source != null) {
                    Reader reader2 = new MultiFormatReader();
                    Binarizer binarizer2 = new GlobalHistogramBinarizer(source);
                    BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer2);
                    // A failure here is only logged, and result stays null.
                    result = reader2.decode(binaryBitmap, BarcodeDecodeHints.allHints).getText();

                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
        return new DecodeResult(result);
    }

    /**
     * Returns null when nothing decodes, when the text is empty, or when auto zoom takes over this
     * frame; otherwise it returns a DecodeResult with the text.
     */
    @Override
    public DecodeResult processData(byte[] data, int width, int height, boolean isRetry) {
        String result = null;
        Rect rect = null;
        Result rawResult = null;
        try {
            // When the scan box gives a rectangle, decoding is limited to that region of the
            // frame; a null rect decodes the whole width x height frame.
            rect = mScanBoxView.getScanBoxAreaRect(height);
            PlanarYUVLuminanceSource source;
            if (rect != null) {
                source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
            } else {
                source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            }
            // Fall back to HybridBinarizer when GlobalHistogramBinarizer yields no result
            try {
                // decodeWithState uses the hints last set in setupReader rather than taking hints
                // per call.
                rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (Exception firstDecodeException) {
                firstDecodeException.printStackTrace();
            }
            if (rawResult == null) {
                // An exception from this second attempt lands in the outer catch, which leaves
                // rawResult null.
                rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not decoding succeeded, so state from this frame does not carry into
            // the next one.
            multiFormatReader.reset();
        }

        if (rawResult == null) {
            return null;
        }

        result = rawResult.getText();
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        BarcodeFormat format = rawResult.getBarcodeFormat();
        String formatString = format.name();

        // Points are gathered only if auto zoom is on and the code is a QR code, or if location
        // points are to be shown. With mScanBoxView null, both flags are false.
        boolean isQRCode = mScanBoxView == null ? false : mScanBoxView.mIsAutoZoom && format == BarcodeFormat.QR_CODE;
        boolean isOneDLegalTime = mScanBoxView == null ? false : mScanBoxView.mIsShowLocationPoint;
        if (isOneDLegalTime || isQRCode) {
            ResultPoint[] resultPoints = rawResult.getResultPoints();
            int pointSize = resultPoints.length;
            PointF[] pointArr = new PointF[pointSize];
            int arrIndex = 0;
            // Copies each ZXing result point into a PointF in the same order; the coordinates are
            // still relative to the decoded source region.
            for (ResultPoint resultPoint : resultPoints) {
                PointF pointF = new PointF(resultPoint.getX(), resultPoint.getY());
                pointArr[arrIndex] = pointF;
                arrIndex++;
            }

            boolean isNeedAutoZoom = false;
            // With no result points, the mapping and zoom steps are skipped and the text is
            // returned as decoded.
            if (pointSize != 0) {
                try {
                    Camera.Size size = mCamera.getParameters().getPreviewSize();
                    // Front camera previews are mirrored, so transform is told to flip the points.
                    boolean isMirrorPreview = (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT);
                    // Holds the platform status bar height in pixels, which is passed to transform
                    // along with the preview size, mirror flag and crop rect.
                    int currentOrientation = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
                    PointF[] transformedPointArr = new PointF[pointSize];
                    int transformedPointIndex = 0;
                    for (int i = 0; i < pointSize; i++) {
                        PointF transformedPoint = transform(pointArr[i].x, pointArr[i].y, size.width, size.height, isMirrorPreview, currentOrientation, rect);
                        transformedPointArr[transformedPointIndex] = transformedPoint;
                        transformedPointIndex++;
                    }
                    // Stores the points for the view to draw; postInvalidate requests a redraw and
                    // may be called off the UI thread.
                    mLocationPoints = transformedPointArr;
                    postInvalidate();
                    // handleAutoZoom gets the mapped points and the text. When it returns true,
                    // this method returns null for the frame instead of the result.
                    if (isQRCode) {
                        // 简单二维码缩放功能
                        isNeedAutoZoom = handleAutoZoom(transformedPointArr, result);
                    }
                } catch (Exception e) {
                    // On any failure while mapping, the old points are cleared so nothing stale is
                    // drawn, but the decoded text is still returned.
                    mLocationPoints = null;
                    e.printStackTrace();
                }
            }

            if (isNeedAutoZoom) {
                return null;
            }
        }

        return new DecodeResult(result);
    }

    @Override
    public void setupReader() {
        // A new reader on every call, so hints set for an earlier barcode type do not linger.
        multiFormatReader = new MultiFormatReader();
        // Each value of mBarcodeType picks a hint set. 8 clears the hints, and any other value, including 0
        // and 1, uses ALL_HINTS.
        if (mBarcodeType == 2) {
            multiFormatReader.setHints(BarcodeDecodeHints.qrHints);
        } else if (mBarcodeType == 3) {
            multiFormatReader.setHints(BarcodeDecodeHints.oneDHints);
        } else if (mBarcodeType == 4) {
            multiFormatReader.setHints(BarcodeDecodeHints.code128Hints);
        } else if (mBarcodeType == 5) {
            multiFormatReader.setHints(BarcodeDecodeHints.ean13Hints);
        } else if (mBarcodeType == 6) {
            multiFormatReader.setHints(BarcodeDecodeHints.productHints);
        } else if (mBarcodeType == 7) {
            multiFormatReader.setHints(BarcodeDecodeHints.twoDHints);
        } else if (mBarcodeType == 8) {
            multiFormatReader.setHints(null);
        } else {
            multiFormatReader.setHints(BarcodeDecodeHints.allHints);
        }
    }
}
