package com.dranetor.thirdparty.org.omg.CORBA.portable;

/**
 * A reply that carries a user exception: its repository id, and the stream that holds it from the
 * id on.
 */
public class ApplicationException extends Exception {
    private final String id_;
    private final InputStream in_;

    public ApplicationException(String id, InputStream in) {
        super(id);
        id_ = id;
        in_ = in;
    }

    public String getId() {
        return id_;
    }

    public InputStream getInputStream() {
        return in_;
    }
}
