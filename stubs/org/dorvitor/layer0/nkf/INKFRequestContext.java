package org.dorvitor.layer0.nkf;

/**
 * Stand-in for the host's context in which an endpoint answers a request.
 */
public interface INKFRequestContext
	{
	INKFRequestReadOnly getThisRequest();
	INKFKernelContext getKernelContext();
	void setCWU(String aCWU);
	INKFRequest createRequest(String aIdentifier);
	INKFResponseReadOnly issueRequestForResponse(INKFRequest aRequest) throws NKFException;
	INKFResponseReadOnly sourceForResponse(String aIdentifier, Class aClass) throws NKFException;
	INKFResponse createResponseFrom(Object aRepresentation);
	INKFResponseReadOnly transreptForResponse(INKFResponseReadOnly aResponse, Class aClass) throws NKFException;
	NKFException createFormattedException(String aId, String aMessageId, String aLocation, Throwable aCause, Object... aArguments);
	}
