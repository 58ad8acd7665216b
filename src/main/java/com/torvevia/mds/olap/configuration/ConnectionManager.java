/*
 * Hands out JCo connection specifications that collect named settings and join them into one
 * connection string. Each setter stores its value under a fixed upper-case name in an
 * insertion-ordered map. getConnectionString reads that map, so the string holds only the settings
 * set so far, in the order they were first set.
 */
package com.torvevia.mds.olap.configuration;

import com.torvevia.mds.olap.configuration.enums.NETWORK_LAYER;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes the specifications of OLAP connections.
 */
public class ConnectionManager {

    /**
     * Each call returns a new specification with no settings.
     */
    public static JCoConnectionSpecification createJCoConnectionSpecification() {
        return new JCoSpecification();
    }

    private static final class JCoSpecification implements JCoConnectionSpecification {

        /**
         * LinkedHashMap keeps first-insertion order; setting a name again replaces its value but
         * keeps its place.
         */
        private final Map<String, String> settings = new LinkedHashMap<String, String>();

        public String getConnectionString() {
            StringBuilder result = new StringBuilder();
            // Example: setUserName("u") then setLanguage("EN") gives USER=u;LANGUAGE=EN; with no
            // settings the result is empty.
            for (Map.Entry<String, String> setting : settings.entrySet()) {
                if (result.length() > 0) {
                    result.append(';');
                }
                // A null value is appended as the text null, as StringBuilder does.
                result.append(setting.getKey()).append('=').append(setting.getValue());
            }
            return result.toString();
        }

        public void setCatalog(String catalog) {
            settings.put("CATALOG", catalog);
        }

        public void setCube(String cube) {
            settings.put("CUBE", cube);
        }

        public void setJcoAshost(String host) {
            settings.put("JCO_ASHOST", host);
        }

        public void setJcoClient(String client) {
            settings.put("JCO_CLIENT", client);
        }

        public void setJcoDest(String destination) {
            settings.put("JCO_DEST", destination);
        }

        public void setJcoGroup(String group) {
            settings.put("JCO_GROUP", group);
        }

        public void setJcoMshost(String host) {
            settings.put("JCO_MSHOST", host);
        }

        public void setJcoR3name(String r3name) {
            settings.put("JCO_R3NAME", r3name);
        }

        public void setJcoSysnr(String sysnr) {
            settings.put("JCO_SYSNR", sysnr);
        }

        public void setLanguage(String language) {
            settings.put("LANGUAGE", language);
        }

        public void setNetworkLayer(NETWORK_LAYER networkLayer) {
            // Stores the constant's name, for example SAPBW_BICS; a null layer throws
            // NullPointerException.
            settings.put("NETWORK_LAYER", networkLayer.name());
        }

        public void setPassword(String password) {
            settings.put("PASSWORD", password);
        }

        public void setUserName(String userName) {
            settings.put("USER", userName);
        }
    }
}
