/*
 * Acts as the IOCCAFactory that turns a security session and an optional server id into a report
 * engine. getFactory hands out one shared instance. makeOCCA fills ContextParams with the session
 * and the CMS OCCA scheme, builds an IContext from them and asks Rebean3 for the engine bound to
 * that context.
 */
package com.torvevia.rebean.wi.internal;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.sdk.core.session.cms.CmsOccaScheme;
import com.torvevia.sdk.core.session.scheme.IScheme;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.occamgr.internal.IOCCAFactory;

public class ReportEngineFactory implements IOCCAFactory  {
  private static final ReportEngineFactory INSTANCE = new ReportEngineFactory();
  private static final ILogger LOGGER = LoggerFactory.getLogger(ReportEngineFactory.class);

  public static ReportEngineFactory getFactory() {
    if (LOGGER.isEnabled(Level.DEBUG)) {
        LOGGER.log(Level.DEBUG, "getFactory()");
    }
    return INSTANCE;
  }

  public Object makeOCCA( final String svr, final ISecuritySession session)  throws SDKException
  {
    if (LOGGER.isEnabled(Level.DEBUG)) {
      // The session is logged as a placeholder, not in its string form.
      LOGGER.log(Level.DEBUG, "makeOCCA(" + svr + ", <session>)");
    }
    ContextParams params = Core.create(ContextParams.class);
    params.put(CmsOccaScheme.SECURITY_SESSION, session);
    params.put(IScheme.KEY, CmsOccaScheme.SCHEME);
    // SERVER_ID is set only for a non-empty svr, so a null or empty id leaves that key out of the
    // context.
    if (!Strings.isEmpty(svr)) {
      params.put(CmsOccaScheme.SERVER_ID, svr);
    }
    IContext ctx = params.createContext();

    return Rebean3.getEngine(ctx);
  }
}
