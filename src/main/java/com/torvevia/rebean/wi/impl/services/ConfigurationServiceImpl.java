/*
 * Answers server and user configuration queries through the report engine context. Server
 * configuration is fetched from the webi server once per platform, parsed, and kept in the
 * context's per-platform map; most getters pass a null platform and so read the HTML entry. User
 * attributes, user and app settings and secured commands come from caches on the context that
 * initUserServer fills. The null check and the init call run while holding the context's monitor.
 * The setters send an update request to the server before merging the values into the cached map.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.engine.ReportEngineContext;
import com.torvevia.rebean.wi.impl.engine.settings.ServerConfiguration;
import com.torvevia.rebean.wi.impl.xml.parser.settings.SettingsParser;
import com.torvevia.rebean.wi.model.engine.settings.IFontMapping;
import com.torvevia.rebean.wi.model.engine.settings.ISkin;
import com.torvevia.rebean.wi.model.engine.settings.PlatformType;
import com.torvevia.rebean.wi.model.engine.settings.SkinType;
import com.torvevia.rebean.wi.server.requests.ServerConfigurationRequest;
import com.torvevia.rebean.wi.server.user.requests.UpdateAppSettingsRequest;
import com.torvevia.rebean.wi.server.user.requests.UpdateUserSettingsRequest;
import com.torvevia.rebean.wi.services.IConfigurationService;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.sdk.core.server.CommunicationException;
import com.torvevia.sdk.core.server.IServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConfigurationServiceImpl extends AbstractRebeanService implements IConfigurationService
{
    /**
     * Only used to log an unknown platform before the assertion failure.
     */
    private static final ILogger LOGGER = LoggerFactory.getLogger (ConfigurationServiceImpl.class);

    @Override
    public int getCustomSortMaxSize(IContext ctx)
    {
        // A null platform selects the HTML configuration in getServerConfiguration.
        return getServerConfiguration (ctx, null).getAdminParams().getCustomSortMaxSize();
    }

    @Override
    public int getDefaultBatchSize(IContext ctx)
    {
        return getServerConfiguration (ctx, null).getAdminParams().getListOfValuesBatchSize();
    }

    @Override
    public Map<String, String> getUserAttributes(IContext ctx)
    {
        ReportEngineContext reCtx = getContext (ctx);
        // The check and initUserServer run under the context's monitor so concurrent callers on
        // one context serialize the load; the map is read after the lock is released.
        synchronized (reCtx)
        {
            if (reCtx.getCachedUserAttributes() == null)
            {
                reCtx.initUserServer();
            }
        }
        // An unmodifiable view, so callers cannot change the cached attributes through the
        // returned map.
        return Collections.unmodifiableMap (reCtx.getCachedUserAttributes());
    }

    @Override
    public String getHostName(IContext ctx)
    {
        return getServerConfiguration (ctx, null).getHostName();
    }

    @Override
    public String getVersion(IContext ctx)
    {
        return getServerConfiguration (ctx, null).getServerVersion();
    }

    @Override
    public String getVersionDescription(IContext ctx)
    {
        return getServerConfiguration (ctx, null).getServerVersionDescription();
    }

    @Override
    public String[] getServerFontNames(IContext ctx)
    {
        return getServerConfiguration (ctx, null).getServerFontNames();
    }

    @Override
    public IFontMapping[] getInstalledFontNames(IContext ctx, PlatformType platform)
    {
        return getServerConfiguration (ctx, platform).getFontMapping (platform);
    }

    @Override
    public Map<String, String> getLocales(IContext ctx)
    {
        return Collections.unmodifiableMap (getServerConfiguration (ctx, null).getLocales());
    }

    @Override
    public Map<String, String> getCharsets(IContext ctx)
    {
        return Collections.unmodifiableMap (getServerConfiguration (ctx, null).getCharsets());
    }

    @Override
    public List<String> getDatePatterns(IContext ctx)
    {
        return Collections.unmodifiableList (getServerConfiguration (ctx, null).getDatePatterns());
    }

    @Override
    public Map<String, String> getUserSettings(IContext ctx)
    {
        ReportEngineContext reCtx = getContext (ctx);
        synchronized (reCtx)
        {
            if (reCtx.getCachedUserSettings() == null)
            {
                reCtx.initUserServer();
            }
        }
        // Returned without a wrapper, so the caller gets the cached map itself and edits to it
        // change the cache directly.
        return reCtx.getCachedUserSettings();
    }

    @Override
    public void setUserSettings(IContext ctx, Map<String, String> settings)
    {
        ReportEngineContext reCtx = getContext (ctx);
        // The server update runs first; if process throws, the local cache is left as it was.
        reCtx.getUserFacade().process (new UpdateUserSettingsRequest (settings));
        synchronized (reCtx)
        {
            // When a caller passes back the map from getUserSettings, it already is the cache, so
            // the identity check skips merging the map into itself.
            if (settings != reCtx.getCachedUserSettings())
            {
                reCtx.getCachedUserSettings().putAll (settings);
            }
        }
    }

    @Override
    public Map<String, String> getAppSettings(IContext ctx)
    {
        ReportEngineContext reCtx = getContext (ctx);
        synchronized (reCtx)
        {
            if (reCtx.getCachedAppSettings() == null)
            {
                reCtx.initUserServer();
            }
        }
        return reCtx.getCachedAppSettings();
    }

    @Override
    public void setAppSettings(IContext ctx, Map<String, String> settings)
    {
        ReportEngineContext reCtx = getContext (ctx);
        reCtx.getUserFacade().process (new UpdateAppSettingsRequest (settings));
        synchronized (reCtx)
        {
            // Same identity check as for user settings, for the map returned by getAppSettings.
            if (settings != reCtx.getCachedAppSettings())
            {
                reCtx.getCachedAppSettings().putAll (settings);
            }
        }

    }

    @Override
    public List<String> getUserSecuredCommands(IContext ctx)
    {
        ReportEngineContext reCtx = getContext (ctx);
        synchronized (reCtx)
        {
            if (reCtx.getCachedUserSecCommands() == null)
            {
                reCtx.initUserServer();
            }
        }
        return Collections.unmodifiableList (reCtx.getCachedUserSecCommands());
    }

    @Override
    public final List<ISkin> getSkins(IContext ctx, SkinType type)
    {
        List<ISkin> skinList = new ArrayList<ISkin>();
        // The configuration's list for the type is filtered again, keeping only skins whose own
        // type set contains the requested type, and a new mutable list is returned.
        List<ISkin> allSkins = getServerConfiguration (ctx, null).getSkinList (type);
        for (ISkin skin : allSkins)
        {
            if (skin.getTypes().contains (type))
            {
                skinList.add (skin);
            }
        }
        return skinList;
    }

    protected ServerConfiguration getServerConfiguration(IContext ctx, PlatformType platform)
    {
        // The user's locale is taken from the context's shared data and attached to the request
        // sent below.
        Locale userLocale = CoreContext.<Locale> getSharedData (getContext (ctx), ContextParams.LOCALE);
        IServer webiServer = getContext (ctx).getWebiServiceServer();

        // If platform is not defined use HTML
        if (platform == null)
        {
            platform = PlatformType.HTML;
        }

        // Cached per platform on the context, so only the first call for a platform costs a server
        // round trip and later calls reuse the parsed result.
        ServerConfiguration serverConfiguration = getContext (ctx).getServerConfigurations().get (platform);
        if (serverConfiguration == null)
        {
            ServerConfigurationRequest sconfigRequest = new ServerConfigurationRequest (getXmlNameForPlatform (platform));
            sconfigRequest.setLocale (userLocale);
            XmlReader reader = sendRequest (webiServer, sconfigRequest);
            try
            {
                Map<String, Object> parsingContext = new HashMap<String, Object>();
                // The parser receives the platform under the key "CTXKEY_PLATFORM" along with the
                // reader.
                parsingContext.put ("CTXKEY_PLATFORM", platform);
                SettingsParser parser = new SettingsParser (reader, parsingContext);
                serverConfiguration = parser.parse();
            }
            catch (XmlException e)
            {
                // A parse failure becomes an invalid-server-response exception that keeps the
                // cause; nothing is cached, so the next call fetches again.
                throw ExceptionBuilder.make (CommunicationException.InvalidServerResponseException.class, e);
            }
            getContext (ctx).getServerConfigurations().put (platform, serverConfiguration);
        }
        return serverConfiguration;
    }

    protected String getXmlNameForPlatform(PlatformType platform)
    {
        // Maps HTML to "html", JAVA to "java" and WINDOWS to "win" for the request; any other
        // value is logged at error level and raises an AssertException.
        switch (platform)
        {
        case HTML:
            return "html";
        case JAVA:
            return "java";
        case WINDOWS:
            return "win";
        default:
            LOGGER.log (Level.ERROR, "Unknown platform: " + platform);
            throw ExceptionBuilder.make (AssertException.class);
        }
    }
}
