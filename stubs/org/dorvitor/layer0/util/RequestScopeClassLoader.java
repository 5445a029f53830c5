/*
 * Ignores the scope; delegates upward.
 */
package org.dorvitor.layer0.util;

import org.dorvitor.layer0.kernel.*;

/**
 * Stand-in for the host's class loader of a request scope; the stand-in has one class path.
 */
public class RequestScopeClassLoader extends ClassLoader
	{
	public RequestScopeClassLoader(Space aScope)
		{
		super(RequestScopeClassLoader.class.getClassLoader());
		}
	}
