package org.dorvitor.layer0.kernel;

import org.dorvitor.layer0.nkf.*;

/**
 * Stand-in for the host's address space: one level of a request's scope over its parent.
 */
public abstract class Space
	{
	private final Space mParent;

	public Space(Space aParent)
		{
		mParent = aParent;
		}

	public Space resolve(String aIdentifier)
		{
		if(holds(aIdentifier))
			{
			return this;
			}
		return mParent == null ? null : mParent.resolve(aIdentifier);
		}

	protected abstract boolean holds(String aIdentifier);

	public abstract void onRequest(INKFRequestContext aContext) throws Exception;

	public void onCommissionSpace(Kernel aKernel) throws Exception
		{
		}
	}
