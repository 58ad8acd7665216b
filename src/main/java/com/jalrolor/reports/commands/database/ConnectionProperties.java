/*
 * Wraps a query-engine connection and its server info, and reads and writes the connection's named
 * properties. It also opens and closes the connection through its manager. The manager may hand
 * back an already open connection for the same session, and this object then swaps it in for its
 * own. Server, database, user, connection-string and password values are looked up under several
 * alternative names, with the first non-empty value winning. The same name lists decide which
 * properties getNonPasswordProperties leaves out. Each setter finds a property by name or creates
 * and adds one, then sets its type, flags and value.
 */
package com.jalrolor.reports.commands.database;

import java.util.Iterator;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.queryengine.ConnectionManager;
import com.jalrolor.reports.queryengine.ConnectionProperty;
import com.jalrolor.reports.queryengine.ConnectionState;
import com.jalrolor.reports.queryengine.DbConnection;
import com.jalrolor.reports.queryengine.PropertyEntry;
import com.jalrolor.reports.queryengine.QueryEngineException;
import com.jalrolor.reports.queryengine.QueryEngineResources;
import com.jalrolor.reports.queryengine.TableInfo;
import com.jalrolor.reports.queryengine.collections.PropertyCollection;
import com.jalrolor.reports.queryengine.collections.PropertyList;
import com.jalrolor.reports.queryengine.collections.TableCollection;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ConnectionProperties {
   private DbConnection connection = null;
   private ServerInfo serverInfo;
   private static final Logger LOG = Logger.getLogger("com.jalrolor.reports.F.A.A");
   /**
    * Each list is searched in order, and the first property with a non-empty string value is used.
    * "Database Name" appears in both the server and database lists.
    */
   private static final String[] CONNECTION_STRING_KEYS = new String[]{"JDBC CONNECTION STRING"};
   private static final String[] SERVER_KEYS = new String[]{"Connection Name", "Dictionary Location", "PreQEServerName", "DSN", "FILEDSN", "Data Source", "Server", "Database Name"};
   private static final String[] DATABASE_KEYS = new String[]{"PreQEDatabaseName", "DBQ", "Database", "Location", "DB", "Initial Catalog", "Database Name"};
   private static final String[] USER_KEYS = new String[]{"UserId", "User Id", "UID", "User", "UserName"};
   private static final String[] PASSWORD_KEYS = new String[]{"Password"};

   public ConnectionProperties(ServerInfo serverInfo, DbConnection connection) {
      this.serverInfo = serverInfo;
      this.connection = connection;
   }

   public ConnectionProperties(ServerInfo serverInfo) {
      this(serverInfo, (DbConnection)null);
   }

   public ConnectionProperties(ConnectionProperties other) {
      this(other.serverInfo, other.connection);
   }

   void set(ConnectionProperties other) {
      this.serverInfo = other.serverInfo;
      this.connection = other.connection;
   }

   @Override
   public boolean equals(Object other) {
      if(other != null && this.getClass() == other.getClass()) {
         ConnectionProperties properties = (ConnectionProperties)other;
         // Equality is identity of the wrapped connection; the server info is not compared.
         return this.connection == properties.connection;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.connection.hashCode();
   }

   public String getServerType() throws QueryEngineException {
      return this.connection.getServerType();
   }

   boolean isOpen() {
      // A failure to read the state counts as not open here and as closed in isClosed, so neither
      // check throws.
      try {
         return this.connection.getState() == ConnectionState.OPEN;
      } catch (QueryEngineException e) {
         LOG.log(Level.ERROR, "Exception in DatabaseConnection.isOpen().", e);
         return false;
      }
   }

   boolean isClosed() {
      try {
         return this.connection.getState() == ConnectionState.CLOSED;
      } catch (QueryEngineException e) {
         LOG.log(Level.ERROR, "Exception in DatabaseConnection.isClosed().", e);
         return true;
      }
   }

   boolean connect(ConnectMode mode, boolean option) throws ReportFormatter, QueryEngineException {
      return this.connect(mode, option, false);
   }

   boolean connect(ConnectMode mode, boolean option, boolean extraOption) throws ReportFormatter, QueryEngineException {
      boolean opened = false;
      // Returns false when the connection is already open or an open equivalent is adopted, and
      // true only when openConnection reports that it opened this one.
      if (this.isOpen()) {
         return opened;
      } else {
         ConnectionManager manager = this.connection.getManager();
         Object found = null;
         DbConnection existing = manager.findConnection(this.connection, ServerInfo.getSession(), false);
         if (existing != null && existing.getState() == ConnectionState.OPEN) {
            this.connection = existing;
            return opened;
         } else {
            int options = 0;
            // Opening uses options 0. A ReportFormatter from the open is rethrown only in REQUIRED
            // mode; in other modes it is swallowed and control falls to the assertion below.
            if (mode != ConnectMode.NONE) {
               boolean result;
               try {
                  result = this.openConnection(options);
                  if (result) {
                     opened = true;
                  }

                  return opened;
               } catch (ReportFormatter e) {
                  if (mode == ConnectMode.REQUIRED) {
                     LOG.debug(e);
                     throw e;
                  }
               }
            }

            Assertions.check(false);
            return opened;
         }
      }
   }

   boolean openConnection(int options) throws ReportFormatter, QueryEngineException {
      boolean opened = true;
      Assertions.check(this.connection != null);

      try {
         // A query-engine failure during open is logged at debug level and rethrown wrapped in
         // ReportFormatter.
         this.connection.open(options);
         if (LOG.isInfoEnabled()) {
            LOG.info("Connection opened (" + this.connection.toString() + ").");
         }
      } catch (QueryEngineException e) {
         LOG.log(Level.DEBUG, "Failed to open connection (" + this.connection.toString() + ").", e);
         throw new ReportFormatter(e);
      }

      Object found = null;
      ConnectionManager manager = this.connection.getManager();
      DbConnection existing = manager.findConnection(this.connection, ServerInfo.getSession(), false);
      // After the open, an already open connection that the manager finds for the session replaces
      // this one and the result becomes false. A found connection that is not open must resolve
      // back to this very connection.
      if (existing != null) {
         if (existing.getState() == ConnectionState.OPEN) {
            this.connection = existing;
            opened = false;
         } else {
            Object reopened = null;
            DbConnection registered = manager.findConnection(existing, ServerInfo.getSession(), false);
            Assertions.check(registered != null);
            Assertions.check(this.connection == registered);
         }
      }

      return opened;
   }

   void close() throws ReportFormatter {
      this.closeConnection(false);
   }

   void closeConnection(boolean clearPassword) throws ReportFormatter {
      try {
         this.connection.close();
      } catch (QueryEngineException e) {
         LOG.log(Level.ERROR, "Failed to close connection (" + this.connection.toString() + ").", e);
         throw new ReportFormatter(e);
      }

      // Secret values are cleared only after a successful close, since a failed close throws
      // first.
      if (clearPassword) {
         this.clearPasswordLogonInfo();
      }

      if (LOG.isInfoEnabled()) {
         LOG.info("Connection closed (" + this.connection.toString() + ").");
      }

   }

   String getQuoteChar() {
      try {
         // Returns the server's "Quote Prefix" string; a missing property, a non-string value or a
         // query error all yield an empty string.
         ConnectionProperty property = this.connection.getServerProperties().find("Quote Prefix");
         if (property == null) {
            return "";
         } else {
            CrystalValue value = property.getValue();
            return value instanceof StringValue?((StringValue)value).getString():"";
         }
      } catch (QueryEngineException e) {
         LOG.log(Level.ERROR, "Exception in DatabaseConnection.getQuoteCharFromServer().", e);
         return "";
      }
   }

   void ensureOpen(boolean closeAfterwards) throws ReportFormatter, QueryEngineException {
      // Opens in REQUIRED mode only when not already open; with closeAfterwards true the
      // connection is closed again straight away, but a failed open still throws.
      if (!this.isOpen()) {
         this.connect(ConnectMode.REQUIRED, false);
         if (closeAfterwards) {
            this.close();
         }
      }

   }

   void clearPasswordLogonInfo() {
      Assertions.check(this.connection != null);
      // Failures on single properties are logged, and the loop goes on to the rest.
      Iterator iterator = this.connection.getProperties().iterator();

      while(iterator.hasNext()) {
         ConnectionProperty property = (ConnectionProperty)iterator.next();
         int flags = property.getFlags();
         // Flag 8 marks a secret value; flag 1 keeps it from being cleared.
         if ((flags & 8) != 0 && (flags & 1) == 0) {
            try {
               property.setValue(null);
            } catch (QueryEngineException e) {
               LOG.log(Level.ERROR, "Exception in DatabaseConnection.clearPasswordLogonInfo().", e);
            }
         }
      }

   }

   /**
    * Keeps only properties that lack the secret flag and whose name matches no entry in any of the
    * five key lists, ignoring case. For example, "UID" is dropped and "Timeout" is kept.
    */
   public PropertyCollection getNonPasswordProperties() throws QueryEngineException {
      PropertyCollection result = new PropertyList(false);

      nextProperty:
      for (ConnectionProperty property : (Iterable<ConnectionProperty>) this.connection.getProperties()) {
         if ((property.getFlags() & 8) != 0) {
            continue;
         }

         String name = property.getName();
         for (int index = 0; index < DATABASE_KEYS.length; ++index) {
            if (name.equalsIgnoreCase(DATABASE_KEYS[index])) {
               continue nextProperty;
            }
         }

         for (int index = 0; index < SERVER_KEYS.length; ++index) {
            if (name.equalsIgnoreCase(SERVER_KEYS[index])) {
               continue nextProperty;
            }
         }

         for (int index = 0; index < USER_KEYS.length; ++index) {
            if (name.equalsIgnoreCase(USER_KEYS[index])) {
               continue nextProperty;
            }
         }

         for (int index = 0; index < CONNECTION_STRING_KEYS.length; ++index) {
            if (name.equalsIgnoreCase(CONNECTION_STRING_KEYS[index])) {
               continue nextProperty;
            }
         }

         for (int index = 0; index < PASSWORD_KEYS.length; ++index) {
            if (name.equalsIgnoreCase(PASSWORD_KEYS[index])) {
               continue nextProperty;
            }
         }

         result.add(property);
      }

      return result;
   }

   String getStringProperty(String name) throws QueryEngineException {
      CrystalValue value = this.getProperty(name);
      // Gives an empty string when the property is missing or its value is not a string.
      return value instanceof StringValue?((StringValue)value).getString():new String();
   }

   void setStringProperty(String name, String value, boolean secret) throws QueryEngineException {
      ConnectionProperty property = null;
      PropertyCollection properties = this.connection.getProperties();
      property = properties.find(name);
      if (property == null) {
         property = this.connection.getManager().createProperty();
         property.setName(name);
         properties.add(property);
      }

      property.setType(ValueType.string);
      // The flags are replaced, not combined: a secret value gets exactly 8 and any other gets 0,
      // so earlier flags on a reused property are lost.
      property.setFlags(secret?8:0);
      property.setValue(StringValue.fromString(value));
   }

   void setPointerProperty(String name, Object value) throws QueryEngineException {
      ConnectionProperty property = null;
      PropertyCollection properties = this.connection.getProperties();
      property = properties.find(name);
      if (property == null) {
         property = this.connection.getManager().createProperty();
         property.setName(name);
         properties.add(property);
      }

      // Pointer and boolean properties always end with flags 0.
      property.setType(ValueType.pointer);
      property.setFlags(0);
      property.setPointer(value);
   }

   void setBooleanProperty(String name, BooleanValue value) throws QueryEngineException {
      ConnectionProperty property = null;
      PropertyCollection properties = this.connection.getProperties();
      property = properties.find(name);
      if (property == null) {
         property = this.connection.getManager().createProperty();
         property.setName(name);
         properties.add(property);
      }

      property.setType(ValueType.bool);
      property.setFlags(0);
      property.setValue(value);
   }

   long getLongProperty(String name) throws QueryEngineException {
      long result = 0L;
      ConnectionProperty property = null;
      PropertyCollection properties = this.connection.getProperties();
      property = properties.find(name);
      CrystalValue value = property.getValue();
      if (value instanceof NumericValue) {
         result = ((NumericValue)value).getLong();
      }

      return result;
   }

   CrystalValue getProperty(String name) throws QueryEngineException {
      DbConnection connection = this.connection;
      PropertyCollection properties = connection.getProperties();
      ConnectionProperty property = properties.find(name);
      return property != null?property.getValue():null;
   }

   Object getRawProperty(String name) throws QueryEngineException {
      DbConnection connection = this.connection;
      PropertyCollection properties = connection.getProperties();
      ConnectionProperty property = properties.find(name);
      return property != null?property.getRawValue():null;
   }

   public void setProperty(String name, CrystalValue value) throws QueryEngineException {
      ConnectionProperty property = null;
      PropertyCollection properties = this.connection.getProperties();
      property = properties.find(name);
      if (property == null) {
         property = this.connection.getManager().createProperty();
         property.setName(name);
         properties.add(property);
      }

      // The value is stored before its type is chosen. A numeric value gets int32s, a string gets
      // string type and a boolean gets bool. Any other value, null included, goes to the failure
      // branch after it has been stored.
      property.setValue(value);
      if (value instanceof NumericValue) {
         property.setType(ValueType.int32s);
      } else if (value instanceof StringValue) {
         property.setType(ValueType.string);
      } else {
         if (!(value instanceof BooleanValue)) {
            Assertions.check(false);
            throw new QueryEngineException(QueryEngineResources.getResources(), "InvalidPropertyType");
         }

         property.setType(ValueType.bool);
      }

   }

   void setLongProperty(String name, long value) throws QueryEngineException {
      ConnectionProperty property = null;
      PropertyCollection properties = this.connection.getProperties();
      property = properties.find(name);
      if (property == null) {
         property = this.connection.getManager().createProperty();
         property.setName(name);
         properties.add(property);
      }

      property.setType(ValueType.int32s);
      property.setValue(NumberValue.fromLong(value));
   }

   void ensureServerType() throws QueryEngineException {
      // Records the connection's server type under "PreQEServerType" only when that property is
      // missing or empty; every public setter below calls this first.
      String serverType = this.getStringProperty("PreQEServerType");
      if (serverType.length() == 0) {
         this.setStringProperty("PreQEServerType", this.connection.getServerType(), false);
      }

   }

   public void setServerName(String serverName) throws QueryEngineException {
      this.ensureServerType();
      this.setStringProperty("PreQEServerName", serverName, false);
   }

   public void setDatabaseName(String databaseName) throws QueryEngineException {
      this.ensureServerType();
      this.setStringProperty("Database", databaseName, false);
   }

   public void setUserId(String userId) throws QueryEngineException {
      this.ensureServerType();
      this.setStringProperty("User ID", userId, false);
   }

   public void setPassword(String password) throws QueryEngineException {
      this.ensureServerType();
      this.setStringProperty("Password", password, true);
   }

   void setJdbcConnectionString(String connectionString) throws QueryEngineException {
      this.ensureServerType();
      this.setStringProperty("JDBC Connection String", connectionString, false);
   }

   void setConnectionInfo(String serverName, String databaseName, String userId, String password, boolean setEmptyPassword) throws QueryEngineException {
      this.ensureServerType();
      PropertyCollection properties = this.connection.getProperties();
      // The server name is written when it is non-empty or when the property already exists, so an
      // empty or null name overwrites an existing entry.
      if (serverName != null && serverName.length() > 0 || properties.find("PreQEServerName") != null) {
         this.setStringProperty("PreQEServerName", serverName, false);
      }

      PropertyEntry databaseProperty = (PropertyEntry)properties.find("Database");
      String currentDatabase = "";
      if (databaseProperty != null) {
         currentDatabase = ((StringValue)databaseProperty.getValue()).getString();
      }

      // The database is written only when the new name is non-empty and differs from the current
      // value, which is read as a string.
      if (databaseName != null && databaseName.length() > 0 && currentDatabase.compareTo(databaseName) != 0) {
         this.setStringProperty("Database", databaseName, false);
      }

      if (userId != null && userId.length() > 0 || properties.find("User ID") != null) {
         this.setStringProperty("User ID", userId, false);
      }

      // The password is written when it is non-empty, or always when setEmptyPassword is true. For
      // example, ("", "sales", null, null, false) sets the server only if "PreQEServerName" exists
      // and leaves the password untouched.
      if (setEmptyPassword || password != null && password.length() > 0) {
         this.setStringProperty("Password", password, true);
      }

   }

   void appendConnectionString(StringBuilder builder) throws QueryEngineException {
      String connectionString = "";

      int index;
      for(index = 0; index < CONNECTION_STRING_KEYS.length && connectionString.length() == 0; ++index) {
         connectionString = this.getStringProperty(CONNECTION_STRING_KEYS[index]);
      }

      builder.append(connectionString);
   }

   void splitConnectionInfo(StringBuilder serverName, StringBuilder databaseName, StringBuilder userId, StringBuilder password) throws QueryEngineException {
      // All four builders are emptied first, so the caller sees only values from this call. The
      // password is always left empty.
      serverName.delete(0, serverName.length());
      databaseName.delete(0, databaseName.length());
      userId.delete(0, userId.length());
      password.delete(0, password.length());

      int index;
      // Takes the first server key with a non-empty value; databaseName is filled the same way
      // from the database keys.
      for(index = 0; index < SERVER_KEYS.length && serverName.length() == 0; ++index) {
         serverName.append(this.getStringProperty(SERVER_KEYS[index]));
         if (serverName.length() > 0) {
            break;
         }
      }

      for(index = 0; index < DATABASE_KEYS.length && databaseName.length() == 0; ++index) {
         databaseName.append(this.getStringProperty(DATABASE_KEYS[index]));
         if (databaseName.length() > 0) {
            break;
         }
      }

      if (serverName.length() == 0 && databaseName.length() > 0) {
         ;
      }

      userId.append(this.getUserId());
      password.append("");
   }

   String getUserId() throws QueryEngineException {
      String userId = "";

      // Returns the first non-empty value among the user keys, or an empty string when none has
      // one.
      for(int index = 0; index < USER_KEYS.length && userId.length() == 0; ++index) {
         userId = this.getStringProperty(USER_KEYS[index]);
      }

      return userId;
   }

   String getDatabaseType() throws QueryEngineException {
      return this.connection.getDatabaseType();
   }

   TableInfo getTable(String name) throws QueryEngineException {
      // Returns null with no connection, for an empty name, or when the connection has no table
      // collection.
      if (this.connection != null && name.length() != 0) {
         TableCollection tables = this.connection.getTables();
         return tables == null?null:(TableInfo)tables.find(name);
      } else {
         return null;
      }
   }

   DbConnection getConnection() {
      return this.connection;
   }
}
