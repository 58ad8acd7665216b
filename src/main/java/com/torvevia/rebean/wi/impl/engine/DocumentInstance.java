/*
 * Holds the state of one open document for the engine: its report spec, document and security
 * properties, locale, selected report, viewing states (navigation, drill, track data, report map),
 * workspace and server tokens. The constructor requires a server key and gives the instance a
 * fresh random InstanceKey. setClosed marks the instance closed and drops both keys. updateFrom
 * copies another instance's state into this one, mostly by sharing references. getReadingDirection
 * reads its value live from the report spec's document session rather than from a stored field.
 */
package com.torvevia.rebean.wi.impl.engine;

import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.internal.util.UnmodifiableProperties;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpec;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.ReadingDirection;
import com.torvevia.rebean.wi.model.viewing.IHtmlGeneratorParameters;
import com.torvevia.rebean.wi.model.viewing.INavigationState;
import com.torvevia.rebean.wi.model.viewing.IReportNode;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillState;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataState;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.server.ServerKey;
import com.sap.sl.workspace.Workspace;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Binds the class's properties through ROMPropertyBinding; getReadingDirection is the one method
 * here tagged with a ROM property name.
 */
@PropertyBinding ( value = ROMPropertyBinding.class )
public class DocumentInstance implements IDocumentInstance, Serializable
{
   // Fixed stream version; every non-transient field below is written when an instance is
   // serialized, but privatedata is not.
   private static final long serialVersionUID=1L;

   // Final so the map object handed out by getLegacyStorage stays the same for the life of the
   // instance; callers read and write it directly.
   private final Map<String, Object> legacyStorage = new HashMap<String, Object>();
   /** The document locale. */
   private Locale locale;

   // Set in the constructor, replaced by updateFrom and nulled by setClosed;
   // DocumentInstanceInfoCache.promoteInstance does nothing when this is null.
   private InstanceKey instanceKey;

   /** Is the document closed? */
   private boolean closed;

   /** The open report index.*/
   private int selectedReportIndex = -1;

   /** The report specification. */
   private ReportSpec repspec;

   /** Constant value for INCREMENTAL_MODE; incremental only */
   public static final int INCREMENTAL_INCREMENTAL = 0;
   /** Constant value for INCREMENTAL_MODE; Full only */
   public static final int INCREMENTAL_FULL        = 1;
   /** Constant value for INCREMENTAL_MODE; default */
   public static final int INCREMENTAL_DEFAULT = 2;

   /** The document's properties. */
   private Properties docProperties;

   /** The security properties. */
   private Properties securityProperties;

   /**
    * Default HTML generator parameters.
    */
   private IHtmlGeneratorParameters htmlParameters;

   /** Navigation state. */
   private INavigationState navigationState;

   /** The report map. */
   private List<IReportNode> reportMap;

   /** The TDC state. */
   private ITrackDataState trackDataState;

   /**
    * List of data providers to refresh (multi refresh)
    */
   private List<String> dpToRefresh;

   /**
    * The drill state.
    */
   private IDrillState drillState;

   /**
    * session token of document
    */
   private String serverToken;

   /** A private field for the implementation. */
   @SuppressWarnings("serial")
   private transient Object privatedata;

   /** The server key. */
   private ServerKey serverKey;

   /**
    * The DC workspace
    */
   private Workspace workspace;

   /**
    * The secured commands
    */
   private List<String> securedCommands;

   /**
    * The id of the auto-saved document
    */
   private int autoSaveDocId = -1;
   // Starts false and changes only through setServerStateChanged; updateFrom does not copy it, so
   // this instance keeps its own value.
   private boolean hasServerStateChanged = false;
   /**
    * Create a new document instance.
    *
    * @param serverKey the server context.
    */
   public DocumentInstance(ServerKey serverKey)
   {
      // A null server key is rejected here, so a new instance always has one until setClosed
      // clears it.
      Check.isNotNull(serverKey, "serverKey"); //$NON-NLS-1$

      this.serverKey = serverKey;

      // Each instance gets its own random UUID key. InstanceKey compares by that UUID, so only a
      // key copied via updateFrom makes two instances share an identity.
      instanceKey = InstanceKey.newKey();
   }

   /**
    * Get the instance key.
    *
    * @return the instance key.
    */
   InstanceKey getInstanceKey()
   {
      return instanceKey;
   }

   // Shallow copy: properties, lists and state objects become shared with source, so a later
   // change to one of those objects is seen through both instances. instanceKey is taken over too,
   // making this instance match source's key. privatedata and hasServerStateChanged are left as
   // they were. A null source throws NullPointerException at the first line.
   public void updateFrom( DocumentInstance source )
   {
      autoSaveDocId = source.autoSaveDocId;
      closed = source.closed;
      docProperties = source.docProperties;
      dpToRefresh = source.dpToRefresh;
      drillState = source.drillState;
      htmlParameters = source.htmlParameters;
      instanceKey = source.instanceKey;
      // Clearing and refilling, instead of assigning source's map, keeps this map object so
      // earlier getLegacyStorage results see the new entries without being shared with source.
      legacyStorage.clear();
      legacyStorage.putAll( source.legacyStorage );

      locale = source.locale;
      navigationState = source.navigationState;
      reportMap = source.reportMap;
      repspec = source.repspec;

      securedCommands = source.securedCommands;
      securityProperties = source.securityProperties;

      selectedReportIndex = source.selectedReportIndex;
      serverKey = source.serverKey;
      serverToken = source.serverToken;
      trackDataState = source.trackDataState;
      workspace = source.workspace;

   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#getReportSpec
    * ()
    */
   @Override
   public ReportSpec getReportSpec()
   {
      return repspec;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#setReportSpec
    * (com.torvevia.rebean.wi.impl.reportspec.ReportSpec)
    */
   @Override
   public void setReportSpec(ReportSpec repspec)
   {
      this.repspec = repspec;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#getProperties
    * ()
    */
   @Override
   public Properties getProperties()
   {
      return docProperties;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#setProperties
    * (java.util.Properties)
    */
   @Override
   public void setProperties(Properties props)
   {
      this.docProperties = props;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#getSecurityProperties
    * ()
    */
   @Override
   public Properties getSecurityProperties()
   {
      return securityProperties;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#setSecurityProperties
    * (java.util.Properties)
    */
   @Override
   public void setSecurityProperties(Properties props)
   {
      // Stores a wrapper rather than props itself, so getSecurityProperties returns the
      // UnmodifiableProperties object, not the one passed in.
      this.securityProperties = new UnmodifiableProperties(props);
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#getLocale()
    */
   @Override
   public Locale getLocale()
   {
      return this.locale;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#setLocale(
    * java.util.Locale)
    */
   @Override
   public void setLocale(Locale locale)
   {
      this.locale = locale;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#getSelectedReport
    * ()
    */
   @Override
   public int getSelectedReport()
   {
      // Returns -1 until setSelectedReport is called; that is the field's starting value.
      return this.selectedReportIndex;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#setSelectedReport
    * (int)
    */
   @Override
   public void setSelectedReport(int index)
   {
      // The index is stored without a range check against the report spec or report map.
      this.selectedReportIndex = index;
   }

   /*
    * (non-Javadoc)
    *
    * @see com.torvevia.rebean.wi.model.engine.IDocumentInstance#
    * getHtmlGeneratorParameters()
    */
   @Override
   public IHtmlGeneratorParameters getHtmlGeneratorParameters()
   {
      return htmlParameters;
   }

   /*
    * (non-Javadoc)
    *
    * @see com.torvevia.rebean.wi.model.engine.IDocumentInstance#
    * setHtmlGeneratorParameters
    * (com.torvevia.rebean.wi.model.viewing.IHtmlGeneratorParameters)
    */
   @Override
   public void setHtmlGeneratorParameters(IHtmlGeneratorParameters parameters)
   {
      // The parameters start as null, but once set they cannot be reset to null through this
      // method.
      Check.isNotNull(parameters, "parameters"); //$NON-NLS-1$

      htmlParameters = parameters;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#getNavigationState
    * ()
    */
   @Override
   public INavigationState getNavigationState()
   {
      return this.navigationState;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#setNavigationState
    * (com.torvevia.rebean.wi.model.viewing.INavigationState)
    */
   @Override
   public void setNavigationState(INavigationState state)
   {
      // As with the HTML parameters, the navigation state can be replaced but never cleared back
      // to null.
      Check.isNotNull(state, "state"); //$NON-NLS-1$

      navigationState = state;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#getServerToken
    * ()
    */
   @Override
   public String getServerToken()
   {
      return serverToken;
   }

   /*
    * (non-Javadoc)
    *
    * @see com.torvevia.rebean.wi.model.engine.IDocumentInstance#
    * setServerToken(java.lang.String)
    */
   @Override
   public void setServerToken(String sToken)
   {
      serverToken = sToken;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#isClosed()
    */
   @Override
   public boolean isClosed()
   {
      return closed;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#setClosed()
    */
   @Override
   public void setClosed()
   {
      // Closing is one-way here; only updateFrom from an open source sets closed back to false.
      closed = true;
      // After this, getServerKey returns null and the instance can no longer be promoted in
      // DocumentInstanceInfoCache, because its key is gone.
      serverKey = null;
      instanceKey = null;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#getTrackDataState
    * ()
    */
   @Override
   public ITrackDataState getTrackDataState()
   {
      return trackDataState;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#setTrackDataState
    * (com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataState)
    */
   @Override
   public void setTrackDataState(ITrackDataState tdcState)
   {
      trackDataState = tdcState;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#getDPToRefresh
    * ()
    */
   @Override
   public List<String> getDPToRefresh()
   {
      return dpToRefresh;
   }

   /*
    * (non-Javadoc)
    *
    * @see
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance#setDPsToRefresh
    * (java.util.List)
    */
   @Override
   public void setDPsToRefresh(List<String> dpToRefresh)
   {
      this.dpToRefresh = dpToRefresh;
   }

   @Override
   public List<IReportNode> getReportMap()
   {
      return reportMap;
   }

   @Override
   public void setReportMap( List<IReportNode> reportMap )
   {
      // A null map stays null rather than being wrapped, so callers can test getReportMap for
      // null.
      if (reportMap == null)
      {
         this.reportMap = null;
      }
      else
      {
         // Collections.unmodifiableList is a view: callers cannot change the list through
         // getReportMap, but later changes to the list passed in still show through.
         this.reportMap = Collections.unmodifiableList(reportMap);
      }
   }

   @Override
   public IDrillState getDrillState()
   {
      return drillState;
   }

   @Override
   public void setDrillState(IDrillState drillState)
   {
      this.drillState = drillState;
   }

   @Override
   public Object getPrivateData()
   {
      // privatedata is transient, so this returns null on an instance that has been deserialized
      // until setPrivateData is called again.
      return privatedata;
   }

   @Override
   public void setPrivateData(Object o)
   {
      privatedata = o;
   }

   @Override
   public ServerKey getServerKey()
   {
      return serverKey;
   }

   @Override
   public void setWorkspace(Workspace workspace)
   {
      // The workspace starts as null, but once set it cannot be set back to null.
      Check.isNotNull(workspace, "workspace"); //$NON-NLS-1$
      this.workspace = workspace;
   }

   @Override
   public Workspace getWorkspace()
   {
      return this.workspace;
   }

   @Override
   public List<String> getSecuredCommands()
   {
      return this.securedCommands;
   }

   @Override
   public void setSecuredCommands(List<String> securedCommands)
   {
      this.securedCommands = securedCommands;
   }

   @Override
   public Map<String, Object> getLegacyStorage() {
      // Returns the live map itself, so any change a caller makes here is stored in this instance.
      return legacyStorage;
   }

  @Override
   public int getAutoSaveDocumentId()
   {
    // Returns -1 until setAutoSaveDocumentId is called.
    return autoSaveDocId;
   }

  @Override
   public void setAutoSaveDocumentId(int docId)
   {
    autoSaveDocId = docId;
   }

  @ROMPropertyName ( "reading-direction" )
  public ReadingDirection getReadingDirection()
  {
     ReadingDirection result = null;
     // Requires setReportSpec to have been called first, because a null repspec throws
     // NullPointerException here. A spec without a session yields null.
     IDocumentSession docSession = repspec.getDocumentSession();
     if (docSession != null)
     {
        IDocument doc = docSession.getDocument();
        // The value of the document's "reading-direction" property is cast to ReadingDirection.
        // With no document loaded, the method returns null instead of a default.
        if (null != doc)
           result = (ReadingDirection)doc.getPropertyByName("reading-direction" ).getValue();
     }
     return result;
  }

  @Override
  public boolean hasServerStateChanged() {
    // The flag is only stored here; nothing in this class sets it except setServerStateChanged.
    return this.hasServerStateChanged;
  }

  @Override
  public void setServerStateChanged(boolean hasServerStateChanged) {
    this.hasServerStateChanged = hasServerStateChanged;

  }
}
