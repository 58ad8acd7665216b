package com.torvevia.cad.idl;

import com.dranetor.thirdparty.org.omg.CORBA;
import portable.IDLEntity;

/**
 * CORBA struct of one environment name and value.
 */
public final class EnvNameValuePair_struct implements CORBA.IDLEntity {
}
