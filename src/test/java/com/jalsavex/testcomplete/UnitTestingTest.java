/*
 * Checks that UnitTesting.AddClasses makes one object per distinct class across calls and skips
 * classes it cannot instantiate; counts are relative because the object list is shared.
 */
package com.jalsavex.testcomplete;

import static org.junit.Assert.*;

import org.junit.Test;

public class UnitTestingTest
{
	public static class First {}
	public static class Second {}
	public static class NoDefault { public NoDefault(int i) {} }
	public static class Failing { public Failing() { throw new IllegalStateException(); } }

	@Test
	public void addClassesKeepsOneObjectPerClass()
	{
		int base = UnitTesting.getUnitTestingObjectCount();
		// First repeated in one call and Second repeated in a later call still add only two
		// objects, First then Second.
		UnitTesting.AddClasses(new Class[] {First.class, Second.class, First.class});
		UnitTesting.AddClasses(new Class[] {Second.class});
		assertEquals(base + 2, UnitTesting.getUnitTestingObjectCount());
		assertTrue(UnitTesting.getUnitTestingObject(base) instanceof First);
		assertTrue(UnitTesting.getUnitTestingObject(base + 1) instanceof Second);
	}

	@Test
	public void addClassesSkipsClassesThatCannotBeMade()
	{
		int base = UnitTesting.getUnitTestingObjectCount();
		// NoDefault lacks a no-argument constructor and Failing's constructor throws; neither adds
		// an object nor lets an exception escape.
		UnitTesting.AddClasses(new Class[] {NoDefault.class, Failing.class});
		assertEquals(base, UnitTesting.getUnitTestingObjectCount());
	}
}
