package com.dranetor.sdk.framework;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.celib.classloader.ClassLoaderHelper;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.internal.CEFactory;

import java.lang.reflect.Method;

/**
 * This is the main factory entry point for SDK users.
 * The CrystalEnterprise class is used to load the Enterprise Session Manager to logon.
 */
public class CrystalEnterprise
{
	private static final ILogger LOG =  LoggerManager.getLogger(CrystalEnterprise.class.getName());

    private static ISessionMgr m_mgr;

    private static Object s_UTF8;

    static
	{
		try
		{
			// Charset is loaded and called through reflection. Any failure is only logged at info
			// level and leaves s_UTF8 null, so the class still loads.
			Class cls= ClassLoaderHelper.loadClass("java.nio.charset.Charset");
			Method forNameMethod= cls.getMethod("forName", new Class[]{String.class});
			s_UTF8= forNameMethod.invoke(null, new Object[]{"UTF-8"});
		}
		catch (Throwable ex)
		{
			if (LOG.isInfoEnabled())
			{
				LOG.info("Error encountered for java.nio.charset.Charset.forName(\"UTF-8\")", ex);
			}
		}
	}

    /**
     * This method is the entry point to the SDK. It gets an entry point to the CMS/repository.
     *
     * @return ISessionMgr instance that is used to connect to the repository
     *
     * @see ISessionMgr
     */
    public static final synchronized ISessionMgr getSessionMgr() throws SDKException
    {
        // The manager is created on the first call and reused after that. The method is
        // synchronized, so concurrent first calls cannot create two managers.
        if (m_mgr == null) {
            m_mgr = CEFactory.getFactory().makeSessionMgr();
        }
        return m_mgr;
    }

}
