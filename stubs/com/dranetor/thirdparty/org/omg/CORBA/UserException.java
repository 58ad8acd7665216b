package com.dranetor.thirdparty.org.omg.CORBA;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * Base of the exceptions that IDL operations declare.
 */
public abstract class UserException extends Exception implements IDLEntity {
    protected UserException() {
    }

    protected UserException(String reason) {
        super(reason);
    }
}
