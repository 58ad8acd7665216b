package com.dranetor.thirdparty.org.omg.CORBA.portable;

/**
 * Marks the types that IDL declares.
 */
public interface IDLEntity extends java.io.Serializable {
}
