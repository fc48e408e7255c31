// Stand-in for Baidu OCR UI (com.baidu.ocr.ui.camera): the camera screen. There is no camera: it
// writes a placeholder JPEG to the output path from the intent and finishes with RESULT_OK,
// handing the content type back.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String outputPath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        Intent result = new Intent();
        result.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
        try {
            File out = new File(outputPath);
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            Bitmap picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.LTGRAY);
            FileOutputStream os = new FileOutputStream(out);
            try {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                os.close();
            }
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }
}
