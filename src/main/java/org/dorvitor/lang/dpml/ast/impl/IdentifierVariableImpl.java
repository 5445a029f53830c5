/*
 * A variable holding a fixed identifier string, given back unchanged whatever the context or
 * state.
 */
package org.dorvitor.lang.dpml.ast.impl;

import org.dorvitor.lang.dpml.ast.*;
import org.dorvitor.lang.dpml.endpoint.*;
import org.dorvitor.layer0.nkf.*;

/**
 * A variable that stands for an identifier; it is absolute when it has a scheme.
 */
public class IdentifierVariableImpl extends VariableImpl implements IIdentifierVariable
	{
	private final String mIdentifier;

	public IdentifierVariableImpl(String aName, IScope aScope, ILocation aLocation, String aIdentifier)
		{
		super(aName, aScope, aLocation);
		mIdentifier = aIdentifier;
		}

	public String getIdentifier(INKFRequestContext aContext, RuntimeState aState)
		{
		return mIdentifier;
		}

	public boolean isAbsolute()
		{
		// Only a colon after the first character counts: "res:/x" is absolute, while
		// "greeting.txt" (no colon) and ":x" (colon at 0) are not.
		return mIdentifier.indexOf(':') > 0;
		}
	}
