package com.torvevia.sdk.core.server.internal;

import com.torvevia.sdk.core.server.IServerResponse;
import com.torvevia.sdk.core.server.ITechnicalResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A server response held as flat named values, such as "SessionInfo.userSettings.locale".
 */
public class MapServerResponse implements IServerResponse
{
    private final Map<String, String> attributes;

    private final ITechnicalResponse technicalResponse;

    private final byte[] data;

    public MapServerResponse(Map<String, String> attributes, ITechnicalResponse technicalResponse, byte[] data)
    {
        this.attributes = attributes;
        this.technicalResponse = technicalResponse;
        this.data = data;
    }

    public Map<String, String> getAttributes()
    {
        return attributes;
    }

    public ITechnicalResponse getTechnicalResponse()
    {
        return technicalResponse;
    }

    public byte[] getData()
    {
        return data;
    }

    /**
     * @return the values under the prefix, keyed by the rest of their names after the prefix and
     *         its dot; null when no value is under the prefix
     */
    public Map<String, String> extractMap(String prefix)
    {
        Map<String, String> map = null;
        String start = prefix + "."; //$NON-NLS-1$
        for (Map.Entry<String, String> entry : attributes.entrySet())
        {
            if (entry.getKey().startsWith(start))
            {
                if (map == null)
                {
                    map = new LinkedHashMap<String, String>();
                }
                map.put(entry.getKey().substring(start.length()), entry.getValue());
            }
        }
        return map;
    }
}
