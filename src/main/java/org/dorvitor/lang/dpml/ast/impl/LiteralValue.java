/*
 * A variable with a fixed representation and metadata, built once into a ValueImpl.
 */
package org.dorvitor.lang.dpml.ast.impl;

import org.dorvitor.lang.dpml.ast.*;
import org.dorvitor.lang.dpml.endpoint.*;
import org.dorvitor.layer0.nkf.*;
import org.dorvitor.request.*;

/**
 * A variable whose value is given as it stands.
 */
public class LiteralValue extends VariableImpl implements IValueVariable
	{
	private final IValue mValue;

	public LiteralValue(String aName, IScope aScope, ILocation aLocation, Object aRepresentation, ResponseMeta aMeta)
		{
		super(aName, aScope, aLocation);
		mValue = new ValueImpl(aRepresentation, aMeta);
		}

	/**
	 * The same instance every time; the requested representation class is not applied.
	 */
	public IValue getValue(INKFRequestContext aContext, RuntimeState aState, Class aRepresentationClass)
		{
		return mValue;
		}
	}
