package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.impl.reportspec.visitor.RSErrorResolver;
import java.util.List;

public class VisitorWithHandler extends BasicVisitor {

    public VisitorWithHandler(Object value) {
    }

    public VisitorWithHandler(int index, BasicVisitorHandler[] basicVisitorHandlers) {
    }

    public List<RSErrorResolver> getHandlers() { return null; } // TODO(decl)
}
