/*
 * Holds a connection context and at most one open document, and guards their lifecycle: connect
 * sets the context, newDocument or openDocument open a document through the document management
 * service, closeDocument releases it, and disconnect closes any open document before destroying
 * the context. Methods that change state are synchronized on the instance and throw an
 * AssertException when called in the wrong state, such as connecting twice or opening a second
 * document. get hands out facades bound to this app.
 */
package com.torvevia.rebean.wi.app;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IDocumentInstanceManagementService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.model.Instanciable;

import java.util.Map;

public class RebeanApp implements Cloneable
{
	private IContext context;
	private IDocumentInstance document;

	public RebeanApp()
	{
	}

	public RebeanApp(
			IContext context,
			IDocumentInstance document)
	{
		Check.isNotNull(context,"context");
		Check.isNotNull(document,"document");
		this.context = context;
		this.document = document;
	}

	/**
	 * A copy shares the context but starts without a document, so clone() yields a connected app
	 * that has to open its own document.
	 */
	RebeanApp(RebeanApp toCopy)
	{
		this.context = toCopy.context;
		this.document = null;
	}

	public synchronized void connect(IContext ctx)
	{
		if(isConnected())
		{
			throw ExceptionBuilder.make(AssertException.class);
		}
		this.context = ctx;
	}

	public synchronized void disconnect()
	{
		if(isConnected())
		{
			if(isDocumentOpened())
			{
				// The document is closed while the context is still live, because closing passes
				// that context to the service.
				closeDocument();
			}
			this.context.destroy();
			this.context = null;
		}
	}

	public synchronized boolean isConnected()
	{
		return this.context != null;
	}

	public synchronized IDocumentInstance newDocument(Map<String,String> options)
	{
		if(!isConnected())
		{
			throw ExceptionBuilder.make(AssertException.class);
		}
		if(isDocumentOpened())
		{
			throw ExceptionBuilder.make(AssertException.class);
		}

		IDocumentInstanceManagementService service = Core
				.getService(IDocumentInstanceManagementService.class);
		this.document = service.newDocument(this.context,options);
		return this.document;
	}

	public synchronized IDocumentInstance openDocument(int documentid)
	{
		return openDocument(documentid,null);
	}

	public synchronized IDocumentInstance openDocument(
			int documentid,
			Map<String,String> options)
	{
		if(!isConnected())
		{
			throw ExceptionBuilder.make(AssertException.class);
		}
		if(isDocumentOpened())
		{
			throw ExceptionBuilder.make(AssertException.class);
		}
		IDocumentInstanceManagementService service = Core
				.getService(IDocumentInstanceManagementService.class);
		this.document = service.openDocument(this.context,documentid,options);
		return this.document;
	}

	public synchronized void closeDocument()
	{
		if(this.document != null)
		{
			IDocumentInstanceManagementService service = Core
					.getService(IDocumentInstanceManagementService.class);
			service.closeDocument(this.context,this.document);
			// Cleared so that isDocumentOpened() turns false and a new document may be opened.
			this.document = null;
		}
	}

	public synchronized boolean isDocumentOpened()
	{
		return this.document != null;
	}

	public void checkDocumentOpened()
	{
		if(!isDocumentOpened())
		{
			throw ExceptionBuilder.make(AssertException.class);
		}
	}

	public synchronized <T extends Instanciable> T create(Class<T> type)
	{
		return Core.create(type);
	}

	public synchronized <T extends IRebeanApplication> T get(Class<T> appClass)
	{
		if(!isConnected())
		{
			throw ExceptionBuilder.make(AssertException.class);
		}
		if(!isDocumentOpened())
		{
			throw ExceptionBuilder.make(AssertException.class);
		}
		Check.isNotNull(appClass,"serviceClass");
		// Only ViewingFacade is recognised; any other class yields null rather than an exception,
		// once the connected and opened checks have passed.
		if(ViewingFacade.class.equals(appClass))
		{
			return (T) new ViewingFacade(this);
		}
		else
		{
			return null;
		}
	}

	@Override
	public RebeanApp clone()
	{
		return new RebeanApp(this);
	}

	IContext getContext()
	{
		return this.context;
	}

	IDocumentInstance getDocument()
	{
		return this.document;
	}
}
