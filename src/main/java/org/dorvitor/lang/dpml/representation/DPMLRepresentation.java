/*
 * Wraps the root variable of a parsed script, which may be a Closure, a literal or a single
 * request.
 */
package org.dorvitor.lang.dpml.representation;

import org.dorvitor.lang.dpml.ast.*;

/**
 * A parsed DPML script.
 */
public class DPMLRepresentation
	{
	private final IVariable mRoot;

	public DPMLRepresentation(IVariable aRoot)
		{
		mRoot = aRoot;
		}

	public IVariable getRootScope()
		{
		return mRoot;
		}
	}
