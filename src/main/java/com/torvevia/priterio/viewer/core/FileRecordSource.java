/*
 * Serves TSLV records to a consumer from a local file. startRequest links the consumer to the
 * request and to this source, starts the request, then builds a TSLVReader over all three.
 * openInputStream checks the file and opens the buffered stream that dispose later closes.
 */
package com.torvevia.priterio.viewer.core;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

class FileRecordSource extends RecordSourceBase {
    private File tslvFile;
    private InputStream inputStream;

    public FileRecordSource(ReportClient reportClient_,
                            RecordRequest request_,
                            File tslvFile_,
                            RecordConsumer consumer_) {
        super(reportClient_, request_, consumer_);
        tslvFile = tslvFile_;
        System.err.println("File name = "+tslvFile.getName());
    }

    /**
     * The consumer is linked before the request starts, and the reader object is not kept.
     */
    public void startRequest() {
        consumer.setRequest(request);
        consumer.setProducer(this);
        request.start();
        new TSLVReader(request, this, consumer,
                            reportClient.getCoreStrings());
    }

    /**
     * A missing, non-regular or unreadable file ends the request with a message, logs it and
     * returns null. Only an IOException from opening is rethrown, after it ends the request.
     */
    public InputStream openInputStream() throws IOException {
        try {
            if (!tslvFile.exists()) {
                String errorMessage = "\"" + tslvFile.getName() + "\" does not exist.";
                request.end(errorMessage);
                System.err.println(errorMessage);
                return null;
            } else if (!tslvFile.isFile()) {
                String errorMessage = "\"" + tslvFile.getName() + "\" is not a file.";
                request.end(errorMessage);
                System.err.println(errorMessage);
                return null;
            } else if (!tslvFile.canRead()) {
                String errorMessage = "\"" + tslvFile.getName() + "\" is not readable.";
                request.end(errorMessage);
                System.err.println(errorMessage);
                return null;
            } else {
                inputStream = new BufferedInputStream(new FileInputStream(tslvFile));
            }
        } catch (IOException e) {
            request.end(e);
            throw e;
        }
        
        return inputStream;
    }

    /**
     * Close failures are ignored, and the field is cleared only after a successful close.
     */
    public void dispose() {
        if (inputStream != null) {
            try {
                inputStream.close();
                inputStream = null;
            } catch (IOException e) {
                // No action
            }
        }
    }

}
