/*
 * generateQrCode asks ZXing's QRCodeWriter for a square bit matrix, copies it cell by cell into an
 * ARGB pixel array and builds a Bitmap from that array. The context is read only to get the
 * display width.
 */
package com.belralor.lormetra.core.helper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a black-on-white QR code for a text (usually a link), sized from the screen width.
 */
public class QrCodeGenerator {

    private final Context context;
    private final String content;

    public QrCodeGenerator(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    /**
     * Returns null when there is nothing to encode or encoding fails.
     */
    public Bitmap generateQrCode() {
        if (content == null || content.isEmpty()) {
            return null;
        }
        // The size is half the screen width, with a floor of 200 pixels. A 1080-pixel-wide screen
        // gives a 540-pixel square, and a 300-pixel-wide one gives 200.
        int size = Math.max(200, context.getResources().getDisplayMetrics().widthPixels / 2);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone one module wide, narrower than the usual four-module border.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are laid out row by row: pixel (x, y) goes to index y * width + x,
                    // which matches the stride of width passed to setPixels.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
