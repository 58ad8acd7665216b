/*
 * Exposes the ReportEngine API on top of a wrapped IContext. It delegates to server, number
 * format, document management, configuration and storage services, and wraps the model objects
 * they return through Rebean3. Locale, version and open state come from the ReportEngineContext
 * sub-context, which is looked up on each use; session data comes from the context's shared data.
 * The services are transient and injected, and readObject fetches them again from Core after
 * deserialization. Several entry points, including init and the output cache methods, throw
 * NotImplementedException.
 */
package com.torvevia.rebean.wi.internal;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.util.LocaleUtil;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.ConfigurationException;
import com.torvevia.rebean.wi.DocumentInstance;
import com.torvevia.rebean.wi.FontMapping;
import com.torvevia.rebean.wi.FormatNumber;
import com.torvevia.rebean.wi.FormatNumberType;
import com.torvevia.rebean.wi.MultilingualOptions;
import com.torvevia.rebean.wi.NewDocumentParameters;
import com.torvevia.rebean.wi.OpenDocumentParameters;
import com.torvevia.rebean.wi.OutputCacheEntry;
import com.torvevia.rebean.wi.PlatformType;
import com.torvevia.rebean.wi.ReportEngine;
import com.torvevia.rebean.wi.Skin;
import com.torvevia.rebean.wi.SkinReportElementType;
import com.torvevia.rebean.wi.exception.ConfigurationExceptions;
import com.torvevia.rebean.wi.impl.engine.ReportEngineContext;
import com.torvevia.rebean.wi.internal.adapt.AbstractEngineObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.internal.engine.WIFontMapping;
import com.torvevia.rebean.wi.internal.format.WIFormatNumber;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.engine.IReportEngineContext;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.engine.settings.IFontMapping;
import com.torvevia.rebean.wi.services.IConfigurationService;
import com.torvevia.rebean.wi.services.IDocumentInstanceManagementService;
import com.torvevia.rebean.wi.services.IFormatNumberService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.torvevia.sdk.core.server.IServer;
import com.torvevia.sdk.core.server.IServerService;
import com.torvevia.sdk.core.server.ServerKey;
import com.torvevia.sdk.core.server.common.storage.IStorageManagerService;
import com.torvevia.sdk.core.session.ISession;
import com.torvevia.sdk.core.session.scheme.IScheme;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.google.inject.Inject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

@WrapperOf(IContext.class)
public class WIReportEngine extends AbstractEngineObjectWrapper<IContext, WIReportEngine> implements ReportEngine,Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * Services used are injected
   * they are transient because they can always be acquired service manager via Core
   */
  @Inject
  private transient IServerService serverService = null;
  @Inject
  private transient IFormatNumberService fnService = null;
  @Inject
  private transient IDocumentInstanceManagementService docMngService = null;
  @Inject
  private transient IConfigurationService configService = null;
  @Inject
  private transient IStorageManagerService storageService = null;

  
  /**
   * Destroys the wrapped context. isReady reads the closed state of its sub-context, not a flag of
   * this object.
   */
  public void close() {
    this.getWrapped().destroy();
  }

  /**
   * The key is read from the new server's context under "server.key" and must be a ServerKey; its
   * external form is returned.
   */
  public String createServerInstance()  {
    IServer server = serverService.createServer(this.getWrapped(), null);
    ServerKey serverKey = (ServerKey) server.getServerContext().getValue("server.key");
    return serverKey.toExternalForm();
  }

  /**
   * Creates the server and builds the returned key in the same way as the no-argument overload.
   */
  public String createServerInstance( final int docId) {
    IServer server = serverService.createServer(this.getWrapped(), null);
    ServerKey serverKey = (ServerKey) server.getServerContext().getValue("server.key");
    return serverKey.toExternalForm();
  }

  public Skin[] getBackgroundSkins(final SkinReportElementType type)  {
   throw ExceptionBuilder.make(NotImplementedException.class);
  }

  public WIDocumentInstance getDocumentFromStorageToken(final String token)  {
    IDocumentInstance doc = null;
    try {
      doc = docMngService.getDocumentFromStorageToken(this.getWrapped(),token);
    } catch (ConfigurationExceptions.StorageReadException e) {
      // Only code 313 is translated: it becomes a ConfigurationException with code 323 and text
      // "RWI 00323", keeping the original cause. Only the first "313" in each message is replaced,
      // so "... 313 ..." reads "... 323 ...". Any other code is rethrown unchanged below.
      if (e.getInfo().getCode() == 313) {
        // an invalid storage token is reported with code 323
        throw new ConfigurationException(
          e.getMessage().replaceFirst("313", "323"), 
          e.getLocalizedMessage().replaceFirst("313", "323"), 
          323,
          "RWI 00323",
          e.getCause());
      }
      throw e;
    }

    // Runs only after a successful load and records the token under CURRENT_STORAGE_KEY in the
    // document's adapter storage; a String meets the Serializable bound of setValue.
    new AdapterStorage(this.getCtx(), doc).setValue(AdapterStorage.CURRENT_STORAGE_KEY, token);

    return Rebean3.getDocument(this.getWrapped(), doc);
  }

  public String[] getInstalledFontNames() {
    throw ExceptionBuilder.make(NotImplementedException.class);
  }

  public FontMapping[] getInstalledFontNames( final PlatformType platform)  {
    // The old PlatformType is mapped to the model enum before the call. Each returned IFontMapping
    // is wrapped as a WIFontMapping at the same index, so the result keeps the service's order and
    // length.
    IFontMapping[] imappings = configService.getInstalledFontNames(this.getWrapped(),
            Rebean3.adaptOldEnum(platform, com.torvevia.rebean.wi.model.engine.settings.PlatformType.class));
    FontMapping[] mappings = new FontMapping[imappings.length];
    
    for (int i=0; i<imappings.length; i++) {
      mappings[i] = Rebean3.getSimpleWrapper(WIFontMapping.class, this.getWrapped(), imappings[i]);
    }
    
    return mappings;
  }

  public String getLocale()  {
    return getRebeanContext().getLocale().toString();
  }

  /**
   * Synchronized on this engine, so two setLocale calls do not run at the same time. A null locale
   * fails at once with its own message. The string goes to LocaleUtil with '_' as the separator,
   * matching the form getLocale produces through Locale.toString, for example fr_FR.
   */
  public synchronized void setLocale(final String locale) {
    if (locale == null) {
      throw new NullPointerException("locale == null");
    }
    
    getRebeanContext().setLocale(LocaleUtil.getLocale(locale, '_'));
  }

  public String getSessionID() {
    // The session comes from the context's shared data under IScheme.SESSION. Without one the
    // result is null; a present id is cast to String.
    ISession session = (ISession)CoreContext.getSharedData(this.getWrapped(), IScheme.SESSION);
    return session != null ? (String)session.getID() : null;
  }

  public String getVersion()  {
    return getRebeanContext().getVersion();
  }

  public  void init( final Object sessionID) {
    // Uses the JVM default locale in Locale.toString form, then delegates to the two-argument
    // init, which throws NotImplementedException.
    init(sessionID, Locale.getDefault().toString());
  }

  public  void init(final Object sessionID, final String locale) {
    throw ExceptionBuilder.make(NotImplementedException.class);
  }

  public boolean isReady() {
    // Ready means the engine context reports itself as not closed.
    return !getRebeanContext().isClosed();
  }

  public DocumentInstance newDocument(final String dataSourceID, final NewDocumentParameters parameters)  {
    Map<String, String> options = null;
    // With null parameters the options map stays null and is passed to the service as null.
    // Otherwise the common options are extended with MultiLingual as "true" or "false" and with
    // ContentLocaleOverride from the multilingual options.
    if ( parameters != null) {
      options = prepareCommonDocumentOptions(parameters.getProperties());
      MultilingualOptions localeOptions = parameters.getMultilingualOptions();
      options.put("MultiLingual", String.valueOf(localeOptions.isMultilingualEnabled()));
      options.put("ContentLocaleOverride", localeOptions.getLocale());
    }
    IDocumentInstance doc = this.docMngService.newDocument(this.getWrapped(), options);
    
    return Rebean3.getDocument(this.getWrapped(), doc);
  }

  public DocumentInstance newDocument(final String dataSourceID) {
      return newDocument(dataSourceID, null);
  }

  public DocumentInstance openDocument(final String docName, final String docID, final String repoType, final String docType) {
    // docID must be a decimal integer string; Integer.parseInt throws NumberFormatException for
    // anything else, for example "12a".
    return openDocument(Integer.parseInt(docID));
  }
  
  public DocumentInstance openDocument(final int documentId, final OpenDocumentParameters parameters) {
    Map<String, String> options = null;
    if ( parameters != null) {
        options = prepareCommonDocumentOptions(parameters.getProperties());
        MultilingualOptions localeOptions = parameters.getMultilingualOptions();
        options.put("MultiLingual", String.valueOf(localeOptions.isMultilingualEnabled()));
        options.put("ContentLocaleOverride", localeOptions.getLocale());
        options.put("OpenForScheduling", String.valueOf(parameters.isForScheduling()));
        options.put("SkipRefreshOnOpen", String.valueOf(parameters.isIgnoreRefreshOnOpen()));  
        // TrackDataReference is added only for a positive id, so 0 or a negative id leaves it out.
        // The other flags above are written as "true" or "false" whenever parameters are given.
        if(parameters.getTrackDataReferenceDocId() > 0) {
          options.put("TrackDataReference", String.valueOf(parameters.getTrackDataReferenceDocId()));
        }
    }
    IDocumentInstance doc = this.docMngService.openDocument(this.getWrapped(), documentId, options);
    
    return Rebean3.getDocument(this.getWrapped(), doc);
  }
  
  public DocumentInstance openDocument(final int documentId) {
    return openDocument(documentId, null);
  }

  /**
   * This getter, like the can-create, can-drill and can-track getters, returns a fixed true
   * without asking the context or any service.
   */
  public boolean getCanEditDocument() {
    return true;
  }

  public boolean getCanCreateNewDocument() {
    return true;
  }

  public boolean getCanDrillInDocument() {
    return true;
  }

  public int getStorageTokenStackSize()  {
    // The rebean context must be a ReportEngineContext for this cast; the same holds in
    // isStorageTokenValid.
    ReportEngineContext engineContext = (ReportEngineContext) getRebeanContext();
    return storageService.getStorageTokenMaxStackSize(engineContext);
  }

  public boolean isStorageTokenValid(final String token)  {
    ReportEngineContext engineContext = (ReportEngineContext) getRebeanContext();
    return storageService.isStorageTokenValid(engineContext, token);
  }

  public boolean getCanTrackData() {
    return true;
  }

  public String getUserFormattingLocale()  {
    IContext context = this.getWrapped();
    java.util.Locale locale = null;
    ISession session = (ISession)CoreContext.getSharedData(context, IScheme.SESSION);
    assert session != null;
    ISecuritySession securitySession = session.getAdapter(ISecuritySession.class);
    assert securitySession != null;
    
    try {
      // A failure reading user info is swallowed. In that case, and when no preferred locale is
      // set, the engine context locale is used instead.
      locale = securitySession.getUserInfo().getPreferredViewingLocale();
    } catch ( SDKException e) {
      // nothing to do
    }
    
    return locale == null ? getRebeanContext().getLocale().toString() : locale.toString();
  }

  public boolean getCanPreloadOutputCache() {
    throw ExceptionBuilder.make(NotImplementedException.class);
  }

  public  void preloadOutputCache( final int documentID,  final String serverName,  final OutputCacheEntry[] cacheEntries) {
    throw ExceptionBuilder.make(NotImplementedException.class);
  }

  @Deprecated
  public FormatNumber getDefaultFormatNumber(final FormatNumberType type) {
    // The UI locale is read from the context's shared data under ContextParams.LOCALE. It goes to
    // the service together with the type converted by WIFormatNumber.toNewType. A null default is
    // returned as null rather than wrapped.
    java.util.Locale uiLocale = (java.util.Locale) CoreContext.getSharedData(this.getCtx(), ContextParams.LOCALE); 
    IFormatNumber dftFormatNumber = fnService.getDefaultFormatNumber(this.getWrapped(),
            WIFormatNumber.toNewType(type), uiLocale);
    if (dftFormatNumber == null) {
      return null;
    }
    return Rebean3.getSimpleWrapper(WIFormatNumber.class, this.getWrapped(), dftFormatNumber);
  }

  public FormatNumber[] getFormatNumbers(final FormatNumberType type) {
    java.util.Locale uiLocale = (java.util.Locale) CoreContext.getSharedData(this.getCtx(), ContextParams.LOCALE); 
    IFormatNumber[] formatNumbers = fnService.getFormatNumbers(this.getWrapped(),
            WIFormatNumber.toNewType(type), uiLocale);
     
    // A null array from the service gives a null result, not an empty array; otherwise each entry
    // is wrapped in the service's order.
    if (formatNumbers == null) {
      return null;
    }
    
    List<FormatNumber> nfAdapters = new ArrayList<FormatNumber>(formatNumbers.length);
    for (IFormatNumber fn : formatNumbers) {
      FormatNumber adapter = Rebean3.getSimpleWrapper(WIFormatNumber.class, this.getWrapped(), fn);
      nfAdapters.add(adapter);
    }

    return nfAdapters.toArray(new FormatNumber[nfAdapters.size()]);
  }
  
  private IReportEngineContext getRebeanContext() {
    // Looked up on every call rather than cached, so it reflects the sub-context the wrapped
    // context holds at that moment.
    return (IReportEngineContext) CoreContext.getSubContext(this.getWrapped(), ReportEngineContext.class);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException  {
    // Deserialization runs no constructor or field initializer, so the transient service fields
    // start as null. defaultReadObject restores the non-transient state before the fields are
    // filled.
    in.defaultReadObject();
    
    // transient services are looked up again after deserialization
    serverService = Core.getService(IServerService.class);
    fnService = Core.getService(IFormatNumberService.class);
    docMngService = Core.getService(IDocumentInstanceManagementService.class);
    configService = Core.getService(IConfigurationService.class);
    storageService = Core.getService(IStorageManagerService.class);
  }

  private Map<String,String> prepareCommonDocumentOptions(Properties properties) {
      // Returns a new map even for null or empty properties, so callers can put more options into
      // it.
      Map<String,String> options = new HashMap<String,String>();
      if (properties != null && properties.size() > 0) {
          if (properties.containsKey("client.type")) {
               String clientType = properties.getProperty("client.type");
               // client.type is copied only when it is present and non-empty.
               if(Strings.isEmpty(clientType) == false) {
                   options.put("client.type", clientType);
               }
          } 
          String nooutputlimits = properties.getProperty("nooutputlimits");
          // The match on nooutputlimits ignores case, so "TRUE" also sets both stream size options
          // to 65535.
          if ("true".equalsIgnoreCase(nooutputlimits)) {
              options.put("WebiParamBinStreamMaxSize", "65535");
              options.put("WebiParamCharStreamMaxSize", "65535");
          }
          String tokenmode = properties.getProperty("tokenmode");
          // tokenmode is copied as is whenever present, including an empty string.
          if (tokenmode != null) {
              options.put("tokenmode", tokenmode);
          }
      }
      return options;
  }
}
