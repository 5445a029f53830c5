/*
 * Maps identifiers to value variables; Space.resolve reaches this level through holds, and
 * onRequest evaluates the variable asked for and answers with its value and metadata.
 */
package org.dorvitor.lang.dpml.endpoint;

import java.util.*;

import org.dorvitor.lang.dpml.ast.*;
import org.dorvitor.lang.dpml.ast.impl.*;
import org.dorvitor.layer0.kernel.*;
import org.dorvitor.layer0.nkf.*;
import org.dorvitor.request.*;

/**
 * A level over a request's scope that answers its pass-by-value arguments: stored values as they
 * are, lazy ones evaluated in their own state when the target asks for them.
 */
public class DPMLValueSpace extends Space
	{
	private final Map mValues;
	/**
	 * Run states of lazy evaluations only; stored values have none.
	 */
	private final Map mStates = new HashMap();

	public DPMLValueSpace(int aSize, Space aScope)
		{
		super(aScope);
		mValues = new HashMap(aSize);
		}

	public int getSize()
		{
		return mValues.size();
		}

	public void put(String aIdentifier, Object aRepresentation, ResponseMeta aMeta)
		{
		// Wrapped as an anonymous LiteralValue, so it is answered as stored, with no evaluation in
		// any state.
		mValues.put(aIdentifier, new LiteralValue(null, null, null, aRepresentation, aMeta));
		}

	public void addLazyEvaluation(String aIdentifier, IValueVariable aVariable, RuntimeState aState)
		{
		mValues.put(aIdentifier, aVariable);
		mStates.put(aIdentifier, aState);
		}

	protected boolean holds(String aIdentifier)
		{
		return mValues.containsKey(aIdentifier);
		}

	public void onRequest(INKFRequestContext aContext) throws Exception
		{
		String identifier = aContext.getThisRequest().getIdentifier();
		RuntimeState state = (RuntimeState) mStates.get(identifier);
		// A lazy value is evaluated with its own state's CWU set on the context; a stored value
		// has no state, and the context's CWU is left as it is.
		if(state != null)
			aContext.setCWU(state.getCWU());
		// The representation class that the requester asked for is passed on; a stored literal
		// ignores it.
		IValue value = ((IValueVariable) mValues.get(identifier)).getValue(aContext, state, aContext.getThisRequest().getRepresentationClass());
		DPMLUtils.createResponseWithMetaData(value, aContext);
		}
	}
