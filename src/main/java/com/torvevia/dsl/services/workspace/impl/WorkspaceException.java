package com.torvevia.dsl.services.workspace.impl;

/**
 * Plain stand-in for the semantic layer services, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class WorkspaceException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
