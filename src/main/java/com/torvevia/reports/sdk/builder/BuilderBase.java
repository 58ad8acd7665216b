package com.torvevia.reports.sdk.builder;

import org.apache.log4j.Logger;

/**
 * Base of the builders that translate data foundation objects into Java SDK objects.
 */
public class BuilderBase
{
    protected static final Logger logger = Logger.getLogger("com.torvevia.reports.sdk.builder");
}
