package com.torvevia.sdk.core.config;

/**
 * Scope of a configuration module.
 */
public enum ModuleType {
    GLOBAL;
}
