/*
 * Runs a DPML script as an accessor: requests carrying the META verb go to the standard meta
 * handling, and all others source the script named by the "operator" argument. The script's root
 * scope, or a named assignment inside it chosen by the "response" argument, is evaluated in a
 * fresh RuntimeState. An identifier result is issued as a request, while a value result is
 * evaluated directly. Either result is wrapped into a response that carries its metadata, with an
 * optional expiry taken from the value's user metadata.
 */
package org.dorvitor.lang.dpml.endpoint;

import org.dorvitor.lang.dpml.ast.IIdentifierVariable;
import org.dorvitor.lang.dpml.ast.IScope;
import org.dorvitor.lang.dpml.ast.IValue;
import org.dorvitor.lang.dpml.ast.IValueVariable;
import org.dorvitor.lang.dpml.ast.IVariable;
import org.dorvitor.lang.dpml.ast.impl.Closure;
import org.dorvitor.lang.dpml.representation.DPMLRepresentation;
import org.dorvitor.layer0.meta.impl.IdentifierArgumentMetaImpl;
import org.dorvitor.layer0.meta.impl.SubstringArgumentMetaImpl;
import org.dorvitor.layer0.nkf.INKFRequestContext;
import org.dorvitor.layer0.nkf.INKFRequestReadOnly;
import org.dorvitor.layer0.nkf.INKFResponse;
import org.dorvitor.layer0.nkf.INKFResponseReadOnly;
import org.dorvitor.module.standard.endpoint.StandardAccessorImpl;
import org.dorvitor.request.IRequestResponseFields;

public class DPMLRuntime extends StandardAccessorImpl
	{
	public DPMLRuntime()
		{
		declareThreadSafe();
		declareUnhandledExceptionsExpired(false);
		declareArgument(new IdentifierArgumentMetaImpl("operator", null, null));
		declareArgument(new SubstringArgumentMetaImpl("response", null, null));
		declareArgument(new SubstringArgumentMetaImpl("useCWU", null, null));
		}
	
	public void onRequest(INKFRequestContext aContext) throws Exception
		{
		// Check if request is a META request (verb 256)
		if(aContext.getThisRequest().getVerb() == 256)
			{
			super.onMeta(aContext);
			} 
		else
			{
			/* read the script */
			String scriptIdentifier = (String) aContext.getThisRequest().getArgumentValue("operator");
			INKFResponseReadOnly scriptResponse = aContext.sourceForResponse(scriptIdentifier, DPMLRepresentation.class);
			DPMLRepresentation script = (DPMLRepresentation) scriptResponse.getRepresentation();
			
			// set the CWU to the script identifier unless useCWU is "false"
			if(aContext.getThisRequest().argumentExists("useCWU") && aContext.getThisRequest().getArgumentValue("useCWU").equals("false"))
				{
				// Clearing the identifier means setCWU is skipped and the RuntimeState below
				// receives null instead of the script identifier.
				scriptIdentifier = null;
				}
			else
				{
				aContext.setCWU(scriptIdentifier);
				}
			RuntimeState state = new RuntimeState(aContext, scriptIdentifier);

			IVariable rootResponse = script.getRootScope();
			// optionally check for additional 'response' output assignment
			if(aContext.getThisRequest().argumentExists("response"))
				{
				String responseClosure = (String) aContext.getThisRequest().getArgumentValue("response");
				// A "response" argument only makes sense when the script's root is a scope that
				// can hold named assignments.
				if(!(rootResponse instanceof IScope))
					{
					throw aContext.createFormattedException("EX_DPML_RUNTIME", "MSG_ARG_RESPONSE_NOT_CLOSURE", null, null);
					}
				// The named assignment replaces the root scope as the variable to evaluate; a null
				// result means no assignment of that name exists.
				rootResponse = ((Closure) rootResponse).resolveAssignment((String) responseClosure, state);
				if(rootResponse == null)
					{
					throw aContext.createFormattedException("EX_DPML_RUNTIME", "MSG_RUN_NOT_FOUND", null, null, (String) responseClosure);
					}
				}
			
			// An assignment already held in the state for this scope and name takes precedence, so
			// dereferencing happens only when none is found.
			IVariable var = state.getAssignment(rootResponse.getScope(), rootResponse.getName());
			if(var == null)
				{
				var = DPMLUtils.dereference(rootResponse, state, aContext);
				}
			INKFResponse result = null;
			if(var instanceof IIdentifierVariable)
				{
				// Identifier variables are requested with the same representation class that this
				// request asked for.
				IValue value = DPMLUtils.requestIdentifier((IIdentifierVariable) var, aContext, state, (Class) aContext.getThisRequest().getRepresentationClass());
				result = DPMLUtils.createResponseWithMetaData(value, aContext);
				}
			else if(var instanceof IValueVariable)
				{
				IValueVariable valueVar = (IValueVariable) var;
				INKFRequestReadOnly thisReq = aContext.getThisRequest();
				IValue value = valueVar.getValue(aContext, state, thisReq.getRepresentationClass());
				// A null value leaves result null, as does a variable that is neither an
				// identifier nor a value.
				if(value != null)
					{
					result = DPMLUtils.createResponseWithMetaData(value, aContext);
					// Supports explicit setting of the expiry timestamp
					IRequestResponseFields responseHeaders = value.getMeta().getUserMetaData();
					// Expiry is applied only when the value's user metadata carries "dpml:expiry";
					// the script response is passed along with it.
					if(scriptResponse != null && responseHeaders.getValue("dpml:expiry") != null)
						{
						DPMLUtils.setResponseExpiry(result, responseHeaders, scriptResponse);
						}
					}
				}
			}
		}
	}
