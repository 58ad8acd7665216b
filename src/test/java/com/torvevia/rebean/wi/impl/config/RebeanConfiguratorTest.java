/*
 * Starts Core with empty properties and checks what the services file wires in: one
 * RebeanContextFactory and a FormulaService behind IFormulaService. It also checks that RSManager
 * creates a new ROM object for a session on every call, bound to that session.
 */
package com.torvevia.rebean.wi.impl.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaService;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.ReportSpecFactory;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.sdk.core.Core;

import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The core started from the configurators that the services file lists, as the SDK starts.
 */
class RebeanConfiguratorTest {

    @Test
    void coreWiresTheListedConfiguratorsServicesAndReportSpecElements() {
        Core.init(new Properties());

        assertEquals(1, Core.getContextFactories().size());
        assertTrue(Core.getContextFactories().get(0) instanceof RebeanContextFactory);
        assertTrue(Core.getService(IFormulaService.class) instanceof FormulaService);

        IDocumentSession session = ReportSpecFactory.getInstance().createSession();
        IDataAxis axis = RSManager.createROMObject(IDataAxis.class, session);
        assertSame(session, axis.getSession());
        // Each createROMObject call returns a new object, not a cached one.
        assertTrue(axis != RSManager.createROMObject(IDataAxis.class, session));
    }
}
