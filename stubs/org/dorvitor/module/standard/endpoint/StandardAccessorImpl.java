/*
 * Declared arguments are collected and returned as the META response.
 */
package org.dorvitor.module.standard.endpoint;

import java.util.*;

import org.dorvitor.layer0.nkf.*;

/**
 * Stand-in for the host's base of an accessor: an endpoint that answers requests and its META.
 */
public abstract class StandardAccessorImpl
	{
	private final List mArguments = new ArrayList();

	protected void declareThreadSafe()
		{
		}

	protected void declareUnhandledExceptionsExpired(boolean aExpired)
		{
		}

	protected void declareArgument(Object aArgument)
		{
		mArguments.add(aArgument);
		}

	public void onMeta(INKFRequestContext aContext) throws Exception
		{
		aContext.createResponseFrom(mArguments);
		}

	public abstract void onRequest(INKFRequestContext aContext) throws Exception;
	}
