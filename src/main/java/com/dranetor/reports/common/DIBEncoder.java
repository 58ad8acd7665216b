/*
 * Converts an AWT image into an uncompressed 24-bit Windows bitmap, either as a full file or as
 * the info-header-plus-pixels DIB block without the file header. The encoder registers itself as
 * consumer of the image's producer, and encode() blocks until imageComplete() calls stop().
 * Meanwhile setDimensions() and the setPixels() overloads fill rgbPixels through
 * encodePixelsWrapper(). The output methods run encode() only if no pixels have arrived yet, then
 * write the file header, the info header and bottom-up BGR scanlines with row padding. The sizes
 * they write come from encodeStart(), which runs on the first pixel delivery.
 */
package com.dranetor.reports.common;

import com.dranetor.reports.common.filemanagement.FixedByteArrayOutputStream;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class DIBEncoder implements ImageConsumer
{
    private static final Logger logger;
    private ImageProducer producer;
    private int width;
    private int height;
    /**
     * Set by the first pixel delivery; the output methods use it to skip a second production run,
     * so the pixels are produced once per encoder.
     */
    private boolean started;
    /**
     * Guarded by this object's monitor: encode() waits while it is true and stop() clears it.
     */
    private boolean encoding;
    /**
     * Set by imageComplete() on an aborted or failed production and rethrown by encode() after the
     * wait ends.
     */
    private IOException ioException;
    private static final ColorModel rgbModel;
    /**
     * Converts dots per inch to pixels per meter for the info header, e.g. 96 DPI gives (int)(96 *
     * 39.37...) = 3779.
     */
    private static final double INCHES_PER_METER = 39.37007874015748;
    private static final int BITMAPFILEHEADER_SIZE = 14;
    private static final int BITMAPINFOHEADER_SIZE = 40;
    private final byte[] bfType;
    private int bfSize;
    private final int bfReserved1;
    private final int bfReserved2;
    private final int bfOffBits;
    private final int biSize;
    private int biWidth;
    private int biHeight;
    private final int biPlanes;
    private final int biBitCount;
    private final int biCompression;
    /**
     * Bytes of pixel data including row padding; encodeStart() replaces the initial value before
     * any output is written.
     */
    private int biSizeImage;
    private int biXPelsPerMeter;
    private int biYPelsPerMeter;
    private final int biClrUsed;
    private final int biClrImportant;
    /**
     * Decoded pixels as ARGB ints indexed [row][column] with the top row first; encodeStart()
     * allocates it at the size from setDimensions().
     */
    int[][] rgbPixels;
    
    public DIBEncoder(final Image image, final Dimension singleResolution) {
        this.width = -1;
        this.height = -1;
        this.started = false;
        this.bfType = new byte[] { 66, 77 };
        this.bfSize = 0;
        this.bfReserved1 = 0;
        this.bfReserved2 = 0;
        this.bfOffBits = 54;
        this.biSize = 40;
        this.biWidth = 0;
        this.biHeight = 0;
        this.biPlanes = 1;
        this.biBitCount = 24;
        this.biCompression = 0;
        this.biSizeImage = 256 * 256 * 3;
        this.biXPelsPerMeter = 0;
        this.biYPelsPerMeter = 0;
        this.biClrUsed = 0;
        this.biClrImportant = 0;
        // A null resolution or a non-positive axis leaves that pixels-per-meter value at zero.
        this.setResolutionDPI(singleResolution);
        this.producer = image.getSource();
    }
    
    public DIBEncoder(final ICrystalImage image) {
        this.width = -1;
        this.height = -1;
        this.started = false;
        this.bfType = new byte[] { 66, 77 };
        this.bfSize = 0;
        this.bfReserved1 = 0;
        this.bfReserved2 = 0;
        this.bfOffBits = 54;
        this.biSize = 40;
        this.biWidth = 0;
        this.biHeight = 0;
        this.biPlanes = 1;
        this.biBitCount = 24;
        this.biCompression = 0;
        this.biSizeImage = 256 * 256 * 3;
        this.biXPelsPerMeter = 0;
        this.biYPelsPerMeter = 0;
        this.biClrUsed = 0;
        this.biClrImportant = 0;
        this.setResolutionDPI(image.getResolution());
        // Only the image's producer is kept; pixels arrive later through the ImageConsumer
        // callbacks.
        this.producer = image.getJavaAwtImage().getSource();
    }
    
    private void setResolutionDPI(final Dimension singleResolution) {
        if (singleResolution != null) {
            if (singleResolution.width > 0) {
                this.biXPelsPerMeter = (int)(singleResolution.width * 39.37007874015748);
            }
            if (singleResolution.height > 0) {
                this.biYPelsPerMeter = (int)(singleResolution.height * 39.37007874015748);
            }
        }
    }
    
    /**
     * Starts production and blocks on this monitor until stop() clears the flag; wait() releases
     * the lock so the producer thread can enter stop(). If the producer delivers on the calling
     * thread, stop() reenters the held lock and the flag is already false when the loop is
     * reached. An interrupt is logged and the wait resumes.
     */
    public synchronized void encode() throws IOException {
        this.encoding = true;
        this.ioException = null;
        this.producer.startProduction(this);
        while (this.encoding) {
            try {
                this.wait();
            }
            catch (InterruptedException e) {
                DIBEncoder.logger.error("[JLin]", e);
            }
        }
        if (this.ioException != null) {
            throw this.ioException;
        }
    }
    
    /**
     * Allocates the buffer on the first batch, so setDimensions() must have run before it. Then it
     * copies each of the height source rows, scansize apart from pixoff, into rgbPixels at column
     * xpos of row ypos + c.
     */
    private void encodePixelsWrapper(final int xpos, final int ypos, int width, final int height, final int[] pixels, final int pixoff, final int scansize) {
        if (!this.started) {
            this.started = true;
            this.encodeStart(this.width, this.height);
        }
        for (int c = 0; c < height; ++c) {
            System.arraycopy(pixels, pixoff + c * scansize, this.rgbPixels[ypos + c], xpos, width);
        }
    }
    
    void encodeStart(final int width, final int height) {
        // each scanline is padded to a multiple of 4 bytes
        int widthBoundary = 4 - width * 3 % 4;
        // A row whose byte count is already a multiple of 4 yields 4 here, meaning no padding;
        // e.g. width 4 gives 12 bytes and remainder 0.
        if (widthBoundary == 4) {
            widthBoundary = 0;
        }
        // Example: width 5 gives 15 data bytes, 15 % 4 = 3, so 1 padding byte and 16-byte rows;
        // with height 2, biSizeImage is 32 and bfSize is 32 + 54 = 86.
        this.biSizeImage = width * height * 3 + widthBoundary * height;
        this.bfSize = this.biSizeImage + 14 + 40;
        this.biWidth = width;
        this.biHeight = height;
        this.rgbPixels = new int[height][width];
    }
    
    private synchronized void stop() {
        this.encoding = false;
        this.notifyAll();
    }
    
    public void imageComplete(final int status) {
        // Detaches from the producer before waking encode(); an aborted or error status becomes an
        // IOException that encode() will throw.
        this.producer.removeConsumer(this);
        if (status == 4 || status == ImageConsumer.IMAGEERROR) {
            this.ioException = new IOException("image aborted");
        }
        this.stop();
    }
    
    /**
     * Colors are resolved per call from the model passed to setPixels, so the announced model is
     * not kept.
     */
    public void setColorModel(final ColorModel model) {
    }
    
    /**
     * These must arrive before the first setPixels call, since encodeStart() sizes rgbPixels from
     * them.
     */
    public void setDimensions(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
    
    public void setHints(final int hint) {
        if (DIBEncoder.logger.isInfoEnabled()) {
            DIBEncoder.logger.info("setHints() doesn't do anything.");
        }
    }
    
    /**
     * Indexed pixels: each byte is masked to 0..255 before lookup because Java bytes are signed
     * (byte -1 becomes index 255). Each row is converted into a reused buffer and stored
     * separately.
     */
    public void setPixels(final int x, final int y, final int w, final int h, final ColorModel model, final byte[] pixels, final int off, final int scansize) {
        final int[] bytepixels = new int[w];
        for (int row = 0; row < h; ++row) {
            int rowOffset = off + row * scansize;
            for (int i = 0; i < w; ++i) {
                bytepixels[i] = model.getRGB(pixels[rowOffset + i] & 0xFF);
            }
            this.encodePixelsWrapper(x, y + row, w, 1, bytepixels, 0, w);
        }
    }
    
    public void setPixels(final int x, final int y, final int w, final int h, final ColorModel model, final int[] pixels, final int off, final int scansize) {
        // Identity check against the shared default ARGB model: those pixels are copied unchanged,
        // while any other model is converted to ARGB row by row.
        if (model == DIBEncoder.rgbModel) {
            this.encodePixelsWrapper(x, y, w, h, pixels, off, scansize);
        }
        else {
            final int[] bytepixels = new int[w];
            for (int row = 0; row < h; ++row) {
                int rowOffset = off + row * scansize;
                for (int i = 0; i < w; ++i) {
                    bytepixels[i] = model.getRGB(pixels[rowOffset + i]);
                }
                this.encodePixelsWrapper(x, y + row, w, 1, bytepixels, 0, w);
            }
        }
    }
    
    public void setProperties(final Hashtable props) {
        if (DIBEncoder.logger.isInfoEnabled()) {
            DIBEncoder.logger.info("setProperties() doesn't do anything.");
        }
    }
    
    /**
     * Failures are logged and thrown; the stream may then hold a partial bitmap.
     */
    public void saveAsDIBFile(final OutputStream outputStream) throws IOException {
        try {
            // Encoding runs only if no pixels have been received yet, so repeated calls reuse the
            // stored pixels.
            if (!this.started) {
                this.encode();
            }
            this.writeBitmapFileHeader(outputStream);
            this.writeBitmapInfoHeader(outputStream);
            this.writeBitmap(outputStream);
        }
        catch (Exception e) {
            DIBEncoder.logger.error("Failed to save the DIB to a file", e);
            throw e;
        }
    }
    
    public byte[] getDibData() {
        FixedByteArrayOutputStream bufferedByteArrayOutputStream = null;
        try {
            if (!this.started) {
                this.encode();
            }
            // The DIB block leaves out the 14-byte file header, so its size is bfSize minus 14.
            bufferedByteArrayOutputStream = new FixedByteArrayOutputStream(this.bfSize - 14);
            this.writeBitmapInfoHeader(bufferedByteArrayOutputStream);
            this.writeBitmap(bufferedByteArrayOutputStream);
            return bufferedByteArrayOutputStream.toByteArray();
        }
        catch (Exception e) {
            // Any failure, including an aborted image, yields null rather than an exception.
            DIBEncoder.logger.error("Failed to fetch the DIB data.  Returning null for the image data.", e);
            return null;
        }
    }
    
    public byte[] getBitmapData() {
        FixedByteArrayOutputStream bufferedByteArrayOutputStream = null;
        try {
            if (!this.started) {
                this.encode();
            }
            // Sized for the whole file: both headers plus the padded pixel data.
            bufferedByteArrayOutputStream = new FixedByteArrayOutputStream(this.bfSize);
            this.writeBitmapFileHeader(bufferedByteArrayOutputStream);
            this.writeBitmapInfoHeader(bufferedByteArrayOutputStream);
            this.writeBitmap(bufferedByteArrayOutputStream);
            return bufferedByteArrayOutputStream.toByteArray();
        }
        catch (Exception e) {
            DIBEncoder.logger.error("Failed to fetch the bitmap data.  Returning null for the image data.", e);
            return null;
        }
    }
    
    private void writeBitmap(final OutputStream outputStream) throws IOException {
        int pctr = 0;
        int widthBoundary = 4 - this.biWidth * 3 % 4;
        if (widthBoundary == 4) {
            widthBoundary = 0;
        }
        // One scanline buffer, reused for every row, holding biWidth * 3 data bytes plus padding.
        final byte[] bw = new byte[this.biWidth * 3 + widthBoundary];
        int bu = 0;
        try {
            // DIB scanlines are stored bottom-up, pixels as BGR
            for (int i = this.biHeight - 1; i >= 0; --i) {
                bu = 0;
                for (int j = 0; j < this.biWidth; ++j, bu += 3) {
                    final int c = this.rgbPixels[i][j];
                    // The ARGB int is split low byte first, giving blue, green, red and dropping
                    // alpha; e.g. 0xFF804020 writes 0x20, 0x40, 0x80.
                    bw[bu + 0] = (byte)(c & 0xFF);
                    bw[bu + 1] = (byte)(c >> 8 & 0xFF);
                    bw[bu + 2] = (byte)(c >> 16 & 0xFF);
                }
                pctr += widthBoundary;
                if (widthBoundary > 0) {
                    Arrays.fill(bw, bu, bw.length - 1, (byte)0);
                }
                outputStream.write(bw);
            }
        }
        catch (IOException e) {
            DIBEncoder.logger.error("Failed write out the image scanlines.  Output stream may contain bad image data.", e);
            throw e;
        }
    }
    
    private void writeBitmapFileHeader(final OutputStream outputStream) throws IOException {
        try {
            // File header: signature bytes, total file size, two zero reserved words and a pixel
            // data offset of 54, the combined size of both headers.
            outputStream.write(this.bfType);
            final byte[] bfSizeB = this.intToDWord(this.bfSize);
            outputStream.write(bfSizeB);
            final byte[] bfReservedB = this.intToWord(0);
            outputStream.write(bfReservedB);
            outputStream.write(this.intToWord(0));
            final byte[] bfOffBitsB = this.intToDWord(54);
            outputStream.write(bfOffBitsB);
        }
        catch (IOException e) {
            DIBEncoder.logger.error("Failed write out the bitmap file header.  Output stream may contain bad image data.", e);
            throw e;
        }
    }
    
    private void writeBitmapInfoHeader(final OutputStream outputStream) throws IOException {
        try {
            // Info header fields in order, little-endian: header size 40, width, height (positive,
            // matching the bottom-up rows of writeBitmap), one plane, 24 bits per pixel, no
            // compression, image size, resolution and zero palette counts.
            final byte[] biSizeB = this.intToDWord(40);
            final byte[] biWidthB = this.intToDWord(this.biWidth);
            final byte[] biHeightB = this.intToDWord(this.biHeight);
            final byte[] biPlanesB = this.intToWord(1);
            final byte[] biBitCountB = this.intToWord(24);
            final byte[] biCompressionB = this.intToDWord(0);
            final byte[] biSizeImageB = this.intToDWord(this.biSizeImage);
            final byte[] biXPelsPerMeterB = this.intToDWord(this.biXPelsPerMeter);
            final byte[] biYPelsPerMeterB = this.intToDWord(this.biYPelsPerMeter);
            final byte[] biClrUsedB = this.intToDWord(0);
            final byte[] biClrImportantB = this.intToDWord(0);
            outputStream.write(biSizeB);
            outputStream.write(biWidthB);
            outputStream.write(biHeightB);
            outputStream.write(biPlanesB);
            outputStream.write(biBitCountB);
            outputStream.write(biCompressionB);
            outputStream.write(biSizeImageB);
            outputStream.write(biXPelsPerMeterB);
            outputStream.write(biYPelsPerMeterB);
            outputStream.write(biClrUsedB);
            outputStream.write(biClrImportantB);
        }
        catch (IOException e) {
            DIBEncoder.logger.error("Failed write out the bitmap info header.  Output stream may contain bad image data.", e);
            throw e;
        }
    }
    
    /**
     * Little-endian 16-bit encoding of the low two bytes, e.g. 54 gives {0x36, 0x00}; higher bits
     * are discarded.
     */
    private byte[] intToWord(final int parValue) {
        final byte[] retValue = new byte[2];
        retValue[0] = (byte)(parValue & 0xFF);
        retValue[1] = (byte)(parValue >> 8 & 0xFF);
        return retValue;
    }
    
    /**
     * Little-endian 32-bit encoding, e.g. 86 gives {0x56, 0, 0, 0}; negative values keep their
     * two's-complement bytes.
     */
    private byte[] intToDWord(final int parValue) {
        final byte[] retValue = new byte[4];
        retValue[0] = (byte)(parValue & 0xFF);
        retValue[1] = (byte)(parValue >> 8 & 0xFF);
        retValue[2] = (byte)(parValue >> 16 & 0xFF);
        retValue[3] = (byte)(parValue >> 24 & 0xFF);
        return retValue;
    }
    
    static {
        logger = Logger.getLogger("com.dranetor.common.DIBEncoder");
        // Shared default ARGB model that setPixels compares by identity to skip per-pixel
        // conversion.
        rgbModel = ColorModel.getRGBdefault();
    }
}
