/*
 * Holds the name, enclosing scope and location that every script node shares; equals is not
 * overridden, so RuntimeState's keys match scopes by identity.
 */
package org.dorvitor.lang.dpml.ast.impl;

import org.dorvitor.lang.dpml.ast.*;

/**
 * The base of a script's nodes; one without a name is anonymous.
 */
public class VariableImpl implements IVariable
	{
	private final String mName;
	private final IScope mScope;
	private final ILocation mLocation;

	public VariableImpl(String aName, IScope aScope, ILocation aLocation)
		{
		mName = aName;
		mScope = aScope;
		mLocation = aLocation;
		}

	public String getName()
		{
		return mName;
		}

	public IScope getScope()
		{
		return mScope;
		}

	public ILocation getLocation()
		{
		return mLocation;
		}

	/**
	 * Anonymous nodes show up as "[null]" in DPMLUtils location messages.
	 */
	public boolean isAnonymous()
		{
		return mName == null;
		}
	}
