package com.torvevia.dsl.framework.session;

public class SessionException extends Exception {
    private static final long serialVersionUID = 1L;
}
