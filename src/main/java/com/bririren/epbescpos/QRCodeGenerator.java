package com.bririren.epbescpos;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * QR code pictures for the customer display and receipts.
 */
public class QRCodeGenerator {

    private static final Log LOG = LogFactory.getLog(QRCodeGenerator.class);
    private static final int SIZE = 300;

    /**
     * Writes directory/fileName.png: the value as a QR code of SIZE pixels in the given colour on white,
     * with the logo picture (when the file exists) in the middle fifth; the high error correction keeps
     * the code readable under the logo. Returns the file, or null when it could not be written.
     */
    public static File generateQR(String directory, String fileName, String value, Color color, String logoPath) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(value, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < SIZE; x++) {
                for (int y = 0; y < SIZE; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? color.getRGB() : Color.WHITE.getRGB());
                }
            }
            if (logoPath != null && new File(logoPath).isFile()) {
                BufferedImage logo = ImageIO.read(new File(logoPath));
                if (logo != null) {
                    Graphics2D graphics = image.createGraphics();
                    graphics.drawImage(logo, SIZE * 2 / 5, SIZE * 2 / 5, SIZE / 5, SIZE / 5, null);
                    graphics.dispose();
                }
            }
            File file = new File(directory, fileName + ".png");
            ImageIO.write(image, "png", file);
            return file;
        } catch (Exception ex) {
            LOG.error("error generating QR code", ex);
            return null;
        }
    }
}
