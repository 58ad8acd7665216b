/*
 * Hands out one shared factory instance, and makeOCCA builds a new ReportEngines object for each
 * server name and security session it is given, logging entry and exit at debug level.
 */
package com.torvevia.rebean.factory;

import com.torvevia.rebean.wi.ReportEngines;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.occamgr.internal.IOCCAFactory;

public class OCCAReportEnginesFactory implements IOCCAFactory {
	
    private static final ILogger LOGGER = LoggerFactory.getLogger(OCCAReportEnginesFactory.class);
    private static OCCAReportEnginesFactory singleton;
    private static Object lock = new Object();

    /**
     * The lock makes the null check and the creation one atomic step, so concurrent first callers
     * all receive the same instance.
     */
    public static OCCAReportEnginesFactory getFactory() {
        synchronized(lock) {
            if (singleton == null) {
                singleton = new OCCAReportEnginesFactory();
            }
            return singleton;
        }
    }

    public Object makeOCCA(String svr, ISecuritySession session) throws SDKException {
        if (LOGGER.isEnabled(Level.DEBUG)) {
            LOGGER.log(Level.DEBUG, "enter: makeOCCA()");
        }
        try {
            return new ReportEngines(svr, session);
        } finally {
            if (LOGGER.isEnabled(Level.DEBUG)) {
                LOGGER.log(Level.DEBUG, "exit: makeOCCA()");
            }
        }
    }

}
