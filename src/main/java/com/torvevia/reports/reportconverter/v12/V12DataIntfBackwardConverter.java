package com.torvevia.reports.reportconverter.v12;

import com.torvevia.reports.datamodel.IDFConnection;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFProperty;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.queryengine.Connection;
import com.dranetor.reports.queryengine.IProperty;
import com.dranetor.reports.queryengine.Table;
import com.dranetor.reports.reportdefinition.IReportDataFoundation;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportDocument4;
import com.jalrolor.reports.queryengine.ConnectionInfo;
import com.jalrolor.reports.queryengine.DetailedConnectionProperty;
import com.jalrolor.reports.queryengine.TableField;
import com.jalrolor.reports.queryengine.TableInfo;
import com.jalrolor.reports.queryengine.TableKind;
import com.jalrolor.reports.queryengine.collections.PropertyCollection;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Converts the data foundation of the report into the data interface of a v12 document, the
 * inverse of V12DataIntfForwardConverter:
 * <p/>
 * - IDFMConnection->(logon properties, properties, image)
 * - IDFMTable->(name, alias, owner, database, kind, fields)
 * <p/>
 * into ConnectionInfo and TableInfo with their TableFields, and the link editor's layout. The
 * connection's name goes with its logon properties as "Connection Name", as the forward converter
 * looks for it there.
 *
 * @see V12Converter
 */
class V12DataIntfBackwardConverter
{
   private static final Logger logger = Logger.getLogger( V12DataIntfBackwardConverter.class );

   final ReportDocument2 doc12;
   final ReportDocument doc;

   V12DataIntfBackwardConverter( ReportDocument2 doc12, ReportDocument doc )
   {
      this.doc12 = doc12;
      this.doc = doc;
   }

   /**
    * Each table of the report, with the connection it is read through (once for the tables that
    * share it), goes into the v12 definition's data interface. A report without a data source
    * manager has no data foundation, and no tables.
    */
   void convert() throws Exception
   {
      if ( this.doc.getDataSourceManager() == null )
      {
         return;
      }
      logger.debug( "Converting data foundation started" );
      IReportDataFoundation rptDataFoundation = this.doc.getDataSourceManager().getReportDataFoundation();
      ReportDocument4 definition12 = this.doc12.getReportDefinition();
      definition12.getDataInterface().setLinkEditorName( this.doc.getReportDefinition().getLinkEditorProperties() );
      Map<IDFConnection, ConnectionInfo> connections = new HashMap<IDFConnection, ConnectionInfo>();
      for ( IDFMTable table : rptDataFoundation.getTablesInReport() )
      {
         ConnectionInfo ci12 = connections.get( table.getConnection() );
         if ( ci12 == null )
         {
            ci12 = convertConnection( table.getConnection() );
            connections.put( table.getConnection(), ci12 );
         }
         definition12.addTable( convertTable( table, ci12 ) );
      }
      logger.debug( "Converting data foundation finished" );
   }

   private ConnectionInfo convertConnection( IDFConnection conn ) throws Exception
   {
      IDFProperty dll = conn.getLogonProperty( "Database DLL" );
      String serverName = conn.getServerName();
      ConnectionInfo ci12 = new ConnectionInfo( serverName == null ? "" : serverName,
                                                dll != null && dll.getValue() instanceof StringValue ? ( (StringValue) dll.getValue() ).getString() : conn.getDatabaseDriverName() );
      DetailedConnectionProperty connName = new DetailedConnectionProperty( "Connection Name", true );
      connName.setName( "Connection Name" );
      connName.setType( com.dranetor.reports.common.value.ValueType.string );
      connName.setValue( StringValue.fromString( conn.getName() ) );
      ci12.getLogonProperties().add( connName );
      convertProperties( conn.getLogonProperties(), ci12.getLogonProperties(), true );
      convertProperties( conn.getProperties(), ci12.getProperties(), false );
      if ( conn instanceof Connection )
      {
         // The image without the name, which the forward converter's connection takes from its
         // command; only the parts that are set.
         for ( Map.Entry<String, Object> entry : ( (Connection) conn )._image().entrySet() )
         {
            if ( !"name".equals( entry.getKey() ) && entry.getValue() != null )
            {
               ci12.getConnectionImage().put( entry.getKey(), entry.getValue() );
            }
         }
      }
      return ci12;
   }

   /**
    * Each property that is kept with the report, with its flags as the forward converter reads
    * them (1 read-only value, 2 read-only members, 8 password); a password goes without its value.
    */
   private static void convertProperties( Iterable<? extends IDFProperty> props13, PropertyCollection props12, boolean logon )
   {
      for ( IDFProperty prop13 : props13 )
      {
         if ( !prop13.getShouldPersist() || props12.find( prop13.getName() ) != null )
         {
            continue;
         }
         String localizedName = prop13 instanceof IProperty ? ( (IProperty) prop13 ).getLocalizedName() : null;
         DetailedConnectionProperty prop12 = new DetailedConnectionProperty( localizedName, logon );
         prop12.setName( prop13.getName() );
         prop12.setType( prop13.getDataType() );
         prop12.setFlags( ( prop13.getHasReadOnlyValue() ? 1 : 0 ) | ( prop13.getHasReadOnlyMembers() ? 2 : 0 ) | ( prop13.isPassword() ? 8 : 0 ) );
         if ( prop13 instanceof IProperty )
         {
            prop12.setDescription( ( (IProperty) prop13 ).getDescription() );
         }
         if ( !prop13.isPassword() )
         {
            prop12.setValue( prop13.getValue() );
         }
         props12.add( prop12 );
      }
   }

   /**
    * The table as the forward converter's table command takes it again: its description as the
    * owner and its qualified name as the database; its fields in their order.
    */
   private static TableInfo convertTable( IDFMTable table, ConnectionInfo ci12 ) throws Exception
   {
      TableInfo table12 = new TableInfo( ci12, table.getName(), table.getAlias(), table.getDescription(), table.getFullyQualifiedName(),
                                         TableKind.fromCode( table.getType().value() ), table.getIsLinkable() );
      table12.setQualifiers( table.getQualifiers() );
      if ( table instanceof Table )
      {
         Table tableImpl = (Table) table;
         table12.setFlat( tableImpl.getIsFlat() );
         table12.setExternalIndexes( tableImpl.getExternalIndexes() );
         table12.setOverriddenQualifiedName( tableImpl.getOverriddenQualifiedTableName() );
      }
      for ( IDFField field : table.getFields() )
      {
         TableField field12 = new TableField( field.getName(), field.getDescription(), field.getBaseValueType(), field.getFieldSize(),
                                              field.getPrecision(), field.getAttributes() );
         field12.setServerAggregatable( field.isServerAggregatable() );
         table12.addField( field12 );
      }
      return table12;
   }
}
