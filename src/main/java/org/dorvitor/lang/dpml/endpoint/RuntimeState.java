/*
 * Assignments are keyed by the pair of scope and name, while arguments and the request scope are
 * read from the context on each call.
 */
package org.dorvitor.lang.dpml.endpoint;

import java.util.*;

import org.dorvitor.lang.dpml.ast.*;
import org.dorvitor.layer0.kernel.*;
import org.dorvitor.layer0.nkf.*;
import org.dorvitor.layer0.util.*;

/**
 * The state of one run of a script: its assignments by scope and name, and the request it runs for.
 */
public class RuntimeState
	{
	private final INKFRequestContext mContext;
	private final String mCWU;
	private final Map mAssignments = new HashMap();

	public RuntimeState(INKFRequestContext aContext, String aCWU)
		{
		mContext = aContext;
		mCWU = aCWU;
		}

	public IVariable getAssignment(IScope aScope, String aName)
		{
		// Lists from Arrays.asList compare element by element, so a freshly built key with the
		// same scope object and name finds the entry.
		return (IVariable) mAssignments.get(Arrays.asList(aScope, aName));
		}

	public void putAssignment(IScope aScope, String aName, IVariable aVariable)
		{
		mAssignments.put(Arrays.asList(aScope, aName), aVariable);
		}

	public PairList getArguments()
		{
		return mContext.getThisRequest().getArguments();
		}

	public Space getArgumentScope()
		{
		return mContext.getKernelContext().getRequestScope();
		}

	public RuntimeState getParent()
		{
		// No parent is kept, so an ArgumentReference walk ends at this state.
		return null;
		}

	public String getCWU()
		{
		return mCWU;
		}
	}
