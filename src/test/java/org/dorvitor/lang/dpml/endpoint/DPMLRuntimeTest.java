/*
 * Runs scripts through the active:dpml endpoint of the example kernel: the demo script, a literal
 * root that carries an expiry, and a sub-request checked for how it binds its primary, header,
 * reference, literal and passed-on arguments, and for how often it is issued.
 */
package org.dorvitor.lang.dpml.endpoint;

import static java.util.Collections.*;
import static org.junit.Assert.*;

import java.util.*;

import org.dorvitor.lang.dpml.ast.impl.*;
import org.dorvitor.lang.dpml.representation.*;
import org.dorvitor.layer0.kernel.*;
import org.dorvitor.layer0.nkf.*;
import org.dorvitor.layer0.nkf.impl.*;
import org.dorvitor.module.standard.endpoint.*;
import org.dorvitor.request.*;
import org.junit.*;

/**
 * The runtime's jobs, through the example's kernel.
 */
public class DPMLRuntimeTest
	{
	private final Kernel mKernel = Example.createKernel();
	private final LocationImpl mLocation = new LocationImpl("res:/test.dpml", 1);
	/**
	 * Counts calls to active:test; JUnit 4 builds a new instance for each test, so the count
	 * starts at 0 in each.
	 */
	private int mCalls;

	private Object run(String... aArguments) throws NKFException
		{
		return Example.issue(mKernel, 1, aArguments).getRepresentation();
		}

	private void assertFails(String aMessage, String... aArguments)
		{
		// Only a substring is checked, since the formatted message also carries the argument list
		// and the location text.
		String message = assertThrows(NKFException.class, () -> run(aArguments)).getMessage();
		assertTrue(message, message.contains(aMessage));
		}

	@Test
	public void runsTheDemoScript() throws Exception
		{
		String demo = "operator=res:/demo/script.dpml";
		assertEquals("Hello, world!", run(demo));
		// The response argument picks the named assignment to answer with: by default the last
		// one, "Hello, world!", while greeting gives "Hello, world".
		assertEquals("Hello, world", run(demo, "response=greeting"));
		assertFails("MSG_RUN_NOT_FOUND [nope]", demo, "response=nope");
		// Without the CWU, the relative greeting.txt cannot be resolved.
		assertFails("Request Resolution Failure: greeting.txt", demo, "useCWU=false");
		// Verb 256 is answered with the names of the arguments the runtime takes.
		assertEquals("[operator, response, useCWU]", Example.issue(mKernel, 256).getRepresentation().toString());
		}

	@Test
	public void literalRootSetsExpiry() throws Exception
		{
		ResponseMeta meta = new ResponseMeta();
		meta.put("dpml:expiry", 42L);
		mKernel.register("res:/test.dpml", new DPMLRepresentation(new LiteralValue(null, null, mLocation, "x", meta)));
		// The literal's dpml:expiry metadata of 42 becomes the response expiry.
		assertEquals(42, ((NKFResponseReadOnlyImpl) Example.issue(mKernel, 1, "operator=res:/test.dpml")).getExpiry());
		// Naming a response requires a closure root.
		assertFails("MSG_ARG_RESPONSE_NOT_CLOSURE", "operator=res:/test.dpml", "response=x");
		}

	@Test
	public void subRequestBindsItsPartsOnce() throws Exception
		{
		mKernel.register("active:test", new StandardAccessorImpl()
			{
			public void onRequest(INKFRequestContext aContext) throws Exception
				{
				INKFRequestReadOnly r = aContext.getThisRequest();
				String s = ++mCalls + " " + r.getVerb() + " " + r.getRepresentationClass().getSimpleName() + " " + r.getPrimary() + " " + r.getHeaderValue("h");
				for(int i = 0; i < r.getArguments().size(); i++)
					{
					String id = (String) r.getArguments().getValue2(i);
					// Arguments with a pbv: identifier are sourced to show their value; others are
					// shown as identifiers.
					s += " " + r.getArguments().getValue1(i) + "=" + (id.startsWith("pbv:") ? aContext.sourceForResponse(id, String.class).getRepresentation() : id);
					}
				aContext.createResponseFrom(s);
				}
			});
		Closure script = new Closure(null, null, mLocation);
		SubRequest r = new SubRequest("r", script, mLocation, "active:test", 2, Arrays.asList(
			new ArgumentImpl("primary", new IdentifierVariableImpl(null, script, mLocation, "res:/demo/greeting.txt")),
			new ArgumentImpl("ref", new ArgumentReference(null, script, mLocation, "x", 1)),
			new ArgumentImpl("lit", new LiteralValue(null, script, mLocation, "L", new ResponseMeta()))),
			Arrays.asList(new RequestHeaderImpl("h", new IdentifierVariableImpl(null, script, mLocation, "H"), false)), "java.lang.String", true);
		script.addAssignment(r);
		script.addAssignment(r);
		mKernel.register("res:/test.dpml", new DPMLRepresentation(script));
		// Expected: call 1, verb 2, class String, primary "Hello" from greeting.txt, header H, ref
		// bound to the caller's x, lit passed by value and read back as L, then the caller's
		// arguments except lit, duplicates kept; r is assigned twice, yet the count stays at 1, so
		// it is issued only once.
		assertEquals("1 2 String Hello H ref=res:/x lit=L operator=res:/test.dpml x=res:/x y=res:/1 y=res:/2",
			run("operator=res:/test.dpml", "x=res:/x", "lit=res:/no", "y=res:/1", "y=res:/2"));
		assertFails("MSG_ARG_NOT_FOUND [x]", "operator=res:/test.dpml");

		mKernel.register("res:/test.dpml", new DPMLRepresentation(new SubRequest(null, null, mLocation, "active:test", 1, EMPTY_LIST, EMPTY_LIST, "no.Such", false)));
		// A representation class name that cannot be loaded fails with MSG_REP_NOT_FOUND.
		assertFails("MSG_REP_NOT_FOUND [no.Such]", "operator=res:/test.dpml");
		}
	}
