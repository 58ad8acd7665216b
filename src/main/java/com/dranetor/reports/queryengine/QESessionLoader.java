/*
 * Reads the query-engine session saved in the "QESession" stream of a compound-document storage
 * and rebuilds its connections, tables, fields, parameters and field links inside a report's data
 * foundation. Load builds the loader, then loadQESession unpacks the stream into a record archive:
 * it parses an optional header, decrypts and inflates as the header flags say, and then reads
 * records in a fixed order. With loadPostV12Data set, it only walks the tables and registers the
 * data foundation's existing fields under their archived ids. Otherwise it rebuilds whole
 * connections, resolves links through those ids, and merges the loaded connections with matching
 * existing ones. Because links refer back to objects by id through idToObjectMap, records must be
 * read in archive order, and the archive and stream are closed on every exit path.
 */
package com.dranetor.reports.queryengine;

import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.datamodel.DFTableType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFConnection;
import com.torvevia.reports.datamodel.IDFDesign;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFMSQLCommandTable;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFMTableJoin;
import com.torvevia.reports.datamodel.IDFTableJoin;
import com.torvevia.reports.datamodel.MatchLogonInfoOptions;
import com.torvevia.reports.reportconverter2.QEFileFormat;
import com.torvevia.reports.reportconverter2.ReportConverter2Resources;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentInputStream;
import com.dranetor.reports.common.storage.ReportOpenException;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.storage.ReportStorageException;
import com.dranetor.reports.common.records.RecordPeeker;
import com.dranetor.reports.common.storage.RecordType;
import com.dranetor.reports.common.storage.TextObject2;
import com.dranetor.reports.common.storage.ReportFileException;
import com.dranetor.reports.common.crypto.ReportFormatter;
import com.dranetor.reports.common.CommonResources;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.DocumentLoader;
import com.dranetor.reports.common.InvalidReportFileException;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.enums.MissingFeatureType;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.dfadapter.DFAdapter;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.datafoundation.QEDFFactory;
import com.dranetor.reports.queryengine.collections.IProperties;
import com.dranetor.reports.queryengine.collections.Parameters;
import com.dranetor.reports.queryengine.collections.Properties;
import com.dranetor.reports.reportdefinition.IReportDataFoundation;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.InflaterInputStream;

import org.apache.log4j.Logger;

public class QESessionLoader
{

	// the pseudonyms of the server Name in the Logon properties
	// order is significant: the first one found is used.
	private final static String[] serverNamePseudonyms = {
		"Dictionary Location",
		"PreQEServerName",
		"DSN",
		"FDSN",
		"FILEDSN",
		"Data Source",
		"Server",
		"Repository Object Name",
		"Database Name",
		"ServerName" };

	/**
	 * Shared by every loader instance; each debug call is guarded by isDebugEnabled so its message
	 * string is only built when debug output is on.
	 */
	private static final Logger logger = Logger.getLogger("com.dranetor.reports.reportdefinition.ReportDocumentLoader");

	/**
	 * Name of the document entry looked up directly under rootStorage; an IOException while
	 * opening it becomes an InvalidReportFileException.
	 */
	private final static String QESessionStreamName = "QESession";

	/**
	 * ReadStreamHeader compares the first four bytes of the stream with this array using
	 * Arrays.equals; a mismatch means the stream has no header and is read from its first byte.
	 */
	public final static byte[] QEHeaderSignature = {
		(byte) 'Q',
		(byte) 'E',
		(byte) 'N',
		(byte) 'G',
		};
	/**
	 * Lower bound asserted on the header-length field: 4 signature bytes + 2 version + 4 length +
	 * 4 flags + 4 uncompressed size = 18, the fixed part before the optional schema fields.
	 */
	public final static int MinimumHeaderLength = 18;
	/**
	 * Bit tested in the header's flags word; with flags = 3 both this bit and the encrypted bit
	 * are set, so the stream is decrypted and then inflated.
	 */
	public final static int QEStreamHeader_DataCompressed = 1;
	/**
	 * When this bit is set, the header also carries a schema short and a 16-byte init vector after
	 * the size field.
	 */
	public final static int QEStreamHeader_DataEncrypted = 2;

	/**
	 * Highest compression schema accepted; a header announcing a larger value, for example 257,
	 * makes ReadStreamHeader throw a SaveLoadException before any data is read.
	 */
	public final static int CurrentCompressionSchema = 256;
	/**
	 * Same limit for the encryption schema, checked after the init vector has been read.
	 */
	public final static int CurrentEncryptionSchema = 256;

	/**
	 * TreeMap from archived object id to the object rebuilt for it; registerObject fills it and
	 * getObjectForId reads it, so link records can point back at fields loaded earlier. Id 0 is
	 * never stored.
	 */
	Map<Integer, Object> idToObjectMap = new TreeMap<Integer, Object>();
	/**
	 * Every non-null registered object in load order, including those whose archived id is 0 and
	 * so are absent from idToObjectMap.
	 */
	List<Object> loadedObjects = new ArrayList<Object>();

	/**
	 * Outermost layer of the stream stack: first the raw document stream, then wrapped by a
	 * buffer, an optional decryptor and an optional inflater; loadFinished closes whichever
	 * wrapper is outermost.
	 */
	private InputStream stream = null;
	/**
	 * Record reader over the unpacked stream; it stays null if getSessionArchive fails, which is
	 * why loadFinished checks it before closing.
	 */
	private ReportArchive archive = null;
	private IReportDataFoundation dataFoundation = null;
	private Session qeSession = null;
	private final DirectoryEntry rootStorage;
	/**
	 * Suffix for generated names "connection0", "connection1", ...; it only grows during one load,
	 * so a generated name is never tried twice.
	 */
	private int connNumber = 0;

	/**
	 * keep track of loaded tables so that we can match tables appropriately
	 */
	private List<Table> loadedTables = new ArrayList<Table>(); /*  among these are tables that have command text */

	/**
	 * Chooses the branch in loadQESession: true only registers existing database fields by id,
	 * false rebuilds the full session content.
	 */
	private boolean loadPostV12Data;

	/**
	 * Takes the session from the data foundation rather than creating one, so every loaded
	 * connection, field and property is bound to the live session; the assert runs only when Java
	 * assertions are enabled.
	 */
	private QESessionLoader(DirectoryEntry rootStorage, IReportDataFoundation dataFoundation, boolean loadPostV12Data) throws SaveLoadException
	{
		this.dataFoundation = dataFoundation;
		// Reads the data foundation's "df" field through DocumentLoader.GetFieldValue, then that
		// object's "qeSession" field.
		this.qeSession = (Session)DocumentLoader.GetFieldValue(DocumentLoader.GetFieldValue(this.dataFoundation, "df"), "qeSession");
		this.rootStorage = rootStorage;
		this.loadPostV12Data = loadPostV12Data;
		assert (this.qeSession != null && this.dataFoundation != null && this.rootStorage != null);
	}

	/**
	 * All reading happens before the loader is returned, so the caller can then use getObjectForId
	 * to look up objects by the ids registered during the load.
	 */
	public static final QESessionLoader Load(DirectoryEntry rootStorage, IReportDataFoundation dataFoundation, boolean loadPostV12Data) throws SaveLoadException
	{
		QESessionLoader loader = new QESessionLoader(rootStorage, dataFoundation, loadPostV12Data);
		loader.loadQESession();
		return loader;
	}

	private final void loadQESession() throws SaveLoadException
	{
		try
		{
			// Must run first because both branches below read from the archive it creates.
			getSessionArchive();
			if (loadPostV12Data)
			{
				registerDBFieldsInSession();
			}
			else
			{
				loadSessionContent();
			}
		}
		catch (QueryEngineException ex)
		{
			// QueryEngineException and LogonFailureException are logged and wrapped; a
			// SaveLoadException thrown below passes through unchanged.
			logger.error(ex);
			throw new SaveLoadException("Error loading QE Session in QESessionLoader", ex);
		}
		catch (LogonFailureException ex)
		{
			logger.error(ex);
			throw new SaveLoadException("Error loading QE Session in QESessionLoader", ex);
		}
		finally
		{
			// Runs on success and on failure, so the archive and stream are closed even when a
			// record is malformed.
			loadFinished();
		}
	}

	/**
	 * load connection (from archive)
	 *
	 * @throws SaveLoadException
	 */
	private synchronized Connection loadConnection()
	    throws SaveLoadException
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("loading QE connection");
		}

		RecordPeeker peeker = new RecordPeeker();
		// beginNextRecord accepts whatever record comes next and fills the peeker with its type,
		// id and version, so the code can branch between a wrapper record and a plain connection
		// record.
		RecordType recordType = archive.beginNextRecord(peeker);

		// Wrapper record: the inner connection is loaded, then its InfoID logon property is
		// checked; a non-empty string value there fails the load with ReportStorageException,
		// while an empty or non-string value is accepted.
		if (recordType.equals(QEFileFormat.RecordType_BVConnection))
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("connection is a BV connection");
			}
			// The nested call consumes the inner Connection record completely, so the endRecord
			// below closes only the wrapper.
			Connection retval = loadConnection();
			IProperties logonProperties = retval.getLogonProperties();
			Object connection = logonProperties.get("InfoID");
			if (connection instanceof Property)
			{
				CrystalValue value = ((Property)connection).getValue();
				if (value instanceof StringValue)
				{
					StringValue sv = (StringValue)value;
					if (!"".equals(sv.getString()))
					{
						throw new ReportStorageException("JRC00005513", "");
					}
				}
			}
			archive.endRecord();
			return retval;
		}
		else if (!recordType.equals(QEFileFormat.RecordType_Connection))
		{
			archive.endRecord();
			throw new ArchiveException("JRC00005514", "", CommonResources.getFactory(), "UnexpectedRecordFound");
		}

		String databaseDLL = archive.readString("DatabaseDLL");

		// The universe driver is refused unless the configuration allows it; compareToIgnoreCase
		// makes "CRDB_UNIVERSE.DLL" match as well.
		if (!Engine.getDefault().getConfigurationManager().getValue(ConfigurationManager.SUPPORT_UNV_RPT) &&
		    (databaseDLL != null && databaseDLL.compareToIgnoreCase("crdb_universe.dll") == 0))
		{
			throw new ReportFileException("JRC00005515", "");
		}

		// The dictionary driver is refused in every configuration, with ReportOpenException.
		if (databaseDLL != null &&
			databaseDLL.compareToIgnoreCase("crdb_dictionary.dll") == 0)
		{
			throw new ReportOpenException("JRC00005516", "");
		}

		// Only an empty driver name is replaced; a null name is kept and passed on as null.
		if ("".equals(databaseDLL))
		{
			databaseDLL = "dummy driver";
		}

		String databaseType = archive.readString("DatabaseType");

		String serverName = archive.readString("ServerName");
		Properties logonProperties = loadLogonProperties();
		Properties properties = loadConnectionProperties();

		// The name is decided before creation because createConnection needs it;
		// determineConnectionName also strips "Connection Name" from the logon properties so it is
		// not copied onto the connection below.
		String connectionName = determineConnectionName(logonProperties, properties, serverName);
		Connection connection = null;

		try
		{
			connection = (Connection)dataFoundation.createConnection(connectionName, DFConnectionType.QUERY_ENGINE);
		}
		catch (CrystalException ex)
		{
			throw new SaveLoadException("Error creating Connection in QESessionLoader", ex);
		}

		// Like every table, field, parameter and property this loader builds, the connection is
		// flagged offline before it is registered.
		connection.setIsOffline(true);

		registerObject(connection, peeker.objectId);

		try
		{
			connection.setDatabaseDriverName(databaseDLL);
		}
		catch (QueryEngineException ex)
		{
			// Failures while setting the driver name are wrapped in a SaveLoadException with an
			// empty message.
			throw new SaveLoadException("", ex);
		}

		// Since the serverName is also available as a property in the Logon Properties, we should make sure that they are synchronized.
		if (serverName != null && serverName.length() > 0)
		{
			IProperty property = null;
			// Pseudonyms are tried in array order and the first present one wins: if both "DSN"
			// and "Server" exist, "DSN" is used. If its name already equals the serverName key, it
			// is dropped from the loaded set so the copy added below is the only one.
			for (int i = 0; i < serverNamePseudonyms.length; ++i)
			{
				property = logonProperties.get(serverNamePseudonyms[i]);
				if (property != null)
				{
					if (property.getName().equals(DataConnectionProperty.serverName.toString()))
					{
						logonProperties.remove(property);
					}
					break;
				}
			}
			// Non-null only when the loop hit break; when no pseudonym is found, the last lookup
			// returned null and leaves property null.
			if (null != property)
			{
				// The value comes from the logon property, not from the archived ServerName
				// string, so the logon value wins when both exist; the cast assumes a string
				// value.
				StringValue sVal = (StringValue)property.getValue();
				IProperty serverNameProperty = connection
				    .addLogonProperty(DataConnectionProperty.serverName.toString(), sVal, ValueType.string);
				serverNameProperty.setDescription(property.getDescription());
			}
			else
			{
				logger.info("ServerName [" + serverName + "]  exists but no logoproperty exists for the server Name");
				// No pseudonym present, so the archived ServerName string itself becomes the
				// serverName logon property.
				connection.addLogonProperty(DataConnectionProperty.serverName.toString(), StringValue.fromString(serverName),
				                            ValueType.string);
			}
		}

		IProperties connectionLogonProperties = connection.getLogonProperties();

		// Only names the connection does not already have are copied, so entries set above are not
		// duplicated by the loaded set.
		for (IProperty p : logonProperties)
		{
			if (connectionLogonProperties.get(p.getName()) == null)
			{
				connectionLogonProperties.add(p);
			}
		}

		// Records the driver name as the connection holds it, which includes the "dummy driver"
		// substitution made above.
		connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString(connection
		    .getDatabaseDriverName()), ValueType.string);

		IProperties connectionProperties = connection.getProperties();

		for (IProperty p : properties)
		{
			if (connectionProperties.get(p.getName()) == null)
			{
				connectionProperties.add(p);
			}
		}

		// Each table is created under this connection; loadTable gets a non-null connection here,
		// unlike in the field-registration path.
		int collectionCount = archive.beginCollection(QEFileFormat.CollectionType_Tables);

		if (logger.isDebugEnabled())
		{
			logger.debug("loading " + collectionCount + " tables");
		}

		for (int i = 0; i < collectionCount; i++)
		{
			loadTable(connection);
		}

		archive.endCollection();

		// Expression fields are read only to move the archive past them; skipping this collection
		// would leave the next reads misaligned.
		collectionCount = archive.beginCollection(QEFileFormat.CollectionType_ExpressionFields);

		if (logger.isDebugEnabled())
		{
			logger.debug("loading " + collectionCount + " expressions");
		}

		for (int i = 0; i < collectionCount; i++)
		{
			loadExpressionField();
		}

		archive.endCollection();

		byte[] binaryLogonData = null;
		// Older records lack these sections; binaryLogonData then stays null and the parameter
		// list stays empty.
		if (peeker.version >= 2305)
		{
			binaryLogonData = archive.readBytes("BinaryLogonData");
		}

		Parameters parameters = new Parameters();

		if (peeker.version >= 2306)
		{
			collectionCount = archive.beginCollection(QEFileFormat.CollectionType_ConnectionParameters);

			if (logger.isDebugEnabled())
			{
				logger.debug("loading " + collectionCount + " connection parameters");
			}

			// Duplicate names keep the later parameter: names X, Y, X leave Y and the second X.
			for (int i = 0; i < collectionCount; i++)
			{
				Parameter parameter = loadParameter();
				Parameter alreadyExisting = (Parameter)parameters.get(parameter.getName());
				if (alreadyExisting != null)
				{
					boolean removed = parameters.remove(alreadyExisting);
					if (!removed)
					{
						// remove failing right after get found the entry signals an inconsistent
						// collection and stops the load.
						throw new IllegalStateException();
					}
				}

				parameters.addObject(parameter);
			}

			// Made read-only once fully loaded; for records older than 2306 the empty list is
			// never marked.
			parameters.setReadOnly(true);

			archive.endCollection();
		}

		// Copies into the connection whatever the list holds; for records older than 2306 nothing
		// is added.
		for (IParameter parameter : parameters)
		{
			connection.addParameter((Parameter)parameter);
		}

		// The descriptor is read from the connection's "connectionDescriptor" field; it receives
		// the raw archived ServerName, not the logon value chosen above.
		ConnectionDescriptor descriptor = (ConnectionDescriptor)DocumentLoader.GetFieldValue(connection, "connectionDescriptor");
		descriptor.setServerName(serverName);
		descriptor.setDatabaseType(databaseType);
		descriptor.setBinaryLogonData(binaryLogonData);

		archive.endRecord();

		String databaseDLL2 = connection.getDatabaseDriverName();
		// Unlike the two driver checks above, this comparison is case-sensitive; the match only
		// marks the report document as missing the repository-object feature.
		if (databaseDLL2 != null && databaseDLL2.equals("crdb_query.dll"))
		{
			dataFoundation.getReportDefinition().getDocument().setMissingFeature(MissingFeatureType.repositoryObject, true);
		}

		return connection;
	}

	/**
	 * load connection properties (from archive)
	 *
	 * @throws SaveLoadException
	 * @return the loaded properties
	 */
	private Properties loadConnectionProperties() throws SaveLoadException
	{

		Properties properties = new Properties(true);

		int collectionCount = archive.beginCollection(QEFileFormat.CollectionType_Properties);

		if (logger.isDebugEnabled())
		{
			logger.debug("loading " + collectionCount + " connection properties");
		}

		if (collectionCount > 0)
		{
			// Tracks names already added; the properties list itself is not searched.
			Set set = new HashSet(collectionCount);

			for (int i = 0; i < collectionCount; i++)
			{
				Property property = loadProperty();
				// only add the first one of a duplicate
				if (!set.contains(property.getName()))
				{
					properties.add(property);
					set.add(property.getName());
				}
			}
		}

		archive.endCollection();

		return properties;
	}

	/**
	 * Same duplicate rule as loadConnectionProperties, but each property first goes through
	 * Connection.checkPasswordProperty, so even a dropped duplicate is checked. Every property is
	 * also registered by loadProperty whether kept or not.
	 */
	private Properties loadLogonProperties() throws SaveLoadException
	{

		Properties properties = new Properties(true);

		int collectionCount = archive.beginCollection(QEFileFormat.CollectionType_LogonProperties);

		if (logger.isDebugEnabled())
		{
			logger.debug("loading " + collectionCount + " logon properties");
		}

		if (collectionCount > 0)
		{
			Set set = new HashSet(collectionCount);

			for (int i = 0; i < collectionCount; i++)
			{
				Property property = loadProperty();
				Connection.checkPasswordProperty(property);
				// only add the first one of a duplicate
				if (!set.contains(property.getName()))
				{
					properties.addObject(property);
					set.add(property.getName());
				}
			}
		}

		archive.endCollection();

		return properties;
	}

	/**
	 * Only the record framing is read, which moves the archive past one expression-field record
	 * without reading any of its values.
	 */
	private final void loadExpressionField() throws ArchiveException
	{

		// discard all expression fields
		archive.beginRecord(QEFileFormat.RecordType_ExpressionField);
		archive.endRecord();

		return;
	}

	/**
	 * load database table (from archive)
	 *
	 * @throws ArchiveException
	 * @throws SaveLoadException
	 */
	private final void loadTable(Connection connection) throws ArchiveException, SaveLoadException
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("loading query engine table");
		}

		RecordPeeker peeker = archive.beginRecord(QEFileFormat.RecordType_Table);

		String tableName = archive.readString("Name");
		String description = archive.readString("Description");
		String qualifiedName = archive.readString("QualifiedName");
		List qualifierList = new ArrayList();

		int qualCount = archive.beginCollection(QEFileFormat.CollectionType_Qualifiers);

		if (qualCount > 0)
		{
			for (int i = 0; i < qualCount; i++)
			{
				String qualifier = archive.readString("Qualifier");
				qualifierList.add(qualifier);
			}
		}

		archive.endCollection();

		// An unmapped table-type code makes convertTableType throw while the record is still open;
		// the exception is not caught in this method.
		int tableType = archive.readEnumValue(null, null);
		DFTableType dfTableType = convertTableType(tableType);

		String alias = archive.readString("Alias");

		boolean tableIsFlat = archive.readBoolean("IsFlat");
		boolean tableIsJoinable = archive.readBoolean("IsLinkable");

		// Fields are held as TempDBField because the Table cannot be created until commandText and
		// parameters, stored later in the record, have been read.
		int collectionCount = archive.beginCollection(QEFileFormat.CollectionType_Fields);

		// temporary holders for the field data until the table is created
		List<TempDBField> tempFields = new ArrayList<TempDBField>(collectionCount);

		for (int i = 0; i < collectionCount; i++)
		{
			tempFields.add(loadDBField());
		}

		archive.endCollection();
		collectionCount = archive.beginCollection(QEFileFormat.CollectionType_Parameters);

		if (logger.isDebugEnabled())
		{
			logger.debug("loading " + collectionCount + " table parameters");
		}

		Parameters parameters = new Parameters();

		// Same rule as for connection parameters: a later parameter with the same name replaces
		// the earlier one.
		for (int i = 0; i < collectionCount; i++)
		{
			Parameter parameter = loadParameter();
			Parameter alreadyExisting = (Parameter)parameters.get(parameter.getName());
			if (alreadyExisting != null)
			{
				boolean removed = parameters.remove(alreadyExisting);
				if (!removed)
				{
					throw new IllegalStateException();
				}
			}

			parameters.addObject(parameter);
		}

		archive.endCollection();
		collectionCount = archive.beginCollection(QEFileFormat.CollectionType_Indexes);

		if (logger.isDebugEnabled())
		{
			logger.debug("loading " + collectionCount + " table indexes");
		}

		// Index records are consumed and discarded.
		for (int i = 0; i < collectionCount; i++)
		{
			loadIndex();
		}

		archive.endCollection();

		// Its presence decides in createTable whether a SQL command table is built.
		String commandText = archive.readString("CommandText");
		String oldExternalIndexes = null;

		if (peeker.version >= 2305)
		{
			oldExternalIndexes = archive.readString("ExternalIndexes");
		}

		String overriddenQualifiedTableName = null;
		if (peeker.version >= 2306)
		{
			overriddenQualifiedTableName = archive.readString("OverriddenQualifiedTableName");
		}

		// Closed before any object is built; everything needed afterwards is held in locals.
		archive.endRecord();

		if (connection != null)
		{
			// The type goes in twice: as its int value for creation, and as the enum through
			// setTypeFromDFTableType below.
			Table table = createTable(connection, commandText, parameters, alias, tableName, qualifiedName, description,
			                          tableIsJoinable, dfTableType.value());

			table.setIsOffline(true);

			registerObject(table, peeker.objectId);

			table.setQualifiers((String[]) qualifierList.toArray(new String[qualifierList.size()]));
			table.setExternalIndexes(oldExternalIndexes);
			table.setOverriddenQualifiedTableName(overriddenQualifiedTableName);
			table.setTypeFromDFTableType(dfTableType);
			table.setIsLinkable(tableIsJoinable);
			table.setIsFlat(tableIsFlat);

			// Each field is bound to the session and the new table and registered under its
			// archived id, so later link records can resolve it; ValueType.fromInt turns the
			// stored code into a type.
			for (TempDBField tempField : tempFields)
			{
				DatabaseField field = new DatabaseField(qeSession, table);

				field.setIsOffline(true);

				registerObject(field, tempField.objectId);

				field.setName(tempField.name);
				field.setDescription(tempField.description);
				field.setDataType(ValueType.fromInt(tempField.valueType));
				field.setFieldSize(tempField.fieldSize);
				field.setAttributes(tempField.attributes);
				field.setPrecision(tempField.precision);

				table.addField(field);
			}
		}
		else
		{
			// without a connection, only register the existing fields
			// as present in the session
			for (TempDBField tempField : tempFields)
			{
				// registerObject ignores a null result, so a field the data foundation cannot find
				// simply gets no id entry.
				IDatabaseField dbField = (IDatabaseField) dataFoundation.fetchDatabaseField(tempField.name, alias);
				registerObject(dbField, tempField.objectId);
			}
		}
	}

	/**
	 * load parameter (from archive)
	 *
	 * @throws SaveLoadException
	 * @throws ArchiveException
	 */
	private final Parameter loadParameter() throws SaveLoadException, ArchiveException
	{

		if (logger.isDebugEnabled())
		{
			logger.debug("loading Parameter instance");
		}

		Parameter parameter = new Parameter(qeSession);

		parameter.setIsOffline(true);

		RecordPeeker peeker = archive.beginRecord(QEFileFormat.RecordType_Parameter);

		// Registered right after beginRecord because the id comes from the record header, before
		// any value is read.
		registerObject(parameter, peeker.objectId);

		String parameterName = archive.readString("Name");

		parameter.setName(parameterName);
		parameter.setDescription(archive.readString("Description"));

		// Unknown direction codes map to unknown through convertParameterDirection.
		int direction = archive.readEnumValue(null, null);
		parameter.setDirectionFromDFParameterDirection(convertParameterDirection(direction));

		int datatype = archive.readEnumValue(null, null);
		parameter.setDataType(ValueType.fromInt(datatype));
		parameter.setFieldSize(archive.readInt("FieldSize"));

		parameter.setIsNullable(archive.readBoolean("IsNullable"));
		parameter.setAllowsMultipleValues(archive.readBoolean("AllowsMultipleValues"));
		parameter.setAllowsRanges(archive.readBoolean("AllowsRanges"));

		CrystalValue crystalValue = QEFileFormat.LoadVariantValue
			(qeSession, archive, QEFileFormat.RecordType_DefaultValue);
		parameter.setDefaultValue(crystalValue);

		if (peeker.version >= 2305)
		{
			parameter.setAttributes(archive.readInt("Attributes"));
		}

		if (peeker.version >= 2306)
		{
			parameter.setPrecision(archive.readInt("Precision"));
		}

		archive.endRecord();

		return (parameter);
	}

	/**
	 * Index records are consumed by their framing only and nothing is kept.
	 */
	private final void loadIndex() throws ArchiveException
	{

		// discard all indexes
		archive.beginRecord(QEFileFormat.RecordType_Index);
		archive.endRecord();

		return;

	}

	/**
	 * Maps stored codes 0 to 7; any other code throws CrystalIllegalArgumentException, which
	 * propagates out of loadTable.
	 */
	private final DFTableType convertTableType(int value)
	{
		switch (value)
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
				throw new CrystalIllegalArgumentException("JRC00004791");
		}
	}

	/**
	 * @param commandText
	 * @return true if commandText is not null and length is greater than 0
	 */
	private boolean isValidCommandText(String commandText) 
	{
	 	return commandText != null && commandText.length()> 0; 
	}

	/**
	 * @param parameters
	 * @return true if parameters is not null and size is > 0
	 */
	private boolean isValidParameters(Parameters parameters) 
	{
		return parameters != null && parameters.size() > 0; 
	}

	/**
	 * create new table in data foundation
	 *
	 * @return the new data foundation database table
	 */
	private final Table createTable(Connection connection, String commandText, Parameters parameters,
	                             String alias, String tableName, String qualifiedName, String description,
	                             boolean tableIsJoinable, int DFTableType)
	{

		if (logger.isDebugEnabled())
		{
			logger.debug("creating table");
		}
		IDFMTable dfMTable = null;

		if (!isValidCommandText(commandText) && !isValidParameters(parameters))
		{
			QEDFFactory factory = new QEDFFactory(connection);
			dfMTable = factory.createTable(alias, tableName, qualifiedName, description, tableIsJoinable, false, DFTableType);
		}
		else
		{
			IDFMTable scoppedTable = null;
			
			//If CommandText Exist Create SQLCommandTable 
			// Even if both CommandText and Parameter exist 
			if (isValidCommandText(commandText))
			{
				QEDFFactory factory = new QEDFFactory(connection);
				IDFMSQLCommandTable sqlTable = factory.createSQLCommandTable(alias, tableName, qualifiedName, description, tableIsJoinable, false);
				sqlTable.setText(commandText);
				scoppedTable = sqlTable;
			}
			else
			{
				QEDFFactory factory = new QEDFFactory(connection);
				scoppedTable = factory.createParameterizedTable(alias, tableName, qualifiedName, description, tableIsJoinable, false);
			}

			// add parameters if available.
			assert (scoppedTable != null);
			// parameters is never null here because loadTable always builds a list; an empty list
			// simply adds nothing.
			for (IParameter parameter : parameters)
			{
				((Table)scoppedTable).addParameter((Parameter)parameter);
			}
			dfMTable = scoppedTable;
		}

		assert ((dfMTable != null) && (dfMTable instanceof Table));

		dfMTable.getConnection().release();
		
		// Every created table is remembered so matchConnections can later swap the connections of
		// all loaded tables.
		loadedTables.add((Table)dfMTable);

		return (Table) dfMTable;

	}

	/**
	 * Field-registration mode: walks only the Connections collection of the Session record and
	 * closes the record afterwards. Tables are loaded with a null connection so existing
	 * data-foundation fields are registered by id; summaries, links and query infos are not read.
	 */
	private synchronized void registerDBFieldsInSession() throws SaveLoadException
	{
		archive.beginRecord(QEFileFormat.RecordType_Session);

		int collectionCount = archive.beginCollection(QEFileFormat.CollectionType_Connections);

		if (logger.isDebugEnabled())
		{
			logger.debug("loading " + collectionCount + " connections");
		}

		for (int i = 0; i < collectionCount; i++)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("loading connection " + i);
			}

			registerDBFieldsInConnection();
		}

		archive.endRecord();

		return;
	}

	/**
	 * Reads the connection header values and properties in the same order as loadConnection,
	 * because the archive reads values positionally, but keeps none of them. The record type from
	 * the peeker is not checked, and reading stops after the tables collection.
	 */
	private void registerDBFieldsInConnection() throws SaveLoadException
	{
		RecordPeeker peeker = new RecordPeeker();
		archive.beginNextRecord(peeker);

		archive.readString("DatabaseDLL");
		archive.readString("DatabaseType");
		archive.readString("ServerName");
		// The loaded properties are discarded, but loadProperty still registers each one under its
		// id.
		loadLogonProperties();
		loadConnectionProperties();

		int collectionCount = archive.beginCollection(QEFileFormat.CollectionType_Tables);

		if (logger.isDebugEnabled())
		{
			logger.debug("loading " + collectionCount + " tables");
		}

		for (int i = 0; i < collectionCount; i++)
		{
			loadTable(null);
		}

		archive.endRecord();

		return;
	}

	/**
	 * load session (from archive)
	 *
	 * @throws SaveLoadException
	 * @throws ArchiveException
	 * @throws LogonFailureException
	 * @throws QueryEngineException
	 */
	private synchronized void loadSessionContent() throws SaveLoadException, ArchiveException, QueryEngineException,
	    LogonFailureException
	{

		if (logger.isDebugEnabled())
		{
			logger.debug("loading session content");
		}

		// Taken before loading so the comparison at the end can tell whether connections were
		// added, for example 2 before and 3 after.
		int previousConnectionCount = qeSession.getConnections().size();

		RecordPeeker sessionRecordPeek = archive.beginRecord(QEFileFormat.RecordType_Session);

		// The existing session is registered under the Session record's id, so an id lookup
		// returns the live session.
		registerObject(qeSession, sessionRecordPeek.objectId);

		int collectionCount = archive.beginCollection(QEFileFormat.CollectionType_Connections);

		if (logger.isDebugEnabled())
		{
			logger.debug("loading " + collectionCount + " connections");
		}

		for (int i = 0; i < collectionCount; i++)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("loading connection " + i);
			}

			loadConnection();
		}

		archive.endCollection();
		collectionCount = archive.beginCollection(QEFileFormat.CollectionType_SummaryFields);

		if (logger.isDebugEnabled())
		{
			logger.debug("loading " + collectionCount + " summaries");
		}

		for (int i = 0; i < collectionCount; i++)
		{
			loadSummaryField();
		}

		archive.endCollection();

		// keep the links ordered by the ids they were saved with
		Map<Integer, IDFFieldLink> linkMap = new TreeMap<Integer, IDFFieldLink>();

		collectionCount = archive.beginCollection(QEFileFormat.CollectionType_Links);

		if (logger.isDebugEnabled())
		{
			logger.debug("loading " + collectionCount + " links");
		}

		for (int i = 0; i < collectionCount; i++)
		{
			// loadLink returns the link's archived id; a link with id 0 is not in idToObjectMap
			// and is left out of the ordering.
			Integer linkId = loadLink();
			if (linkId != null && linkId.intValue() != 0)
			{
				linkMap.put(linkId, (IDFFieldLink)idToObjectMap.get(linkId));
			}
		}

		// TreeMap iterates keys in ascending order, so links saved with ids 12, 5, 9 are ordered
		// 5, 9, 12.
		ArrayList<IDFFieldLink> fieldLinks = new ArrayList<IDFFieldLink>(linkMap.values());
		dataFoundation.setLinksOrder(fieldLinks);

		archive.endCollection();

		// Only records of version 2305 or later carry query infos.
		if (sessionRecordPeek.version >= 2305)
		{
			// the query info content is read and discarded
			collectionCount = archive.beginCollection(QEFileFormat.CollectionType_QueryInfos);
			if (logger.isDebugEnabled())
			{
				logger.debug("loading " + collectionCount + " QueryInfo objects");
			}
			for (int i = 0; i < collectionCount; ++i)
			{
				loadQueryInfo();
			}

			archive.endCollection();
		}

		archive.endRecord();

		// if we have loaded connections from the query engine
		// we need to match them with the existing connections..
		if (qeSession.getConnections().size() > previousConnectionCount)
		{
			matchConnections();
		}

		return;
	}

	/**
	 * replace the connections of the loaded tables with matching existing connections
	 *
	 * @throws LogonFailureException
	 * @throws QueryEngineException
	 * @throws SaveLoadException
	 */
	private synchronized void matchConnections() throws SaveLoadException, LogonFailureException, QueryEngineException
	{

		assert (qeSession != null);

		// there is a good chance 'loadedTables' contains duplicates,
		// so create a temporary list of unique connections.
		Collection<IConnection> connections = new ArrayList<IConnection>();

		for (Table table : loadedTables)
		{
			IConnection conn = table.getConnection();

			// Many tables share one connection, so contains filters repeats before any matching is
			// done.
			if (!connections.contains(conn))
			{
				connections.add(conn);
			}
		}

		for (IConnection connection : connections)
		{
			Connection qeConnection = (Connection)connection;
			IConnection matchingConnnection = qeSession.findMatchingConnection(qeConnection, new MatchLogonInfoOptions(), true);
			if (matchingConnnection != null)
			{
				for (Table table : loadedTables)
				{
					// Identity comparison, so only tables still holding this exact connection
					// object are moved.
					if (table.getConnection() == qeConnection)
					{
						table.changeConnection(matchingConnnection);
					}
				}

				// Removed only after every table has been moved away from it.
				dataFoundation.removeConnection(connection.getName());

				if (dataFoundation instanceof DFAdapter)
				{
					IDFDesign dfDesign = ((DFAdapter)dataFoundation).getDFDesign();
					if (dfDesign instanceof DataFoundation)
					{
						((DataFoundation)dfDesign).addConnection(matchingConnnection);
					}
				}
			}
		}
	}

	/**
	 * load field link (from archive)
	 *
	 * @throws ArchiveException
	 */
	private final Integer loadLink() throws ArchiveException
	{

		RecordPeeker peeker = archive.beginRecord(QEFileFormat.RecordType_Link);

		int fromFieldID = archive.readInt("FromField");
		int toFieldID = archive.readInt("ToField");

		IDatabaseField fromField = null;
		IDatabaseField toField = null;

		if (fromFieldID != 0)
		{
			fromField = (IDatabaseField)getObjectForId(fromFieldID);

			assert (fromField != null);
		}

		if (toFieldID != 0)
		{
			toField = (IDatabaseField)getObjectForId(toFieldID);

			assert (toField != null);
		}

		// Stored link and join codes are single bit values; unknown codes fall back to Equal and
		// InnerJoin.
		int linkType = archive.readEnumValue(null, null);
		IDFFieldLink.LinkType dfLinkType = convertLinkType(linkType);

		int joinType = archive.readEnumValue(null, null);
		IDFTableJoin.JoinType dfJoinType = convertJoinType(joinType);

		// default
		IDFTableJoin.EnforceType joinEnforceType = IDFTableJoin.EnforceType.NotEnforced;

		// Records older than 2305 have no enforce value and keep NotEnforced.
		if (peeker.version >= 2305)
		{
			int joinEnforceTypeValue = archive.readEnumValue(null, null);

			joinEnforceType = convertJoinEnforceType(joinEnforceTypeValue);
		}

		archive.endRecord();

		// Tables are read only after the record is closed; from here on nothing more is read from
		// the archive for this link.
		ITable fromTable = fromField.getTable();
		ITable toTable = toField.getTable();

		IDFMTableJoin tableJoin = dataFoundation.findTableJoin(fromTable, toTable);

		if (tableJoin == null)
		{
			// we must be able to find or create a join now
			assert (fromTable != null && toTable != null && joinEnforceType != null && dfJoinType != null);

			dataFoundation.createTableJoin(fromTable, toTable, joinEnforceType, dfJoinType);
		}

		// Looked up again after creation, so both paths get the join from findTableJoin.
		tableJoin = dataFoundation.findTableJoin(fromTable, toTable);

		assert (tableJoin != null);

		IDFFieldLink fieldLink = tableJoin.createFieldLink(fromField, toField, dfLinkType);

		registerObject(fieldLink, peeker.objectId);

		return peeker.objectId;
	}

	/**
	 * Codes 1, 2, 4 and 8 map to NotEnforced, EnforcedFrom, EnforcedTo and EnforcedBoth; any other
	 * code, 0 included, becomes EnforcedBoth, unlike the NotEnforced that loadLink uses when the
	 * value is absent.
	 */
	private IDFTableJoin.EnforceType convertJoinEnforceType(int joinEnforceTypeValue)
	{
		IDFTableJoin.EnforceType dfJoinType = IDFTableJoin.EnforceType.EnforcedBoth;

		switch (joinEnforceTypeValue)
		{
			case 1:
				dfJoinType = IDFTableJoin.EnforceType.NotEnforced;
				break;
			case 2:
				dfJoinType = IDFTableJoin.EnforceType.EnforcedFrom;
				break;
			case 4:
				dfJoinType = IDFTableJoin.EnforceType.EnforcedTo;
				break;
			case 8:
				dfJoinType = IDFTableJoin.EnforceType.EnforcedBoth;
				break;
			default:
				dfJoinType = IDFTableJoin.EnforceType.EnforcedBoth;
		}

		return dfJoinType;

	}

	/**
	 * Each join kind is one bit; a combined code such as 3, or 0, matches no case and returns
	 * InnerJoin.
	 */
	private final IDFTableJoin.JoinType convertJoinType(int joinType)
	{

		IDFTableJoin.JoinType dfJoinType = IDFTableJoin.JoinType.InnerJoin;

		switch (joinType)
		{
			case 1:
				dfJoinType = IDFTableJoin.JoinType.InnerJoin;
				break;

			case 2:
				dfJoinType = IDFTableJoin.JoinType.LeftOuterJoin;
				break;

			case 4:
				dfJoinType = IDFTableJoin.JoinType.RightOuterJoin;
				break;

			case 8:
				dfJoinType = IDFTableJoin.JoinType.FullOuterJoin;
				break;

			case 512:
				dfJoinType = IDFTableJoin.JoinType.TableRelationJoin;
				break;

			case 16:
				dfJoinType = IDFTableJoin.JoinType.UnionJoin;
				break;

			case 32:
				dfJoinType = IDFTableJoin.JoinType.CrossJoin;
				break;

			case 64:
				dfJoinType = IDFTableJoin.JoinType.ParalleleJoin;
				break;

			case 128:
				dfJoinType = IDFTableJoin.JoinType.SeriesJoin;
				break;

			case 256:
				dfJoinType = IDFTableJoin.JoinType.ProductJoin;
				break;

			default:
				break;
		}

		return dfJoinType;
	}

	/**
	 * @param value the archived link type
	 * @return the data foundation link type
	 */
	private final IDFFieldLink.LinkType convertLinkType(int value)
	{

		IDFFieldLink.LinkType linkType = IDFFieldLink.LinkType.Equal;

		switch (value)
		{
			case 4:
				linkType = IDFFieldLink.LinkType.Equal;
				break;

			case 8:
				linkType = IDFFieldLink.LinkType.NotEqual;
				break;

			case 16:
				linkType = IDFFieldLink.LinkType.LessThan;
				break;

			case 32:
				linkType = IDFFieldLink.LinkType.LessOrEqual;
				break;

			case 64:
				linkType = IDFFieldLink.LinkType.GreaterThan;
				break;

			case 128:
				linkType = IDFFieldLink.LinkType.GreaterOrEqual;
				break;

			case 1:
				linkType = IDFFieldLink.LinkType.And;
				break;

			case 2:
				linkType = IDFFieldLink.LinkType.Or;
				break;

			case 256:
				linkType = IDFFieldLink.LinkType.Plus;
				break;

			case 512:
				linkType = IDFFieldLink.LinkType.Minus;
				break;

			case 1024:
				linkType = IDFFieldLink.LinkType.Multiply;
				break;

			case 2048:
				linkType = IDFFieldLink.LinkType.Divide;
				break;

			default:
				break;
		}

		return linkType;
	}

	/**
	 *
	 * load summary field (from archive)
	 *
	 * @throws ArchiveException
	 *
	 */
	private final void loadSummaryField() throws ArchiveException
	{

		// summary fields are query engine specific and are discarded

		archive.beginRecord(QEFileFormat.RecordType_SummaryField);
		archive.endRecord();

		return;

	}

	/**
	 * create special archive for qe data (unpack stream and setup archive reader)
	 *
	 * @throws SaveLoadException
	 * @throws ArchiveException
	 * @throws QueryEngineException
	 */

	private final void getSessionArchive() throws SaveLoadException, ArchiveException, QueryEngineException
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("creating session archive");
		}
		if (rootStorage == null)
		{
			throw new NullPointerException();
		}

		try
		{
			// Any IOException while opening the entry is logged and turned into an
			// InvalidReportFileException.
			DocumentEntry qeDocument = (DocumentEntry)this.rootStorage.getEntry(QESessionStreamName);

			DocumentInputStream qeStream = new DocumentInputStream(qeDocument);

			this.stream = qeStream;
		}
		catch (IOException ex)
		{
			logger.error(ex);
			throw new InvalidReportFileException("JRC00005519", "", ex);
		}

		if (this.stream == null)
		{
			throw new IllegalArgumentException();
		}

		// Buffering is required because ReadStreamHeader uses mark and reset.
		this.stream = new BufferedInputStream(this.stream);

		// For a stream without a header, every flag stays false and the data is read as-is.
		StreamHeader header = ReadStreamHeader((BufferedInputStream)this.stream);

		if (header.dataEncrypted)
		{
			// key placeholder
			byte[] encryptPassword = new byte[16];

			this.stream = new ReportFormatter(this.stream, encryptPassword, header.encryptInitVector);
		}

		if (header.dataCompressed)
		{
			this.stream = new InflaterInputStream(this.stream);
		}

		// The reader created here becomes the archive used by every load method until loadFinished
		// closes it.
		TextObject2 textObject = new TextObject2(new BufferedInputStream(this.stream), 2304);
		textObject.setReadAhead(true);
		textObject.setValidating(true);
		this.archive = textObject;

	}

	/**
	 * clean up session archive
	 *
	 * @throws SaveLoadException
	 * @throws ArchiveException
	 *
	 */
	private final void loadFinished() throws SaveLoadException, ArchiveException
	{
		if (this.archive != null)
		{
			this.archive.close();
		}

		if (this.stream != null)
		{
			try
			{
				this.stream.close();
			}
			catch (IOException ex)
			{
			}
		}
	}

	/**
	 * Header layout read with DataInputStream (big-endian): "QENG", a short version that is
	 * ignored, an int header length, an int flags, an int uncompressed size, then a schema short
	 * if compressed, and a schema short plus a 16-byte init vector if encrypted. mark(1024) lets
	 * the stream reset to the signature start afterwards.
	 */
	private static StreamHeader ReadStreamHeader(BufferedInputStream stream) throws SaveLoadException, ArchiveException
	{

		StreamHeader header = new StreamHeader();

		CrystalAssert.ASSERT(stream.markSupported());
		stream.mark(1024);

		try
		{
			// At least 4 bytes for the signature and 2 bytes for the version

			byte[] magicNumber = new byte[4];
			// Fewer than four bytes or a wrong signature resets to the mark and returns a header
			// with every flag false.
			if ((stream.read(magicNumber) != 4) || (!Arrays.equals(magicNumber, QEHeaderSignature)))
			{
				stream.reset();
				return header;
			}

			header.headerFound = true;
			DataInputStream dataStream = new DataInputStream(stream);

			// Discard the version
			dataStream.readShort();

			int headerLen = dataStream.readInt();
			// The length counts from the signature, so it must cover at least the 18 fixed bytes.
			CrystalAssert.ASSERT(headerLen >= MinimumHeaderLength);

			int flags = dataStream.readInt();

			header.dataCompressed = ((flags & QEStreamHeader_DataCompressed) != 0);
			header.dataEncrypted = ((flags & QEStreamHeader_DataEncrypted) != 0);

			header.uncompressedDataSize = dataStream.readInt();

			int val;
			if (header.dataCompressed)
			{
				val = dataStream.readShort();
				if (val > CurrentCompressionSchema)
				{
					throw new SaveLoadException("JRC00005520", "", ReportConverter2Resources.getFactory(),
					                            "UnableToLoadIncompatibleDataFromNewVersion");
				}
			}

			if (header.dataEncrypted)
			{
				// The init vector is read before the schema check, so the stream position is the
				// same whether the check passes or throws.
				val = dataStream.readShort();
				dataStream.read(header.encryptInitVector);
				if (val > CurrentEncryptionSchema)
				{
					throw new SaveLoadException("JRC00005521", "", ReportConverter2Resources.getFactory(),
					                            "UnableToLoadIncompatibleDataFromNewVersion");
				}
			}

			// headerLen counts from the start of the signature, so skip it from the marked position
			stream.reset();
			// For example, headerLen 32 skips 32 bytes from the signature start, past any header
			// bytes this method does not parse.
			stream.skip(headerLen);
			return header;
		}
		catch (IOException ex)
		{
			throw new SaveLoadException("JRC00005522", "", ex);
		}
	}

	/**
	 * load logon property (name/value pair, from archive)
	 *
	 * @throws ArchiveException
	 * @throws SaveLoadException
	 */
	private final Property loadProperty() throws ArchiveException, SaveLoadException
	{

		Property property = new Property(qeSession);

		property.setIsOffline(true);

		RecordPeeker peeker = archive.beginRecord(QEFileFormat.RecordType_Property);

		registerObject(property, peeker.objectId);

		String propertyName = archive.readString("Name");
		String propertyLocalizedName = archive.readString("LocalizedName");
		String propertyDescription = archive.readString("Description");

		property.setName(propertyName);
		property.setLocalizedName(propertyLocalizedName);
		property.setDescription(propertyDescription);

		CrystalValue crystalValue = QEFileFormat.LoadVariantValue(qeSession, archive);

		int propertyValueType = archive.readEnumValue(null, null);
		ValueType valueType = ValueType.fromInt(propertyValueType);

		property.setValue(crystalValue);
		property.setDataType(valueType);

		int attributes = 0;
		if (peeker.version == 2304)
		{
			archive.readBoolean("IsOptional");
			archive.readBoolean("IsAdvanced");
			attributes = archive.readInt("Options");
		}
		else
		{
			attributes = archive.readInt("Attributes");
		}
		property.setAttribute(attributes);

		int collectionCount = archive.beginCollection(QEFileFormat.CollectionType_Properties);

		if (collectionCount > 0)
		{
			property.getChildProperties();

			for (int i = 0; i < collectionCount; i++)
			{
				// Each child is a full Property record, registered under its own id, and may hold
				// children of its own.
				Property childProperty = loadProperty();
				property.childProperties.add(childProperty);
			}
		}

		archive.endCollection();
		archive.endRecord();

		return (property);
	}

	/**
	 * A null object is ignored entirely; id 0 goes only into loadedObjects; a repeated nonzero id
	 * is caught only by the assert, and without assertions the later object replaces the earlier
	 * one in the map.
	 */
	private void registerObject(Object object, int id)
	{
		if (object == null)
		{
			return;
		}

		if (id != 0)
		{
			assert (!idToObjectMap.containsKey(new Integer(id)));

			idToObjectMap.put(new Integer(id), object);
		}

		loadedObjects.add(object);
	}

	/**
	 * Returns null for id 0 and for any id not registered during the load.
	 */
	public Object getObjectForId(int id)
	{
		return idToObjectMap.get(id);
	}

	/**
	 * @param localProperties
	 * @param globalProperties
	 * @return the determined connection name
	 */
	private final String determineConnectionName(Properties localProperties, Properties globalProperties, String serverName )
	{
		IProperty connNameProp = localProperties.get("Connection Name");
		localProperties.removeByName("Connection Name");

		if (connNameProp == null || connNameProp.getValue() == null)
		{
			// try the global key:
			connNameProp = globalProperties.get("Connection Name");
		}
		
		
		// A found property's value is cast to StringValue, so it is expected to hold a string.
		String connectionName = (connNameProp != null)? 
				//grab the connName from the prop if it exists
				((StringValue)(connNameProp.getValue())).getString() : 
				//otherwise attempt to use the serverName as the name:
				serverName;

		while (connectionName == null ||
		       connectionName.length() == 0 ||
		       !isConnectionNameUnique(connectionName))
		{
			connectionName = "connection" + connNumber;
			connNumber++;
		}

		return connectionName;
	}

	/**
	 * @param connectionName
	 * @return true if connection name is unique (not in use in other connections)
	 */
	private final boolean isConnectionNameUnique(String connectionName)
	{
		for (IDFConnection dfConnection : dataFoundation.fetchConnectionList())
		{
			if (dfConnection.getName().equals(connectionName))
			{
				return false;
			}
		}

		for (IDFConnection qeSessionConnection : qeSession.getConnections())
		{
			if (qeSessionConnection.getName().equals(connectionName))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Holds one field's archived values between reading the Fields collection and creating the
	 * table; attributes and precision stay 0 for records older than 2305 and 2306.
	 */
	private static final class TempDBField
	{

		String name;
		String description;
		int valueType;
		int fieldSize;
		int attributes;
		int precision;
		// id of the field
		int objectId;
	}

	/**
	 * Reads one DatabaseField record without registering anything; the id is kept in objectId and
	 * registered later by loadTable.
	 */
	private final TempDBField loadDBField() throws SaveLoadException
	{

		RecordPeeker peeker = archive.beginRecord(QEFileFormat.RecordType_DatabaseField);

		TempDBField field = new TempDBField();

		field.objectId = peeker.objectId;
		field.name = archive.readString("Name");
		field.description = archive.readString("Description");
		field.valueType = archive.readEnumValue(null, null);
		field.fieldSize = archive.readInt("FieldSize");

		if (peeker.version >= 2305)
		{
			field.attributes = archive.readInt("Attributes");
		}

		if (peeker.version >= 2306)
		{
			field.precision = archive.readInt("Precision");
		}

		archive.endRecord();

		return field;
	}

	/**
	 * Maps codes 0 to 5; any other code fails the assert when assertions are enabled and otherwise
	 * returns unknown.
	 */
	private final DFParameterDirection convertParameterDirection(int direction)
	{

		switch (direction)
		{
			case 0:
				return DFParameterDirection.unknown;
			case 1:
				return DFParameterDirection.input;
			case 2:
				return DFParameterDirection.output;
			case 3:
				return DFParameterDirection.inputOutput;
			case 4:
				return DFParameterDirection.returnValue;
			case 5:
				return DFParameterDirection.returnColumn;
			default:
				assert (false);
				return DFParameterDirection.unknown;
		}
	}

	/***
	 * just discard the querybrain content and treat as a no-op.
	 *
	 * @throws SaveLoadException
	 * @throws ArchiveException
	 * @throws QueryEngineException 
	 */
	private void loadQueryInfo() throws SaveLoadException, ArchiveException, QueryEngineException
	{
		// querybrain:
		int collectionCount;

		// Reads every section of a QueryInfo record in order and keeps nothing; field, parameter
		// and link references are read as plain ints and never resolved. Each section must still
		// be consumed, because the archive reads values positionally.
		archive.beginRecord(QEFileFormat.RecordType_QueryInfo);

		// RequiredFields
		collectionCount = archive.beginCollection(QEFileFormat.CollectionType_RequiredFields);
		for (int i = 0; i < collectionCount; ++i)
		{
			archive.readInt("Field");
		}
		archive.endCollection(); // Eat the Required Fields collection.

		// SortFields
		collectionCount = archive.beginCollection(QEFileFormat.CollectionType_SortFields);
		for (int i = 0; i < collectionCount; ++i)
		{
			archive.beginRecord(QEFileFormat.RecordType_SortField);
			archive.readInt("Field");
			archive.readBoolean("Ascending");
			archive.endRecord(); // Eat the Sort field record.
		}
		archive.endCollection(); // Eat the Sort Fields collection.

		// GroupFields (old)
		collectionCount = archive.beginCollection(QEFileFormat.CollectionType_GroupFields);
		for (int i = 0; i < collectionCount; ++i)
		{
			archive.readInt("Field");
		}
		archive.endCollection(); // Eat the Group fields collection.

		// DetailFields (old)
		collectionCount = archive.beginCollection(QEFileFormat.CollectionType_DetailFields);
		for (int i = 0; i < collectionCount; ++i)
		{
			archive.readInt("Field");
		}
		archive.endCollection(); // Eat the Detail fields collection.

		// Parameter Values
		collectionCount = archive.beginCollection(QEFileFormat.CollectionType_ParameterValues);
		for (int i = 0; i < collectionCount; ++i)
		{
			archive.beginRecord(QEFileFormat.RecordType_ParameterValue);
			archive.readInt("Parameter");
			// Load and discard the value.
			QEFileFormat.LoadVariantValue(qeSession, archive);

			archive.endRecord(); // Eat the Parameter Field Value record.
		}
		archive.endCollection(); // Eat the Parameters collection.

		// RangeInfo (old)
		loadRangeInfoNode(QEFileFormat.RecordType_RangeInfo); // old
		// Every QueryInfo record is read as holding both range-info records, the old kind first
		// and then the new kind.
		loadRangeInfoNode(QEFileFormat.RecordType_GroupRangeInfo); // new.

		// Links:
		collectionCount = archive.beginCollection(QEFileFormat.CollectionType_Links);
		for (int i = 0; i < collectionCount; ++i)
		{
			archive.readInt("Link");
		}
		archive.endCollection();

		// SelectDistinctRecord
		archive.readBoolean("SelectDistinctRecords");

		// Query Options
		archive.beginRecord(QEFileFormat.RecordType_QueryOptions);
		archive.endRecord(); // Eat the Query Options record.

		archive.endRecord(); // eat the QueryInfo node
	}

	/**
	 * Takes the record type as a parameter so one helper can consume both range-info kinds,
	 * reading only the record framing.
	 */
	private final void loadRangeInfoNode(RecordType rangeInfoNode) throws SaveLoadException, ArchiveException, QueryEngineException
	{
		// read and discard the range info node
		archive.beginRecord(rangeInfoNode);
		archive.endRecord(); // eat the QueryIndexRangeInfo Node
	}

	/**
	 * Default values describe a plain stream with no header; encryptInitVector is preallocated at
	 * 16 bytes so ReadStreamHeader fills it in place.
	 */
	private static class StreamHeader
	{

		boolean headerFound = false;
		boolean dataCompressed = false;
		int uncompressedDataSize = 0;
		boolean dataEncrypted = false;
		byte[] encryptInitVector = new byte[16];
	}

}
