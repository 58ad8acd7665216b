package com.torvevia.ras21.clientsdk.corbaidl;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;

/**
 * Narrows references to BlockingDocumentConnectionRepository.
 */
public final class BlockingDocumentConnectionRepositoryHelper {

    private BlockingDocumentConnectionRepositoryHelper() {
    }

    /**
     * The reference itself when it already is a BlockingDocumentConnectionRepository; otherwise a stub that
     * shares its delegate, once the reference says it supports the interface.
     */
    public static BlockingDocumentConnectionRepository narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj) {
        if (obj == null || obj instanceof BlockingDocumentConnectionRepository) {
            return (BlockingDocumentConnectionRepository) obj;
        }
        if (!obj._is_a(id())) {
            throw new BAD_PARAM("not a " + id());
        }
        Stub stub = new Stub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static String id() {
        return "IDL:RAS21/BlockingDocumentConnectionRepository:1.0";
    }

    /**
     * Client proxy of a remote repository.
     */
    private static final class Stub extends ObjectImpl implements BlockingDocumentConnectionRepository {

        @Override
        public String[] _ids() {
            return new String[] { id() };
        }
    }
}
