package org.dorvitor.layer0.nkf;

/**
 * Stand-in for the host's response as its receiver sees it.
 */
public interface INKFResponseReadOnly
	{
	Object getRepresentation();
	}
