package com.sap.webi.client.toolkit.exception;

import com.torvevia.cdz_inproc.client.ContainerException;
import com.torvevia.sdk.core.server.ServerException;

public class WIExceptionFactory
{
    public static final RuntimeException ALREADYLOGGED = null;
    public static final RuntimeException NOTLOGGED = null;
 public static  public static  public static  public static RuntimeException create(Exception exception) { return null; }
  public static  public static  public static RuntimeException create(ContainerException containerException) { return null; }
  public static  public static  public static RuntimeException create(ServerException serverException) { return null; }
}
