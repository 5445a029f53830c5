package org.dorvitor.layer0.nkf;

import org.dorvitor.layer0.util.*;

/**
 * Stand-in for the host's request as the endpoint that answers it sees it.
 */
public interface INKFRequestReadOnly
	{
	String getIdentifier();
	int getVerb();
	Class getRepresentationClass();
	PairList getArguments();
	boolean argumentExists(String aName);
	String getArgumentValue(String aName);
	Object getPrimary();
	Object getHeaderValue(String aName);
	}
