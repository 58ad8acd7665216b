package com.torvevia.dsl.services.lov;

public class LovLimitExceededException extends LovException {
    private static final long serialVersionUID = 1L;
}
