package com.jalrolor.reports.engine.layout;

import com.jalrolor.reports.commands.AbstractSection;
import java.util.ArrayList;
import java.util.List;

public class SectionFormulas {
    private AbstractSection section;
    private ArrayList sectionList;
    public SectionFormulas(AbstractSection section, ArrayList sectionList) {
        this.section = section;
        this.sectionList = sectionList;
    }

    public List getFormulas() {
        return null;
    }

    public boolean getSection() {
        return false;
    }

    public boolean isStale() {
        return false;
    }
}
