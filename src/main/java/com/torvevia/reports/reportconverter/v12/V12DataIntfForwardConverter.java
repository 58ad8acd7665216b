/*
 * Rebuilds the data foundation of a new report document from the data interface of a v12 document.
 * convert first looks for stored post-v12 data provider storage and, if found, loads it and stops.
 * Otherwise it walks every v12 table, converts each distinct connection once, reuses it for later
 * tables with equal connection info, and adds each table with its parameters and fields under that
 * connection. convertLinks then turns the v12 links into joins and field links, so every table
 * must already exist for its alias to resolve. Most changes go through report commands performed
 * on the target document, and some details are set directly on implementation classes.
 */
package com.torvevia.reports.reportconverter.v12;

import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.datamodel.DFTableType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFConnection;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMProperty;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFMTableJoin;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.IDFTableJoin;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.enums.StorageType;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.datafoundation.AddDatabaseTableCommand;
import com.dranetor.reports.dataengine.datafoundation.AddTableJoinCommand;
import com.dranetor.reports.dataengine.datafoundation.ChangeLinkEditorPropertiesCommand;
import com.dranetor.reports.dataengine.datafoundation.CreateDataConnectionCommand;
import com.dranetor.reports.dataengine.datafoundation.SetDataConnectionPropertyCommand;
import com.dranetor.reports.queryengine.Connection;
import com.dranetor.reports.queryengine.DatabaseField;
import com.dranetor.reports.queryengine.IConnection;
import com.dranetor.reports.queryengine.Parameter;
import com.dranetor.reports.queryengine.Table;
import com.dranetor.reports.reportdefinition.IReportDataFoundation;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.jalrolor.reports.common.values.DataValueHelper;
import com.jalrolor.reports.commands.data.DataInterface;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.queryengine.collections.ParameterCollection;
import com.jalrolor.reports.queryengine.collections.PropertyCollection;
import com.jalrolor.reports.queryengine.ConnectionImageSource;
import com.jalrolor.reports.queryengine.ConnectionInfo;
import com.jalrolor.reports.queryengine.ConnectionParameter;
import com.jalrolor.reports.queryengine.ConnectionProperty;
import com.jalrolor.reports.queryengine.DataParameter;
import com.jalrolor.reports.queryengine.DetailedConnectionProperty;
import com.jalrolor.reports.queryengine.JoinEnforcement;
import com.jalrolor.reports.queryengine.JoinKind;
import com.jalrolor.reports.queryengine.LinkKind;
import com.jalrolor.reports.queryengine.QueryFieldException;
import com.jalrolor.reports.queryengine.TableField;
import com.jalrolor.reports.queryengine.TableInfo;
import com.jalrolor.reports.queryengine.TableKind;
import com.jalrolor.reports.queryengine.TableLink;
import com.jalrolor.reports.queryengine.AggregatableField;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p/>
 * Converts the data interface portion of a v12 document:
 * <p/>
 * - ConnectionInfo->(ParameterCollection,PropertyCollection)
 * - TableInfo->(ParameterCollection,PropertyCollection,fields)
 * - TableLink->(name,kind)
 * <p/>
 * into:
 * <p/>
 * - IDFMConnection->(IDFParameter,IDFProperty)
 * - IDFMTable->(IDFParameter, IDFFields)
 * - IDFMTableJoin->(IDFField[])
 * <p/>
 * @see V12Converter
 */
class V12DataIntfForwardConverter
{
   final V12Converter conv;
   final ReportDocument2 doc12;
   /**
    * Source of tables, links, the link editor name and the link ordering flag. It is read once in
    * the constructor.
    */
   final DataInterface dataIntf12;
   final ReportDocument doc;
   /**
    * Target data foundation. Added tables and joins are found here again by alias or by table
    * pair.
    */
   final IReportDataFoundation rptDataFoundation;
   /**
    * Counter for generated names such as "connection0" and "connection1". It persists across
    * convertConnection calls, so each search resumes after the last number used.
    */
   private int connNum = 0;
   private static final Logger logger;

   static
   {
      logger = Logger.getLogger( "com.torvevia.reports.reportconverter.v12.V12DataIntfForwardConverter" );
   }

   /**
    * Both documents must already be loaded, because the data interface and the data foundation are
    * fetched here and cached for the converter's lifetime.
    */
   V12DataIntfForwardConverter( V12Converter conv, ReportDocument2 doc12, ReportDocument doc )
   {
      this.conv = conv;
      this.doc12 = doc12;
      this.dataIntf12 = doc12.getReportDefinition().getDataInterface();
      this.doc = doc;
      this.rptDataFoundation = doc.getDataSourceManager().getReportDataFoundation();
   }

   void convert() throws Exception
   {
      logger.debug( "Converting data interface started" );
      DirectoryEntry dirEntry = this.doc12.getDirectoryEntry();
      // Post-v12 storage takes priority. When either entry exists, its data provider info replaces
      // the whole table-by-table conversion and link conversion below.
      try
      {
         DirectoryEntry entry = (DirectoryEntry) dirEntry.getEntry( StorageType.PostV12Data.toString() );
         this.doc.getDataSourceManager().loadPostV12DataProviderInfo( entry );
         return;
      }
      catch ( FileNotFoundException notFound) {
         try {
            DirectoryEntry entry = (DirectoryEntry) dirEntry.getEntry( StorageType.PostV12MixedData.toString());
            this.doc.getDataSourceManager().loadPostV12DataProviderInfo( entry );
            return;
         }  catch ( FileNotFoundException nf) {
            //fall through as we have not found V12 PostV12MixedData or PostV12Data
         }
      }

      int tabCnt = this.dataIntf12.getTableCount();

      // These are parallel arrays sized by the table count, because there can be at most one
      // distinct connection per table. Entries 0 to connCnt-1 hold the connections converted so
      // far.
      ConnectionInfo[] connInfo = new ConnectionInfo[tabCnt];
      IDFMConnection[] connection = new IDFMConnection[tabCnt];
      int connCnt = 0;

      for ( int i = 0; i < tabCnt; i++ )
      {
         TableInfo tableInfo = this.dataIntf12.getTable( i );
         ConnectionInfo ci = tableInfo.getConnectionInfo();

         //lookup connection
         IDFMConnection conn = null;
         // This is a linear search by equals. For example, three tables with equal connection info
         // cause one convertConnection call, and the second and third tables reuse connection[0].
         for ( int j = 0; j < connCnt; j++ )
         {
            if ( ci.equals( connInfo[j] ) )
            {
               conn = connection[j];
               break;
            }
         }
         // This is the first table with this connection info, so its connection is converted and
         // recorded for later tables.
         if ( conn == null )
         {
            connInfo[connCnt] = ci;
            conn = convertConnection( ci );
            connection[connCnt] = conn;
            connCnt++;
         }
         connInfo[i] = ci;

         // The table is added under the connection chosen above, which may belong to an earlier
         // table.
         convertTable( tableInfo, conn );
      }

      // Links run only after all tables are added, because both ends of each link are resolved by
      // alias.
      convertLinks();

      logger.debug( "Converting data interface finished" );
   }


   /**
    * Adds one v12 property to the v13 connection's ordinary property set. It takes the logon value
    * when the property is flagged as a logon property and the plain value otherwise, then copies
    * its details. The cast needs every property to be a DetailedConnectionProperty, otherwise a
    * ClassCastException is thrown.
    */
   private void convertProperty( ConnectionProperty prop12, IDFMConnection conn13 ) throws Exception
   {

      DetailedConnectionProperty dProp12 = ( DetailedConnectionProperty ) prop12;

      CrystalValue cVal = null;

      if ( dProp12.isLogonProperty() )
      {
         assert false : "Password is a logon property!";
         cVal = dProp12.getLogonValue();
      }
      else
      {
         cVal = prop12.getValue();
      }

      ValueType valueType = prop12.getValueType();
      IDFMProperty prop13 = conn13.addProperty( prop12.getName(), cVal, valueType );
      convertPropertyDetails( dProp12, prop13 );
   }

   /**
    * Copies the localized name, description, data type and flags of a v12
    * property onto the given v13 property.
    *
    * @param dProp12
    * @param prop13
    */
   private void convertPropertyDetails( DetailedConnectionProperty dProp12, IDFMProperty prop13 )
   {
      ValueType valueType = dProp12.getValueType();

      prop13.setLocalizedName( dProp12.getLocalizedName() );
      prop13.setDescription( dProp12.getDescription() );
      prop13.setDataType( valueType );
      // Each flag bit turns on one v13 setting independently. For example, flags 0x29 (0x20, 8 and
      // 1) set mandatory, password and read-only value, and leave the rest unset.
      if ( ( dProp12.getFlags() & 4 ) != 0 )
      {
         prop13.setDoNotPersist();
      }
      if ( ( dProp12.getFlags() & 2 ) != 0 )
      {
         prop13.setHasReadOnlyMembers();
      }
      if ( ( dProp12.getFlags() & 1 ) != 0 )
      {
         prop13.setHasReadOnlyValue();
      }
      if ( ( dProp12.getFlags() & 0x10 ) != 0 )
      {
         prop13.setIsSystemProperty();
      }
      if ( ( dProp12.getFlags() & 0 ) != 0 )
      {
         prop13.setIsDefault();
      }
      if ( ( dProp12.getFlags() & 0x20 ) != 0 )
      {
         prop13.setIsMandatory();
      }
      if ( ( dProp12.getFlags() & 8 ) != 0 )
      {
         prop13.setIsPassword();
      }
   }

   /**
    * Mirrors convertProperty but stores the value through addLogonProperty, so it lands in the
    * connection's logon property set. The value is chosen by the same logon-flag rule.
    */
   private void convertLogonProperty( ConnectionProperty prop12, IDFMConnection conn13 ) throws Exception
   {

      DetailedConnectionProperty dProp12 = ( DetailedConnectionProperty ) prop12;
      CrystalValue cVal = null;

      if ( dProp12.isLogonProperty() )
      {
         cVal = dProp12.getLogonValue();
      }
      else
      {
         cVal = prop12.getValue();
      }


      ValueType valueType = prop12.getValueType();
      IDFMProperty prop13 = conn13.addLogonProperty( prop12.getName(), cVal, valueType );
      convertPropertyDetails( dProp12, prop13 );
   }


   /*
   * Some reports have a separate logon property collection whose entries
   * may also be present in the property collection.
   * Only add a logon property if the connection does not have it yet.
   */
   private void convertLogonProperties( PropertyCollection props12, IDFMConnection conn13 ) throws Exception
   {

      for ( Iterator iter = props12.iterator(); iter.hasNext(); )
      {
         ConnectionProperty connProp = ( ConnectionProperty ) iter.next();
         // The name check keeps whichever value was added first. A logon property already set on
         // conn13 under the same name, such as one added by the server name step in
         // convertConnection, is not replaced.
         if ( null == conn13.getLogonProperty( connProp.getName() ) )
         {
            convertLogonProperty( connProp, conn13 );
         }
      }
   }

   /*
    * Converts all properties of the property collection; a property
    * the connection already has is left untouched.
    */
   private void convertProperties( PropertyCollection props12, IDFMConnection conn13 ) throws Exception
   {

      for ( Iterator iter = props12.iterator(); iter.hasNext(); )
      {
         ConnectionProperty connProp = ( ConnectionProperty ) iter.next();
         // When props12 holds two entries with the same name, only the first is converted.
         if ( null == conn13.getProperty( connProp.getName() ) )
         {
            convertProperty( connProp, conn13 );
         }
      }
   }

   /**
    * Adds each v12 connection parameter to the v13 connection with its name, description, base
    * type, size and nullable, multi-value and range flags. The direction is mapped through
    * V12Primitives.
    */
   private void convertConnectionParameters( ParameterCollection params12, IDFMConnection conn13 )
   {

      for ( Iterator iter = params12.iterator(); iter.hasNext(); )
      {
         ConnectionParameter param = ( ConnectionParameter ) iter.next();

         /**
          * check if default value is present for
          * this parameter, add it to default values if present
          */
         List defaultValues = new ArrayList();
         // A parameter without a default gets an empty list, not a list holding null.
         if ( param.getDefaultValue() != null )
         {
            defaultValues.add( param.getDefaultValue() );
         }
         conn13.addParameter( param.getName(), param.getDescription(), param.getBaseValueType(), param.getFieldSize(),
                              param.isNullable(), param.allowsMultipleValues(), param.allowsRanges(),
                              V12Primitives.convertParameterDirection( param.getDirection() ), defaultValues );
      }
   }

   /**
    * Verifies whether or not the given name for a connection is not a
    * duplicate of an already existing one in the report data foundation.
    *
    * @param connName the connection name for v13.
    * @return true if the name is unique
    */
   private boolean isConnectionNameUnique( String connName )
   {
      boolean isUnique = true;
      // The list is fetched on each call, so connections created by earlier convertConnection
      // calls count as taken.
      Collection connList = this.rptDataFoundation.fetchConnectionList();

      for ( Iterator it = connList.iterator(); it.hasNext(); )
      {
         IDFConnection conn = ( IDFConnection ) it.next();
         // The comparison is case-sensitive, so "Conn" and "conn" count as different names.
         if ( conn.getName().equals( connName ) )
         {
            isUnique = false;
            break;
         }
      }

      return isUnique;
   }

   /**
    * Creates a v13 query engine connection from one v12 connection info and returns it, or returns
    * an equal connection already in the design. The name is taken from the first usable source in
    * this order: the "Connection Name" logon property, then the same property among the ordinary
    * properties if the logon one is absent or has no value, then the connection info name, then a
    * generated name.
    */
   private IDFMConnection convertConnection( ConnectionInfo ci12 ) throws Exception
   {
      //find connection Name
      PropertyCollection connLogonProperties = ci12.getLogonProperties();
      DetailedConnectionProperty cnProp = ( DetailedConnectionProperty ) connLogonProperties.getProperty( "Connection Name" );
      // The name property is removed from the same collection later passed to
      // convertLogonProperties, so it is not also copied as a logon property.
      connLogonProperties.removeProperty( "Connection Name" );
      if ( cnProp == null || cnProp.getValue() == null )
      {
         cnProp = ( DetailedConnectionProperty ) ci12.getProperties().getProperty( "Connection Name" );
      }
      // A found property is rendered as display text. connName is null only when no property was
      // found, and then the connection info name is tried.
      String connName = cnProp != null ? DataValueHelper.toDisplayString( cnProp.getValue() ) : null;
      if ( connName == null )
      {
         connName = ci12.getName();
      }

      //generate a unique name if none is available
      while ( ( connName == null ) || ( connName.length() == 0 ) ||
              ( !isConnectionNameUnique( connName ) ) )
      {
         connName = "connection" + connNum;
         connNum++;
      }

      //create a connection
      ReportCommand cmd = CreateDataConnectionCommand.CreateCommand( this.doc,
                                                                     connName,
                                                                     DFConnectionType.QUERY_ENGINE,
                                                                     false );
      // The command must be performed before getNewConnection is asked for the connection it
      // created.
      this.doc.performCommand( cmd );
      IDFMConnection conn13 = ( ( CreateDataConnectionCommand ) cmd ).getNewConnection();

      //set database DLL
      cmd = SetDataConnectionPropertyCommand.CreateCommand( this.doc,
                                                            conn13,
                                                            DataConnectionProperty.databaseDLL,
                                                            StringValue.fromString( ci12.getDatabaseDll() ) );
      this.doc.performCommand( cmd );

      //set server name (if exists)
      String serverName = ci12.getName();
      // An empty connection info name skips the whole server name step.
      if ( serverName.length() > 0 )
      {
         //look for the first logon property that holds the server name
         String names[] = { "Dictionary Location", "PreQEServerName", "DSN", "FDSN", "FILEDSN", "Data Source",
                            "Server", "Repository Object Name", "Database Name", "ServerName" };
         ConnectionProperty pr = null;
         PropertyCollection logonProperties = ci12.getLogonProperties();
         for ( int i = 0; i < names.length; i++ )
         {
            ConnectionProperty cp = ( ConnectionProperty ) logonProperties.getProperty( names[i] );
            if ( cp != null )
            {
               pr = cp;
               break;
            }
         }

         // With a matching logon property, its value and description become a serverName logon
         // property and the command is built from that property. Otherwise the connection info
         // name itself becomes the server name.
         if ( null != pr )
         {
            // The cast needs the found property's value to be a StringValue.
            StringValue serverValue = ( StringValue ) pr.getValue();
            IDFMProperty prop13 = conn13.addLogonProperty( DataConnectionProperty.serverName.toString(), serverValue, ValueType.string );
            prop13.setDescription( pr.getDescription() );
            cmd = SetDataConnectionPropertyCommand.createCommand( prop13,
                                                                  doc,
                                                                  conn13,
                                                                  DataConnectionProperty.serverName );
         }
         else
         {
            logger.info( "ServerName [" + serverName + "]  exists but no logoproperty exists for the server Name" );
            cmd = SetDataConnectionPropertyCommand.CreateCommand( this.doc,
                                                                  conn13,
                                                                  DataConnectionProperty.serverName,
                                                                  StringValue.fromString( serverName ) );
         }
         this.doc.performCommand( cmd );
      }

      // convert connection
      convertLogonProperties( connLogonProperties, conn13 );
      convertProperties( ci12.getProperties(), conn13 );
      convertConnectionParameters( ci12.getParameters(), conn13 );

      // Set connection image.
      Map connImg = ( ( ConnectionImageSource ) ci12 ).getConnectionImage();
      boolean infoNeeded = true;
      ( ( Connection ) conn13 )._image( connImg, infoNeeded );

      //It is possible that this conn13 is a duplicate of another already
      //existing connection. In this case return a reference to the
      //existing one.
      IDFMConnection existingConn13 = this.doc.getDataSourceManager().getReportDataFoundation().getDFDesign().findMatchingConnection( conn13 );
      return existingConn13 == null ? conn13 : existingConn13;
   }

   /**
    * Adds each v12 field to the v13 table with its name, description, type, size, precision and
    * attributes. When the result is a DatabaseField, precision and attributes are set again
    * directly and server aggregatability is copied, which needs the v12 field to be an
    * AggregatableField.
    */
   private void convertTableFields( TableInfo table12, IDFMTable table13 ) throws QueryFieldException
   {
      Iterable fields = table12.getFields();
      for ( Iterator iter = fields.iterator(); iter.hasNext(); )
      {
         TableField field12 = ( TableField ) iter.next();
         assert !field12.isHidden();
         ValueType valueType = field12.getValueType();
         IDFField field13 = table13.addField( field12.getName(), field12.getDescription(), valueType,
                                              field12.getFieldSize(), field12.getPrecision(), field12.getAttributes() );

         //update additional details for a database field
         if ( ( field13 ) instanceof DatabaseField )
         {
            DatabaseField deField = ( DatabaseField ) field13;
            deField.setPrecision( field12.getPrecision() );
            deField.setAttributes( field12.getAttributes() );
            deField.setIsServerAggregatable( ( ( AggregatableField ) field12 ).isServerAggregatable() );
         }
      }
   }

   /**
    * Read-only adapter that exposes a v12 DataParameter as an IDFParameter so it can be handed to
    * AddDatabaseTableCommand. Most getters delegate to the wrapped parameter, the field key and
    * formula getters throw UnsupportedOperationException, and getIsOptional always returns false.
    */
   private class TmpDFParameter implements IDFParameter
   {
      private final DataParameter param;

      public TmpDFParameter( DataParameter param )
      {
         this.param = param;
      }

      public boolean getAllowMultipleValues()
      {
         return param.allowsMultipleValues();
      }

      public boolean getAllowRanges()
      {
         return param.allowsRanges();
      }

      /**
       * Builds a new one-element list on each call, holding the v12 default value exactly as
       * returned.
       */
      public List<CrystalValue> getDefaultValues()
      {
         List list = new ArrayList();
         list.add( param.getDefaultValue() );
         return list;
      }

      public DFParameterDirection getDirection()
      {
         return V12Primitives.convertParameterDirection( param.getDirection() );
      }

      public boolean getIsNullable()
      {
         return param.isNullable();
      }

      public ValueType getBaseValueType()
      {
         return param.getBaseValueType();
      }

      public String getDescription()
      {
         return param.getDescription();
      }

      public FieldKey getFieldKey()
      {
         throw new UnsupportedOperationException();
      }

      public int getFieldSize()
      {
         return param.getFieldSize();
      }

      public String getFullName()
      {
         return param.getFullName();
      }

      /**
       * A null full name yields null. Otherwise the name is lower-cased with the default locale.
       */
      public String getLowerFullName()
      {
         String fullNme = param.getFullName();
         return ( fullNme != null ) ? fullNme.toLowerCase() : null;
      }

      public ValueType getFullValueType()
      {
         return this.getBaseValueType();
      }

      public String getName()
      {
         return param.getName();
      }

      public boolean isConstantField()
      {
         return param.isConstant();
      }

      /**
       * Defined as the negation of isConstantField, so exactly one of the two is true for any
       * parameter.
       */
      public boolean isRecurringField()
      {
         return !param.isConstant();
      }

      public String getFormulaForm()
      {
         throw new UnsupportedOperationException();
      }

      public FormulaValueType getFormulaValueType()
      {
         throw new UnsupportedOperationException();
      }

      public int getPrecision()
      {
         return param.getPrecision();
      }

      public boolean getIsOptional()
      {
         return false;
      }
   }

   /**
    * Wraps each v12 data parameter in a TmpDFParameter, keeping iteration order. An empty input
    * gives an empty list.
    */
   private Collection<IDFParameter> buildTmpDFParameters( Collection<DataParameter> col )
   {
      Collection<IDFParameter> retVal = new ArrayList<IDFParameter>();
      for ( DataParameter param : col )
      {
         retVal.add( new TmpDFParameter( param ) );
      }
      return retVal;
   }

   /**
    * Maps v12 table kind codes 0 to 7 onto data foundation table types. Any other code throws
    * CrystalIllegalArgumentException.
    */
   private DFTableType convertTableType( TableKind kind )
   {
      switch ( kind.getCode() )
      {
         case 0:
            return DFTableType.unknown;
         case 1:
            return DFTableType.baseTable;
         case 2:
            return DFTableType.view;
         case 3:
            return DFTableType.systemTable;
         case 4:
            return DFTableType.synonym;
         case 5:
            return DFTableType.storedProc;
         case 6:
            return DFTableType.alias;
         case 7:
            return DFTableType.rowsetTable;
         default:
            throw new CrystalIllegalArgumentException( "JRC00004791" );
      }
   }

   /**
    * Adds one v12 table under conn through AddDatabaseTableCommand, then finds it again by alias
    * to copy the remaining details. After that it fixes up the table's parameters, adds its fields
    * and resyncs the navigation hierarchy of the table's connection.
    */
   private void convertTable( TableInfo table12, IDFMConnection conn ) throws QueryFieldException, QueryEngineException, LogonFailureException
   {

      ReportCommand cmd = null;
      // Only rowset and stored procedure tables pass wrapped parameters and empty hints, and only
      // rowset tables also pass option flags.
      if ( table12.getTableKind() == TableKind.ROWSET || table12.getTableKind() == TableKind.STORED_PROC )
      {
         Collection<IDFParameter> prms = buildTmpDFParameters( table12.getParameters() );
         Map hints = Collections.emptyMap();
         if ( table12.getTableKind() == TableKind.ROWSET )
         {
            cmd = AddDatabaseTableCommand.CreateCommand( this.doc,
                                                         conn,
                                                         table12.getTableName(),
                                                         table12.getOwnerName(),
                                                         table12.getDatabaseName(),
                                                         table12.getAlias(),
                                                         table12.isLinkable(),
                                                         table12.getOptionFlags(),
                                                         prms,
                                                         hints,
                                                         -1,
                                                         false,
                                                         false,
                                                         7 );
         }
         else
         {
            cmd = AddDatabaseTableCommand.CreateCommand( this.doc,
                                                         conn,
                                                         table12.getTableName(),
                                                         table12.getOwnerName(),
                                                         table12.getDatabaseName(),
                                                         table12.getAlias(),
                                                         table12.isLinkable(),
                                                         prms,
                                                         hints,
                                                         -1,
                                                         false,
                                                         false,
                                                         5 );
         }
      }
      else
      {
         // All other kinds pass their own kind code as the last argument.
         cmd = AddDatabaseTableCommand.CreateCommand( this.doc,
                                                      conn,
                                                      table12.getTableName(),
                                                      table12.getOwnerName(),
                                                      table12.getDatabaseName(),
                                                      table12.getAlias(),
                                                      table12.isLinkable(),
                                                      -1,
                                                      false,
                                                      false,
                                                      table12.getTableKind().getCode() );
      }

      assert cmd != null;
      this.doc.performCommand( cmd );

      // The alias is the only key back to the added table, so converted tables need distinct
      // aliases. convertLinks relies on the same lookup.
      IDFMTable table13 = this.rptDataFoundation.lookupTableByAlias( table12.getAlias() );
      assert table13 != null;

      // These details are copied only when the table is the Table implementation, since the
      // setters belong to that class.
      if ( table13 instanceof Table )
      {
         //set all table properties from v12 while we have access to internal data
         //members
         Table table13Impl = ( Table ) table13;
         table13Impl.setQualifiers( table12.getQualifiers() );
         table13Impl.setExternalIndexes( table12.getExternalIndexes() );
         table13Impl.setOverriddenQualifiedTableName( table12.getOverriddenQualifiedName() );
         table13Impl.setTypeFromDFTableType( convertTableType( table12.getTableKind() ) );
         table13Impl.setIsLinkable( table12.isLinkable() );
         table13Impl.setIsFlat( table12.isFlat() );
      }

      List tbParams = this.rptDataFoundation.fetchTableParameters( false );
      // Parameters are matched by name against whatever list the data foundation returns here.
      fixupTableParameters( table12.getParameters(), tbParams );

      // Fields are added after the table command has run, because they are attached to the table
      // found by alias.
      convertTableFields( table12, table13 );

      IDFMConnection conn13 = table13.getConnection();
      if ( conn13 instanceof IConnection )
      {
         // The resync targets the table's own connection by name, which may be an existing
         // connection returned by convertConnection.
         this.rptDataFoundation.getDFDesign().resyncNavigationHierarchy( conn13.getName() );
      }
   }

   /**
    * For each v12 parameter, the first v13 Parameter whose name matches ignoring case gets the v12
    * attributes, precision and offline flag. For example, v12 "StartDate" updates v13 "startdate".
    * A name match that is not a Parameter does not stop the scan, and a null collection on either
    * side does nothing.
    */
   private void fixupTableParameters( Collection<ConnectionParameter> tbParams12, List<IDFParameter> tbParams13 )
   {
      if ( tbParams12 == null || tbParams13 == null )
      {
         return;
      }

      for ( ConnectionParameter param : tbParams12 )
      {
         for ( IDFParameter prm : tbParams13 )
         {
            if ( param.getName().equalsIgnoreCase( prm.getName() ) )
            {
               if ( prm instanceof Parameter )
               {
                  Parameter v13Prm = ( Parameter ) prm;
                  v13Prm.setAttributes( param.getAttributes() );
                  v13Prm.setPrecision( param.getPrecision() );
                  v13Prm.setIsOffline( param.isOffline() );
                  break;
               }
            }
         }
      }
   }

   /**
    * Maps v12 enforcement codes 1, 2, 4 and 8 to enforce types. Any other code falls back to
    * EnforcedBoth, the same result as code 8.
    */
   private IDFTableJoin.EnforceType convertJoinEnforceType( JoinEnforcement enf )
   {
      switch ( enf.getCode() )
      {
         case 2:
            return IDFTableJoin.EnforceType.EnforcedFrom;
         case 4:
            return IDFTableJoin.EnforceType.EnforcedTo;
         case 8:
            return IDFTableJoin.EnforceType.EnforcedBoth;
         case 1:
            return IDFTableJoin.EnforceType.NotEnforced;
         default:
            return IDFTableJoin.EnforceType.EnforcedBoth;
      }
   }

   /**
    * Maps single-bit v12 join codes 1 to 512 to join types. Any other code, such as 3, falls back
    * to InnerJoin, the same result as code 1.
    */
   private IDFTableJoin.JoinType convertJoinType( JoinKind kind )
   {
      switch ( kind.getCode() )
      {
         case 8:
            return IDFTableJoin.JoinType.FullOuterJoin;
         case 1:
            return IDFTableJoin.JoinType.InnerJoin;
         case 2:
            return IDFTableJoin.JoinType.LeftOuterJoin;
         case 4:
            return IDFTableJoin.JoinType.RightOuterJoin;
         case 16:
            return IDFTableJoin.JoinType.UnionJoin;
         case 32:
            return IDFTableJoin.JoinType.CrossJoin;
         case 64:
            return IDFTableJoin.JoinType.ParalleleJoin;
         case 128:
            return IDFTableJoin.JoinType.SeriesJoin;
         case 256:
            return IDFTableJoin.JoinType.ProductJoin;
         case 512:
            return IDFTableJoin.JoinType.TableRelationJoin;
         default:
            return IDFTableJoin.JoinType.InnerJoin;
      }
   }

   /**
    * Maps single-bit v12 link codes 1 to 2048 to link types. Any unrecognised code gives Equal,
    * the same result as code 4.
    */
   private IDFFieldLink.LinkType convertLinkType( LinkKind kind )
   {
      switch ( kind.getCode() )
      {
         case 1:
            return IDFFieldLink.LinkType.And;
         case 2:
            return IDFFieldLink.LinkType.Or;
         case 4:
            return IDFFieldLink.LinkType.Equal;
         case 8:
            return IDFFieldLink.LinkType.NotEqual;
         case 16:
            return IDFFieldLink.LinkType.LessThan;
         case 32:
            return IDFFieldLink.LinkType.LessOrEqual;
         case 64:
            return IDFFieldLink.LinkType.GreaterThan;
         case 128:
            return IDFFieldLink.LinkType.GreaterOrEqual;
         case 256:
            return IDFFieldLink.LinkType.Plus;
         case 512:
            return IDFFieldLink.LinkType.Minus;
         case 1024:
            return IDFFieldLink.LinkType.Multiply;
         case 2048:
            return IDFFieldLink.LinkType.Divide;
         default:
            return IDFFieldLink.LinkType.Equal;
      }
   }

   /**
    * Each v12 link becomes a field link on the join between its two tables, found by alias. A join
    * is created only when none exists for the pair, so several links between the same tables share
    * one join, whose enforcement and type come from the first such link. Afterwards the link
    * editor name and the link ordering flag are copied.
    */
   private void convertLinks() throws Exception
   {
      List links12 = this.dataIntf12.getLinks();
      for ( Iterator iter = links12.iterator(); iter.hasNext(); )
      {
         TableLink tLink = ( TableLink ) iter.next();

         IDFTable fromTable13 = this.rptDataFoundation.lookupTableByAlias( tLink.getLeftSide().getTableInfo().getAlias() );
         IDFTable toTable13 = this.rptDataFoundation.lookupTableByAlias( tLink.getRightSide().getTableInfo().getAlias() );

         IDFMTableJoin tableJoin13 = this.rptDataFoundation.findTableJoin( fromTable13, toTable13 );

         if ( tableJoin13 == null )
         {
            IDFTableJoin.EnforceType enf = convertJoinEnforceType( tLink.getEnforcement() );
            IDFTableJoin.JoinType type = convertJoinType( tLink.getJoinKind() );
            assert fromTable13 != null && toTable13 != null && enf != null && type != null;

            ReportCommand cmd = AddTableJoinCommand.CreateCommand( this.doc, fromTable13, toTable13, enf, type );
            this.doc.performCommand( cmd );
         }

         // The join is looked up again because the command creates it without handing it back
         // here.
         tableJoin13 = this.rptDataFoundation.findTableJoin( fromTable13, toTable13 );
         assert tableJoin13 != null;

         // Fields are resolved by the names stored in the link, so convertTableFields must already
         // have added them to both tables.
         IDFField fromField13 = fromTable13.getField( tLink.getLeftSide().getFieldName() );
         IDFField toField13 = toTable13.getField( tLink.getRightSide().getFieldName() );
         IDFFieldLink.LinkType type = convertLinkType( tLink.getLinkKind() );
         assert fromField13 != null && toField13 != null && type != null;

         tableJoin13.createFieldLink( fromField13, toField13, type );

      }

      //Set the link editor to the one named by the v12 data interface.
      String v12LinkEditor = this.dataIntf12.getLinkEditorName();
      // The link editor is set even when the v12 document has no links.
      ReportCommand cmd = ChangeLinkEditorPropertiesCommand.CreateCommand( this.doc, v12LinkEditor );
      this.doc.performCommand( cmd );

      this.doc.getReportDefinition().setLinkOrderingEnforced( dataIntf12.isLinkOrderingEnforced() );
   }
}
