/*
 * Immutable pair of an argument's name and the variable bound to it; RequestHeaderImpl adds a
 * sticky flag to it.
 */
package org.dorvitor.lang.dpml.ast.impl;

import org.dorvitor.lang.dpml.ast.*;

/**
 * A named argument of a request.
 */
public class ArgumentImpl implements IArgument
	{
	private final String mName;
	private final IVariable mVariable;

	public ArgumentImpl(String aName, IVariable aVariable)
		{
		mName = aName;
		mVariable = aVariable;
		}

	public String getName()
		{
		return mName;
		}

	public IVariable getVariable()
		{
		return mVariable;
		}
	}
