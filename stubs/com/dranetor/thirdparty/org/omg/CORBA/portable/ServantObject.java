package com.dranetor.thirdparty.org.omg.CORBA.portable;

/**
 * The servant that a collocated call goes to.
 */
public class ServantObject {
    public java.lang.Object servant;
}
