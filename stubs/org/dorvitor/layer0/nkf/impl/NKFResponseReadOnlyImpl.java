package org.dorvitor.layer0.nkf.impl;

import org.dorvitor.layer0.nkf.*;
import org.dorvitor.request.*;

/**
 * Stand-in for the host's responses: the one response class of the stand-in kernel.
 */
public class NKFResponseReadOnlyImpl implements INKFResponse
	{
	private final Object mRepresentation;
	private final ResponseMeta mMeta;
	private long mExpiry = Long.MAX_VALUE;

	public NKFResponseReadOnlyImpl(Object aRepresentation, ResponseMeta aMeta)
		{
		mRepresentation = aRepresentation;
		mMeta = aMeta;
		}

	public Object getRepresentation()
		{
		return mRepresentation;
		}

	public ResponseMeta getMeta()
		{
		return mMeta;
		}

	public NKFResponseReadOnlyImpl getKernelResponse()
		{
		return this;
		}

	public void setHeaders(IRequestResponseFields aHeaders)
		{
		mMeta.putAll((ResponseMeta) aHeaders);
		}

	public void setExpiry(long aExpiry)
		{
		mExpiry = aExpiry;
		}

	public long getExpiry()
		{
		return mExpiry;
		}
	}
