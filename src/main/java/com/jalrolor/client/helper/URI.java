package com.jalrolor.client.helper;

import com.jalrolor.sdk.occa.report.lib.PropertyBag;

import java.util.Iterator;
import java.util.StringTokenizer;

public class URI {
    /**
     * Each part starts empty, so an instance from the no-argument constructor renders as an empty
     * string until setters fill it.
     */
    private String m_Schema = "";
    private String m_Protocal = "";
    private String m_Server = "";
    private String m_Fragment = "";

    /**
     * Holds the query pairs: parse adds to it and getURC reads it back. setAVList may replace it,
     * even with null, which getURC treats as having no query.
     */
    private PropertyBag m_AVList = new PropertyBag();

    public URI() {
    }

    public URI(String value) {
        parse(value);
    }

    public PropertyBag getAVList() {
        return m_AVList;
    }

    public String getFragment() {
        return m_Fragment;
    }

    public String getProtocal() {
        return m_Protocal;
    }

    public String getSchema() {
        return m_Schema;
    }

    public String getServer() {
        return getServer(-1);
    }

    /**
     * A negative index returns the whole server string; otherwise the index picks a '/'-separated
     * segment. StringTokenizer skips empty segments, so for "host//a/b" index 1 is "a" and index 5
     * is "".
     */
    public String getServer(int index) {
        if (index < 0) {
            return m_Server;
        }

        StringTokenizer tokenizer = new StringTokenizer(m_Server, "/");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (index == 0) {
                return token;
            }
            index--;
        }

        return "";
    }

    public String getStem() {
        return internalToString(false, true);
    }

    /**
     * Joins the pairs as key=value with '&' in the bag's key-set iteration order. Quoting the
     * values is what the quote-stripping in parse undoes.
     */
    public String getURC(boolean encloseInQuotes) {
        if (m_AVList == null) {
            return "";
        }

        StringBuilder buffer = new StringBuilder();

        Iterator elements = m_AVList.keySet().iterator();
        while (elements.hasNext()) {
            if (buffer.length() > 0) {
                buffer.append("&");
            }

            Object element = elements.next();
            buffer.append(element.toString());

            buffer.append("=");
            Object value = m_AVList.get(element);
            if (encloseInQuotes) {
                buffer.append("\"");
            }

            buffer.append(value.toString());

            if (encloseInQuotes) {
                buffer.append("\"");
            }
        }

        return buffer.toString();
    }


    public String getValue(String key) {
        return (String) m_AVList.get(key);
    }

    String internalToString(boolean includeQuery, boolean encloseQueryValueInQuotes) {
        StringBuilder buffer = new StringBuilder();

        if ((m_Schema != null) && (m_Schema.length() > 0)) {
            buffer.append(m_Schema);
            buffer.append(':');
        }

        if ((m_Protocal != null) && (m_Protocal.length() > 0)) {
            buffer.append(m_Protocal);
        }

        StringBuilder serverAndFragment = new StringBuilder();

        if ((m_Server != null) && (m_Server.length() > 0)) {
            serverAndFragment.append(m_Server);
        }

        if ((m_Fragment != null) && (m_Fragment.length() > 0)) {
            serverAndFragment.append('#');
            serverAndFragment.append(m_Fragment);
        }

        if (includeQuery) {
            String URC = getURC(encloseQueryValueInQuotes);
            if ((URC != null) && (URC.length() > 0)) {
                serverAndFragment.append('?');
                serverAndFragment.append(URC);
            }
        }

        // Join the scheme part and the rest only when both are present
        if ((buffer.length() > 0) && (serverAndFragment.length() > 0)) {
            buffer.append("://");
            buffer.append(serverAndFragment.toString());
        } else if (buffer.length() == 0) {
            buffer = serverAndFragment;
        }

        return buffer.toString();
    }

    /**
     * Nothing is cleared first, so on a used instance pairs accumulate and an empty server keeps
     * the old one. Without "://" the whole value is treated as server and query, and schema and
     * protocal stay as they were.
     */
    void parse(String value) {
        String serverAndQuery = "";

        int pos = value.indexOf("://");
        if (pos >= 0) {
            String temp = value.substring(0, pos);

            int colonPos = temp.indexOf(":");

            if (colonPos >= 0) {
                m_Schema = temp.substring(0, colonPos);
                m_Protocal = temp.substring(colonPos + 1);
            } else {
                m_Protocal = temp;
            }

            serverAndQuery = value.substring(pos + 3);
        } else {
            serverAndQuery = value;
        }

        String server = "";
        String query = "";

        // The first '?' ends the server part, so '#' is looked for only before it. "h#f?a=1"
        // yields server "h", fragment "f" and query "a=1".
        pos = serverAndQuery.indexOf("?");
        if (pos >= 0) {
            server = serverAndQuery.substring(0, pos);
            query = serverAndQuery.substring(pos + 1);
        } else {
            server = serverAndQuery;
        }

        if (server.length() > 0) {
            pos = server.indexOf('#');
            if (pos >= 0) {
                m_Server = server.substring(0, pos);
                m_Fragment = server.substring(pos + 1);
            } else {
                m_Server = server;
            }
        }

        if (query.length() > 0) {
            String kv;
            String key;
            String keyValue;

            StringTokenizer tokenizer = new StringTokenizer(query, "&");
            while (tokenizer.hasMoreTokens()) {
                kv = tokenizer.nextToken();
                pos = kv.indexOf('=');
                if (pos >= 0) {
                    key = kv.substring(0, pos);
                    keyValue = kv.substring(pos + 1);
                    // Strips one pair of surrounding double quotes. The length check leaves a lone
                    // quote character as it is.
                    if (keyValue.length() >= 2 && keyValue.startsWith("\"") && keyValue.endsWith("\"")) {
                        keyValue = keyValue.substring(1, keyValue.length() - 1);
                    }
                    putAVValue(m_AVList, key, keyValue);
                } else {
                    // A token without '=' becomes a key with an empty value.
                    putAVValue(m_AVList, kv, "");
                }
            }
        }
    }

    /**
     * Every parsed pair passes through here, so a subclass can override this to change how keys
     * and values are stored.
     */
    protected void putAVValue(PropertyBag bag, String keyword, String value) {
        bag.put(keyword, value);
    }

    public void removeValue(String key) {
        m_AVList.remove(key);
    }

    public void setAVList(PropertyBag avList) {
        m_AVList = avList;
    }

    public void setFragment(String fragment) {
        m_Fragment = fragment;
    }

    public void setProtocal(String protocal) {
        m_Protocal = protocal;
    }

    public void setSchema(String schema) {
        m_Schema = schema;
    }

    public void setServer(String server) {
        m_Server = server;
    }

    public void setValue(String key, String value) {
        m_AVList.put(key, value);
    }

    public String toString(boolean encloseQueryValueInQuotes) {
        return internalToString(true, encloseQueryValueInQuotes);
    }
}
