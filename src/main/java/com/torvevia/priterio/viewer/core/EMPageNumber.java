package com.torvevia.priterio.viewer.core;

import java.io.IOException;

/**
 * <code>EMPageNumber</code> is used for telling which page number was
 * requested; if this record is not sent, the first page is assumed.
 */
public class EMPageNumber extends EM_Object {

    /**
     * Defaults to 1, the first page, for when no page-number record is sent.
     */
    private int pageN = 1;

    /**
     * Constructs an EMPageNumber object with a default value of 1.
     */
    public EMPageNumber() {
    }

    /**
     * Constructs an EMPageNumber object with the given value.
     * 
     * @param pageN_
     *            The page number.
     */
    public EMPageNumber(int pageN_) {
        pageN = pageN_;
    }

    /**
     * Initializes the object and its progeny from the given
     * <code>TSLVRecord</code> object.
     * 
     * @param record
     *            A <code>TSLVRecord</code> to read from.
     * @param message
     *            A <code>ServerMessage</code> being initialized.
     * @return True if the object and its progeny were initialized; false if a
     *         read error occurred (most likely due to corrupt data).
     */
    public boolean init(TSLVRecord record, ServerMessage message) {
        try {
            // Read as a compressed int, unlike the short page number in EMBoolSearch. On failure
            // pageN keeps its previous value and the message is not touched.
            pageN = record.readCompressedInt();
        } catch (IOException e) {
            return false;
        }
        return init(message);
    }

    /**
     * Initializes the <code>ServerMessage</code> object.
     * 
     * @param message
     *            A <code>ServerMessage</code> being initialized.
     * @return Always true.
     */
    public boolean init(ServerMessage message) {
        // Reached only after a successful read, or directly with the default or constructor value.
        message.setPageN(pageN);
        return true;
    }
}
