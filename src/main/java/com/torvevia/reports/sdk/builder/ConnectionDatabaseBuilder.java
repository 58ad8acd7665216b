package com.torvevia.reports.sdk.builder;

import com.torvevia.reports.crprompting.ValueConverter;
import com.torvevia.reports.datainterface.DefaultSummaryMetadata;
import com.torvevia.reports.datainterface.DefaultSummaryMetadataType;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.datamodel.DFTableType;
import com.torvevia.reports.datamodel.IDFCatalogItem;
import com.torvevia.reports.datamodel.IDFConnection;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFParameterizedTable;
import com.torvevia.reports.datamodel.IDFProperty;
import com.torvevia.reports.datamodel.IDFQualifier;
import com.torvevia.reports.datamodel.IDFSQLCommandTable;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.IDFTableJoin;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.Utils;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.sdk.occa.report.data.CatalogItem;
import com.dranetor.sdk.occa.report.data.CatalogItems;
import com.dranetor.sdk.occa.report.data.CatalogType;
import com.dranetor.sdk.occa.report.data.CommandTable;
import com.dranetor.sdk.occa.report.data.Connection;
import com.dranetor.sdk.occa.report.data.ConnectionInfo;
import com.dranetor.sdk.occa.report.data.ConnectionInfoKind;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.FieldLink;
import com.dranetor.sdk.occa.report.data.FieldLinkOperator;
import com.dranetor.sdk.occa.report.data.FieldLinks;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ICommandTable;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.IValue;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.Procedure;
import com.dranetor.sdk.occa.report.data.SummaryMetadata;
import com.dranetor.sdk.occa.report.data.SummaryMetadataType;
import com.dranetor.sdk.occa.report.data.SummaryOperation;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.data.TableItem;
import com.dranetor.sdk.occa.report.data.TableJoin;
import com.dranetor.sdk.occa.report.data.TableJoinEnforced;
import com.dranetor.sdk.occa.report.data.TableJoinOperator;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.Strings;

import java.util.Collection;
import java.util.TimeZone;

/**
 * The <code>ConnectionDatabaseBuilder</code> class acts as a translator for the stucture objects of the connection/database tree between  DataMoniker and Java SDK
 */
public class ConnectionDatabaseBuilder extends BuilderBase
{
    /**
     * Constructor , pass the TimeZone 
     * @param timeZone TimeZone
     */
    public ConnectionDatabaseBuilder( TimeZone timeZone )
    {
        // The time zone is kept so that the builders created for catalog tables in
        // buildCatalogItems use the same one.
        m_timeZone = timeZone;
    }

    /**
     * Convert a list of DataMoniker catalog items into a Java SDK CatalogItems instance.
     * Use recursion, if necessary, to fill in all the levels in the hierachy.
     *
     * @param in_catalogItems A list of DataMoniker <code>IDFCatalogItem</code> entries
     * @param in_conn The parent connection
     * @param in_parentPath Our parent path, may be null
     * @return Returns a list of <code>CatalogItems</code> objects , each is an instance of <code>TableItem</code> or <code>CatalogItem</code>
     */
    public CatalogItems buildCatalogItems( Collection<IDFCatalogItem> in_catalogItems, IConnection in_conn, String[] in_parentPath ) throws DFException
    {
        // allocate result object
        CatalogItems results = new CatalogItems();

        // for each catalog item
        for( IDFCatalogItem item : in_catalogItems )
        {
            // if is qualifier
            if( item instanceof IDFQualifier )
            {
                // type cast
                IDFQualifier qualifier = ( IDFQualifier )item;

                // allocate instance
                CatalogItem catalogItem = new CatalogItem();

                // set name
                catalogItem.setName( qualifier.getName() );

                // set path
                Strings path = new Strings();
                // The qualified path is the parent path followed by this item's own name. For
                // example, parent {"db", "dbo"} and name "Orders" give {"db", "dbo", "Orders"}. A
                // null parent path means a top-level item whose path is just its name.
                if( in_parentPath != null )
                {
                    for( int i = 0; i < in_parentPath.length; ++i )
                    {
                        path.add( in_parentPath[ i ] );
                    }
                }
                path.add( catalogItem.getName() );
                catalogItem.setQualifiedPath( path );

                // set type - always folder
                catalogItem.setType( CatalogType.folder );

                // set children
                if( qualifier.getChildQualifers() != null )
                {
                    // This folder's full path is passed down, so every descendant's path starts
                    // with it.
                    catalogItem.setChildren( this.buildCatalogItems( qualifier.getChildQualifers(), in_conn, path.toStringArray() ) );
                }

                // add to results
                results.add( catalogItem );
            }
            // check if table
            else if( item instanceof IDFTable )
            {
                // allocate instance
                TableItem tableItem = new TableItem();

                // type cast
                IDFTable table = ( IDFTable )item;

                // set name
                tableItem.setName( table.getName() );

                // set path
                Strings path = new Strings();
                // Tables follow the same path rule as folders. The table object built below is
                // non-verbose and excludes parameters, so catalog entries carry no data fields or
                // parameter list.
                if( in_parentPath != null )
                {
                    for( int i = 0; i < in_parentPath.length; ++i )
                    {
                        path.add( in_parentPath[ i ] );
                    }
                }
                path.add( table.getName() );
                tableItem.setQualifiedPath( path );

                // set type from the DataMoniker table type code
                switch( table.getType().value() )
                {
                    // Type codes map as follows: 2 is a view, 3 a system table, 4 and 6 a synonym,
                    // 5 a procedure, and any other code, including 1, a plain table.
                    // convertToCatalogType uses the same mapping but throws for codes it does not
                    // list.
                    case 3:
                    {
                        tableItem.setType( CatalogType.systemTable );
                        break;
                    }
                    case 4:
                    case 6:
                    {
                        tableItem.setType( CatalogType.synonym );
                        break;
                    }
                    case 5:
                    {
                        tableItem.setType( CatalogType.procedure );
                        break;
                    }
                    case 2:
                    {
                        tableItem.setType( CatalogType.view );
                        break;
                    }
                    default:
                    {
                        tableItem.setType( CatalogType.table );
                        break;
                    }
                }

                // set table
                tableItem.setTable( new ConnectionDatabaseBuilder( m_timeZone ).buildTable( table, in_conn, false, false ) );

                // add to results
                results.add( tableItem );
            }
        }
        // Items that are neither qualifiers nor tables are dropped, so the result can hold fewer
        // entries than the input. An empty input gives an empty list.
        return results;
    }

    /**
     * Convert a DataMoniker IDFTableJoin instance into a Java SDK <code>TableJoin</code> object.
     *
     * @param in_tableJoin A DataMoniker entry
     * @param in_tables a list of the tables to associate this join with
     * @return <code>TableJoin</code> object
     */
    public TableJoin buildTableJoin( IDFTableJoin in_tableJoin, Tables in_tables )
    {
        // allocate result
        TableJoin result = new TableJoin();

        // set source table index
        result.setSourceTableAlias( in_tableJoin.getSrcTable().getAlias() );

        // set destination table index
        result.setTargetTableAlias( in_tableJoin.getDestTable().getAlias() );

        // set enforce join type
        result.setEnforceJoin( convertToTableJoinEnforced( in_tableJoin.getEnforceType() ) );

        // set join type
        result.setJoinOperator( convertToTableJoinOperator( in_tableJoin.getJoinType() ) );

        // allocate a FieldLinks pointer
        FieldLinks fieldLinks = new FieldLinks();

        // For every field link
        for( IDFFieldLink fieldLink : in_tableJoin.getFieldLinks() )
        {
            // blank pointer
            FieldLink link = new FieldLink();

            // set link operator
            link.setLinkOperator( convertToFieldLinkOperator( fieldLink.getLinkType() ) );

            // get destination table
            ITable destTable = in_tables.findTableByAlias( result.getTargetTableAlias() );

            // search through table for the fields you want
            for( IField field : destTable.getDataFields() )
            {
                // Both tables are looked up in in_tables by the aliases copied from the join
                // above, so in_tables must hold the join's tables under those aliases. Field names
                // are compared ignoring case and the first match wins. If no field matches, the
                // link's to field stays unset.
                if( field.getName().equalsIgnoreCase( fieldLink.getDestField().getName() ) )
                {
                    link.setToField( field );
                    break;
                }
            }

            // get source table
            ITable sourceTable = in_tables.findTableByAlias( result.getSourceTableAlias() );

            // search through table for the fields you want
            for( IField field : sourceTable.getDataFields() )
            {
                // The source side follows the same rule; an unmatched name leaves the from field
                // unset.
                if( field.getName().equalsIgnoreCase( fieldLink.getSrcField().getName() ) )
                {
                    link.setFromField( field );
                    break;
                }
            }
            // add to collection
            fieldLinks.add( link );
        }
        // assign the fieldlinks reference to the table join object
        result.setFieldLinks( fieldLinks );
        // One FieldLink is produced per DataMoniker field link, in the same order, even when a
        // field could not be matched.
        return ( result );
    }

    /**
     * Convert a DataMoniker IDFField instance into a Java SDK <code>IDBField</code> instance.
     *
     * @param in_field A DataMoniker entry
     * @return Returns an <code>IDBField</code> instance associated to the field's table, or null if the field is null
     */
    public IDBField buildField( IDFField in_field )
    {
        // A null field yields null rather than an exception, so buildFields adds a null entry for
        // each null in its input.
        if( in_field == null )
        {
            return null;
        }

        // allocate instance
        IDBField field = new DBField();

        // name
        field.setName( in_field.getName() );

        // table
        field.setTableAlias( in_field.getTable().getAlias() );

        // uniqueID
        field.setUniqueID( in_field.getUniqueID() );

        // precision
        field.setPrecision( in_field.getPrecision() );

        // attributes
        field.setAttributesInt( in_field.getAttributes() );

        // description
        field.setDescription( in_field.getDescription() );

        // headingText
        field.setHeadingText( "" );

        // convert field size
        ValueType valueType = in_field.getFullValueType();
        // The raw field size is kept as the length only when the value type is unknown. For any
        // known type it goes through Utils.convertFromDFFieldSize.
        int length = in_field.getFieldSize();
        if( !valueType.equals( ValueType.unknown ) )
        {
            length = Utils.convertFromDFFieldSize( valueType, in_field.getFieldSize() );
        }
        field.setLength( length );

        // isServerAggregatable
        field.setServerAggregatable( in_field.isServerAggregatable() );

        // defaultSummaryOperation
        DefaultSummaryMetadata metadata = in_field.getDefaultSummaryMetadata();
        ( ( DBField )field ).setDefaultSummaryMetadata( convertToSummaryMetadata( metadata ) );

        // valueType
        field.setType( FieldValueType.ConvertToFieldValueType( valueType ) );
        return ( field );
    }

    /**
     * Convert a collection of DataMoniker IDFField instances into a Java SDK <code>Fields</code> list.
     * Used to build the fields for an ITable.
     *
     *
     * @param in_fields List of fields to convert
     * @return Returns a <code>Fields</code> list of Java SDK <code>IField</code> instances
     * @exception DFException Error
     */
    public Fields<IDBField> buildFields( Collection<? extends IDFField> in_fields ) throws DFException
    {
        // allocate result object
        Fields<IDBField> results = new Fields<IDBField>();

        // for each field
        for( IDFField field : in_fields )
        {
            // allocate instance and add to collection
            results.add( this.buildField( field ) );
        }
        // Entries keep input order, one per input field.
        return ( results );
    }

    /**
     * Convert a DataMoniker IDFTable instance into a Java SDK ITable instance.
     * Also we get to create a procedure or command.
     *
     *
     * @param in_table a IDF table
     * @param in_conn a connection object
     * @param in_bVerbose whether to include fields in table
     * @param in_bIncludeParameters include parameters
     * @return ITable
     * @exception DFException Error
     */
    public ITable buildTable( IDFTable in_table, IConnection in_conn, boolean in_bVerbose, boolean in_bIncludeParameters ) throws DFException
    {
        // the result object
        ITable result = null;

        // the DataMoniker table type
        DFTableType type = in_table.getType();

        // Convert depending on types
        if( type == DFTableType.rowsetTable || type == DFTableType.storedProc )
        {
            // called a command
            if( type == DFTableType.rowsetTable )
            {
                // A rowset table becomes a command whose text comes from casting the input to
                // IDFSQLCommandTable, so a rowset table must implement that interface.
                result = new CommandTable();
                ( ( ICommandTable )result ).setCommandText( ( ( IDFSQLCommandTable )in_table ).getText() );
            }
            // called a procedure 
            else if( type == DFTableType.storedProc )
            {
                // When parameters are requested, the input is cast to IDFParameterizedTable and
                // only input and input/output parameters are kept, in their original order.
                // Without in_bIncludeParameters, commands and procedures get no parameter list
                // here.
                result = new Procedure();
            }
            // unknown type
            else
            {
                throw new CrystalIllegalArgumentException( "JRC00004556", type.toString() );
            }

            // we turned the thing into a command or a procedure.  Either way, they both implement parameter fields
            if( in_bIncludeParameters )
            {
                // cast
                IDFParameterizedTable parameterizedTable = ( IDFParameterizedTable )in_table;

                // create temp fields to hold parameters
                Fields<IParameterField> parameterFields = new Fields<IParameterField>();

                // for every parameter
                for( IDFParameter nextParam : parameterizedTable.getParameters() )
                {
                    // skip output parameters
                    if( ( nextParam.getDirection() == DFParameterDirection.input ) || ( nextParam.getDirection() == DFParameterDirection.inputOutput ) )
                    {
                        // add the parameter to the list
                        parameterFields.add( buildParameter( nextParam ) );
                    }
                }

                // add list to procedure
                ( ( Procedure )result ).setParameters( parameterFields );
            }
        }
        else
        {
            // allocate an instance
            result = new Table();
        }

        // set alias
        result.setAlias( in_table.getAlias() );

        // set name
        result.setName( in_table.getName() );

        // set qualified name
        result.setQualifiedName( in_table.getFullyQualifiedName() );

        // set description
        result.setDescription( in_table.getDescription() );

        // set is linkable
        result.setIsLinkable( in_table.getIsLinkable() );

        // set connection
        result.setConnection( in_conn );

        // set table type
        result.setTableType( in_table.getType().value() );

        // we only do this on verbose calls
        if( in_bVerbose )
        {
            // allocate collection
            Fields<IField> dataFields = new Fields<IField>();

            // for every data field
            for( IDFField nextField : in_table.getFields() )
            {
                // convert and add to fields
                dataFields.add( this.buildField( nextField ) );
            }

            // set data fields
            result.setDataFields( dataFields );
        }
        // Data fields are filled only on verbose calls. The table type set above is the raw
        // DataMoniker code, not the CatalogType mapping, and the connection is the one passed in,
        // not one built here.
        return ( result );
    }

    /**
     * Convert a DataMoniker IDFConnection instance into a Java SDK <code>IConnection</code> instance.
     *
     * @param in_conn The DataMoniker connection instance to convert
     * @return  <code>IConnection</code> instance
     * @exception DFException Error
     */
    public IConnection buildConnection( IDFConnection in_conn ) throws DFException
    {
        // allocate result instance
        IConnection result = new Connection();

        // set internal connection info
        result.setConnectionInfo( buildConnectionInfo( in_conn ) );

        // set name
        String name = in_conn.getName();
        // A null or empty name leaves the Connection's name as it was when constructed.
        if( name != null && name.length() > 0 )
        {
            result.setName( name );
        }

        // allocate fields
        Fields<IParameterField> fields = new Fields<IParameterField>();

        // for each parameter
        for( IDFParameter nextParam : in_conn.getParameters() )
        {
            // skip output parameters
            if( ( nextParam.getDirection() == DFParameterDirection.input ) || ( nextParam.getDirection() == DFParameterDirection.inputOutput ) )
            {
                // Output-only parameters are never part of the connection; the rest keep their
                // original order.
                fields.add( buildParameter( nextParam ) );
            }
        }

        // set parameters
        result.setParameters( fields );

        // return result
        return ( result );
    }

    /**
     * Convert the DataMoniker IDFConnection instance into a Java SDK <code>IConnectionInfo</code> instance.     
     * The connection info portion of a full connection.
     *
     *
     * @param in_conn The IDFConnection info to build and return
     * @return Returns the <code>IConnectionInfo</code> instance
     * @exception DFException Error
     */
    public static IConnectionInfo buildConnectionInfo( IDFConnection in_conn ) throws DFException
    {
        // create instance
        ConnectionInfo info = new ConnectionInfo();

        // Kind
        String databaseDriverName = in_conn.getDatabaseDriverName();
        // Only a driver that looks up as DSL gives the DSL kind. Every other driver, including one
        // the lookup does not match, is treated as SQL.
        DFConnectionType dfType = DFConnectionType.lookupConnectionTypeByDll( databaseDriverName );
        if( dfType == DFConnectionType.DSL )
        {
            info.setKind( ConnectionInfoKind.DSL );
        }
        else
        {
            info.setKind( ConnectionInfoKind.SQL );
        }

        // property bag
        PropertyBag bag = new PropertyBag();
        String server = in_conn.getServerName();
        String database = in_conn.getDatabaseName();
        String dbType = in_conn.getDatabaseType();

        // Server Name
        if( server != null && server.length() > 0 )
        {
            bag.put( "Server Name", server.toString() );
        }
        // Database Name
        if( database != null && database.length() > 0 )
        {
            bag.put( "Database Name", database.toString() );
        }
        // Server name, database name and server type are only written when non-empty, but the
        // driver name is always written.
        bag.put( "Database DLL", databaseDriverName.toString() );
        // Server Type
        if( dbType != null && dbType.length() > 0 )
        {
            bag.put( "Server Type", dbType.toString() );
        }

        // Connection Properties
        PropertyBag childBag = new PropertyBag();

        // Each logon property is written twice: flat into the top-level bag, and again into the
        // child bag that is stored under "QE_LogonProperties". Both views therefore carry the same
        // set of names. Passwords, "User ID" and any nested "QE_LogonProperties" entry are left
        // out of both, and the name checks ignore case.
        for( IDFProperty prop : in_conn.getLogonProperties() )
        {
            // skip passwords, the user id and sub property bags
            if( prop.isPassword() || prop.getName().equalsIgnoreCase( "User ID" ) || prop.getName().equalsIgnoreCase( "QE_LogonProperties" ) )
            {
                // Skipping an incoming "QE_LogonProperties" keeps it from clashing with the child
                // bag put under that name after the loop.
                continue;
            }

            // check for objects
            if( prop.getDataType() == ValueType.pointer )
            {
                // store the object value directly
                bag.put( prop.getName(), prop.getObjectValue() );
                // Pointer-typed properties keep the object itself rather than a string form, in
                // both bags.
                childBag.put( prop.getName(), prop.getObjectValue() );
            }
            else
            {
                // get formula value
                CrystalValue value = prop.getValue();

                // cast to string
                if( value instanceof StringValue )
                {
                    // String values are stored as plain strings.
                    bag.put( prop.getName(), ( ( StringValue )value ).getString() );
                    childBag.putStringValue( prop.getName(), ( ( StringValue )value ).getString() );
                }
                // cast to boolean
                else if( value instanceof BooleanValue )
                {
                    // Boolean values are stored as typed booleans, not as text.
                    bag.putBooleanValue( prop.getName(), ( ( BooleanValue )value ).getBoolean() );
                    childBag.putBooleanValue( prop.getName(), ( ( BooleanValue )value ).getBoolean() );
                }
                // cast to object
                else
                {
                    // Values that are neither strings nor booleans are stored in their string
                    // form. A null value becomes the empty string rather than being left out.
                    bag.put( prop.getName(), ( value == null ? "" : value.toString() ) );
                    childBag.put( prop.getName(), ( value == null ? "" : value.toString() ) );
                }
            }
        }

        // add child bag to main bag
        bag.put( "QE_LogonProperties", childBag );

        // copy the sample data template flag of the connection, if it is set
        for( IDFProperty prop : in_conn.getProperties() )
        {
            // Only the sample data template property is taken from the general properties, and
            // only when its value is boolean; any other value type is ignored. If the name appears
            // more than once, the last boolean one wins.
            if( "TEMPLATE_SAMPLE_DATA_SOURCE".equals( prop.getName() ) )
            {
                CrystalValue value = prop.getValue();
                if( value instanceof BooleanValue )
                {
                    bag.putBooleanValue( prop.getName(), ( ( BooleanValue )value ).getBoolean() );
                }
            }
        }

        // assign to attributes
        info.setAttributes( bag );

        // User Id
        info.setUserName( in_conn.getUserID() );

        // We don't send down the password.
        info.setPassword( "" );

        // set data source language level
        IConnectionInfo.DataSourceLanguageLevel dsLanguageLevel = null;
        // Language levels other than the three listed leave the level null on the connection info.
        switch( in_conn.getDataSourceLanguageLevel() )
        {
            case UNILINGUAL:
            {
                dsLanguageLevel = IConnectionInfo.DataSourceLanguageLevel.UNILINGUAL;
                break;
            }
            case MULTILANGUAGE:
            {
                dsLanguageLevel = IConnectionInfo.DataSourceLanguageLevel.MULTILANGUAGE;
                break;
            }
            case MULTILOCALE:
            {
                dsLanguageLevel = IConnectionInfo.DataSourceLanguageLevel.MULTILOCALE;
                break;
            }
            default:
            {
                break;
            }
        }

        // assign data source language level
        info.setDataSourceLanguageLevel( dsLanguageLevel );

        // return result
        return ( info );
    }

    /**
     * Convert the DataMoniker IDFParameter instance into a Java SDK <code>IParameterField</code> instance.
     *
     * @param in_param The DataMoniker IDFParameter instance to convert
     * @return Returns the <code>IParameterField</code> instance
     */
    public ParameterField buildParameter( IDFParameter in_param )
    {
        // create a parameter field pointer
        ParameterField parameter = new ParameterField();

        // merge to make sure everyting is filled in
        mergeParameter( parameter, in_param, null );
        // buildParameter is mergeParameter on a fresh field with no table type.
        return ( parameter );
    }

    /**
     * Occasionally used to update a newly created parameter field
     *
     * @param in_parameter In parameter
     * @param in_JavaParam The DataMoniker parameter to merge from
     * @param in_tableType The table type, may be null
     */
    public void mergeParameter( ParameterField in_parameter, IDFParameter in_JavaParam, DFTableType in_tableType )
    {
        // The work is done by IDFParameter.Util with the shared TypeConverter and ValueConverter
        // instances; in_tableType may be null.
        IDFParameter.Util.mergeParameter( in_parameter, in_JavaParam, in_tableType, TypeConverter.getInstance(), ValueConverter.getInstance() );
    }

    /**
     * Build a <code>CrystalValue</code> instance from an <code>IValue</code> instance. This method is used to create parameter default values.
     *
     * @param in_valueType in ValueType
     * @param in_value in value
     * @return <code>CrystalValue</code>
     */
    public CrystalValue buildCrystalValue( ValueType in_valueType, IValue in_value )
    {
        // The value type decides how in_value is converted into a formula value.
        return ( ValueConverter.getFormulaValueFromEROMParamValue( in_valueType, in_value ) );
    }

    //  Utilities for converting between DFDataSource* defintitions in Java SDK and DataMoniker 

    TableJoinOperator convertToTableJoinOperator( IDFTableJoin.JoinType type )
    {
        // Each join kind maps one to one. An unknown kind is logged and raises
        // CrystalIllegalArgumentException rather than returning null.
        switch( type )
        {
            case CrossJoin:
            {
                return TableJoinOperator.crossJoin;
            }
            case FullOuterJoin:
            {
                return TableJoinOperator.fullOuterJoin;
            }
            case InnerJoin:
            {
                return TableJoinOperator.innerJoin;
            }
            case LeftOuterJoin:
            {
                return TableJoinOperator.leftOuterJoin;
            }
            case ParalleleJoin:
            {
                return TableJoinOperator.parallelJoin;
            }
            case RightOuterJoin:
            {
                return TableJoinOperator.rightOuterJoin;
            }
            case SeriesJoin:
            {
                return TableJoinOperator.seriesJoin;
            }
            case TableRelationJoin:
            {
                return TableJoinOperator.tableRelationJoin;
            }
            case UnionJoin:
            {
                return TableJoinOperator.unionJoin;
            }
            case ProductJoin:
            {
                return ( TableJoinOperator.productJoin );
            }
            default:
            {
                break;
            }
        }

        // unknown value?
        logger.error( "Failed to convert table join operator" );

        // throw error
        throw new CrystalIllegalArgumentException( "JRC00004559" );
    }

    /**
     * The four enforcement values map one to one; any other value is logged and throws.
     */
    TableJoinEnforced convertToTableJoinEnforced( IDFTableJoin.EnforceType type )
    {
        switch( type )
        {
            case EnforcedBoth:
            {
                return TableJoinEnforced.both;
            }
            case EnforcedFrom:
            {
                return TableJoinEnforced.from;
            }
            case EnforcedTo:
            {
                return TableJoinEnforced.to;
            }
            case NotEnforced:
            {
                return TableJoinEnforced.notEnforced;
            }
            default:
            {
                break;
            }
        }

        // unknown value?
        logger.error( "Failed to convert table join enforcement operators" );

        // throw error
        throw new CrystalIllegalArgumentException( "JRC00004560" );
    }

    /**
     * This uses the same code mapping as buildCatalogItems, but code 1 is listed explicitly.
     * Unlisted codes are logged and throw instead of falling back to a plain table.
     */
    CatalogType convertToCatalogType( DFTableType in_type )
    {
        // look up types by DataMoniker table type code
        switch( in_type.value() )
        {
            case 1:
            {
                return ( CatalogType.table );
            }
            case 3:
            {
                return ( CatalogType.systemTable );
            }
            case 4:
            case 6:
            {
                return ( CatalogType.synonym );
            }
            case 5:
            {
                return ( CatalogType.procedure );
            }
            case 2:
            {
                return ( CatalogType.view );
            }
        }

        // unknown value?
        logger.error( "Failed to convert table join enforcement operators" );

        // throw error
        throw new CrystalIllegalArgumentException( "JRC00004561" );
    }

    /**
     * Comparison, logical and arithmetic link kinds map one to one; any other kind is logged and
     * throws.
     */
    FieldLinkOperator convertToFieldLinkOperator( IDFFieldLink.LinkType type )
    {
        // compare dfTypes
        switch( type )
        {
            case Equal:
            {
                return FieldLinkOperator.equalLink;
            }
            case NotEqual:
            {
                return FieldLinkOperator.notEqualLink;
            }
            case LessThan:
            {
                return FieldLinkOperator.lessThanLink;
            }
            case LessOrEqual:
            {
                return FieldLinkOperator.lessOrEqualLink;
            }
            case GreaterThan:
            {
                return FieldLinkOperator.greaterThanLink;
            }
            case GreaterOrEqual:
            {
                return FieldLinkOperator.greaterOrEqualLink;
            }
            case And:
            {
                return FieldLinkOperator.andLink;
            }
            case Or:
            {
                return FieldLinkOperator.orLink;
            }
            case Plus:
            {
                return FieldLinkOperator.plusLink;
            }
            case Minus:
            {
                return FieldLinkOperator.minusLink;
            }
            case Multiply:
            {
                return FieldLinkOperator.multiplyLink;
            }
            case Divide:
            {
                return FieldLinkOperator.divideLink;
            }
            default:
            {
                break;
            }
        }

        // unknown value?
        logger.error( "Failed to convert link operators" );

        // throw error
        throw new CrystalIllegalArgumentException( "JRC00004562" );
    }

    /**
     * The summary operation is read and converted only when the type says the field has summary
     * metadata; otherwise it stays noOperation. An unknown summary type passes through as a null
     * type.
     */
    SummaryMetadata convertToSummaryMetadata( DefaultSummaryMetadata defaultSummaryMetadata )
    {
        SummaryMetadataType metadataType = convertToSummaryMetadataType( defaultSummaryMetadata.summaryType );
        SummaryOperation defaultSummaryOperation = SummaryOperation.noOperation;

        // if the field has meta data, then check the summary operation
        if( metadataType == SummaryMetadataType.HasSummaryMetadata )
        {
            defaultSummaryOperation = convertToSummaryOperation( defaultSummaryMetadata.defaultOperation );
        }

        return ( new SummaryMetadata( metadataType, defaultSummaryOperation ) );
    }

    SummaryMetadataType convertToSummaryMetadataType( DefaultSummaryMetadataType in_type )
    {
        switch( in_type )
        {
            case NoMetadata:
            {
                return ( SummaryMetadataType.NoMetadata );
            }
            case DoNotSummarize:
            {
                return ( SummaryMetadataType.DoNotSummarize );
            }
            case HasDefaultSummaryOperation:
            {
                return ( SummaryMetadataType.HasSummaryMetadata );
            }
            default:
            {
                break;
            }
        }

        // Unknown summary types return null instead of throwing, unlike the other converters here.
        return ( null );
    }

    /**
     * Codes 0 to 18 map in order, from sum to nthMostFrequent, 20 maps to noOperation and 22 to
     * delegated. Codes 19, 21 and anything outside these are logged and throw.
     */
    SummaryOperation convertToSummaryOperation( com.torvevia.reports.datainterface.SummaryOperation in_operation )
    {
        // look up operations by DataMoniker summary operation code
        switch( in_operation.value() )
        {
            case 0:
            {
                return ( SummaryOperation.sum );
            }
            case 1:
            {
                return ( SummaryOperation.average );
            }
            case 2:
            {
                return ( SummaryOperation.variance );
            }
            case 3:
            {
                return ( SummaryOperation.standardDeviation );
            }
            case 4:
            {
                return ( SummaryOperation.maximum );
            }
            case 5:
            {
                return ( SummaryOperation.minimum );
            }
            case 6:
            {
                return ( SummaryOperation.count );
            }
            case 7:
            {
                return ( SummaryOperation.popVariance );
            }
            case 8:
            {
                return ( SummaryOperation.popStandardDeviation );
            }
            case 9:
            {
                return ( SummaryOperation.distinctCount );
            }
            case 10:
            {
                return ( SummaryOperation.correlation );
            }
            case 11:
            {
                return ( SummaryOperation.covariance );
            }
            case 12:
            {
                return ( SummaryOperation.weightedAvg );
            }
            case 13:
            {
                return ( SummaryOperation.median );
            }
            case 14:
            {
                return ( SummaryOperation.percentile );
            }
            case 15:
            {
                return ( SummaryOperation.nthLargest );
            }
            case 16:
            {
                return ( SummaryOperation.nthSmallest );
            }
            case 17:
            {
                return ( SummaryOperation.mode );
            }
            case 18:
            {
                return ( SummaryOperation.nthMostFrequent );
            }
            case 22:
            {
                return ( SummaryOperation.delegated );
            }
            case 20:
            {
                return ( SummaryOperation.noOperation );
            }
        }

        // unknown value
        logger.error( "Failed to convert summary operations" );

        // throw error
        throw new CrystalIllegalArgumentException( "JRC00004653" );
    }

    // Member Variables

    /** timezone we are currently using */
    private TimeZone m_timeZone = null;
}
