/*
 * Builds seven fixed ZXing decode-hint maps once, in a static initializer that runs when the class
 * loads. Every map holds the same three keys: a format list, TRY_HARDER set to true and a utf-8
 * character set. The maps therefore differ only in which formats a reader may look for. Callers
 * pick a map for the kind of code they expect and pass it to a ZXing decoder, and all callers
 * share the same map instances.
 */
package app.widget.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * The maps are public, static and mutable, so a put by one caller changes the hints that every
 * other caller sees.
 */
public class BarcodeDecodeHints {
    /**
     * 综合模式
     */
    public static final Map<DecodeHintType, Object> allHints = new EnumMap<>(DecodeHintType.class);

    /**
     * 一维码
     */
    public static final Map<DecodeHintType, Object> oneDHints = new EnumMap<>(DecodeHintType.class);

    /**
     * 二维码
     */
    public static final Map<DecodeHintType, Object> twoDHints = new EnumMap<>(DecodeHintType.class);

    /**
     * 单QR码
     */
    public static final Map<DecodeHintType, Object> qrHints = new EnumMap<>(DecodeHintType.class);

    /**
     * 单CODE_128码
     */
    public static final Map<DecodeHintType, Object> code128Hints = new EnumMap<>(DecodeHintType.class);

    /**
     * 单ean13
     */
    public static final Map<DecodeHintType, Object> ean13Hints = new EnumMap<>(DecodeHintType.class);

    /**
     * 商品码
     */
    public static final Map<DecodeHintType, Object> productHints = new EnumMap<>(DecodeHintType.class);

    static {
        // This list holds 17 formats. The 13 in oneDFormats and the 4 in twoDFormats together make
        // up exactly this list.
        Collection<BarcodeFormat> allFormats = new ArrayList<>();
        allFormats.add(BarcodeFormat.AZTEC);
        allFormats.add(BarcodeFormat.CODABAR);
        allFormats.add(BarcodeFormat.CODE_39);
        allFormats.add(BarcodeFormat.CODE_93);
        allFormats.add(BarcodeFormat.CODE_128);
        allFormats.add(BarcodeFormat.DATA_MATRIX);
        allFormats.add(BarcodeFormat.EAN_8);
        allFormats.add(BarcodeFormat.EAN_13);
        allFormats.add(BarcodeFormat.ITF);
        allFormats.add(BarcodeFormat.MAXICODE);
        allFormats.add(BarcodeFormat.PDF_417);
        allFormats.add(BarcodeFormat.QR_CODE);
        allFormats.add(BarcodeFormat.RSS_14);
        allFormats.add(BarcodeFormat.RSS_EXPANDED);
        allFormats.add(BarcodeFormat.UPC_A);
        allFormats.add(BarcodeFormat.UPC_E);
        allFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);

        // POSSIBLE_FORMATS limits which format readers ZXing tries, so the more formats listed,
        // the more work each decode attempt costs.
        allHints.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
        // TRY_HARDER makes ZXing spend more time searching an image, favouring accuracy over
        // speed.
        allHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // CHARACTER_SET names the charset used to read encoded bytes that carry no charset of
        // their own.
        allHints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        // These are 13 formats, and none of the four formats in twoDFormats appears among them.
        Collection<BarcodeFormat> oneDFormats = new ArrayList<>();
        oneDFormats.add(BarcodeFormat.CODABAR);
        oneDFormats.add(BarcodeFormat.CODE_39);
        oneDFormats.add(BarcodeFormat.CODE_93);
        oneDFormats.add(BarcodeFormat.CODE_128);
        oneDFormats.add(BarcodeFormat.EAN_8);
        oneDFormats.add(BarcodeFormat.EAN_13);
        oneDFormats.add(BarcodeFormat.ITF);
        oneDFormats.add(BarcodeFormat.PDF_417);
        oneDFormats.add(BarcodeFormat.RSS_14);
        oneDFormats.add(BarcodeFormat.RSS_EXPANDED);
        oneDFormats.add(BarcodeFormat.UPC_A);
        oneDFormats.add(BarcodeFormat.UPC_E);
        oneDFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);

        oneDHints.put(DecodeHintType.POSSIBLE_FORMATS, oneDFormats);
        oneDHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        oneDHints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        // The four matrix formats: Aztec, Data Matrix, MaxiCode and QR.
        Collection<BarcodeFormat> twoDFormats = new ArrayList<>();
        twoDFormats.add(BarcodeFormat.AZTEC);
        twoDFormats.add(BarcodeFormat.DATA_MATRIX);
        twoDFormats.add(BarcodeFormat.MAXICODE);
        twoDFormats.add(BarcodeFormat.QR_CODE);

        twoDHints.put(DecodeHintType.POSSIBLE_FORMATS, twoDFormats);
        twoDHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        twoDHints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        // singletonList makes these format lists immutable, unlike the ArrayList ones, which a
        // caller could still add to through the map.
        qrHints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        qrHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        qrHints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        code128Hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.CODE_128));
        code128Hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        code128Hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        ean13Hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.EAN_13));
        ean13Hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        ean13Hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        // Four formats: QR plus UPC-A, EAN-13 and Code 128. One decode with these hints accepts
        // either a QR code or one of the three linear formats.
        Collection<BarcodeFormat> productFormats = new ArrayList<>();
        productFormats.add(BarcodeFormat.QR_CODE);
        productFormats.add(BarcodeFormat.UPC_A);
        productFormats.add(BarcodeFormat.EAN_13);
        productFormats.add(BarcodeFormat.CODE_128);

        // The TRY_HARDER and utf-8 settings match the other six maps, so only the format list sets
        // this map apart.
        productHints.put(DecodeHintType.POSSIBLE_FORMATS, productFormats);
        productHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        productHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }
}
