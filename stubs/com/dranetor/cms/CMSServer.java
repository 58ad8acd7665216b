package com.dranetor.cms;

import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.ServiceMgr;
import com.dranetor.enterprise.ocaframework.WireOb2Packer;
import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPOA;
import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage.connection_failure;
import com.dranetor.enterprise.ocaframework.idl.OCA.message_union;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.property;
import com.dranetor.thirdparty.org.omg.CORBA.NO_IMPLEMENT;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a CMS and its file repository server, which are not here. It serves them in this
 * process through the ORB, bound at the corbaloc address of the name that it is started with
 * (ServiceMgr.cmsAddress), and answers from a JSON data file: the users with their passwords, the
 * plugins (each describes a kind of object: its table, type, rights and roles) and the objects,
 * and files to start the repository with; the secret that it shares with trusted applications
 * (trustedSecret), the properties of its system (systemInfo), the CUID of the client type of its
 * sessions (clientTypeCUID) and how far its clock is ahead of this machine's (clockAheadSeconds).
 * Its server factory hands out the Logon service, which checks users and passwords, trusted
 * logons, Kerberos tokens (the domain's key server is not here: a token is taken to be the name of
 * its principal) and logon tokens, and opens sessions; the Session of a session URI, which issues
 * and releases logon tokens and logs off; the InfoStore of a session, which answers queries
 * (SELECT ... FROM table WHERE ... ORDER BY, TOP n-m, PAGE, COUNT) and commits new and changed
 * objects; the PluginDistribution, which lists the plugins; and the FileStore, which keeps files
 * in memory. Operations beyond those report NO_IMPLEMENT. Start: CMSServer.start(name, file).
 */
public class CMSServer
{
    /** The error codes of the servers' errors. */
    static final int LOGON_FAILED = 10503;
    static final int INVALID_TOKEN = 10505;
    static final int SESSION_INVALID = 10507;
    static final int QUERY_INVALID = 7682;
    static final int COMMIT_FAILED = 7683;
    static final int PLUGIN_NOT_FOUND = 7690;
    static final int FILE_NOT_FOUND = 8001;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String m_name;
    private final String m_cluster;
    private final String m_version;
    private final String m_trustedSecret;
    private final JsonObject m_systemInfo;
    private final String m_clientTypeCUID;
    private final long m_clockSkew;
    private final List<JsonObject> m_users = new ArrayList<JsonObject>();
    final Map<String, PropertyBag> m_plugins = new LinkedHashMap<String, PropertyBag>();
    final Map<Integer, PropertyBag> m_objects = new LinkedHashMap<Integer, PropertyBag>();
    final Map<String, byte[]> m_files = new HashMap<String, byte[]>();
    private final Map<String, Session> m_sessions = new HashMap<String, Session>();
    private final Map<String, Token> m_tokens = new HashMap<String, Token>();
    private int m_nextID;
    private int m_nextSession;

    private final Factory m_factory = new Factory();
    private final CMSLogon m_logon = new CMSLogon(this);
    private final CMSPluginDistribution m_distribution = new CMSPluginDistribution(this);
    private final FileRepository m_fileStore = new FileRepository(this);

    private CMSServer(String name, JsonObject data)
    {
        m_name = name;
        m_cluster = data.get("cluster").getAsString();
        m_version = data.get("version").getAsString();
        m_trustedSecret = data.has("trustedSecret") ? data.get("trustedSecret").getAsString() : null;
        m_systemInfo = data.has("systemInfo") ? data.getAsJsonObject("systemInfo") : new JsonObject();
        m_clientTypeCUID = data.has("clientTypeCUID") ? data.get("clientTypeCUID").getAsString() : null;
        m_clockSkew = data.has("clockAheadSeconds") ? data.get("clockAheadSeconds").getAsLong() * 1000 : 0;
        for (JsonElement user : data.getAsJsonArray("users"))
            m_users.add(user.getAsJsonObject());
        for (JsonElement plugin : data.getAsJsonArray("plugins"))
        {
            PropertyBag bag = toBag(plugin.getAsJsonObject());
            m_plugins.put(bag.getString("SI_PROGID"), bag);
        }
        for (JsonElement obj : data.getAsJsonArray("objects"))
        {
            PropertyBag bag = toBag(obj.getAsJsonObject());
            m_objects.put(Integer.valueOf(bag.getInt("SI_ID")), bag);
            m_nextID = Math.max(m_nextID, bag.getInt("SI_ID"));
        }
        if (data.has("files"))
        {
            for (Map.Entry<String, JsonElement> file : data.getAsJsonObject("files").entrySet())
                m_files.put(file.getKey(), file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Starts the CMS of the name with the data file and binds it where the service manager looks
     * for that name.
     */
    public static CMSServer start(String name, Path dataFile) throws IOException
    {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        CMSServer server = new CMSServer(name, data);
        ORB.init().bind(ServiceMgr.cmsAddress(name), server.m_factory);
        return server;
    }

    /**
     * The CMS is no longer found under its name.
     */
    public void stop()
    {
        ORB.init().unbind(ServiceMgr.cmsAddress(m_name));
    }

    /**
     * A JSON object as a property bag: an array becomes an array bag (SI_TOTAL and the elements
     * under "1" to "n"), a whole number an Integer.
     */
    static PropertyBag toBag(JsonObject json)
    {
        PropertyBag bag = new PropertyBag();
        for (Map.Entry<String, JsonElement> entry : json.entrySet())
            bag.setProperty(entry.getKey(), toValue(entry.getValue()));
        return bag;
    }

    private static Object toValue(JsonElement json)
    {
        if (json.isJsonObject())
            return toBag(json.getAsJsonObject());
        if (json.isJsonArray())
        {
            JsonArray array = json.getAsJsonArray();
            PropertyBag bag = new PropertyBag();
            bag.setProperty("SI_TOTAL", Integer.valueOf(array.size()));
            for (int i = 0; i < array.size(); i++)
                bag.setProperty(String.valueOf(i + 1), toValue(array.get(i)));
            return bag;
        }
        JsonPrimitive value = json.getAsJsonPrimitive();
        if (value.isBoolean())
            return Boolean.valueOf(value.getAsBoolean());
        if (value.isNumber())
        {
            double number = value.getAsDouble();
            return number == Math.rint(number) ? (Object) Integer.valueOf((int) number) : (Object) Double.valueOf(number);
        }
        return value.getAsString();
    }

    static oca_abuse abuse(int code, String message)
    {
        message_union text = new message_union();
        text.msgString(message);
        return new oca_abuse(code, new message_union[] { text }, null, null);
    }

    static NO_IMPLEMENT unsupported(String operation)
    {
        return new NO_IMPLEMENT(operation + " is not served by the CMS stand-in");
    }

    static String newCUID()
    {
        byte[] bytes = new byte[17];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    synchronized int nextID()
    {
        return ++m_nextID;
    }

    private JsonObject findUser(String name, String authType)
    {
        for (JsonObject user : m_users)
        {
            String auth = user.has("auth") ? user.get("auth").getAsString() : "secEnterprise";
            if (user.get("name").getAsString().equalsIgnoreCase(name) && auth.equalsIgnoreCase(authType))
                return user;
        }
        return null;
    }

    /**
     * The user of the name that logs on with the password through the authentication. The secret
     * shared with trusted applications stands for the password of any user: a trusted
     * application logs its users on with it.
     */
    synchronized JsonObject checkUser(String name, String password, String authType) throws oca_abuse
    {
        JsonObject user = findUser(name, authType);
        if (user != null && password != null && (password.equals(m_trustedSecret)
            || user.has("password") && user.get("password").getAsString().equals(password)))
            return user;
        throw abuse(LOGON_FAILED, "The user " + name + " could not be logged on with " + authType
            + ": the user name or the password is not valid.");
    }

    /**
     * The user of a trusted logon: the account is the authentication and the user's name, joined
     * by ':'; the secret must be the one shared with trusted applications.
     */
    synchronized JsonObject checkTrusted(String account, String secret) throws oca_abuse
    {
        int colon = account.indexOf(':');
        JsonObject user = colon < 0 ? null : findUser(account.substring(colon + 1), account.substring(0, colon));
        if (user != null && secret != null && secret.equals(m_trustedSecret))
            return user;
        throw abuse(LOGON_FAILED, "The trusted logon of " + account + " was refused: the account or the shared secret is not valid.");
    }

    /**
     * The user of the Windows AD plugin whose name is the Kerberos principal of the token. The
     * domain's key server is not here: the token is taken to be the principal's name, as the
     * domain would vouch for it.
     */
    synchronized JsonObject checkKerberos(byte[] token, String authType) throws oca_abuse
    {
        String principal = new String(token, StandardCharsets.UTF_8);
        JsonObject user = "secWinAD".equalsIgnoreCase(authType) ? findUser(principal, authType) : null;
        if (user == null)
            throw abuse(LOGON_FAILED, "The Kerberos logon of " + principal + " with " + authType + " was refused.");
        return user;
    }

    synchronized void changePassword(JsonObject user, String oldPassword, String newPassword) throws oca_abuse
    {
        if (!user.has("password") || !user.get("password").getAsString().equals(oldPassword))
            throw abuse(LOGON_FAILED, "The old password is not valid.");
        user.addProperty("password", newPassword);
    }

    /**
     * Opens a session for the user; its properties go back to the client.
     */
    synchronized property[] openSession(JsonObject user)
    {
        Session session = new Session(this, user, "osca:iiop://" + m_name + ";SI_SESSIONID=" + ++m_nextSession, newCUID());
        m_sessions.put(session.m_uri, session);
        String defaultToken = newCUID();
        m_tokens.put(defaultToken, new Token(user, session, 0, -1));
        List<property> props = new ArrayList<property>();
        props.add(new property("SI_USERURI", session.m_uri));
        props.add(new property("SI_LOGON_TOKEN", defaultToken));
        props.add(new property("SI_CLUSTER_NAME", m_cluster));
        props.add(new property("SI_SESSION_CUID", session.m_cuid));
        if (user.has("locale"))
            props.add(new property("SI_PREFERRED_VIEWING_LOCALE", user.get("locale").getAsString()));
        props.add(new property("SI_SYSTEM_INFO", new WireOb2Packer().pack(toBag(m_systemInfo), 0, 0, true)));
        props.add(new property("SI_SERVER_TIME", String.valueOf(System.currentTimeMillis() + m_clockSkew)));
        if (m_clientTypeCUID != null)
            props.add(new property("SI_CLIENT_TYPE_CUID", m_clientTypeCUID));
        return props.toArray(new property[props.size()]);
    }

    /**
     * A token for the user, valid for the minutes (none when 0) and the number of logons (any
     * when -1).
     */
    synchronized String issueToken(JsonObject user, int validMinutes, int validLogons)
    {
        String token = newCUID();
        long expires = validMinutes > 0 ? System.currentTimeMillis() + validMinutes * 60000L : 0;
        m_tokens.put(token, new Token(user, null, expires, validLogons));
        return token;
    }

    synchronized JsonObject useToken(String token) throws oca_abuse
    {
        Token t = m_tokens.get(token);
        if (t == null || (t.m_expires != 0 && t.m_expires < System.currentTimeMillis())
            || (t.m_session != null && t.m_session.m_loggedOff))
            throw abuse(INVALID_TOKEN, "The logon token is not valid or has expired.");
        if (t.m_logonsLeft > 0 && --t.m_logonsLeft == 0)
            m_tokens.remove(token);
        return t.m_user;
    }

    synchronized void releaseToken(JsonObject user, String token) throws oca_abuse
    {
        Token t = m_tokens.get(token);
        if (t == null || t.m_user != user)
            throw abuse(INVALID_TOKEN, "The user has no such logon token.");
        m_tokens.remove(token);
    }

    synchronized Session session(String uri) throws connection_failure
    {
        Session session = m_sessions.get(uri);
        if (session == null || session.m_loggedOff)
            throw new connection_failure();
        return session;
    }

    synchronized void logoff(Session session)
    {
        session.m_loggedOff = true;
        m_sessions.remove(session.m_uri);
    }

    /**
     * A session of a user: its session object and its InfoStore.
     */
    static final class Session
    {
        final JsonObject m_user;
        final String m_uri;
        final String m_cuid;
        final CMSSession m_servant;
        final CMSInfoStore m_infoStore;
        boolean m_loggedOff;

        Session(CMSServer server, JsonObject user, String uri, String cuid)
        {
            m_user = user;
            m_uri = uri;
            m_cuid = cuid;
            m_servant = new CMSSession(server, this);
            m_infoStore = new CMSInfoStore(server, this);
        }
    }

    private static final class Token
    {
        final JsonObject m_user;
        final Session m_session;
        final long m_expires;
        int m_logonsLeft;

        Token(JsonObject user, Session session, long expires, int logonsLeft)
        {
            m_user = user;
            m_session = session;
            m_expires = expires;
            m_logonsLeft = logonsLeft;
        }
    }

    /**
     * The server factory: the services by name, those of a session for its URI.
     */
    private final class Factory extends OSCAFactoryPOA
    {
        public String versionInfo()
        {
            return m_version;
        }

        public String getVersion()
        {
            return m_version;
        }

        public com.dranetor.thirdparty.org.omg.CORBA.Object newService(String serviceName, String args) throws connection_failure
        {
            if ("Logon".equals(serviceName))
                return m_logon._this();
            Session session = session(args);
            if ("Session".equals(serviceName))
                return session.m_servant._this();
            if ("InfoStore".equals(serviceName))
                return session.m_infoStore._this();
            if ("PluginDistribution".equals(serviceName))
                return m_distribution._this();
            if ("FileStore".equals(serviceName))
                return m_fileStore._this();
            throw new connection_failure();
        }
    }
}
