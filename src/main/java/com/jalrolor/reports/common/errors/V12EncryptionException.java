package com.jalrolor.reports.common.errors;

public class V12EncryptionException extends Exception {
}
