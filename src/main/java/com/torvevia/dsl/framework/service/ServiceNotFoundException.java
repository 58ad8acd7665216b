package com.torvevia.dsl.framework.service;

public class ServiceNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;
}
