package com.torvevia.dsl.services.workspace.impl;

public class WorkspaceException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
