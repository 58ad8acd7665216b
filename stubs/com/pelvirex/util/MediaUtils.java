package com.pelvirex.util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Stands in for the collector's utilities that the plugin uses: turns a PDF into an image with PDFBox.
 */
public final class MediaUtils {
    private static final float DPI = 96f;

    private MediaUtils() {
    }

    /**
     * Renders the first page of the PDF read from the stream, and answers it as a PNG stream. Closes the given stream.
     */
    public static InputStream convertPDFToImage(InputStream pdfStream) throws IOException {
        byte[] pdf;
        try (InputStream in = pdfStream) {
            pdf = in.readAllBytes();
        }
        try (PDDocument document = Loader.loadPDF(pdf)) {
            BufferedImage image = new PDFRenderer(document).renderImageWithDPI(0, DPI);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new ByteArrayInputStream(png.toByteArray());
        }
    }
}
