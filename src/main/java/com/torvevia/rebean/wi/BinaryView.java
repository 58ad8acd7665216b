/*
 * Binary content, read either as a whole byte array or written to a given OutputStream, together
 * with its length and a content-type string.
 */
package com.torvevia.rebean.wi;

import java.io.OutputStream;

public abstract interface BinaryView
{
  public abstract byte[] getContent();

  public abstract void getContent(OutputStream outputStream);

  public abstract int getContentLength();

  public abstract String getContentType();
}
