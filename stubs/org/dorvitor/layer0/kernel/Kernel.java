package org.dorvitor.layer0.kernel;

import java.util.*;

import org.dorvitor.layer0.nkf.*;
import org.dorvitor.module.standard.endpoint.*;

/**
 * Stand-in for the host's kernel: the root space, holding endpoints and resources by identifier.
 */
public class Kernel extends Space
	{
	private final Map mEndpoints = new HashMap();

	public Kernel()
		{
		super(null);
		}

	public void register(String aIdentifier, Object aEndpoint)
		{
		mEndpoints.put(aIdentifier, aEndpoint);
		}

	protected boolean holds(String aIdentifier)
		{
		return mEndpoints.containsKey(aIdentifier);
		}

	public void onRequest(INKFRequestContext aContext) throws Exception
		{
		Object endpoint = mEndpoints.get(aContext.getThisRequest().getIdentifier());
		if(endpoint instanceof StandardAccessorImpl)
			{
			((StandardAccessorImpl) endpoint).onRequest(aContext);
			}
		else
			{
			aContext.createResponseFrom(endpoint);
			}
		}
	}
