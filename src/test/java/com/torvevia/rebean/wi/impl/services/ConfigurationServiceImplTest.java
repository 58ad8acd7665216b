/*
 * Checks how the configuration service reads the user's settings and secured commands from the
 * server bound to the "cms.occa" scheme. The core starts with the web engine's configurator and a
 * second one that binds that scheme name to UserFacade. UserFacade records every request in a
 * static list and answers connections from a static attribute map, or refuses them while the map
 * is null. Both statics outlive each instance, so the constructor resets them before building the
 * context. The tests count recorded requests to show that one logon serves all reads, that an
 * update adds exactly one request, and that a refused logon is not remembered.
 */
package com.torvevia.rebean.wi.impl.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torvevia.rebean.wi.impl.config.RebeanConfigurator;
import com.torvevia.rebean.wi.server.user.requests.UpdateUserSettingsRequest;
import com.torvevia.rebean.wi.services.IConfigurationService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.config.AbstractConfigurator;
import com.torvevia.sdk.core.config.ModuleType;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.server.CommunicationException;
import com.torvevia.sdk.core.server.IServer;
import com.torvevia.sdk.core.server.IServerContext;
import com.torvevia.sdk.core.server.IServerRequest;
import com.torvevia.sdk.core.server.IServerResponse;
import com.torvevia.sdk.core.server.ITechnicalResponse;
import com.torvevia.sdk.core.server.internal.MapServerResponse;
import com.torvevia.sdk.core.server.internal.requests.ConnectSessionRequest;
import com.torvevia.sdk.core.session.ISession;
import com.torvevia.sdk.core.session.scheme.IScheme;
import com.google.inject.AbstractModule;
import com.google.inject.name.Names;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The user's settings and secured commands, read once from the user management server at logon, as a client of the
 * SDK reads them: the core started with the web engine's configurator, a context created for the "cms.occa" scheme,
 * and the configuration service.
 */
class ConfigurationServiceImplTest {

    /**
     * The host's user management server for the scheme: it answers a connection with the user's attributes, or refuses
     * it while it has none.
     */
    public static class UserFacade implements IServer {

        /**
         * Static so that the instance the core creates from the binding sees the map the test
         * sets; while it is null, connections are refused.
         */
        static Map<String, String> attributes;

        /**
         * Shared by every UserFacade instance and every test; the constructor clears it so that
         * each test counts from zero.
         */
        static final List<IServerRequest> requests = new ArrayList<IServerRequest>();

        public void init(Map<String, Object> options) {
        }

        public IServerResponse process(IServerRequest request) {
            requests.add(request);
            // Only a connection request is refused; any other request goes on to the map response.
            if (request instanceof ConnectSessionRequest && attributes == null) {
                return new IServerResponse() {
                    public byte[] getData() {
                        return null;
                    }

                    public ITechnicalResponse getTechnicalResponse() {
                        return new ITechnicalResponse() {
                            public ITechnicalResponse.IStatus getStatus() {
                                return new ITechnicalResponse.IStatus() {
                                    public int getCode() {
                                        // Status code 1 with this message; the refused-logon test
                                        // expects this message on the cause of the exception the
                                        // service throws.
                                        return 1;
                                    }

                                    public String getMessage() {
                                        return "Logon refused";
                                    }
                                };
                            }

                            public Object getValue(String name) {
                                return null;
                            }
                        };
                    }
                };
            }
            // Each answer gets its own copy of the attribute map, so the response does not share
            // the test's map.
            return new MapServerResponse(new HashMap<String, String>(attributes), null, null);
        }

        public IServerContext getServerContext() {
            return null;
        }
    }

    public static class UserFacadeConfigurator extends AbstractConfigurator {

        public UserFacadeConfigurator() {
            addModule(new AbstractModule() {
                @Override
                protected void configure() {
                    // The binding is named after the scheme, so a context whose scheme key returns
                    // "cms.occa" reaches UserFacade.
                    bind(IServer.class).annotatedWith(Names.named("cms.occa")).to(UserFacade.class);
                }
            }, ModuleType.GLOBAL);
        }
    }

    private final IConfigurationService service;

    private final IContext context;

    ConfigurationServiceImplTest() {
        Properties properties = new Properties();
        // The core reads configurator class names from this comma-separated property.
        properties.setProperty(Core.CONFIGURATORS,
                RebeanConfigurator.class.getName() + "," + UserFacadeConfigurator.class.getName());
        // The core has to be initialised before the service lookup at the end of the constructor.
        Core.init(properties);
        // Both statics carry over from earlier tests, so they are reset here; with attributes
        // null, a test that sets nothing gets a refused logon.
        UserFacade.requests.clear();
        UserFacade.attributes = null;

        final Properties sessionProperties = new Properties();
        // This value is what the first test expects to find in the logon request's
        // "connectionCache" parameter.
        sessionProperties.setProperty("inproc.connectioncache", "cache-7");
        ContextParams params = new ContextParams();
        // The scheme returns "cms.occa", matching the named binding above.
        params.put(IScheme.KEY, (IScheme) () -> "cms.occa");
        params.put(IScheme.SESSION, new ISession() {
            public Object getID() {
                return "session-1";
            }

            public Properties getProperties() {
                return sessionProperties;
            }

            public <T> T getAdapter(Class<T> type) {
                return null;
            }
        });
        params.put(ContextParams.LOCALE, Locale.FRENCH);
        context = params.createContext();
        service = Core.getService(IConfigurationService.class);
    }

    private static Map<String, String> logonAttributes() {
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("SessionInfo.userSettings.viewFormat", "html");
        attributes.put("SessionInfo.userSettings.timeZone", "UTC");
        attributes.put("SessionInfo.appSettings.maxRows", "100");
        // Four commands, indexed 0 to 3, each with a category, a value and a description.
        attributes.put("SessionInfo.secCommands[].length", "4");
        attributes.put("SessionInfo.secCommands[0].categId", "0");
        attributes.put("SessionInfo.secCommands[0].value", "true");
        attributes.put("SessionInfo.secCommands[0].description", "refresh");
        attributes.put("SessionInfo.secCommands[1].categId", "1");
        attributes.put("SessionInfo.secCommands[1].value", "true");
        attributes.put("SessionInfo.secCommands[1].description", "preferences");
        attributes.put("SessionInfo.secCommands[2].categId", "2");
        attributes.put("SessionInfo.secCommands[2].value", "false");
        attributes.put("SessionInfo.secCommands[2].description", "edit");
        attributes.put("SessionInfo.secCommands[3].categId", "2");
        attributes.put("SessionInfo.secCommands[3].value", "TRUE");
        attributes.put("SessionInfo.secCommands[3].description", "drill");
        return attributes;
    }

    @Test
    void oneLogonGivesTheSettingsUnderTheirPrefixesAndTheEnabledDataAndReportCommands() {
        UserFacade.attributes = logonAttributes();

        Map<String, String> userSettings = new HashMap<String, String>();
        userSettings.put("viewFormat", "html");
        userSettings.put("timeZone", "UTC");
        // The "SessionInfo.userSettings." prefix is stripped, so
        // "SessionInfo.userSettings.viewFormat" becomes "viewFormat"; the app settings below lose
        // their own prefix the same way.
        assertEquals(userSettings, service.getUserSettings(context));
        assertEquals(Map.of("maxRows", "100"), service.getAppSettings(context));
        // From the four commands, refresh (category 0, "true") and drill (category 2, "TRUE") are
        // kept; preferences (category 1) and edit ("false") are not. So both the category and a
        // value compared without case decide.
        assertEquals(Arrays.asList("refresh", "drill"), service.getUserSecuredCommands(context));
        // The raw attributes keep their full prefixed keys.
        assertEquals("100", service.getUserAttributes(context).get("SessionInfo.appSettings.maxRows"));

        // Four reads caused one request, so the logon's answer is cached on the context.
        assertEquals(1, UserFacade.requests.size());
        assertEquals("cache-7", UserFacade.requests.get(0).getParameters().get("connectionCache"));
    }

    @Test
    void changedUserSettingsGoToTheServerAndIntoTheCachedSettings() {
        UserFacade.attributes = logonAttributes();
        Map<String, String> cached = service.getUserSettings(context);

        service.setUserSettings(context, Map.of("timeZone", "CET"));

        // Request 0 is the logon made by the read above; request 1 must be the update.
        IServerRequest update = UserFacade.requests.get(1);
        assertEquals(UpdateUserSettingsRequest.class, update.getClass());
        assertEquals(Map.of("timeZone", "CET"), update.getParameters().get("settings"));
        // The cached map is changed in place rather than replaced, and keys not in the update,
        // such as viewFormat, keep their values.
        assertSame(cached, service.getUserSettings(context));
        assertEquals("CET", cached.get("timeZone"));
        assertEquals("html", cached.get("viewFormat"));
        // No second logon was needed for the update or for the read after it.
        assertEquals(2, UserFacade.requests.size());
    }

    @Test
    void aRefusedLogonFailsWithTheServersMessageAndTheNextCallLogsOnAgain() {
        // The attributes are still null here, so the logon is refused and the service throws with
        // the server's status message on the cause.
        CommunicationException.InvalidServerResponseException refused = assertThrows(
                CommunicationException.InvalidServerResponseException.class, () -> service.getUserSettings(context));
        assertEquals("Logon refused", refused.getCause().getMessage());

        UserFacade.attributes = logonAttributes();
        assertEquals("UTC", service.getUserSettings(context).get("timeZone"));
        // Two connections, the refused one and this one, show that the failure was not cached.
        assertEquals(2, UserFacade.requests.size());
    }
}
