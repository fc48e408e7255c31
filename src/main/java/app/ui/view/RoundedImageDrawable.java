/*
 * Draws a bitmap clipped to a rounded rectangle, with an optional stroked border, white backing
 * and dark shadow overlay, by painting round rects with a BitmapShader whose local matrix places
 * the bitmap. onBoundsChange and setScaleType feed updateMatrix, which derives viewRect,
 * outerRect, innerRect and the shader matrix that drawContent then relies on. When hasBackground
 * is set, draw fades the image in for the first 200 ms after construction by lowering the image
 * paint's alpha for each frame. toBitmap and roundedFrom turn arbitrary drawables into this form.
 */
package app.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.widget.ImageView;

public class RoundedImageDrawable extends Drawable {
    /**
     * Bounds inset by borderWidth on every side; set by onBoundsChange and read by updateMatrix.
     */
    public final RectF viewRect = new RectF();
    public final BitmapShader imageShader;
    public final Paint imagePaint;
    /**
     * Area the image is painted into; recomputed by updateMatrix.
     */
    public final RectF innerRect = new RectF();
    /**
     * Source rect from the origin to the possibly scaled-down bitmap size; updateMatrix maps it
     * onto the view.
     */
    public final RectF bitmapRect = new RectF();
    /**
     * Area stroked by the border and covered by the white backing and the shadow.
     */
    public final RectF outerRect = new RectF();
    public Paint backgroundPaint;
    public float cornerRadius;
    public int borderWidth;
    public int borderColor;
    public Paint borderPaint;
    /**
     * After scaleDown these can be smaller than the bitmap's pixel size; they are reported as the
     * intrinsic size and feed all matrix math.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    /**
     * Uptime at construction, so the fade counts from creation rather than from the first draw.
     */
    public long startTimeMillis;
    /**
     * Base alpha that draw scales during the fade and restores afterwards; setAlpha does not
     * update it.
     */
    public int drawAlpha;
    public ImageView.ScaleType scaleType;
    public final Matrix shaderMatrix = new Matrix();
    /**
     * When true, drawContent lays black at alpha 100 over outerRect after the image.
     */
    public boolean hasShadow = false;
    public boolean hasBackground;
    /**
     * Cleared once the fade has run its 200 ms; after that draw skips the timing math.
     */
    public boolean animating;


    public RoundedImageDrawable(Bitmap bitmap, float cornerRadius, int borderWidth, int borderColor, boolean scaleDown, boolean hasBackground) {
        startTimeMillis = SystemClock.uptimeMillis();
        animating = true;
        drawAlpha = 255;
        scaleType = ImageView.ScaleType.FIT_XY;
        new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);


        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        this.hasBackground = hasBackground;
        // scaleDown treats cornerRadius as the largest allowed side and divides both sides by the
        // larger ratio to keep the aspect: 400x200 with radius 100 gives ratios 4 and 2, so the
        // size becomes 100x50. If both ratios are at most 1, the size is unchanged. A radius of 0
        // makes both ratios infinite, so both sides become 0.
        if (scaleDown) {
            float bitmapRatioX = bitmapWidth / cornerRadius;
            float bitmapRatioY = bitmapHeight / cornerRadius;
            if (bitmapRatioX > 1 || bitmapRatioY > 1) {
                if (bitmapRatioX > bitmapRatioY) {
                    bitmapWidth = (int) (bitmapWidth / bitmapRatioX);
                    bitmapHeight = (int) (bitmapHeight / bitmapRatioX);
                } else {
                    bitmapWidth = (int) (bitmapWidth / bitmapRatioY);
                    bitmapHeight = (int) (bitmapHeight / bitmapRatioY);
                }
            }
        }
        bitmapRect.set(0, 0, bitmapWidth, bitmapHeight);
        this.cornerRadius = cornerRadius;


        // CLAMP repeats edge pixels outside the mapped bitmap; the matrix stays identity until
        // updateMatrix runs.
        imageShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imageShader.setLocalMatrix(shaderMatrix);
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        // setFlags replaces every paint flag with just anti-aliasing, so the preceding
        // setAntiAlias call adds nothing.
        imagePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(imageShader);

        // Shared by the white backing and the shadow; drawContent sets its color and alpha before
        // each use.
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

    }

    /**
     * A BitmapDrawable gives up its own bitmap. Any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size, and a drawable without a positive intrinsic width
     * and height yields null (a ColorDrawable reports -1).
     */
    public static Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // This changes the bounds of the drawable that was passed in.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
        }
        return bitmap;
    }

    /**
     * Each TransitionDrawable layer is wrapped and the transition rebuilt; ColorDrawable layers
     * and layers with no bitmap are kept as they are. A plain drawable with no bitmap is returned
     * unchanged. hasBackground is always false here, so these never fade.
     */
    public static Drawable roundedFrom(Drawable drawable, float cornerRadius, int borderWidth, int borderColor, boolean scaleDown) {
        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable td = (TransitionDrawable) drawable;
            int count = td.getNumberOfLayers();
            Drawable[] all = new Drawable[count];
            for (int i = 0; i < count; i++) {
                Drawable current = td.getDrawable(i);
                Bitmap bitmap = toBitmap(current);
                if (current instanceof ColorDrawable || bitmap == null) {
                    all[i] = current;
                } else {
                    all[i] = new RoundedImageDrawable(bitmap, cornerRadius, borderWidth, borderColor, scaleDown, false);
                }
            }
            // The rebuilt TransitionDrawable starts in its initial state, whatever state the
            // original was in.
            return new TransitionDrawable(all);
        }
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap != null) {
            return new RoundedImageDrawable(bitmap, cornerRadius, borderWidth, borderColor, scaleDown, false);
        } else {
            return drawable;
        }
    }

    /**
     * Order matters: the white backing goes under the border, the border stroke goes on outerRect,
     * and the image is painted inside it. The image radius shrinks by the border width so its
     * curve follows the stroke, for example radius 12 and border 4 give 8, and a border of 20
     * gives 0. The shadow is drawn last so it darkens everything.
     */
    public final void drawContent(Canvas canvas) {
        if (borderWidth > 0) {
            if (!hasBackground) {
                backgroundPaint.setColor(0xFFFFFFFF);
                backgroundPaint.setAlpha(255);
                canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, backgroundPaint);
            }

            int color = borderColor;
            int width = borderWidth;
            // The border paint is created on the first bordered draw. Its width and color are then
            // refreshed on every draw so later field changes take effect.
            if (borderPaint == null) {
                this.borderPaint = new Paint();
                this.borderPaint.setAntiAlias(true);
                this.borderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                this.borderPaint.setStyle(Paint.Style.STROKE);
                this.borderPaint.setStrokeWidth(width);
                // A color of 0 leaves the paint's current color, which is opaque black on a new
                // Paint.
                if (color != 0) {
                    this.borderPaint.setColor(color);
                }
            } else {
                this.borderPaint.setStrokeWidth(width);
                if (color != 0) {
                    this.borderPaint.setColor(color);
                }
            }
            canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, borderPaint);
            canvas.drawRoundRect(innerRect, Math.max(cornerRadius - borderWidth, 0), Math.max(cornerRadius - borderWidth, 0),
                    imagePaint);
        } else {
            canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, imagePaint);
        }

        if (hasShadow) {
            backgroundPaint.setColor(0xFF000000);
            backgroundPaint.setAlpha(100);
            canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, backgroundPaint);
        }
    }

    /**
     * Rebuilds the image and border rects and the shader matrix from viewRect, the bitmap size and
     * scaleType. Each case below sets both rects itself.
     */
    public final void updateMatrix() {
        float scale;
        float dx;
        float dy;
        outerRect.set(viewRect);
        innerRect.set(0 + borderWidth, 0 + borderWidth,
                outerRect.width() - borderWidth,
                outerRect.height() - borderWidth);
        switch (scaleType) {
            // Native size, centred in innerRect. innerRect starts 2*borderWidth from the
            // drawable's origin because viewRect is already inset once. With 100x100 bounds and
            // border 5, innerRect spans 10..90; a 40-pixel bitmap gets dx = 20 + 10 = 30 and spans
            // 30..70.
            case CENTER:
                outerRect.set(viewRect);
                innerRect.set(viewRect.left + borderWidth, viewRect.top + borderWidth, viewRect.right - borderWidth, viewRect.bottom - borderWidth);
                shaderMatrix.set(null);
                dx = (innerRect.width() - bitmapWidth) * 0.5f + borderWidth * 2;
                dy = (innerRect.height() - bitmapHeight) * 0.5f + borderWidth * 2;
                shaderMatrix.setTranslate(dx, dy);
                break;
            // Scales the bitmap to cover innerRect and centres the overflow. The aspect comparison
            // cross-multiplies to avoid dividing. For innerRect 80x80 and bitmap 200x100, the
            // scale is 0.8, the width becomes 160 and dx = -40 + 10 = -30, so the image spans
            // -30..130 around the centre at 50.
            case CENTER_CROP:
                dx = dy = 0;
                outerRect.set(viewRect);
                innerRect.set(viewRect.left + borderWidth, viewRect.top + borderWidth, viewRect.right - borderWidth, viewRect.bottom - borderWidth);
                shaderMatrix.set(null);
                if (bitmapWidth * innerRect.height() > innerRect.width() * bitmapHeight) {
                    scale = innerRect.height() / bitmapHeight;
                    dx = (innerRect.width() - bitmapWidth * scale) * 0.5f;
                } else {
                    scale = innerRect.width() / bitmapWidth;
                    dy = (innerRect.height() - bitmapHeight * scale) * 0.5f;
                }
                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(dx + borderWidth * 2, dy + borderWidth * 2);
                break;
            // Scale 1 if the bitmap fits viewRect, otherwise the smaller fit ratio. The placed
            // bitmap, inset by the border, becomes outerRect, so the border hugs the image rather
            // than the view, and the image is then stretched to fill innerRect.
            case CENTER_INSIDE:
                shaderMatrix.set(null);
                if (bitmapWidth <= viewRect.width() && bitmapHeight <= viewRect.height()) {
                    scale = 1.0f;
                } else {
                    scale = Math.min(viewRect.width() / (float) bitmapWidth,
                            viewRect.height() / (float) bitmapHeight);
                }

                dx = (viewRect.width() - bitmapWidth * scale) * 0.5f;
                dy = (viewRect.height() - bitmapHeight * scale) * 0.5f;

                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(dx, dy);
                outerRect.set(borderWidth, borderWidth,
                        bitmapRect.right - borderWidth,
                        bitmapRect.bottom - borderWidth);
                shaderMatrix.mapRect(outerRect);
                innerRect.set(outerRect.left + borderWidth,
                        outerRect.top + borderWidth,
                        outerRect.right - borderWidth,
                        outerRect.bottom - borderWidth);
                shaderMatrix.setRectToRect(bitmapRect, innerRect,
                        Matrix.ScaleToFit.FILL);
                break;
            // The bitmap is fitted into viewRect with its aspect kept. The mapped, border-inset
            // result becomes outerRect, and the final matrix fills innerRect inside it. FIT_END
            // and FIT_START differ only in alignment.
            case FIT_CENTER:
                outerRect.set(borderWidth, borderWidth, bitmapRect.right - borderWidth, bitmapRect.bottom -
                        borderWidth);
                shaderMatrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.CENTER);
                shaderMatrix.mapRect(outerRect);
                innerRect.set(outerRect.left + borderWidth, outerRect.top + borderWidth, outerRect.right
                        - borderWidth, outerRect.bottom - borderWidth);
                shaderMatrix.setRectToRect(bitmapRect, innerRect, Matrix.ScaleToFit.FILL);
                break;
            case FIT_END:
                outerRect.set(borderWidth, borderWidth, bitmapRect.right - borderWidth, bitmapRect.bottom -
                        borderWidth);
                shaderMatrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.END);
                shaderMatrix.mapRect(outerRect);
                innerRect.set(outerRect.left + borderWidth, outerRect.top + borderWidth, outerRect.right
                        - borderWidth, outerRect.bottom - borderWidth);
                shaderMatrix.setRectToRect(bitmapRect, innerRect, Matrix.ScaleToFit.FILL);
                break;
            case FIT_START:
                outerRect.set(borderWidth, borderWidth, bitmapRect.right - borderWidth, bitmapRect.bottom -
                        borderWidth);
                shaderMatrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.START);
                shaderMatrix.mapRect(outerRect);
                innerRect.set(outerRect.left + borderWidth, outerRect.top + borderWidth, outerRect.right
                        - borderWidth, outerRect.bottom - borderWidth);
                shaderMatrix.setRectToRect(bitmapRect, innerRect, Matrix.ScaleToFit.FILL);
                break;
            // Covers FIT_XY and MATRIX. The rects come from bitmapRect alone, so the image sits at
            // its intrinsic size from the origin whatever the view bounds.
            default:
                outerRect.set(borderWidth, borderWidth, bitmapRect.right - borderWidth, bitmapRect.bottom -
                        borderWidth);
                innerRect.set(outerRect.left + borderWidth, outerRect.top + borderWidth, outerRect.right
                        - borderWidth, outerRect.bottom - borderWidth);
                shaderMatrix.set(null);
                shaderMatrix.setRectToRect(bitmapRect, innerRect, Matrix.ScaleToFit.FILL);
                break;
        }
        // Hands the rebuilt matrix to the shader so the next draw uses it.
        imageShader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!hasBackground || !animating) {
            drawContent(canvas);
        } else {
            // fade in over 200 ms
            float normalized = (SystemClock.uptimeMillis() - startTimeMillis) / 200.0f;
            if (normalized >= 1.0f) {
                animating = false;
                drawContent(canvas);
            } else {
                int oldAlpha = drawAlpha;
                // At 100 ms in, normalized is 0.5 and alpha becomes 127. Both setAlpha calls
                // usually change the paint alpha and call invalidateSelf, which requests the next
                // frame that drives the fade.
                setAlpha((int) (oldAlpha * normalized));
                drawContent(canvas);
                setAlpha(oldAlpha);
            }
        }
    }

    /**
     * Null means FIT_XY. The matrix is rebuilt only when the type actually changes, and before any
     * bounds are set it is computed against an empty viewRect.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            scaleType = ImageView.ScaleType.FIT_XY;
        }
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            updateMatrix();
        }
    }

    /**
     * Transparent corners mean the result is never opaque.
     */
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Uses only the right and bottom of the bounds, so it assumes bounds that start at 0. For
        // example, (0,0,100,60) with border 4 gives viewRect (4,4,96,56).
        viewRect.set(borderWidth, borderWidth, bounds.right - borderWidth, bounds.bottom - borderWidth);
        updateMatrix();
    }

    /**
     * Affects only the image paint; the border, backing and shadow keep their own alpha.
     */
    public void setAlpha(int alpha) {
        if (alpha != imagePaint.getAlpha()) {
            imagePaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    /**
     * Filters the image only, and does not invalidate.
     */
    public void setColorFilter(ColorFilter colorFilter) {
        imagePaint.setColorFilter(colorFilter);
    }
}
