/*
 * Server-side skeleton for ICADController. The ORB calls _invoke with an operation name and a
 * request stream; _invoke looks the name up in a static table, unmarshals the arguments, calls the
 * matching ICADControllerOperations method that a subclass implements, and marshals any result
 * into the reply. _this narrows the servant's object reference to ICADController.
 */
package com.torvevia.cad.idl;

public abstract class ICADControllerPOA extends com.dranetor.thirdparty.org.omg.PortableServer.Servant
 implements com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler, ICADControllerOperations
{

  /**
   * Maps each operation name to its switch case in _invoke; adding an operation needs both an
   * entry here and a matching case there.
   */
  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  static
  {
    _methods.put ("Notify", new java.lang.Integer (0));
    _methods.put ("QueryServerStates", new java.lang.Integer (1));
  }

  public com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream in,
                                com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler $rh)
  {
    com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream out = null;
    // Names not in the table raise BAD_OPERATION before any argument is read.
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    if (__method == null)
      throw new com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION ();

    switch (__method.intValue ())
    {
       case 0:  // ICADController/Notify
       {
         int arg0 = in.read_long ();
         this.Notify (arg0);
         out = $rh.createReply();
         break;
       }

       case 1:  // ICADController/QueryServerStates
       {
         String arg0[] = com.dranetor.enterprise.ocaframework.idl.OCA.SeqNamesHelper.read (in);
         // The out parameter is collected in a holder, and its value is written to the reply
         // stream after createReply so the reply carries it.
         CADServerStatesHolder out_rsp = new CADServerStatesHolder ();
         this.QueryServerStates (arg0, out_rsp);
         out = $rh.createReply();
         CADServerStatesHelper.write (out, out_rsp.value);
         break;
       }

       default:
         throw new com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION ();
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  static final String[] _ob_ids_ = {
    "IDL:CAD/ICADController:1.0"};

  /**
   * Returns the repository id list regardless of the POA and object id passed in.
   */
  public String[] _all_interfaces (com.dranetor.thirdparty.org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return _ob_ids_;
  }

  public ICADController _this() 
  {
    return ICADControllerHelper.narrow(
    super._this_object());
  }

  public ICADController _this(com.dranetor.thirdparty.org.omg.CORBA.ORB orb) 
  {
    return ICADControllerHelper.narrow(
    super._this_object(orb));
  }


} // class ICADControllerPOA
