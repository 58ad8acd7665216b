/*
 * Implements the FileStore and its extended operations interface as a thin proxy that does no file
 * work itself. Each call packs its arguments into an Object array, boxing primitives, and hands
 * that array to the IProxyHandler together with a Method handle and the proxy's current context
 * map. The Method handles are resolved once in the static initializer. The handler's return value
 * is cast or unboxed back to the declared return type; oca_abuse failures are rethrown as they
 * are, and any other exception is cast to RuntimeException. The context map is the only mutable
 * state, and it is read afresh on each call, so setContext affects every later call.
 */
package com.dranetor.sdk.occa.filerepository.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileProp;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStore;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreExOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.Int64sWire;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.StringPair;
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

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Forwards every FileStore call to the proxy handler, passing the reflected
 * interface method, its boxed arguments and the current context.
 */
class _FileStoreExProxy implements FileStoreExOperations, FileStore, IDLEntity
{
   /**
    * Each Method field is the key the handler receives for one forwarded operation. All of them
    * are assigned in the static block at the end of the class and never change afterwards.
    */
   private static final Method _CREATE_REQUEST_CJCC;

   private static final Method _CREATE_REQUEST_CJCCCC;

   private static final Method _DUPLICATE;

   private static final Method _GET_DOMAIN_MANAGERS;

   private static final Method _GET_INTERFACE_DEF;

   private static final Method _GET_POLICY_I;

   private static final Method _HASH_I;

   private static final Method _IS_A_J;

   private static final Method _IS_EQUIVALENT_C;

   private static final Method _NON_EXISTENT;

   private static final Method _RELEASE;

   private static final Method _REQUEST_J;

   private static final Method _SET_POLICY_OVERRIDE_CC;

   /**
    * Handles from this one on belong to the file-store operations; those above belong to the CORBA
    * Object interface.
    */
   private static final Method BYTES;

   private static final Method CHECKOUT_JD;

   private static final Method CHECKOUT_FOR_APPEND_JD;

   private static final Method COPY_JJB;

   private static final Method COUNTS;

   private static final Method DISK_USAGE_INFO_CCC;

   private static final Method EXISTS_J;

   private static final Method FREE;

   private static final Method FREE_LOCAL_FILE_READER_J;

   private static final Method FREE_LOCAL_FILE_WRITER_J;

   private static final Method GET_J;

   private static final Method GET_LAST_MODIFIED_TIME_J;

   private static final Method GET_LOCAL_HOSTNAME;

   private static final Method GET_LOGICAL_NAME;

   private static final Method GET_ROOT_PATH;

   private static final Method GET_SCHEMA;

   private static final Method GET_TEMP_PATH;

   private static final Method GET_VERSION;

   private static final Method IS_DIR_J;

   private static final Method IS_FILE_J;

   private static final Method LISTING_J;

   private static final Method MANAGE_LOCAL_FILE_READER_J;

   private static final Method MANAGE_LOCAL_FILE_WRITER_JJB;

   private static final Method PUT_JDC;

   private static final Method PUT_UNIQUE_JJJDC;

   private static final Method REMOVE_J;

   private static final Method SET_LAST_MODIFIED_TIME_JC;

   private static final Method SIZE_J;

   private static final Method SUB_COUNTS_JB;

   private static final Method VERSION_INFO;

   /**
    * Every forwarded call goes through this handler. Neither constructor checks it for null, so a
    * null handler fails only at the first call, with a NullPointerException.
    */
   private IProxyHandler m_handler;

   /**
    * Passed unchanged to every invoke. It is a raw Map, so this class enforces no key or value
    * types.
    */
   private Map m_context;

   /**
    * Stores the caller's map reference itself rather than a copy, so later changes the caller
    * makes to that map show up in the calls that follow.
    */
   _FileStoreExProxy(IProxyHandler _handler, Map _context)
   {
      this.m_handler = _handler;
      this.m_context = _context;
   }

   _FileStoreExProxy(IProxyHandler _handler)
   {
      this.m_handler = _handler;
      // Uses the handler interface's NO_CONTEXT value rather than null, so calls made before any
      // setContext still pass that shared value.
      this.m_context = IProxyHandler.NO_CONTEXT;
   }

   /**
    * Returns the stored map itself, so changes made through the returned reference affect the
    * calls that follow.
    */
   public Map getContext()
   {
      return this.m_context;
   }

   public void setContext(Map _context)
   {
      // Replaces the map used by all later calls from this proxy. A call that has already passed
      // its map to invoke is not affected.
      this.m_context = _context;
   }

   public Request _create_request(Context _ctx, String _operation, NVList _params, NamedValue _return)
   {
      // The argument order must match the parameter order of the looked-up _create_request
      // signature, because the handler receives both the array and that Method.
      Object[] params = new Object[]{_ctx, _operation, _params, _return};

      try
      {
         // Uses the four-argument handle. The six-argument overload below has its own handle, so
         // the handler can tell the two apart.
         Object result = this.m_handler.invoke(_CREATE_REQUEST_CJCC, params, this.m_context);
         return (Request)result;
      }
      catch (Exception ex)
      {
         // This method declares no checked exceptions, so the handler is expected to throw only
         // unchecked ones here, and the cast passes them through unchanged.
         throw (RuntimeException)ex;
      }
   }

   public Request _create_request(Context _ctx, String _operation, NVList _params, NamedValue _return, ExceptionList _exceptions, ContextList _ctxlist)
   {
      Object[] params = new Object[]
         {
            _ctx, _operation, _params, _return, _exceptions, _ctxlist
         };

      try
      {
         // The six values are in the same order as the parameter types listed for this handle in
         // the static block.
         Object result = this.m_handler.invoke(_CREATE_REQUEST_CJCCCC, params, this.m_context);
         return (Request)result;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
   {
      try
      {
         // There are no arguments, so null is passed in place of an array. The handler must accept
         // null for every no-argument call in this class.
         Object result = this.m_handler.invoke(_DUPLICATE, null, this.m_context);
         return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public DomainManager[] _get_domain_managers()
   {
      try
      {
         Object result = this.m_handler.invoke(_GET_DOMAIN_MANAGERS, null, this.m_context);
         // The handler has to return a real DomainManager array. An Object array that merely holds
         // DomainManagers would fail this cast.
         return ((DomainManager[])result);
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()
   {
      try
      {
         Object result = this.m_handler.invoke(_GET_INTERFACE_DEF, null, this.m_context);
         return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public Policy _get_policy(int _policy)
   {
      Object[] params = new Object[1];
      // Boxes the primitive int so it fits the Object array, while the looked-up signature still
      // lists a primitive int.
      params[0] = new Integer(_policy);

      try
      {
         Object result = this.m_handler.invoke(_GET_POLICY_I, params, this.m_context);
         return (Policy)result;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public int _hash(int _maximum)
   {
      Object[] params = new Object[1];
      params[0] = new Integer(_maximum);

      try
      {
         Object result = this.m_handler.invoke(_HASH_I, params, this.m_context);
         // Unboxing needs a non-null Integer. A null result raises a NullPointerException, and any
         // other type raises a ClassCastException.
         return ((Integer)result).intValue();
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public boolean _is_a(String _id)
   {
      Object[] params = new Object[1];
      params[0] = _id;

      try
      {
         Object result = this.m_handler.invoke(_IS_A_J, params, this.m_context);
         // The handler must return a non-null Boolean; otherwise the unboxing fails.
         return ((Boolean)result).booleanValue();
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object _other_object)
   {
      Object[] params = new Object[1];
      // The other reference is passed as it is, with no boxing or checks here, so a null goes to
      // the handler unchanged.
      params[0] = _other_object;

      try
      {
         Object result = this.m_handler.invoke(_IS_EQUIVALENT_C, params, this.m_context);
         return ((Boolean)result).booleanValue();
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public boolean _non_existent()
   {
      try
      {
         Object result = this.m_handler.invoke(_NON_EXISTENT, null, this.m_context);
         return ((Boolean)result).booleanValue();
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public void _release()
   {
      try
      {
         // The result of invoke is ignored for void operations; only the exceptions it throws
         // matter.
         this.m_handler.invoke(_RELEASE, null, this.m_context);
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public Request _request(String _operation)
   {
      Object[] params = new Object[1];
      params[0] = _operation;

      try
      {
         Object result = this.m_handler.invoke(_REQUEST_J, params, this.m_context);
         // A null result passes through the cast as null.
         return (Request)result;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] _policies, SetOverrideType _set_add)
   {
      Object[] params = new Object[]
         {
            _policies, _set_add
         };

      try
      {
         // The policy array and the override type go in the order that the looked-up signature
         // lists them.
         Object result = this.m_handler.invoke(_SET_POLICY_OVERRIDE_CC, params, this.m_context);
         return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public Int64sWire bytes() throws oca_abuse
   {
      try
      {
         // From here on the interface methods declare oca_abuse, so each one has two catch clauses
         // instead of one.
         Object result = this.m_handler.invoke(BYTES, null, this.m_context);
         return (Int64sWire)result;
      }
      catch (oca_abuse ex)
      {
         // Rethrown unchanged so callers can catch the declared checked type. This clause has to
         // stay ahead of the general Exception clause, and the compiler enforces that.
         throw ex;
      }
      catch (Exception ex)
      {
         // Any other failure is passed on as a RuntimeException, since this method declares no
         // other checked exception.
         throw (RuntimeException)ex;
      }
   }

   public FileSeqWriter checkout(String _file, double _max_wait) throws oca_abuse
   {
      Object[] params = new Object[2];
      params[0] = _file;
      // The wait limit is boxed as a Double to fit the array, while the looked-up signature still
      // lists a primitive double.
      params[1] = new Double(_max_wait);

      try
      {
         Object result = this.m_handler.invoke(CHECKOUT_JD, params, this.m_context);
         // The result is cast straight to FileSeqWriter, so a null from the handler reaches the
         // caller as null.
         return (FileSeqWriter)result;
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public FileSeqWriter checkoutForAppend(String _file, double _max_wait) throws oca_abuse
   {
      Object[] params = new Object[2];
      params[0] = _file;
      params[1] = new Double(_max_wait);

      try
      {
         // Uses the handle looked up on the extended interface; no other call in this class does.
         Object result = this.m_handler.invoke(CHECKOUT_FOR_APPEND_JD, params, this.m_context);
         return (FileSeqWriter)result;
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public void copy(String _source_path, String _dest_path, boolean _overwrite) throws oca_abuse
   {
      // Boxes the overwrite flag. The order is source, destination, flag, matching the parameter
      // types in the lookup.
      Object[] params = new Object[]
         {
            _source_path, _dest_path, new Boolean(_overwrite)
         };

      try
      {
         this.m_handler.invoke(COPY_JJB, params, this.m_context);
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public int counts() throws oca_abuse
   {
      try
      {
         Object result = this.m_handler.invoke(COUNTS, null, this.m_context);
         // The handler must return a non-null Integer for the count, or unboxing fails.
         return ((Integer)result).intValue();
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public void diskUsageInfo(DoubleHolder _out_total_bytes, DoubleHolder _out_free_bytes, DoubleHolder _out_used_bytes)
      throws oca_abuse
   {
      // The three holder objects themselves go into the array, so any values the handler stores in
      // them reach the caller. Nothing is read back from them here.
      Object[] params = new Object[]
         {
            _out_total_bytes, _out_free_bytes, _out_used_bytes
         };

      try
      {
         this.m_handler.invoke(DISK_USAGE_INFO_CCC, params, this.m_context);
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public boolean exists(String _file) throws oca_abuse
   {
      Object[] params = new Object[1];
      params[0] = _file;

      try
      {
         Object result = this.m_handler.invoke(EXISTS_J, params, this.m_context);
         // Unboxes a Boolean result; a null or non-Boolean result fails here rather than being
         // treated as false.
         return ((Boolean)result).booleanValue();
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public void free()
   {
      try
      {
         // free declares no oca_abuse, so unlike its neighbours it has only the unchecked path.
         this.m_handler.invoke(FREE, null, this.m_context);
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public void freeLocalFileReader(String _source_path) throws oca_abuse
   {
      Object[] params = new Object[1];
      params[0] = _source_path;

      try
      {
         // Nothing is returned. Success shows only as the absence of an exception.
         this.m_handler.invoke(FREE_LOCAL_FILE_READER_J, params, this.m_context);
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public void freeLocalFileWriter(String _sourcefile) throws oca_abuse
   {
      Object[] params = new Object[1];
      params[0] = _sourcefile;

      try
      {
         this.m_handler.invoke(FREE_LOCAL_FILE_WRITER_J, params, this.m_context);
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public FileSeqReader get(String _path) throws oca_abuse
   {
      Object[] params = new Object[1];
      params[0] = _path;

      try
      {
         Object result = this.m_handler.invoke(GET_J, params, this.m_context);
         // Returns the reader the handler produced for the path. A null result passes through as
         // null.
         return (FileSeqReader)result;
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public Int64sWire getLastModifiedTime(String _path) throws oca_abuse
   {
      Object[] params = new Object[1];
      params[0] = _path;

      try
      {
         Object result = this.m_handler.invoke(GET_LAST_MODIFIED_TIME_J, params, this.m_context);
         // The time comes back as an Int64sWire value rather than a primitive, so only a cast is
         // needed and no unboxing takes place.
         return (Int64sWire)result;
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public String getLocalHostname() throws oca_abuse
   {
      try
      {
         Object result = this.m_handler.invoke(GET_LOCAL_HOSTNAME, null, this.m_context);
         // String results need only a cast, and a null result passes through.
         return (String)result;
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public String getLogicalName() throws oca_abuse
   {
      try
      {
         Object result = this.m_handler.invoke(GET_LOGICAL_NAME, null, this.m_context);
         return (String)result;
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public String getRootPath() throws oca_abuse
   {
      try
      {
         Object result = this.m_handler.invoke(GET_ROOT_PATH, null, this.m_context);
         return (String)result;
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public float getSchema() throws oca_abuse
   {
      try
      {
         Object result = this.m_handler.invoke(GET_SCHEMA, null, this.m_context);
         // The handler must return a non-null Float, not a Double or another Number, or this cast
         // fails.
         return ((Float)result).floatValue();
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public String getTempPath() throws oca_abuse
   {
      try
      {
         Object result = this.m_handler.invoke(GET_TEMP_PATH, null, this.m_context);
         return (String)result;
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public String getVersion() throws oca_abuse
   {
      try
      {
         Object result = this.m_handler.invoke(GET_VERSION, null, this.m_context);
         return (String)result;
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public boolean isDir(String _file) throws oca_abuse
   {
      Object[] params = new Object[1];
      params[0] = _file;

      try
      {
         Object result = this.m_handler.invoke(IS_DIR_J, params, this.m_context);
         // As with isFile below, the Boolean result is unboxed, so it must not be null.
         return ((Boolean)result).booleanValue();
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public boolean isFile(String _file) throws oca_abuse
   {
      Object[] params = new Object[1];
      params[0] = _file;

      try
      {
         Object result = this.m_handler.invoke(IS_FILE_J, params, this.m_context);
         return ((Boolean)result).booleanValue();
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public FileProp[] listing(String _path) throws oca_abuse
   {
      Object[] params = new Object[1];
      params[0] = _path;

      try
      {
         Object result = this.m_handler.invoke(LISTING_J, params, this.m_context);
         // The handler must return an actual FileProp array; a null result passes through as null.
         return ((FileProp[])result);
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public String manageLocalFileReader(String _source_path) throws oca_abuse
   {
      Object[] params = new Object[1];
      params[0] = _source_path;

      try
      {
         // The path string returned by the handler is handed back as it is.
         Object result = this.m_handler.invoke(MANAGE_LOCAL_FILE_READER_J, params, this.m_context);
         return (String)result;
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public String manageLocalFileWriter(String _source_file, String _local_path, boolean _create_dir)
      throws oca_abuse
   {
      // Three arguments in lookup order: source file, local path, then the boxed directory flag.
      Object[] params = new Object[3];
      params[0] = _source_file;
      params[1] = _local_path;
      params[2] = new Boolean(_create_dir);

      try
      {
         Object result = this.m_handler.invoke(MANAGE_LOCAL_FILE_WRITER_JJB, params, this.m_context);
         return (String)result;
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public FileSeqWriter put(String _path, double _last_modified, StringHolder _out_good) throws oca_abuse
   {
      Object[] params = new Object[3];
      params[0] = _path;
      params[1] = new Double(_last_modified);
      // The holder is passed as an object so the handler can store a value in it for the caller,
      // alongside the returned writer.
      params[2] = _out_good;

      try
      {
         Object result = this.m_handler.invoke(PUT_JDC, params, this.m_context);
         return (FileSeqWriter)result;
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public FileSeqWriter putUnique(String _path, String _prefix, String _suffix, double _last_modified, StringHolder _out_good_path)
      throws oca_abuse
   {
      // Five arguments in lookup order: path, prefix, suffix, boxed time, holder. Reordering them
      // here without changing the lookup would hand the handler values in the wrong positions.
      Object[] params = new Object[5];
      params[0] = _path;
      params[1] = _prefix;
      params[2] = _suffix;
      params[3] = new Double(_last_modified);
      params[4] = _out_good_path;

      try
      {
         Object result = this.m_handler.invoke(PUT_UNIQUE_JJJDC, params, this.m_context);
         return (FileSeqWriter)result;
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public void remove(String _path) throws oca_abuse
   {
      Object[] params = new Object[1];
      params[0] = _path;

      try
      {
         this.m_handler.invoke(REMOVE_J, params, this.m_context);
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public void setLastModifiedTime(String _path, Int64sWire _last_modified) throws oca_abuse
   {
      Object[] params = new Object[2];
      params[0] = _path;
      // The Int64sWire value is passed as it is; unlike the double times elsewhere, it needs no
      // boxing.
      params[1] = _last_modified;

      try
      {
         this.m_handler.invoke(SET_LAST_MODIFIED_TIME_JC, params, this.m_context);
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public Int64sWire size(String _path) throws oca_abuse
   {
      Object[] params = new Object[1];
      params[0] = _path;

      try
      {
         Object result = this.m_handler.invoke(SIZE_J, params, this.m_context);
         return (Int64sWire)result;
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public int subCounts(String _path, boolean _recurse) throws oca_abuse
   {
      Object[] params = new Object[2];
      params[0] = _path;
      // The recurse flag is boxed to a Boolean, while the lookup lists a primitive boolean.
      params[1] = new Boolean(_recurse);

      try
      {
         Object result = this.m_handler.invoke(SUB_COUNTS_JB, params, this.m_context);
         // The handler must return a non-null Integer for the count, or unboxing fails.
         return ((Integer)result).intValue();
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   public String versionInfo() throws oca_abuse
   {
      try
      {
         Object result = this.m_handler.invoke(VERSION_INFO, null, this.m_context);
         return (String)result;
      }
      catch (oca_abuse ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw (RuntimeException)ex;
      }
   }

   // Not forwarded to the handler.
   public void remapSessions(StringPair[] io_sessionIdRemappings) throws oca_abuse
   {}

   // Not forwarded to the handler.
   public void unregisterSessions(String[] io_sessionids) throws oca_abuse
   {}

   /**
    * Runs once when the class is loaded, before any instance exists, so every handle is set before
    * the first call. An exception thrown here would surface as an ExceptionInInitializerError and
    * leave the class unusable.
    */
   static
   {
      // The CORBA methods are resolved on the CORBA Object interface, so that interface is the
      // declaring type of these handles.
      _CREATE_REQUEST_CJCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] {Context.class, String.class, NVList.class, NamedValue.class});
      _CREATE_REQUEST_CJCCCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] {Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class});
      // Null parameter types mark a method with no arguments, which matches the null argument
      // array passed at call time.
      _DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);
      _GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null);
      _GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null);
      // Integer.TYPE is the class for primitive int, so this lookup finds _get_policy(int) and not
      // a method taking Integer.
      _GET_POLICY_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[] {Integer.TYPE});
      _HASH_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[] {Integer.TYPE});
      _IS_A_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[] {String.class});
      _IS_EQUIVALENT_C = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", new Class[] {com.dranetor.thirdparty.org.omg.CORBA.Object.class});
      _NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null);
      _RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);
      _REQUEST_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[] {String.class});
      _SET_POLICY_OVERRIDE_CC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[] {Policy[].class, SetOverrideType.class});
      // Resolved on FileStoreOperations, so that interface is the declaring type of these handles
      // even though this class implements the extended interface.
      BYTES = ProxyHelper.method(FileStoreOperations.class, "bytes", null);
      // Double.TYPE selects the primitive double parameter that checkout declares.
      CHECKOUT_JD = ProxyHelper.method(FileStoreOperations.class, "checkout", new Class[] {String.class, Double.TYPE});
      // This is the one handle resolved on FileStoreExOperations.
      CHECKOUT_FOR_APPEND_JD = ProxyHelper.method(FileStoreExOperations.class, "checkoutForAppend", new Class[] {String.class, Double.TYPE});
      COPY_JJB = ProxyHelper.method(FileStoreOperations.class, "copy", new Class[] {String.class, String.class, Boolean.TYPE});
      COUNTS = ProxyHelper.method(FileStoreOperations.class, "counts", null);
      // Holder parameters are listed by their own class, matching the holder objects that
      // diskUsageInfo places in the array.
      DISK_USAGE_INFO_CCC = ProxyHelper.method(FileStoreOperations.class, "diskUsageInfo", new Class[] {DoubleHolder.class, DoubleHolder.class, DoubleHolder.class});
      EXISTS_J = ProxyHelper.method(FileStoreOperations.class, "exists", new Class[] {String.class});
      FREE = ProxyHelper.method(FileStoreOperations.class, "free", null);
      FREE_LOCAL_FILE_READER_J = ProxyHelper.method(FileStoreOperations.class, "freeLocalFileReader", new Class[] {String.class});
      FREE_LOCAL_FILE_WRITER_J = ProxyHelper.method(FileStoreOperations.class, "freeLocalFileWriter", new Class[] {String.class});
      GET_J = ProxyHelper.method(FileStoreOperations.class, "get", new Class[] {String.class});
      GET_LAST_MODIFIED_TIME_J = ProxyHelper.method(FileStoreOperations.class, "getLastModifiedTime", new Class[] {String.class});
      GET_LOCAL_HOSTNAME = ProxyHelper.method(FileStoreOperations.class, "getLocalHostname", null);
      GET_LOGICAL_NAME = ProxyHelper.method(FileStoreOperations.class, "getLogicalName", null);
      GET_ROOT_PATH = ProxyHelper.method(FileStoreOperations.class, "getRootPath", null);
      GET_SCHEMA = ProxyHelper.method(FileStoreOperations.class, "getSchema", null);
      GET_TEMP_PATH = ProxyHelper.method(FileStoreOperations.class, "getTempPath", null);
      GET_VERSION = ProxyHelper.method(FileStoreOperations.class, "getVersion", null);
      IS_DIR_J = ProxyHelper.method(FileStoreOperations.class, "isDir", new Class[] {String.class});
      IS_FILE_J = ProxyHelper.method(FileStoreOperations.class, "isFile", new Class[] {String.class});
      LISTING_J = ProxyHelper.method(FileStoreOperations.class, "listing", new Class[] {String.class});
      MANAGE_LOCAL_FILE_READER_J = ProxyHelper.method(FileStoreOperations.class, "manageLocalFileReader", new Class[] {String.class});
      MANAGE_LOCAL_FILE_WRITER_JJB = ProxyHelper.method(FileStoreOperations.class, "manageLocalFileWriter", new Class[] {String.class, String.class, Boolean.TYPE});
      // Mixes a primitive double with a holder type, in the same order as the array that put
      // builds.
      PUT_JDC = ProxyHelper.method(FileStoreOperations.class, "put", new Class[] {String.class, Double.TYPE, StringHolder.class});
      PUT_UNIQUE_JJJDC = ProxyHelper.method(FileStoreOperations.class, "putUnique", new Class[] {String.class, String.class, String.class, Double.TYPE, StringHolder.class});
      REMOVE_J = ProxyHelper.method(FileStoreOperations.class, "remove", new Class[] {String.class});
      SET_LAST_MODIFIED_TIME_JC = ProxyHelper.method(FileStoreOperations.class, "setLastModifiedTime", new Class[] {String.class, Int64sWire.class});
      SIZE_J = ProxyHelper.method(FileStoreOperations.class, "size", new Class[] {String.class});
      SUB_COUNTS_JB = ProxyHelper.method(FileStoreOperations.class, "subCounts", new Class[] {String.class, Boolean.TYPE});
      // This is the last handle assigned. Every Method field declared above is set in this block.
      VERSION_INFO = ProxyHelper.method(FileStoreOperations.class, "versionInfo", null);
   }
}
