package com.torvevia.reports.sdk.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torvevia.reports.datamodel.DataConnectionProperty;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A logon property whose name no well-known property has goes under the name that the caller
 * gave, while another thread, such as another user's logon, asks for another name.
 */
class DFBuilderTest
{
    @Test
    void aPropertyOfAnOtherNameKeepsItsNameWhileAnotherThreadAsksForAnother() throws Exception
    {
        List<DataConnectionProperty> url = DFBuilder.getProperties("Connection URL");
        Thread other = new Thread(() -> DFBuilder.getProperties("JNDI Datasource Name"));
        other.start();
        other.join();
        assertEquals("Connection URL", url.get(0).toString());
    }
}
