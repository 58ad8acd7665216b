/*
 * Holds a single ObjectID_Ex as a Streamable out or inout argument, delegating reading, writing
 * and the type code to ObjectID_ExHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

public final class ObjectID_ExHolder implements com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable
{
  public ObjectID_Ex value = null;

  public ObjectID_ExHolder ()
  {
  }

  public ObjectID_ExHolder (ObjectID_Ex initialValue)
  {
    value = initialValue;
  }

  public void _read (com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream i)
  {
    // Replaces the held reference with the object the helper returns.
    value = ObjectID_ExHelper.read (i);
  }

  public void _write (com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream o)
  {
    ObjectID_ExHelper.write (o,value);
  }

  public com.dranetor.thirdparty.org.omg.CORBA.TypeCode _type ()
  {
    return ObjectID_ExHelper.type ();
  }

}
