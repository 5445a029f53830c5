/*
 * Shared steps of DPML evaluation: references become identifiers, arguments and headers become
 * what a request carries, identifiers are sourced into values with their metadata, and values
 * become responses. Every method is static, and no state is kept between calls.
 */
package org.dorvitor.lang.dpml.endpoint;

import java.util.*;

import org.dorvitor.lang.dpml.ast.*;
import org.dorvitor.lang.dpml.ast.impl.*;
import org.dorvitor.layer0.nkf.*;
import org.dorvitor.layer0.nkf.impl.*;
import org.dorvitor.request.*;

/**
 * What the runtime's variables share: dereferencing, binding of arguments and headers, requests
 * and responses with their metadata.
 */
public class DPMLUtils
	{
	public static String formatLocationMessage(IVariable aVariable, INKFRequestContext aContext)
		{
		return "[" + aVariable.getName() + "] at " + aVariable.getLocation();
		}

	/**
	 * Only argument references are replaced, and only one step deep: the identifier variable they
	 * resolve to is returned as is, and a missing argument throws MSG_ARG_NOT_FOUND.
	 */
	public static IVariable dereference(IVariable aVariable, RuntimeState aState, INKFRequestContext aContext) throws NKFException
		{
		if(aVariable instanceof ArgumentReference)
			{
			return ((ArgumentReference) aVariable).resolve(aState, aContext);
			}
		return aVariable;
		}

	public static IVariable processArgument(IArgument aArgument, INKFRequestContext aContext, RuntimeState aState, boolean aPrimary) throws NKFException
		{
		IVariable var = dereference(aArgument.getVariable(), aState, aContext);
		// The sub-request is anonymous and has no arguments or headers; variables other than
		// identifiers pass through unchanged.
		if(aPrimary && var instanceof IIdentifierVariable)
			{
			// a primary argument is passed as a representation, so its identifier is sourced
			String identifier = ((IIdentifierVariable) var).getIdentifier(aContext, aState);
			var = new SubRequest(null, var.getScope(), var.getLocation(), identifier, 1, Collections.EMPTY_LIST, Collections.EMPTY_LIST, null, false);
			}
		return var;
		}

	public static Object processHeader(IRequestHeader aHeader, INKFRequestContext aContext, RuntimeState aState) throws NKFException
		{
		IVariable var = dereference(aHeader.getVariable(), aState, aContext);
		// An identifier header carries the identifier string itself, not its resource; a value
		// header carries its representation, requested as Object.
		if(var instanceof IIdentifierVariable)
			{
			return ((IIdentifierVariable) var).getIdentifier(aContext, aState);
			}
		return ((IValueVariable) var).getValue(aContext, aState, Object.class).getRepresentation();
		}

	public static IValue requestIdentifier(IIdentifierVariable aVariable, INKFRequestContext aContext, RuntimeState aState, Class aRepresentationClass) throws NKFException
		{
		INKFResponseReadOnly response = aContext.sourceForResponse(aVariable.getIdentifier(aContext, aState), aRepresentationClass);
		// The cast depends on the kernel's responses being NKFResponseReadOnlyImpl, the only way
		// to reach their metadata here.
		return new ValueImpl(response.getRepresentation(), ((NKFResponseReadOnlyImpl) response).getMeta());
		}

	public static INKFResponse createResponseWithMetaData(IValue aValue, INKFRequestContext aContext)
		{
		INKFResponse response = aContext.createResponseFrom(aValue.getRepresentation());
		// The value's user metadata is copied onto the new response, so a sourced value keeps its
		// headers when it becomes the answer.
		response.setHeaders(aValue.getMeta().getUserMetaData());
		return response;
		}

	public static void setResponseExpiry(INKFResponse aResponse, IRequestResponseFields aHeaders, INKFResponseReadOnly aScriptResponse)
		{
		// The header's string form is parsed, so a stored 42L becomes an expiry of 42; a missing
		// header throws NullPointerException, and a non-number throws NumberFormatException.
		aResponse.setExpiry(Long.parseLong(aHeaders.getValue("dpml:expiry").toString()));
		}
	}
