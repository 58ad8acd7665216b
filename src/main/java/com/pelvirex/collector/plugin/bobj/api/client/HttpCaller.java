/*
 * Sends HTTP requests for BObjRestClient through one Apache HttpClient built when the object is
 * created. The client uses the system default SSL context, TLS 1.2, 1.1 or 1.0, and the default
 * hostname verifier. Each request method sets headers, executes, and passes the response to
 * handleResponseCode, which closes it and throws for any status other than 200. GET responses then
 * get their body rewrapped so that closing the body stream also releases the connection, while
 * POST, PUT and DELETE call releaseConnection on the request before returning.
 */
package com.pelvirex.collector.plugin.bobj.api.client;

import com.pelvirex.collector.plugin.bobj.entity.HttpResponseInputStream;

import java.io.IOException;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.ssl.SSLContexts;

public class HttpCaller {

  private static String TOKEN_HEADER = "X-SAP-LogonToken";
  /**
   * Built once per HttpCaller and reused by every request it sends.
   */
  CloseableHttpClient client = initClient();

  private CloseableHttpClient initClient()  {

    SSLContext ctx  =  SSLContexts.createSystemDefault();
    // The null cipher suite argument leaves the cipher choice to the SSL context defaults; only
    // the three listed protocol versions are enabled.
    SSLConnectionSocketFactory fac = new SSLConnectionSocketFactory(ctx,
            new String[]{"TLSv1.2", "TLSv1.1", "TLSv1"}, null, SSLConnectionSocketFactory.getDefaultHostnameVerifier());

    return HttpClientBuilder.create().setSSLSocketFactory(fac).build();
  }
  public CloseableHttpResponse doGet(String URL, String authToken) throws Exception {
    // Defaults both headers to JSON, the format BObjRestClient parses.
    return doGet(URL, "application/json", authToken);
  }
  public CloseableHttpResponse doGet(String url, String contentType, String authToken) throws Exception {

    HttpGet get = new HttpGet(url);
    addHeaders(get, contentType, authToken);

    CloseableHttpResponse response = client.execute(get);
    handleResponseCode(response, get);
    // Runs only after the status check has passed, so only 200 bodies are rewrapped.
    changeTypeOfStream(response, get);
    return response;
  }
  public CloseableHttpResponse doPost(String url, String contentType, String content, String authToken) throws Exception {

    HttpPost post = new HttpPost(url);
    addHeaders(post, contentType, authToken);

    // The body is sent as UTF-8 bytes; an empty string sends an empty body.
    HttpEntity entity = new ByteArrayEntity(content.getBytes("UTF-8"));
    post.setEntity(entity);

    CloseableHttpResponse response = client.execute(post);
    handleResponseCode(response, post);

    post.releaseConnection();
    return response;
  }
  public CloseableHttpResponse doPut(String url, String contentType, String content, String authToken) throws Exception {

    HttpPut put = new HttpPut(url);

    addHeaders(put, contentType, authToken);

    HttpEntity entity = new ByteArrayEntity(content.getBytes("UTF-8"));
    put.setEntity(entity);

    CloseableHttpResponse response = client.execute(put);

    put.releaseConnection();
    handleResponseCode(response, put);
    return response;
  }
  public CloseableHttpResponse doDelete(String url, String authToken) throws Exception {
    HttpDelete delete = new HttpDelete(url);
    // Only the token header is set here, with no Content-Type or Accept.
    delete.addHeader(TOKEN_HEADER, authToken);

    CloseableHttpResponse response = client.execute(delete);

    handleResponseCode(response, delete);

    delete.releaseConnection();

    return response;
  }
  /**
   * Only 200 passes. Even 201 or 204 closes the response, releases the connection and throws, e.g.
   * "Http response code is 204. ". The returned code is ignored by the callers in this class.
   */
  private int handleResponseCode(CloseableHttpResponse response, HttpRequestBase requestBase) throws Exception {

    int responseCode = 0;

    if ( response!=null )
      responseCode = response.getStatusLine().getStatusCode();

    switch (responseCode) {
      case HttpStatus.SC_OK:
        break;
      default:
        response.close();
        requestBase.releaseConnection();
        throw new Exception(String.format("Http response code is %s. ", responseCode));
    }

    return responseCode;
  }
  private void addHeaders(HttpRequest request, String  contentType, String authToken)
  {
    // The same type goes into Content-Type and Accept, so GET requests also carry a Content-Type
    // header.
    request.addHeader("Content-Type", contentType);
    request.addHeader("Accept", contentType);

    // A null token skips the header, which is how the logon request is sent.
    if (authToken != null)
      request.addHeader(TOKEN_HEADER, authToken);
  }
  // Wraps the response body so that closing the stream also releases the request's connection
  private void changeTypeOfStream(CloseableHttpResponse response, HttpRequestBase request) throws IOException {

    HttpResponseInputStream httpStream = new HttpResponseInputStream(response.getEntity().getContent(),request);

    InputStreamEntity responseEntity = new InputStreamEntity(httpStream);
    // A new InputStreamEntity has no content type, so the server's value is copied across for
    // callers that read it.
    responseEntity.setContentType(response.getEntity().getContentType());
    response.setEntity(responseEntity);
  }
}
