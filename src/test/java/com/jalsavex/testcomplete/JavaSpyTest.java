/*
 * Checks three behaviours of JavaSpy: its object registry keeps duplicates and removes only the
 * first match, init run from the example main prints each registered object's members, and handle
 * lookup finds the objects behind the windows MSWindowMonitor records.
 */
package com.jalsavex.testcomplete;

import static org.junit.Assert.*;

import com.ms.awt.MSWindowMonitor;
import java.io.File;
import java.util.Scanner;
import org.junit.Test;

public class JavaSpyTest
{
	@Test
	public void registryKeepsDuplicatesAndRemovesFirstOccurrenceOnly()
	{
		// The registry is static and shared across tests, so counts and indexes are taken relative
		// to what is already in it.
		int base = JavaSpy.getObjectCount();
		Object a = new Object(), b = new Object();
		JavaSpy.addObject(a);
		JavaSpy.addObject(b);
		JavaSpy.addObject(a);
		// Removing an object that was never added leaves the count unchanged.
		JavaSpy.removeObject(new Object());
		assertEquals(base + 3, JavaSpy.getObjectCount());
		JavaSpy.removeObject(a);
		assertEquals(base + 2, JavaSpy.getObjectCount());
		// Only the first a is removed, so b now sits at base and the second a at base + 1.
		assertSame(b, JavaSpy.getUserObject(base));
		assertSame(a, JavaSpy.getUserObject(base + 1));
	}

	@Test
	public void initRunsTheAgentThreadAndTheExampleListsEachObject() throws Exception
	{
		// A child JVM with the same library and class paths runs AgentExample, keeping init's
		// thread out of this JVM; stderr is merged so failures show in the message.
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
			"-Djava.library.path=" + System.getProperty("java.library.path"), "-cp", System.getProperty("java.class.path"),
			"AgentExample", "java.awt.Point", "java.lang.Integer").redirectErrorStream(true).start();
		// The \A delimiter makes next() return the whole stream as one token, read until the child
		// closes its output.
		String out = new Scanner(p.getInputStream()).useDelimiter("\\A").next();
		assertEquals(out, 0, p.waitFor());
		assertTrue(out, out.contains("JavaClientApp stand-in:"));
		assertTrue(out, out.contains("location property VT 9 params 0 = java.awt.Point[x=0,y=0]"));
		assertTrue(out, out.contains("field_x VT 3 = 0"));
		// Integer has no no-argument constructor, so no object of it is registered or listed.
		assertFalse(out, out.contains("java.lang.Integer"));
	}

	@Test
	public void objectFromHandleFindsEachMonitoredWindowAndNoHandleFromObject()
	{
		Object first = new Object(), second = new Object();
		// Each constructor adds itself to the static window list, which the lookup reads.
		new MSWindowMonitor(first, 101);
		new MSWindowMonitor(second, 202);
		assertSame(first, JavaSpy.getObjectFromHandle(101));
		assertSame(second, JavaSpy.getObjectFromHandle(202));
		assertNull(JavaSpy.getObjectFromHandle(303));
		assertEquals(0, JavaSpy.getHandleFromObject(first));
	}
}
