/*
 * Package-private pairing of a context with a document instance. Abstract stores both in final
 * fields and exposes them through final getters. It can also be built from another DocContext by
 * copying that object's two values once.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;

interface DocContext
{
    public IContext getContext();
    public IDocumentInstance getDocument();

    abstract class Abstract implements DocContext
    {
        private final IContext ctx;
        private final IDocumentInstance doc;

        /**
         * Reads the other object's context and document only at construction, so later values
         * returned by that object are not seen here.
         */
        Abstract(DocContext docContext)
        {
            this(docContext.getContext(), docContext.getDocument());
        }

        Abstract(IContext ctx, IDocumentInstance doc)
        {
            this.ctx = ctx;
            this.doc = doc;
        }

        @Override
        public final IContext getContext()
        {
            return this.ctx;
        }

        @Override
        public final IDocumentInstance getDocument()
        {
            return this.doc;
        }
    }
}
