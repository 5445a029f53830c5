package org.dorvitor.layer0.nkf.impl;

import java.net.*;
import java.util.*;

import org.dorvitor.layer0.kernel.*;
import org.dorvitor.layer0.nkf.*;
import org.dorvitor.layer0.util.*;
import org.dorvitor.request.*;

/**
 * Stand-in for the host's request, which is also the context in which its endpoint answers it.
 */
public class NKFRequestImpl implements INKFRequest, INKFRequestContext, INKFKernelContext
	{
	private final Kernel mKernel;
	private final String mIdentifier;
	private final PairList mArguments = new PairList();
	private final Map mHeaders = new HashMap();
	private Space mScope;
	private String mCWU;
	private int mVerb = 1;
	private Class mRepresentationClass = Object.class;
	private INKFResponseReadOnly mPrimary;
	private NKFResponseReadOnlyImpl mResponse;

	public NKFRequestImpl(Kernel aKernel, String aIdentifier, Space aScope, String aCWU)
		{
		mKernel = aKernel;
		mIdentifier = aIdentifier;
		mScope = aScope;
		mCWU = aCWU;
		}

	public String getIdentifier()
		{
		return mIdentifier;
		}

	public int getVerb()
		{
		return mVerb;
		}

	public Class getRepresentationClass()
		{
		return mRepresentationClass;
		}

	public PairList getArguments()
		{
		return mArguments;
		}

	public boolean argumentExists(String aName)
		{
		return mArguments.getValue2(aName) != null;
		}

	public String getArgumentValue(String aName)
		{
		return (String) mArguments.getValue2(aName);
		}

	public Object getPrimary()
		{
		return mPrimary == null ? null : mPrimary.getRepresentation();
		}

	public Object getHeaderValue(String aName)
		{
		return mHeaders.get(aName);
		}

	public void setVerb(int aVerb)
		{
		mVerb = aVerb;
		}

	public void setRepresentationClass(Class aClass)
		{
		mRepresentationClass = aClass;
		}

	public void addArgument(String aName, String aIdentifier)
		{
		addArgumentAsAbsolute(aName, mCWU == null ? aIdentifier : URI.create(mCWU).resolve(aIdentifier).toString());
		}

	public void addArgumentAsAbsolute(String aName, String aIdentifier)
		{
		mArguments.put(aName, aIdentifier);
		}

	public void addPrimaryArgumentFromResponse(INKFResponseReadOnly aResponse)
		{
		mPrimary = aResponse;
		}

	public void setHeader(String aName, Object aValue, boolean aSticky)
		{
		mHeaders.put(aName, aValue);
		}

	public void setRequestScope(Space aScope)
		{
		mScope = aScope;
		}

	public void injectDurableRequestScope(Space aScope)
		{
		mScope = aScope;
		}

	public Space getRequestScope()
		{
		return mScope;
		}

	public Kernel getKernel()
		{
		return mKernel;
		}

	public INKFRequestReadOnly getThisRequest()
		{
		return this;
		}

	public INKFKernelContext getKernelContext()
		{
		return this;
		}

	public void setCWU(String aCWU)
		{
		mCWU = aCWU;
		}

	public INKFRequest createRequest(String aIdentifier)
		{
		return new NKFRequestImpl(mKernel, aIdentifier, mScope, mCWU);
		}

	public INKFResponseReadOnly issueRequestForResponse(INKFRequest aRequest) throws NKFException
		{
		NKFRequestImpl request = (NKFRequestImpl) aRequest;
		Space space = request.mScope.resolve(request.mIdentifier);
		if(space == null)
			{
			throw new NKFException("Request Resolution Failure: " + request.mIdentifier, null);
			}
		try
			{
			space.onRequest(request);
			}
		catch(NKFException e)
			{
			throw e;
			}
		catch(Exception e)
			{
			throw new NKFException(e.toString(), e);
			}
		INKFResponseReadOnly response = request.mResponse == null ? request.createResponseFrom(null) : request.mResponse;
		return transreptForResponse(response, request.mRepresentationClass);
		}

	public INKFResponseReadOnly sourceForResponse(String aIdentifier, Class aClass) throws NKFException
		{
		INKFRequest request = createRequest(aIdentifier);
		request.setRepresentationClass(aClass);
		return issueRequestForResponse(request);
		}

	public INKFResponse createResponseFrom(Object aRepresentation)
		{
		mResponse = new NKFResponseReadOnlyImpl(aRepresentation, new ResponseMeta());
		return mResponse;
		}

	public INKFResponseReadOnly transreptForResponse(INKFResponseReadOnly aResponse, Class aClass) throws NKFException
		{
		Object representation = aResponse.getRepresentation();
		if(representation == null || aClass.isInstance(representation))
			{
			return aResponse;
			}
		if(aClass == String.class)
			{
			return new NKFResponseReadOnlyImpl(representation.toString(), ((NKFResponseReadOnlyImpl) aResponse).getMeta());
			}
		throw new NKFException("Transreption Failure: " + aClass.getName(), null);
		}

	public NKFException createFormattedException(String aId, String aMessageId, String aLocation, Throwable aCause, Object... aArguments)
		{
		return new NKFException(aId + " " + aMessageId + " " + Arrays.toString(aArguments) + (aLocation == null ? "" : " " + aLocation), aCause);
		}
	}
