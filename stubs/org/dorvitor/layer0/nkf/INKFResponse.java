package org.dorvitor.layer0.nkf;

import org.dorvitor.request.*;

/**
 * Stand-in for the host's response as the endpoint that answers sets it.
 */
public interface INKFResponse extends INKFResponseReadOnly
	{
	void setHeaders(IRequestResponseFields aHeaders);
	void setExpiry(long aExpiry);
	}
