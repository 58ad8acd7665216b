/*
 * Implements the file-store operations and the CORBA object interface by forwarding every call to
 * one IProxyHandler, with no file logic of its own. Each method packs its arguments into an Object
 * array, boxing primitives, and passes that array to the handler's invoke together with the
 * matching reflected Method from the static table and the current context map. It then casts or
 * unboxes the returned Object to its declared return type. The static initializer fills the Method
 * table when the class is initialized, so every call finds its key already resolved. The context
 * map is shared by all later calls on the same instance.
 */
package com.dranetor.sdk.occa.filerepository.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileProp;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.Int64sWire;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReader;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriter;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.Context;
import com.dranetor.thirdparty.org.omg.CORBA.ContextList;
import com.dranetor.thirdparty.org.omg.CORBA.DomainManager;
import com.dranetor.thirdparty.org.omg.CORBA.DoubleHolder;
import com.dranetor.thirdparty.org.omg.CORBA.ExceptionList;
import com.dranetor.thirdparty.org.omg.CORBA.NVList;
import com.dranetor.thirdparty.org.omg.CORBA.NamedValue;
import com.dranetor.thirdparty.org.omg.CORBA.Policy;
import com.dranetor.thirdparty.org.omg.CORBA.Request;
import com.dranetor.thirdparty.org.omg.CORBA.SetOverrideType;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

import java.util.Map;

/**
 * Every public operation here follows the same pattern: build params, call m_handler.invoke with a
 * constant Method key and m_context, then convert the result. Because the class implements both
 * FileStoreOperations and the CORBA Object interface, one instance can stand wherever either type
 * is expected.
 */
class _FileStoreProxy implements FileStoreOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
   /**
    * These reflected Methods identify the invoked operation to the handler; each is assigned once
    * in the static block and never changes. The fields from here to _SET_POLICY_OVERRIDE_METHOD
    * are resolved against the CORBA Object interface.
    */
   private static final java.lang.reflect.Method _CREATE_REQUEST_METHOD;
   private static final java.lang.reflect.Method _CREATE_REQUEST_METHOD_2;
   private static final java.lang.reflect.Method _DUPLICATE;
   private static final java.lang.reflect.Method _GET_DOMAIN_MANAGERS;
   private static final java.lang.reflect.Method _GET_INTERFACE_DEF;
   private static final java.lang.reflect.Method _GET_POLICY_METHOD;
   private static final java.lang.reflect.Method _HASH_METHOD;
   private static final java.lang.reflect.Method _IS_A_METHOD;
   private static final java.lang.reflect.Method _IS_EQUIVALENT_METHOD;
   private static final java.lang.reflect.Method _NON_EXISTENT;
   private static final java.lang.reflect.Method _RELEASE;
   private static final java.lang.reflect.Method _REQUEST_METHOD;
   private static final java.lang.reflect.Method _SET_POLICY_OVERRIDE_METHOD;
   /**
    * From here to VERSION_INFO, each Method is resolved against FileStoreOperations, one per
    * file-store operation this class forwards.
    */
   private static final java.lang.reflect.Method BYTES;
   private static final java.lang.reflect.Method CHECKOUT_METHOD;
   private static final java.lang.reflect.Method COPY_METHOD;
   private static final java.lang.reflect.Method COUNTS;
   private static final java.lang.reflect.Method DISK_USAGE_INFO_METHOD;
   private static final java.lang.reflect.Method EXISTS_METHOD;
   private static final java.lang.reflect.Method FREE;
   private static final java.lang.reflect.Method FREE_LOCAL_FILE_READER_METHOD;
   private static final java.lang.reflect.Method FREE_LOCAL_FILE_WRITER_METHOD;
   private static final java.lang.reflect.Method GET_METHOD;
   private static final java.lang.reflect.Method GET_LAST_MODIFIED_TIME_METHOD;
   private static final java.lang.reflect.Method GET_LOCAL_HOSTNAME;
   private static final java.lang.reflect.Method GET_LOGICAL_NAME;
   private static final java.lang.reflect.Method GET_ROOT_PATH;
   private static final java.lang.reflect.Method GET_SCHEMA;
   private static final java.lang.reflect.Method GET_TEMP_PATH;
   private static final java.lang.reflect.Method GET_VERSION;
   private static final java.lang.reflect.Method IS_DIR_METHOD;
   private static final java.lang.reflect.Method IS_FILE_METHOD;
   private static final java.lang.reflect.Method LISTING_METHOD;
   private static final java.lang.reflect.Method MANAGE_LOCAL_FILE_READER_METHOD;
   private static final java.lang.reflect.Method MANAGE_LOCAL_FILE_WRITER_METHOD;
   private static final java.lang.reflect.Method PUT_METHOD;
   private static final java.lang.reflect.Method PUT_UNIQUE_METHOD;
   private static final java.lang.reflect.Method REMOVE_METHOD;
   private static final java.lang.reflect.Method SET_LAST_MODIFIED_TIME_METHOD;
   private static final java.lang.reflect.Method SIZE_METHOD;
   private static final java.lang.reflect.Method SUB_COUNTS_METHOD;
   private static final java.lang.reflect.Method VERSION_INFO;
   /**
    * Receives every call; the proxy keeps no other state, so the handler decides what each
    * forwarded operation actually does.
    */
   private IProxyHandler m_handler;
   /**
    * Passed unchanged as the third argument of every invoke call, so a change made through
    * setContext applies to every call made after it.
    */
   private Map m_context;
   
   /**
    * Starts with IProxyHandler.NO_CONTEXT rather than null, so calls made before any setContext
    * still hand the handler that value.
    */
   _FileStoreProxy(IProxyHandler p_handler) {
      this.m_handler = p_handler;
      this.m_context = IProxyHandler.NO_CONTEXT;
   }
   
   /**
    * Stores the given map as is; the map is not copied, so later changes the caller makes to the
    * same map object are seen by the handler on subsequent calls.
    */
   _FileStoreProxy(IProxyHandler p_handler, Map p_context) {
      this.m_handler = p_handler;
      this.m_context = p_context;
   }
   
   /**
    * Returns the same map instance that invoke receives, not a copy.
    */
   public Map getContext() {
      return this.m_context;
   }
   
   /**
    * Replaces the context for all following forwarded calls on this instance; calls already inside
    * invoke keep the map they were given.
    */
   public void setContext(Map p_context) {
      this.m_context = p_context;
   }
   
   /**
    * The four-argument overload is keyed by _CREATE_REQUEST_METHOD; the six-argument one below
    * uses _CREATE_REQUEST_METHOD_2, so the handler can tell the two apart by their Method key.
    */
   public Request _create_request(Context arg0, String arg1, NVList arg2, NamedValue arg3) {
      Object[] params = new Object[] { arg0, arg1, arg2, arg3 };
      try {
         // The handler's Object result is cast straight to Request, so the handler must return a
         // Request or null for this key.
         Object _$return = this.m_handler.invoke(_CREATE_REQUEST_METHOD, params, this.m_context);
         return (Request)_$return;
      }
      catch (Exception _$ex) {
         // This method declares no checked exception, so whatever the handler throws leaves
         // through a cast to RuntimeException.
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Arguments keep their declared order in params, matching the six parameter types used to
    * resolve _CREATE_REQUEST_METHOD_2.
    */
   public Request _create_request(Context arg0, String arg1, NVList arg2, NamedValue arg3, ExceptionList arg4, ContextList arg5) {
      Object[] params = new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
      try {
         Object _$return = this.m_handler.invoke(_CREATE_REQUEST_METHOD_2, params, this.m_context);
         return (Request)_$return;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * No-argument operations pass null instead of an empty array as the params of invoke.
    */
   public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate() {
      try {
         Object _$return = this.m_handler.invoke(_DUPLICATE, null, this.m_context);
         return (com.dranetor.thirdparty.org.omg.CORBA.Object)_$return;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * The handler's result is cast to DomainManager[], so it must return an array of that type or
    * null.
    */
   public DomainManager[] _get_domain_managers() {
      try {
         Object _$return = this.m_handler.invoke(_GET_DOMAIN_MANAGERS, null, this.m_context);
         return (DomainManager[])_$return;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def() {
      try {
         Object _$return = this.m_handler.invoke(_GET_INTERFACE_DEF, null, this.m_context);
         return (com.dranetor.thirdparty.org.omg.CORBA.Object)_$return;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   public Policy _get_policy(int arg0) {
      // The int is boxed to an Integer because the params array holds only objects; the handler
      // sees Integer, matching the Integer.TYPE parameter registered for _GET_POLICY_METHOD.
      Object[] params = new Object[] { new Integer(arg0) };
      try {
         Object _$return = this.m_handler.invoke(_GET_POLICY_METHOD, params, this.m_context);
         return (Policy)_$return;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Forwards the bound argument boxed like _get_policy; the hash value itself comes entirely from
    * the handler.
    */
   public int _hash(int arg0) {
      Object[] params = new Object[] { new Integer(arg0) };
      try {
         Object _$return = this.m_handler.invoke(_HASH_METHOD, params, this.m_context);
         // Unboxes through an Integer cast, so the handler must return a non-null Integer for this
         // key.
         return ((Integer)_$return).intValue();
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Returns a primitive boolean unboxed from the handler's result, so the handler must return a
    * non-null Boolean.
    */
   public boolean _is_a(String arg0) {
      Object[] params = new Object[] { arg0 };
      try {
         Object _$return = this.m_handler.invoke(_IS_A_METHOD, params, this.m_context);
         return ((Boolean)_$return).booleanValue();
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * The other object is passed through uncopied as the single element of params.
    */
   public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object arg0) {
      Object[] params = new Object[] { arg0 };
      try {
         Object _$return = this.m_handler.invoke(_IS_EQUIVALENT_METHOD, params, this.m_context);
         return ((Boolean)_$return).booleanValue();
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * No arguments, so params is null; the handler's non-null Boolean result is unboxed.
    */
   public boolean _non_existent() {
      try {
         Object _$return = this.m_handler.invoke(_NON_EXISTENT, null, this.m_context);
         return ((Boolean)_$return).booleanValue();
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * The handler's return value is discarded since the operation is void.
    */
   public void _release() {
      try {
         this.m_handler.invoke(_RELEASE, null, this.m_context);
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Wraps the single String argument in a one-element params array keyed by _REQUEST_METHOD.
    */
   public Request _request(String arg0) {
      Object[] params = new Object[] { arg0 };
      try {
         Object _$return = this.m_handler.invoke(_REQUEST_METHOD, params, this.m_context);
         return (Request)_$return;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * The Policy array and override type go to the handler as they are, and the handler's result is
    * cast back to the CORBA Object type.
    */
   public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] arg0, SetOverrideType arg1) {
      Object[] params = new Object[] { arg0, arg1 };
      try {
         Object _$return = this.m_handler.invoke(_SET_POLICY_OVERRIDE_METHOD, params, this.m_context);
         return (com.dranetor.thirdparty.org.omg.CORBA.Object)_$return;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * The first file-store operation; from here on most methods declare oca_abuse and keep that
    * exception apart from all others.
    */
   public Int64sWire bytes() throws oca_abuse {
      try {
         Object _$return = this.m_handler.invoke(BYTES, null, this.m_context);
         return (Int64sWire)_$return;
      }
      catch (oca_abuse _$ex) {
         // The oca_abuse clause must stay ahead of the Exception clause: it lets the declared
         // checked exception reach the caller unchanged, while any other exception leaves through
         // the RuntimeException cast.
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * The double argument is boxed to a Double, matching the Double.TYPE parameter registered for
    * CHECKOUT_METHOD; the result is cast to FileSeqWriter.
    */
   public FileSeqWriter checkout(String arg0, double arg1) throws oca_abuse {
      Object[] params = new Object[] { arg0, new Double(arg1) };
      try {
         Object _$return = this.m_handler.invoke(CHECKOUT_METHOD, params, this.m_context);
         return (FileSeqWriter)_$return;
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Void operation; the boolean is boxed to a Boolean, and the handler's return value is ignored.
    */
   public void copy(String arg0, String arg1, boolean arg2) throws oca_abuse {
      Object[] params = new Object[] { arg0, arg1, new Boolean(arg2) };
      try {
         this.m_handler.invoke(COPY_METHOD, params, this.m_context);
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * The handler must return a non-null Integer, which is unboxed to the int result.
    */
   public int counts() throws oca_abuse {
      try {
         Object _$return = this.m_handler.invoke(COUNTS, null, this.m_context);
         return ((Integer)_$return).intValue();
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * The three DoubleHolder objects are passed as they are, not copied, so any values the handler
    * stores in their value fields are visible to the caller after the call returns.
    */
   public void diskUsageInfo(DoubleHolder arg0, DoubleHolder arg1, DoubleHolder arg2) throws oca_abuse {
      Object[] params = new Object[] { arg0, arg1, arg2 };
      try {
         this.m_handler.invoke(DISK_USAGE_INFO_METHOD, params, this.m_context);
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Forwards the path string and unboxes the handler's Boolean result.
    */
   public boolean exists(String arg0) throws oca_abuse {
      Object[] params = new Object[] { arg0 };
      try {
         Object _$return = this.m_handler.invoke(EXISTS_METHOD, params, this.m_context);
         return ((Boolean)_$return).booleanValue();
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Unlike its neighbours, this operation declares no oca_abuse, so it has only the
    * RuntimeException catch.
    */
   public void free() {
      try {
         this.m_handler.invoke(FREE, null, this.m_context);
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Forwards one String argument and ignores the result, using the same catch order as the other
    * oca_abuse methods.
    */
   public void freeLocalFileReader(String arg0) throws oca_abuse {
      Object[] params = new Object[] { arg0 };
      try {
         this.m_handler.invoke(FREE_LOCAL_FILE_READER_METHOD, params, this.m_context);
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Keyed by FREE_LOCAL_FILE_WRITER_METHOD and otherwise the same as freeLocalFileReader, so a
    * mixed-up key would route the call to the other operation.
    */
   public void freeLocalFileWriter(String arg0) throws oca_abuse {
      Object[] params = new Object[] { arg0 };
      try {
         this.m_handler.invoke(FREE_LOCAL_FILE_WRITER_METHOD, params, this.m_context);
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * The handler's result is cast to FileSeqReader, the reading counterpart of the FileSeqWriter
    * returned by checkout, put and putUnique.
    */
   public FileSeqReader get(String arg0) throws oca_abuse {
      Object[] params = new Object[] { arg0 };
      try {
         Object _$return = this.m_handler.invoke(GET_METHOD, params, this.m_context);
         return (FileSeqReader)_$return;
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Returns the handler's Int64sWire result unchanged, cast from Object.
    */
   public Int64sWire getLastModifiedTime(String arg0) throws oca_abuse {
      Object[] params = new Object[] { arg0 };
      try {
         Object _$return = this.m_handler.invoke(GET_LAST_MODIFIED_TIME_METHOD, params, this.m_context);
         return (Int64sWire)_$return;
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Each no-argument String getter from here through getVersion passes null params and casts the
    * result to String.
    */
   public String getLocalHostname() throws oca_abuse {
      try {
         Object _$return = this.m_handler.invoke(GET_LOCAL_HOSTNAME, null, this.m_context);
         return (String)_$return;
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   public String getLogicalName() throws oca_abuse {
      try {
         Object _$return = this.m_handler.invoke(GET_LOGICAL_NAME, null, this.m_context);
         return (String)_$return;
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   public String getRootPath() throws oca_abuse {
      try {
         Object _$return = this.m_handler.invoke(GET_ROOT_PATH, null, this.m_context);
         return (String)_$return;
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Unlike the String getters, this one unboxes a Float, so the handler must return a non-null
    * Float for GET_SCHEMA.
    */
   public float getSchema() throws oca_abuse {
      try {
         Object _$return = this.m_handler.invoke(GET_SCHEMA, null, this.m_context);
         return ((Float)_$return).floatValue();
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   public String getTempPath() throws oca_abuse {
      try {
         Object _$return = this.m_handler.invoke(GET_TEMP_PATH, null, this.m_context);
         return (String)_$return;
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   public String getVersion() throws oca_abuse {
      try {
         Object _$return = this.m_handler.invoke(GET_VERSION, null, this.m_context);
         return (String)_$return;
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Forwards the path to the handler and unboxes its Boolean; nothing is checked locally.
    */
   public boolean isDir(String arg0) throws oca_abuse {
      Object[] params = new Object[] { arg0 };
      try {
         Object _$return = this.m_handler.invoke(IS_DIR_METHOD, params, this.m_context);
         return ((Boolean)_$return).booleanValue();
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   public boolean isFile(String arg0) throws oca_abuse {
      Object[] params = new Object[] { arg0 };
      try {
         Object _$return = this.m_handler.invoke(IS_FILE_METHOD, params, this.m_context);
         return ((Boolean)_$return).booleanValue();
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * The result is cast to FileProp[], so the handler must return that array type or null.
    */
   public FileProp[] listing(String arg0) throws oca_abuse {
      Object[] params = new Object[] { arg0 };
      try {
         Object _$return = this.m_handler.invoke(LISTING_METHOD, params, this.m_context);
         return (FileProp[])_$return;
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Forwards the one String argument and returns the handler's String result as given.
    */
   public String manageLocalFileReader(String arg0) throws oca_abuse {
      Object[] params = new Object[] { arg0 };
      try {
         Object _$return = this.m_handler.invoke(MANAGE_LOCAL_FILE_READER_METHOD, params, this.m_context);
         return (String)_$return;
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Arguments keep the order String, String, boolean, matching the parameter types used to
    * resolve MANAGE_LOCAL_FILE_WRITER_METHOD.
    */
   public String manageLocalFileWriter(String arg0, String arg1, boolean arg2) throws oca_abuse {
      Object[] params = new Object[] { arg0, arg1, new Boolean(arg2) };
      try {
         Object _$return = this.m_handler.invoke(MANAGE_LOCAL_FILE_WRITER_METHOD, params, this.m_context);
         return (String)_$return;
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * The double is boxed to Double, and the StringHolder goes through as the same object, so a
    * value the handler writes into it reaches the caller along with the returned writer.
    */
   public FileSeqWriter put(String arg0, double arg1, StringHolder arg2) throws oca_abuse {
      Object[] params = new Object[] { arg0, new Double(arg1), arg2 };
      try {
         Object _$return = this.m_handler.invoke(PUT_METHOD, params, this.m_context);
         return (FileSeqWriter)_$return;
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Five arguments in declared order: three Strings, the boxed double and the StringHolder, which
    * the handler may fill just as in put.
    */
   public FileSeqWriter putUnique(String arg0, String arg1, String arg2, double arg3, StringHolder arg4) throws oca_abuse {
      Object[] params = new Object[] { arg0, arg1, arg2, new Double(arg3), arg4 };
      try {
         Object _$return = this.m_handler.invoke(PUT_UNIQUE_METHOD, params, this.m_context);
         return (FileSeqWriter)_$return;
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Void and single-argument: the path is forwarded and the handler's return value is dropped.
    */
   public void remove(String arg0) throws oca_abuse {
      Object[] params = new Object[] { arg0 };
      try {
         this.m_handler.invoke(REMOVE_METHOD, params, this.m_context);
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * The Int64sWire value is passed through uncopied along with the path.
    */
   public void setLastModifiedTime(String arg0, Int64sWire arg1) throws oca_abuse {
      Object[] params = new Object[] { arg0, arg1 };
      try {
         this.m_handler.invoke(SET_LAST_MODIFIED_TIME_METHOD, params, this.m_context);
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * Returns the handler's Int64sWire cast from Object, the same result type as bytes and
    * getLastModifiedTime.
    */
   public Int64sWire size(String arg0) throws oca_abuse {
      Object[] params = new Object[] { arg0 };
      try {
         Object _$return = this.m_handler.invoke(SIZE_METHOD, params, this.m_context);
         return (Int64sWire)_$return;
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * The boolean flag is boxed to Boolean, and the handler's Integer result is unboxed, so it must
    * be non-null.
    */
   public int subCounts(String arg0, boolean arg1) throws oca_abuse {
      Object[] params = new Object[] { arg0, new Boolean(arg1) };
      try {
         Object _$return = this.m_handler.invoke(SUB_COUNTS_METHOD, params, this.m_context);
         return ((Integer)_$return).intValue();
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   /**
    * The last forwarded operation; it passes null params and casts the result to String.
    */
   public String versionInfo() throws oca_abuse {
      try {
         Object _$return = this.m_handler.invoke(VERSION_INFO, null, this.m_context);
         return (String)_$return;
      }
      catch (oca_abuse _$ex) {
         throw _$ex;
      }
      catch (Exception _$ex) {
         throw (RuntimeException)_$ex;
      }
   }
   
   static {
      // Runs once at class initialization, before any instance can be used. Each lookup pairs an
      // interface, a method name and the exact parameter types, so renaming or changing a
      // parameter in the interface requires editing the matching line here.
      _CREATE_REQUEST_METHOD = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] { Context.class, String.class, NVList.class, NamedValue.class });
      // The two _create_request overloads share a name and differ only in their parameter arrays,
      // which is how each gets its own Method.
      _CREATE_REQUEST_METHOD_2 = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] { Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class });
      // A null parameter array is used for each no-argument method, matching the null params these
      // methods pass at call time.
      _DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);
      _GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null);
      _GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null);
      // Primitive parameters are described by Integer.TYPE, Double.TYPE and Boolean.TYPE rather
      // than the wrapper classes, since the interface methods take primitives even though the
      // arguments travel boxed.
      _GET_POLICY_METHOD = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[] { Integer.TYPE });
      _HASH_METHOD = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[] { Integer.TYPE });
      _IS_A_METHOD = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[] { String.class });
      _IS_EQUIVALENT_METHOD = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", new Class[] { com.dranetor.thirdparty.org.omg.CORBA.Object.class });
      _NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null);
      _RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);
      _REQUEST_METHOD = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[] { String.class });
      _SET_POLICY_OVERRIDE_METHOD = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[] { Policy[].class, SetOverrideType.class });
      // File-store lookups use FileStoreOperations.class, while the entries above use the CORBA
      // Object interface.
      BYTES = ProxyHelper.method(FileStoreOperations.class, "bytes", null);
      CHECKOUT_METHOD = ProxyHelper.method(FileStoreOperations.class, "checkout", new Class[] { String.class, Double.TYPE });
      COPY_METHOD = ProxyHelper.method(FileStoreOperations.class, "copy", new Class[] { String.class, String.class, Boolean.TYPE });
      COUNTS = ProxyHelper.method(FileStoreOperations.class, "counts", null);
      // Holder parameters are looked up by their holder class, matching the three DoubleHolder
      // arguments of diskUsageInfo.
      DISK_USAGE_INFO_METHOD = ProxyHelper.method(FileStoreOperations.class, "diskUsageInfo", new Class[] { DoubleHolder.class, DoubleHolder.class, DoubleHolder.class });
      EXISTS_METHOD = ProxyHelper.method(FileStoreOperations.class, "exists", new Class[] { String.class });
      FREE = ProxyHelper.method(FileStoreOperations.class, "free", null);
      FREE_LOCAL_FILE_READER_METHOD = ProxyHelper.method(FileStoreOperations.class, "freeLocalFileReader", new Class[] { String.class });
      FREE_LOCAL_FILE_WRITER_METHOD = ProxyHelper.method(FileStoreOperations.class, "freeLocalFileWriter", new Class[] { String.class });
      GET_METHOD = ProxyHelper.method(FileStoreOperations.class, "get", new Class[] { String.class });
      GET_LAST_MODIFIED_TIME_METHOD = ProxyHelper.method(FileStoreOperations.class, "getLastModifiedTime", new Class[] { String.class });
      GET_LOCAL_HOSTNAME = ProxyHelper.method(FileStoreOperations.class, "getLocalHostname", null);
      GET_LOGICAL_NAME = ProxyHelper.method(FileStoreOperations.class, "getLogicalName", null);
      GET_ROOT_PATH = ProxyHelper.method(FileStoreOperations.class, "getRootPath", null);
      GET_SCHEMA = ProxyHelper.method(FileStoreOperations.class, "getSchema", null);
      GET_TEMP_PATH = ProxyHelper.method(FileStoreOperations.class, "getTempPath", null);
      GET_VERSION = ProxyHelper.method(FileStoreOperations.class, "getVersion", null);
      IS_DIR_METHOD = ProxyHelper.method(FileStoreOperations.class, "isDir", new Class[] { String.class });
      IS_FILE_METHOD = ProxyHelper.method(FileStoreOperations.class, "isFile", new Class[] { String.class });
      LISTING_METHOD = ProxyHelper.method(FileStoreOperations.class, "listing", new Class[] { String.class });
      MANAGE_LOCAL_FILE_READER_METHOD = ProxyHelper.method(FileStoreOperations.class, "manageLocalFileReader", new Class[] { String.class });
      MANAGE_LOCAL_FILE_WRITER_METHOD = ProxyHelper.method(FileStoreOperations.class, "manageLocalFileWriter", new Class[] { String.class, String.class, Boolean.TYPE });
      // The types listed for put and putUnique must match the interface exactly, with StringHolder
      // last in each, for these lookups to resolve the intended methods.
      PUT_METHOD = ProxyHelper.method(FileStoreOperations.class, "put", new Class[] { String.class, Double.TYPE, StringHolder.class });
      PUT_UNIQUE_METHOD = ProxyHelper.method(FileStoreOperations.class, "putUnique", new Class[] { String.class, String.class, String.class, Double.TYPE, StringHolder.class });
      REMOVE_METHOD = ProxyHelper.method(FileStoreOperations.class, "remove", new Class[] { String.class });
      SET_LAST_MODIFIED_TIME_METHOD = ProxyHelper.method(FileStoreOperations.class, "setLastModifiedTime", new Class[] { String.class, Int64sWire.class });
      SIZE_METHOD = ProxyHelper.method(FileStoreOperations.class, "size", new Class[] { String.class });
      SUB_COUNTS_METHOD = ProxyHelper.method(FileStoreOperations.class, "subCounts", new Class[] { String.class, Boolean.TYPE });
      VERSION_INFO = ProxyHelper.method(FileStoreOperations.class, "versionInfo", null);
   }
}
