/*
 * Adds the sticky flag that IRequestHeader reports to a named argument; DPMLUtils.processHeader
 * turns its variable into the header value.
 */
package org.dorvitor.lang.dpml.ast.impl;

import org.dorvitor.lang.dpml.ast.*;

/**
 * A named header of a request.
 */
public class RequestHeaderImpl extends ArgumentImpl implements IRequestHeader
	{
	private final boolean mSticky;

	public RequestHeaderImpl(String aName, IVariable aVariable, boolean aSticky)
		{
		super(aName, aVariable);
		mSticky = aSticky;
		}

	public boolean isSticky()
		{
		return mSticky;
		}
	}
