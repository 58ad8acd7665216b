/*
 * Wraps an HTTP response body so that closing the stream also releases the connection held by its
 * request. AutoCloseInputStream closes the stream once it reaches end of input, so fully reading
 * the body frees the connection too.
 */
package com.pelvirex.collector.plugin.bobj.entity;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.input.AutoCloseInputStream;
import org.apache.http.client.methods.HttpRequestBase;

public class HttpResponseInputStream extends AutoCloseInputStream {
    private HttpRequestBase request;

    public HttpResponseInputStream(InputStream in, HttpRequestBase request) {
        super(in);
        this.request = request;
    }

    public void setRequest(HttpRequestBase request) {
        this.request = request;
    }

    @Override
    public void close() throws IOException {
        super.close();
        // The request must be non-null by now; setRequest can replace it at any point before close
        // runs.
        request.releaseConnection();
    }
}
