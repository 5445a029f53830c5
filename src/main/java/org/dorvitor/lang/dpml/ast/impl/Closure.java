/*
 * Holds a script's assignments in the order they were added and evaluates every one of them in
 * that order, answering only with the last value; an empty closure gives null.
 */
package org.dorvitor.lang.dpml.ast.impl;

import java.util.*;

import org.dorvitor.lang.dpml.ast.*;
import org.dorvitor.lang.dpml.endpoint.*;
import org.dorvitor.layer0.nkf.*;

/**
 * A scope of variables evaluated in order; its value is the last one's.
 */
public class Closure extends VariableImpl implements IScope, IValueVariable
	{
	private final List mVariables = new ArrayList();

	public Closure(String aName, IScope aScope, ILocation aLocation)
		{
		super(aName, aScope, aLocation);
		}

	public void addAssignment(IVariable aVariable)
		{
		mVariables.add(aVariable);
		}

	/**
	 * An assignment recorded in the run state for this scope comes first; otherwise the first
	 * added variable with that name is taken, so a later duplicate never shadows it. Null when
	 * nothing matches.
	 */
	public IVariable resolveAssignment(String aName, RuntimeState aState)
		{
		IVariable assigned = aState.getAssignment(this, aName);
		for(int i = 0; assigned == null && i < mVariables.size(); i++)
			{
			IVariable var = (IVariable) mVariables.get(i);
			if(aName.equals(var.getName()))
				assigned = var;
			}
		return assigned;
		}

	public IValue getValue(INKFRequestContext aContext, RuntimeState aState, Class aRepresentationClass) throws NKFException
		{
		IValue value = null;
		for(int i = 0; i < mVariables.size(); i++)
			{
			IVariable var = DPMLUtils.dereference((IVariable) mVariables.get(i), aState, aContext);
			// Identifiers are sourced for the requested class; a variable that is neither
			// identifier nor value variable fails the cast.
			if(var instanceof IIdentifierVariable)
				value = DPMLUtils.requestIdentifier((IIdentifierVariable) var, aContext, aState, aRepresentationClass);
			else
				value = ((IValueVariable) var).getValue(aContext, aState, aRepresentationClass);
			}
		return value;
		}
	}
