package com.torvevia.dsl.services.lov;

public class LovException extends Exception {
    private static final long serialVersionUID = 1L;
}
