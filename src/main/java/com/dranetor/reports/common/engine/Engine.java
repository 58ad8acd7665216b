/*
 * Holds one engine for the whole process, made when the class loads, so every caller of getDefault
 * shares it and its single configuration manager.
 */
package com.dranetor.reports.common.engine;

/**
 * The report engine of the process: its configuration.
 */
public class Engine
{
    private static final Engine defaultEngine = new Engine();

    private final ConfigurationManager configurationManager = new ConfigurationManager();

    public static Engine getDefault()
    {
        return defaultEngine;
    }

    public ConfigurationManager getConfigurationManager()
    {
        return this.configurationManager;
    }
}
