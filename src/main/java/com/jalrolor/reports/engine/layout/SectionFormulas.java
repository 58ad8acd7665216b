/*
 * Pairs a section with its formula list and a stale flag. The list is stored and returned as the
 * same reference, so callers' edits to it show through here.
 */
package com.jalrolor.reports.engine.layout;

import com.jalrolor.reports.commands.AbstractSection;
import java.util.List;

/**
 * The print-time formulas of one section, in the order they are evaluated.
 */
public class SectionFormulas {
    private final AbstractSection section;
    private final List formulas;
    /**
     * Starts false, and only setStale changes it.
     */
    private boolean stale;

    public SectionFormulas(AbstractSection section, List formulas) {
        this.section = section;
        this.formulas = formulas;
    }

    public List getFormulas() {
        return this.formulas;
    }

    public AbstractSection getSection() {
        return this.section;
    }

    public boolean isStale() {
        return this.stale;
    }

    public void setStale(boolean stale) {
        this.stale = stale;
    }
}
