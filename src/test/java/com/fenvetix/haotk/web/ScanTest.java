/*
 * Runs the page's scan calls end to end. A WebFragment opened over the login page asks for a QR
 * code or a barcode, which opens the scanner fragment. pickAndCrop then answers the gallery pick
 * and the crop request that the activity starts. The picture is written into the
 * MediaStoreProvider row the crop request names, and the decoded text must come back in the
 * answer's results array with the page in front again. Native graphics mode keeps real pixels in
 * bitmaps, which decoding needs.
 */
package com.fenvetix.haotk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import app.async.ActivityHolder;
import backend.BackendServer;
import com.fenvetix.haotk.R;
import com.fenvetix.haotk.Screens;
import com.fenvetix.haotk.ui.login.WelcomeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;
import com.velrorio.base.basic.BarCodeFragment;
import com.velrorio.base.basic.QRCodeFragment;
import com.velrorio.base.basic.WebFragment;

import androidx.core.content.FileProvider;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job: scan a QR code or a barcode for a page, from a picture picked in the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    private BackendServer server;
    private ActivityController<WelcomeActivity> controller;
    /**
     * In-memory media store; pickAndCrop writes each cropped picture into one of its rows.
     */
    private MediaStoreProvider media;

    @Before
    public void start() throws Exception {
        server = Screens.startServer();
        Screens.signPackage();
        // FileProvider keeps the paths of the first test's data directory for the whole run
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Screens.run(1500);
        // The bind page is opened over the login page reached through WebPages.toLogin(); no
        // sign-in happens in these tests.
        WebFragment.Companion.startWebFragmentWithUrl(WebPages.toLogin(), System.getProperty("haotk.server") + "h5/terminal/bind", "绑定终端");
        Screens.run(1500);
    }

    @After
    public void stop() {
        // Closing the activity and stopping the server lets the next test start both afresh.
        controller.close();
        server.stop();
    }

    @Test
    public void aQrCodePickedFromTheGalleryIsDecodedAndAnsweredToThePage() throws Exception {
        WebPages.Answer scanned = new WebPages.Answer();
        // htkQrCode opens the QR scanner; its answer comes only after a picture is decoded.
        web().new WebJsBridge().htkQrCode(new JSONObject(), scanned);
        Screens.run(1500);
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof QRCodeFragment);

        // A 300x300 QR code of the text; the text must come back as results[0], with the scanner
        // gone.
        pickAndCrop(code("SN20240001", BarcodeFormat.QR_CODE, 300, 300));

        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof WebFragment);
        assertEquals("SN20240001", ((JSONObject) scanned.last()).getJSONArray("results").getString(0));
    }

    @Test
    public void aBarcodeIsDecodedAfterAPictureWithoutOneIsRefused() throws Exception {
        WebPages.Answer scanned = new WebPages.Answer();
        web().new WebJsBridge().htkBarCode(new JSONObject(), scanned);
        Screens.run(1500);
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof BarCodeFragment);

        Bitmap blank = Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xffffffff);
        // An all-white picture holds no code, so decoding fails: the toast below is shown, the
        // scanner stays and nothing is answered.
        pickAndCrop(blank);
        assertTrue(Screens.texts(ShadowToast.getLatestToast().getView()).toString().contains("识别失败，请重试"));
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof BarCodeFragment);
        // Nothing was added to the answer, so a failed picture never reaches the page.
        assertTrue(scanned.values.isEmpty());

        // A second picture on the same scanner succeeds, showing that a failure leaves the scanner
        // usable.
        pickAndCrop(code("6901234567892", BarcodeFormat.CODE_128, 400, 120));
        assertTrue(ActivityHolder.INSTANCE.getCurrentFragment() instanceof WebFragment);
        assertEquals("6901234567892", ((JSONObject) scanned.last()).getJSONArray("results").getString(0));
    }

    private WebFragment web() {
        // Grants camera and storage permissions to the application before any bridge call, then
        // returns the page in front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        return (WebFragment) ActivityHolder.INSTANCE.getCurrentFragment();
    }

    /** The user picks a picture in the gallery; the crop app writes it where the scanner asked. */
    private void pickAndCrop(Bitmap picture) throws Exception {
        // The gallery button of the scanner in front starts a pick for a result.
        ActivityHolder.INSTANCE.getCurrentFragment().requireView().findViewById(R.id.iv_gallery).performClick();
        Screens.run(300);
        ShadowActivity activity = shadowOf(controller.get());
        Intent pick = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked item's URI comes back as a successful result, and the scanner follows it with
        // a crop request.
        activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/42")));
        Screens.run(300);

        Intent crop = activity.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop request names its output as a media URI; media.file follows that row's DATA
        // path to a file.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(media.file(output))) {
            // PNG is lossless, so the code's modules reach the decoder unchanged; the quality
            // value is ignored for PNG.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data, so the scanner can find the picture only in the file written
        // above.
        activity.receiveResult(crop, Activity.RESULT_OK, null);
        Screens.run(1500);
    }

    private static Bitmap code(String text, BarcodeFormat format, int width, int height) throws Exception {
        // The writer renders the code scaled to width by height as a matrix of set and unset
        // modules.
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Set modules become opaque black and the rest opaque white, e.g. a set module at
                // (x, y) gives 0xff000000, so the picture has full contrast.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        return bitmap;
    }
}
