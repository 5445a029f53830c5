/*
 * Stands for one of the caller's arguments: resolve looks the name up in the run state's request
 * arguments and turns it into an identifier variable, which DPMLUtils.dereference puts in place of
 * the reference before use.
 */
package org.dorvitor.lang.dpml.ast.impl;

import org.dorvitor.lang.dpml.ast.*;
import org.dorvitor.lang.dpml.endpoint.*;
import org.dorvitor.layer0.kernel.*;
import org.dorvitor.layer0.nkf.*;

/**
 * A reference to an argument of the request that runs the script, at a level of states that hold
 * arguments, the nearest being 1.
 */
public class ArgumentReference extends VariableImpl
	{
	private final String mArgumentName;
	private final int mLevel;

	public ArgumentReference(String aName, IScope aScope, ILocation aLocation, String aArgumentName, int aLevel)
		{
		super(aName, aScope, aLocation);
		mArgumentName = aArgumentName;
		mLevel = aLevel;
		}

	public IVariable resolve(RuntimeState aState, INKFRequestContext aContext) throws NKFException
		{
		RuntimeState s = aState;
		int level = mLevel;
		// States without arguments are skipped without counting; with level 1 the first state with
		// arguments stops the walk, as --level reaches 0, while level 2 counts it and moves on to
		// its parent, which RuntimeState gives as null, so the argument is reported missing.
		while(s != null && (s.getArguments() == null || --level > 0))
			s = s.getParent();
		String identifier = (s == null ? null : (String) s.getArguments().getValue2(mArgumentName));
		if(identifier == null)
			{
			throw aContext.createFormattedException("EX_DPML_RUNTIME", "MSG_ARG_NOT_FOUND", DPMLUtils.formatLocationMessage(this, aContext), null, mArgumentName);
			}
		return new IdentifierVariableImpl(getName(), getScope(), getLocation(), identifier);
		}

	/**
	 * True when the space that answers the identifier in aScope is a DPMLValueSpace.
	 */
	public static boolean isArgumentByValue(Space aScope, String aIdentifier)
		{
		return aScope.resolve(aIdentifier) instanceof DPMLValueSpace;
		}
	}
