package org.dorvitor.layer0.nkf;

import org.dorvitor.layer0.kernel.*;

/**
 * Stand-in for the host's request as its issuer builds it.
 */
public interface INKFRequest extends INKFRequestReadOnly
	{
	void setVerb(int aVerb);
	void setRepresentationClass(Class aClass);
	void addArgument(String aName, String aIdentifier);
	void addArgumentAsAbsolute(String aName, String aIdentifier);
	void addPrimaryArgumentFromResponse(INKFResponseReadOnly aResponse);
	void setHeader(String aName, Object aValue, boolean aSticky);
	void setRequestScope(Space aScope);
	void injectDurableRequestScope(Space aScope);
	}
