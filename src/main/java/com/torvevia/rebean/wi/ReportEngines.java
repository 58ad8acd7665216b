/*
 * Holds at most one report engine of each of two kinds and builds each one lazily on first
 * request. An engine is built either by logging on with a stored token or, when a security session
 * was given, through a factory class loaded by name. Storage tokens are routed to the engine of
 * the matching kind, so that engine must already have been obtained through getService.
 */
package com.torvevia.rebean.wi;

import com.torvevia.sdk.core.server.internal.storage.ClusterStorageManager;
import com.dranetor.celib.classloader.ClassLoaderHelper;
import com.dranetor.sdk.framework.CrystalEnterprise;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.framework.ISessionMgr;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.occamgr.internal.IOCCAFactory;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * <p>ReportEngines is used to create and run reports.
 * It is responsible for creating the ReportEngine based either on the logonToken or on a security session.
 * <p>The {@link #close() close} method releases the report engines that have been created.
 *
 */
public class ReportEngines implements Serializable
{
   private final static String FC_REPORT_ENGINE_SERVICE_NAME = "FullClientReportEngine";
   private final static String FC_REPORT_ENGINE_FACTORY = "com.torvevia.rebean.fc.internal.ras21.FullClientReportEngineOCCAFactory";

   private final static String WI_REPORT_ENGINE_SERVICE_NAME = "WebiReportEngine";
   private static final String WI_REPORT_ENGINE_FACTORY = "com.torvevia.rebean.wi.internal.ReportEngineFactory";
   static
   {
      Properties props = new Properties();
      try (java.io.InputStream in = ReportEngines.class.getResourceAsStream("/webi.properties"))
      {
         props.load(in);
      }
      catch (Exception ex)
      {
         props = new Properties();
      }
   }

   /**
    * Typed enumeration of the two engine kinds; its int code picks both the cache field in
    * getService and the service or factory name in createReportEngine.
    */
   public final static class ReportEngineType
   {
      public final static int _WI_REPORT_ENGINE = 1;
      public final static int _FC_REPORT_ENGINE = 2;
      public final static ReportEngineType WI_REPORT_ENGINE = new ReportEngineType(_WI_REPORT_ENGINE);
      public final static ReportEngineType FC_REPORT_ENGINE = new ReportEngineType(_FC_REPORT_ENGINE);
      public final int value() { return value; }
      public final java.lang.String toString()
      {
         switch (value)
         {
            case _WI_REPORT_ENGINE : return "WI_REPORT_ENGINE";
            case _FC_REPORT_ENGINE : return "FC_REPORT_ENGINE";
            default : return null;
         }
      }

      public final static ReportEngineType fromInt(int value)
      {
         switch (value)
         {
            case _WI_REPORT_ENGINE : return WI_REPORT_ENGINE;
            case _FC_REPORT_ENGINE : return FC_REPORT_ENGINE;
            // Any code other than 1 or 2 maps to null rather than throwing.
            default : return null;
         }
      }

      private final int value;


      private ReportEngineType(int i) { value = i; }
   }

   private ReportEngine fcRepEng;
   private ReportEngine wiRepEng;
   private final java.lang.String logonToken;
   /**
    * Starts false, is set true by close and back to false whenever createReportEngine builds an
    * engine; only getDocumentFromStorageToken reads it.
    */
   private boolean isClosed = false;
   private final ISecuritySession secuSession;
   private final java.lang.String serverName;
   /**
    * Creates the report engines from a logon token.
    *
    * @param logonToken the logon token
    * @deprecated use the new constructor instead
    */
   @Deprecated
   public ReportEngines(java.lang.String logonToken)
   {
      // Token mode: leaving secuSession null makes createReportEngine log on with this token every
      // time it builds an engine.
      this.logonToken = logonToken;
      this.secuSession = null;
      this.serverName = null;
   }

   public ReportEngines(java.lang.String serverName, ISecuritySession secuSession)
   {
      this.logonToken = null;
      this.secuSession = secuSession;
      this.serverName = serverName;
   }

   /**
    * Gets the certain ReportEngine type. If not found, creates it.
    * This method creates/returns a single ReportEngine
    * @param reType the type of engine (WI/FC)
    *
    * @return the ReportEngine of the given type
    */
   public synchronized ReportEngine getService(ReportEngineType reType)
   {
      // Synchronized lazy initialization: the first call for a kind builds and caches the engine,
      // and later calls return that same instance, so two calls with WI_REPORT_ENGINE build one
      // engine and return it twice. A null reType throws NullPointerException at reType.value().
      switch (reType.value())
      {
         case ReportEngineType._WI_REPORT_ENGINE:
         {
            if (wiRepEng == null)
            {
               wiRepEng = createReportEngine(reType);
            }
            return wiRepEng;
         }
         case ReportEngineType._FC_REPORT_ENGINE:
         {
            if (fcRepEng == null)
            {
               fcRepEng = createReportEngine(reType);
            }
            return fcRepEng;
         }
         default:
         {
            throw new IllegalArgumentException("type: " + reType);
         }

      }
   }
   private ReportEngine createReportEngine(ReportEngineType reType)
   {
      try
      {
         // Token path: a new session is opened from the stored token and asked for the service
         // named after the engine kind; code 2 picks the full-client name and any other code the
         // web one.
         if (secuSession == null)
         {
            ISessionMgr sessionMgr = CrystalEnterprise.getSessionMgr();
            IEnterpriseSession entSession = sessionMgr.logonWithToken(logonToken);
            ReportEngine reportEngine = (ReportEngine) entSession
                  .getService(
                     reType.value == ReportEngineType._FC_REPORT_ENGINE
                        ? FC_REPORT_ENGINE_SERVICE_NAME
                        : WI_REPORT_ENGINE_SERVICE_NAME);
            isClosed = false;
            return reportEngine;
         }
         else
         {
            java.lang.String engineFactoryClassName =
               reType.value == ReportEngineType._FC_REPORT_ENGINE
               ? FC_REPORT_ENGINE_FACTORY
               : WI_REPORT_ENGINE_FACTORY;
            // Factory path: the class is loaded by name, its static no-argument getFactory is
            // invoked with a null target, and the returned factory builds the engine for
            // serverName and the security session.
            java.lang.Class<?> engineFactoryClass = ClassLoaderHelper.loadClass(engineFactoryClassName);
            Method method = null;
            method = engineFactoryClass.getMethod("getFactory");
            IOCCAFactory factory = (IOCCAFactory) method.invoke(null);
            final ReportEngine reportEngine = (ReportEngine) factory.makeOCCA(serverName, secuSession);
            isClosed = false;
            return reportEngine;
         }
      }
      catch (java.lang.Exception e)
      {
         // Any exception on either path, including reflection and logon failures, is wrapped with
         // error code 0 and full code RES 00001, keeping the original as the cause.
         throw new CommunicationException(
               "Unable to instantiate ReportEngine.",
               "Unable to instantiate ReportEngine.",
               0,
               "RES 00001",
               e);
      }
   }

   /**
    * This method gets a DocumentInstance from a storage token.
    * @param storageToken the reference to a document stored in the StorageTokenPool
    *
    * @return com.torvevia.rebean.wi.DocumentInstance object
    */
   public DocumentInstance getDocumentFromStorageToken(java.lang.String storageToken)
   {
      // This only guards use after close; a new instance has isClosed false, so the call goes
      // ahead even if no engine has been built yet.
      if (isClosed)
      {
         throw new java.lang.IllegalStateException("Attempted to retrieve a document from a closed ReportEngines");
      }

      // Null means the engine for the token's kind was never built, for example a WID-type token
      // before getService(WI_REPORT_ENGINE); that case becomes the IllegalStateException below.
      ReportEngine rep = getServiceFromStorageToken(storageToken);
      if (rep == null)
      {
         throw new java.lang.IllegalStateException("No ReportEngine instance exists for the token.");
      }
      else
      {
         return rep.getDocumentFromStorageToken(storageToken);
      }
   }

   public synchronized ReportEngine getServiceFromStorageToken(java.lang.String documentStorageTokenPoolToken)
   {
      // The token's type selects a cached engine: WID_TYPE gives the web engine and REP_TYPE the
      // full-client engine, while other types throw IllegalArgumentException. No engine is created
      // here, so the result can be null.
      ClusterStorageManager.StorageTokenType tokenType = ClusterStorageManager.getStorageTokenType(
            documentStorageTokenPoolToken);
      switch (tokenType)
      {
         case WID_TYPE:
            return wiRepEng;
         case REP_TYPE:
            return fcRepEng;
         default:
            throw new IllegalArgumentException("Illegal token: " + documentStorageTokenPoolToken);
      }
   }


   /**
    * Each engine is closed on its own and its exception is swallowed, so a failure in one does not
    * stop the other from being released. The fields are nulled, so a later getService builds a new
    * engine, which also resets isClosed.
    */
   public synchronized void close()
   {
      if (fcRepEng != null)
      {
         try
         {
            fcRepEng.close();
         }
         catch (java.lang.Exception e)
         {
            //ignore
         }
         fcRepEng = null;
      }
      if (wiRepEng != null)
      {
         try
         {
            wiRepEng.close();
         }
         catch (java.lang.Exception e)
         {
            //ignore
         }
         wiRepEng = null;
      }
      isClosed = true;

   }

}
