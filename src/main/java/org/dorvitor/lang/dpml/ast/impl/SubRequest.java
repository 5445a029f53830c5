package org.dorvitor.lang.dpml.ast.impl;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.dorvitor.lang.dpml.ast.IArgument;
import org.dorvitor.lang.dpml.ast.IIdentifierVariable;
import org.dorvitor.lang.dpml.ast.ILocation;
import org.dorvitor.lang.dpml.ast.IRequestHeader;
import org.dorvitor.lang.dpml.ast.IScope;
import org.dorvitor.lang.dpml.ast.IValue;
import org.dorvitor.lang.dpml.ast.IValueVariable;
import org.dorvitor.lang.dpml.ast.IVariable;
import org.dorvitor.lang.dpml.endpoint.DPMLUtils;
import org.dorvitor.lang.dpml.endpoint.DPMLValueSpace;
import org.dorvitor.lang.dpml.endpoint.RuntimeState;
import org.dorvitor.layer0.nkf.INKFRequest;
import org.dorvitor.layer0.nkf.INKFRequestContext;
import org.dorvitor.layer0.nkf.INKFResponse;
import org.dorvitor.layer0.nkf.INKFResponseReadOnly;
import org.dorvitor.layer0.nkf.NKFException;
import org.dorvitor.layer0.nkf.impl.NKFResponseReadOnlyImpl;
import org.dorvitor.layer0.util.PairList;
import org.dorvitor.layer0.util.RequestScopeClassLoader;

/**
 * A variable whose value comes from issuing a request. When it is named, the response is cached as
 * an assignment in its scope, so later reads in the same closure reuse it instead of reissuing.
 */
public class SubRequest extends VariableImpl implements IValueVariable
	{
	private final String mRequestId;
	private final int mVerb;
	private final List mArguments;
	private final List mHeaders;
	private final String mRepName;
	private final boolean mVarargs;
	private final int mUniqueId;
	
	public SubRequest(String aName, IScope aScope, ILocation aLocation, String aRequestId, int aVerb, List aArguments, List aHeaders, String aRepName, boolean aVarargs)
		{
		super(aName, aScope, aLocation);
		mRequestId = aRequestId;
		mVerb = aVerb;
		// Empty lists are swapped for the shared empty list. Both lists must be non-null, because
		// size() is called on them.
		mArguments = (aArguments.size() > 0 ? aArguments : Collections.EMPTY_LIST);
		mHeaders = (aHeaders.size() > 0 ? aHeaders : Collections.EMPTY_LIST);
		mRepName = aRepName;
		mVarargs = aVarargs;

		// Base for pass-by-value identifiers. Each one adds a running index to this location hash.
		mUniqueId = aLocation.hashCode();
		}
	
	@SuppressWarnings("unchecked")
	public IValue getValue(INKFRequestContext aContext, RuntimeState aState, Class aRepresentationClass) throws NKFException
		{
		// See if there is an assignment of this request in the current closure.
		IValue v;
		// If it has been assigned - get it as an IValueVariable & the value of it for the given representation
		if(getScope() instanceof Closure && isAnonymous() == false)
			{
			// Only named requests inside a Closure can have a cached assignment to reuse.
			IVariable cached = aState.getAssignment(getScope(), getName());
			if(cached!=null && (cached instanceof IValueVariable))
				{
				IValueVariable vv = (IValueVariable) cached;
				v = vv.getValue(aContext, aState, aRepresentationClass);
				Object rep = v.getRepresentation();
				// A null representation is returned as it stands, without transreption.
				if(rep==null || aRepresentationClass.isAssignableFrom(rep.getClass()))
					{ // We have a rep and it is compatible with the requested rep - great!
					return v;
					}
		
				// Otherwise try to transrept to the requested representation
				try
					{
					INKFResponse respIn = aContext.createResponseFrom(rep);
					respIn.setHeaders(v.getMeta().getUserMetaData());
					INKFResponseReadOnly transreptResp = aContext.transreptForResponse(respIn, aRepresentationClass);
					// The transrepted value is returned only. The stored assignment keeps its
					// original representation.
					v = new ValueImpl(transreptResp.getRepresentation(), ((NKFResponseReadOnlyImpl)transreptResp).getMeta());
					// Return this new value; the cached value is left unchanged
					return v;
					}
				catch(NKFException e)
					{
					// Fall through and issue the request again if the transreption fails
					}
				
				}
			}
		
		/************************************************************************************/
		/***************************** Synchronous Request **********************************/
		/************************************************************************************/

		// Create the request for the identifier
		INKFRequest req = aContext.createRequest(mRequestId);
		// count the number of pass-by-value arguments
		AtomicInteger argIndex = new AtomicInteger();

		// Bind the verb
		req.setVerb(mVerb);

		// Bind the requested representation class, loading it by name if one was given
		if(mRepName != null)
			{
			// The class is loaded through the current request scope. Any loading failure is
			// reported as MSG_REP_NOT_FOUND with the class name.
			RequestScopeClassLoader cl = new RequestScopeClassLoader(aContext.getKernelContext().getRequestScope());
			try
				{
				Class repClass = cl.loadClass(mRepName);
				req.setRepresentationClass(repClass);
				}
			catch(Exception e)
				{
				throw aContext.createFormattedException("EX_DPML_RUNTIME", "MSG_REP_NOT_FOUND", DPMLUtils.formatLocationMessage(this, aContext), e, mRepName);
				}
			
			}
		else
			{
			req.setRepresentationClass(aRepresentationClass);
			}

		// This is an upper bound on value-space entries. With varargs it counts every inherited
		// argument, including ones skipped below.
		int vsSize = mArguments.size();
		if(mVarargs)
			{
			// find the nearest state that holds arguments
			RuntimeState s = aState;
			do
				{
				if(s.getArguments() != null)
					break;
				}
			while((s = s.getParent()) != null);
			
			PairList args = s.getArguments();
			if(args != null)
				{
				vsSize += args.size();
				}
			}
		
		// Literal and pass-by-value arguments are placed in this space under "pbv:" identifiers.
		DPMLValueSpace vs = new DPMLValueSpace(vsSize, aContext.getKernelContext().getRequestScope());
		
		// argIndex is shared with the varargs loop below, so every pass-by-value identifier in one
		// request differs.
		for(int i = 0; i < mArguments.size(); i++)
			{
			IArgument arg = (IArgument) mArguments.get(i);
			String name = arg.getName();
			
			// Bind the arguments
			// if primary check comes back true then use other primary argument handling
			if (name.equals("primary"))
				{
				/*
				 * Primary arguments must be first resolved before being handed to the request
				 */
				IValueVariable var = (IValueVariable) DPMLUtils.processArgument(arg, aContext, aState, true); // note that we are in primary arguments
				// Primary arguments are evaluated eagerly as Object and attached as a response
				// with their metadata.
				IValue value = var.getValue(aContext, aState, Object.class);
				req.addPrimaryArgumentFromResponse((INKFResponseReadOnly) DPMLUtils.createResponseWithMetaData(value, aContext));
				}
			else
				{
				IVariable var = arg.getVariable();
				var = DPMLUtils.processArgument(arg, aContext, aState, false);
				if(var instanceof IIdentifierVariable)
					{
					/*
					 * Identifiers can be resolved to a string form and then handed to the request
					 */
					String identifier = ((IIdentifierVariable) var).getIdentifier(aContext, aState);
					if (((IIdentifierVariable) var).isAbsolute())
						{
						req.addArgumentAsAbsolute(name, identifier);
						}
					else
						{
						req.addArgument(name, identifier);
						}
					}
				
				else if (var instanceof IValueVariable)
					{
					if (var instanceof LiteralValue)
						{
						// We have a literal
						LiteralValue lv = (LiteralValue) var;
						// Literals are evaluated now and stored. Other values are evaluated lazily
						// against aState when the target requests them.
						IValue v2 = lv.getValue(aContext, aState, aRepresentationClass);
						// create a pbv parameter and attach literal
						String identifier = createPBVIdentifier(name, argIndex);
						req.addArgumentAsAbsolute(name, identifier);
						vs.put(identifier, v2.getRepresentation(), v2.getMeta());
						}
					else
						{
						// otherwise resolved locally lazy loaded as a pass by value argument
						String identifier = createPBVIdentifier(name, argIndex);
						req.addArgumentAsAbsolute(name, identifier);
						vs.addLazyEvaluation(identifier, (IValueVariable) var, aState);
						}
					}
				}
			}
		
		// Now pass on the arguments of the enclosing state
		if (mVarargs)
			{
			RuntimeState s = aState;
			do
				{
				if(s.getArguments() != null)
					break;
				}
			while((s = s.getParent()) != null);

			PairList args = s.getArguments();
			if(args != null && args.size() > 0)
				{
				for (int i = 0; i < args.size(); i++)
					{
					// Inherited arguments are forwarded unless they are "verb", "arguments", or a
					// name this request defines itself.
					String name = (String)args.getValue1(i);
					
					// skip special arguments such as verb and arguments of course
					boolean alreadyUsed = name.equals("verb") || name.equals("arguments");
					// skip any arguments already defined for this request
					if (!alreadyUsed)
						{
						for (int j = 0; j < mArguments.size(); j++)
							{
							IArgument arg = (IArgument)mArguments.get(j);
							if (arg.getName().equals(name))
								{
								alreadyUsed = true;
								break;
								}
							}
						}

					// When a name occurs more than once, each occurrence is forwarded from its raw
					// entry at position i. Dereferencing by name would yield just one value.
					int count = 0;
					for (int j = 0; j < args.size(); j++)
						{
						if(args.getValue1(j).equals(name))
							{
							count++;
							}
						}
					
					if(!alreadyUsed)
						{
						Object var;
						if (count > 1)
							{
							// If we have more than one argument with the same name then access it unparsed
							var = args.getValue2(i);
							}
						else
							{
							ArgumentReference argRef = new ArgumentReference(null, getScope(), getLocation(), name, 1);
							var = DPMLUtils.dereference(argRef, s, aContext);
							}

						if (var instanceof IIdentifierVariable)
							{
							/*
							 * Identifiers can be resolved to a string form and then handed to the request
							 */
							String identifier = ((IIdentifierVariable) var).getIdentifier(aContext, aState);
							if (((IIdentifierVariable)var).isAbsolute())
								{
								req.addArgumentAsAbsolute(name, identifier);
								}
							else
								{
								req.addArgument(name, identifier);
								}
							}
						else if (var instanceof IValueVariable)
							{
							if (var instanceof LiteralValue)
								{
								// We have a literal
								LiteralValue lv = (LiteralValue) var;
								IValue v2 = lv.getValue(aContext, aState, aRepresentationClass);
								// create a pbv parameter and attach literal
								String identifier = createPBVIdentifier(name, argIndex);
								req.addArgumentAsAbsolute(name, identifier);
								vs.put(identifier, v2.getRepresentation(), v2.getMeta());
								}
							else
								{
								// otherwise resolved locally lazy loaded as a pass by value argument
								String identifier = createPBVIdentifier(name, argIndex);
								req.addArgumentAsAbsolute(name, identifier);
								vs.addLazyEvaluation(identifier, (IValueVariable) var, aState);
								}
							}
						else if(var instanceof String)
							{
							// A pass-by-value argument in the caller's scope is fetched now, in
							// that scope, and copied into this request's value space. Otherwise
							// the identifier is forwarded as is.
							boolean isPBV = ArgumentReference.isArgumentByValue(s.getArgumentScope(), (String)var);
							if(isPBV)
								{
								INKFRequest vreq = aContext.createRequest((String)var);
								vreq.setRequestScope(s.getArgumentScope());
								INKFResponseReadOnly r = aContext.issueRequestForResponse(vreq);
								String identifier = createPBVIdentifier(name, argIndex);
								req.addArgumentAsAbsolute(name, identifier);
								vs.put(identifier, r.getRepresentation(), ((NKFResponseReadOnlyImpl)r).getMeta());
								}
							else
								req.addArgumentAsAbsolute(name, (String)var);
							}
						}
					}
				}
			}
		
		// If the durable request scope has contents then inject it into the request
		if(vs.getSize() != 0)
			{
			try
				{
				// A commissioning failure does not stop the request, and the space is still
				// injected.
				vs.onCommissionSpace(aContext.getKernelContext().getKernel());
				}
			catch(Exception e)
				{
				// Commissioning failures are ignored
				}
			req.injectDurableRequestScope(vs);
			}

		// Bind the headers
		for(int i = 0; i < mHeaders.size(); i++)
			{
			IRequestHeader header = (IRequestHeader) mHeaders.get(i);
			String name = header.getName();
			Object rep = DPMLUtils.processHeader(header, aContext, aState);
			req.setHeader(name, rep, header.isSticky());
			}

		// Issue the request
		INKFResponseReadOnly resp = aContext.issueRequestForResponse(req);
		
		// Anonymous requests are never cached and are reissued on every read.
		if(isAnonymous() == false)
			{
			// Cache the response as a literal assignment in this scope
			LiteralValue toCache =
				new LiteralValue(getName(), getScope(), getLocation(), resp.getRepresentation(), ((NKFResponseReadOnlyImpl)resp).getKernelResponse().getMeta());
			aState.putAssignment(getScope(), getName(), toCache);
			}
		
		return new ValueImpl(resp.getRepresentation(), ((NKFResponseReadOnlyImpl)resp).getKernelResponse().getMeta());
		}
	
	/**
	 * Worked example: mUniqueId 255 with indexes 0 and 1 gives "pbv:ff" and "pbv:100". A negative
	 * sum prints as eight hex digits, e.g. -1 gives "pbv:ffffffff".
	 */
	private String createPBVIdentifier(String aName, AtomicInteger aArgIndex)
		{
		int n = mUniqueId+aArgIndex.getAndIncrement();
		String result = "pbv:"+Integer.toHexString(n);
		return result;
		}

	public String toString()
		{
		return "SubRequest";
		}
	}
