package org.dorvitor.layer0.kernel;

import java.util.*;

import org.dorvitor.lang.dpml.ast.impl.*;
import org.dorvitor.lang.dpml.endpoint.*;
import org.dorvitor.lang.dpml.representation.*;
import org.dorvitor.layer0.nkf.*;
import org.dorvitor.layer0.nkf.impl.*;
import org.dorvitor.layer0.util.*;
import org.dorvitor.module.standard.endpoint.*;
import org.dorvitor.request.*;

/**
 * Stand-in for the host's start: a kernel with the DPML runtime, a demo script and what it uses,
 * and a request to the runtime with NAME=VALUE arguments.
 */
public class Example
	{
	private static final String SCRIPT = "res:/demo/script.dpml";

	public static Kernel createKernel()
		{
		Kernel kernel = new Kernel();
		kernel.register("active:dpml", new DPMLRuntime());
		kernel.register("active:join", new StandardAccessorImpl()
			{
			public void onRequest(INKFRequestContext aContext) throws Exception
				{
				PairList args = aContext.getThisRequest().getArguments();
				String joined = "";
				for(int i = 0; i < args.size(); i++)
					joined += aContext.sourceForResponse((String) args.getValue2(i), String.class).getRepresentation();
				aContext.createResponseFrom(joined);
				}
			});
		kernel.register("res:/demo/greeting.txt", "Hello");

		Closure script = new Closure(null, null, new LocationImpl(SCRIPT, 1));
		LocationImpl line2 = new LocationImpl(SCRIPT, 2);
		SubRequest greeting = new SubRequest("greeting", script, line2, "active:join", 1, Arrays.asList(
			new ArgumentImpl("a", new IdentifierVariableImpl(null, script, line2, "greeting.txt")),
			new ArgumentImpl("b", new LiteralValue(null, script, line2, ", world", new ResponseMeta()))), Collections.EMPTY_LIST, null, false);
		LocationImpl line3 = new LocationImpl(SCRIPT, 3);
		SubRequest response = new SubRequest("response", script, line3, "active:join", 1, Arrays.asList(
			new ArgumentImpl("a", greeting),
			new ArgumentImpl("b", new LiteralValue(null, script, line3, "!", new ResponseMeta()))), Collections.EMPTY_LIST, null, false);
		script.addAssignment(greeting);
		script.addAssignment(response);
		kernel.register(SCRIPT, new DPMLRepresentation(script));
		return kernel;
		}

	public static INKFResponseReadOnly issue(Kernel aKernel, int aVerb, String... aArguments) throws NKFException
		{
		NKFRequestImpl context = new NKFRequestImpl(aKernel, null, aKernel, null);
		INKFRequest request = context.createRequest("active:dpml");
		request.setVerb(aVerb);
		for(String argument : aArguments)
			{
			int split = argument.indexOf('=');
			request.addArgument(argument.substring(0, split), argument.substring(split + 1));
			}
		return context.issueRequestForResponse(request);
		}

	public static void main(String[] aArguments) throws Exception
		{
		List arguments = new ArrayList(Arrays.asList(aArguments));
		arguments.add(0, "operator=" + SCRIPT);
		System.out.println(issue(createKernel(), 1, (String[]) arguments.toArray(new String[0])).getRepresentation());
		}
	}
