/*
 * Checks how ObjectInfo reflects one Sample: which bean properties, methods and public fields it
 * exposes, the VT codes it gives them, and how reads, writes and invocations reach the object or
 * fail. JUnit makes a new instance per test, so each test starts with a fresh Sample whose count
 * is 3.
 */
package com.jalsavex.testcomplete;

import static org.junit.Assert.*;

import org.junit.Test;

public class ObjectInfoTest
{
	/**
	 * The members cover read-write, read-only and write-only properties, boxed, array and static
	 * getters, an overloaded method, a two-parameter method and one that throws.
	 */
	public static class Sample
	{
		public int count = 3;
		public final long total = 7;
		public String[] names;
		public int getSize() { return count; }
		public void setSize(int size) { count = size; }
		public boolean isOn() { return true; }
		public Integer isWrapped() { return null; }
		public char getLetter() { return 'q'; }
		public String getLabel() { return "label"; }
		public void setLabel(int label) {}
		public void setOrphan(String orphan) {}
		public int[] getValues() { return null; }
		public static int getShared() { return 0; }
		public void touch() {}
		public void touch(int times) {}
		public double scale(double by, String unit) { return count * by; }
		public void fail() { throw new IllegalStateException("broken"); }
	}

	private final Sample sample = new Sample();
	private final ObjectInfo info = new ObjectInfo(sample);

	@Test
	public void listsPropertiesThenMethodsAndFieldsWithVarTypes()
	{
		// Lookup ignores case: "SIZE" finds the member named "size".
		int size = info.indexOf("SIZE");
		assertEquals(ObjectInfo.MEMBER_PROPERTY, info.getMemberType(size));
		assertEquals("size", info.getMemberName(size));
		assertEquals("read method: getSize\r\nwrite method: setSize", info.getMemberDescription(size));
		assertEquals(ObjectInfo.VT_I4, info.getMemberVarType(size));
		assertEquals(ObjectInfo.VT_BOOL, info.getMemberVarType(info.indexOf("on")));
		assertEquals(ObjectInfo.VT_UI2, info.getMemberVarType(info.indexOf("letter")));
		assertEquals(ObjectInfo.VT_BSTR, info.getMemberVarType(info.indexOf("label")));
		// getClass, inherited from Object, shows up as the property "class".
		assertEquals(ObjectInfo.VT_DISPATCH, info.getMemberVarType(info.indexOf("class")));

		int scale = info.indexOf("scale");
		assertEquals(ObjectInfo.MEMBER_METHOD, info.getMemberType(scale));
		assertEquals(2, info.getMemberParamCount(scale));
		assertEquals(ObjectInfo.VT_R8, info.getMethodParameterVarType(scale, 0));
		assertEquals(ObjectInfo.VT_BSTR, info.getMethodParameterVarType(scale, 1));
		// A void method reports VT_EMPTY.
		assertEquals(ObjectInfo.VT_EMPTY, info.getMemberVarType(info.indexOf("touch")));
		boolean methods = false;
		for (int i = 0; i < info.getMemberCount(); i++)
		{
			// Once a method has been seen, no later member may be a property, so every property
			// precedes every method.
			methods |= info.getMemberType(i) == ObjectInfo.MEMBER_METHOD;
			assertFalse(methods && info.getMemberType(i) == ObjectInfo.MEMBER_PROPERTY);
		}

		// Only count and total are counted, not the String[] names; field names get a lowercase
		// "field_" prefix, so the bare name does not match.
		assertEquals(2, info.getFieldCount());
		assertEquals(-1, info.indexOfField("count"));
		int total = info.indexOfField("FIELD_TOTAL");
		assertEquals("field_total", info.getFieldName(total));
		assertEquals(ObjectInfo.VT_I8, info.getFieldVarType(total));
		assertEquals(ObjectInfo.VT_I4, info.getFieldVarType(info.indexOfField("field_count")));
	}

	@Test
	public void leavesOutWhatIsNoPropertyOrMethodAndRefusesNull()
	{
		// setOrphan has no getter, isWrapped returns Integer, getValues an array and getShared is
		// static; none is listed under either name.
		assertEquals(-1, info.indexOf("orphan"));
		assertEquals(-1, info.indexOf("wrapped"));
		assertEquals(-1, info.indexOf("values"));
		assertEquals(-1, info.indexOf("getValues"));
		assertEquals(-1, info.indexOf("shared"));
		assertEquals(-1, info.indexOf("getShared"));
		// The overloaded touch is listed once.
		int touches = 0;
		for (int i = 0; i < info.getMemberCount(); i++)
			if (info.getMemberName(i).equals("touch"))
				touches++;
		assertEquals(1, touches);
		assertTrue(info.isPropertyWrite(info.indexOf("size")));
		// setLabel takes int while getLabel returns String, so label has no write method.
		assertFalse(info.isPropertyWrite(info.indexOf("label")));
		assertThrows(IllegalArgumentException.class, () -> new ObjectInfo(null));
	}

	@Test
	public void fieldsWidenButNeverNarrowAndFinalIsReadOnly() throws Exception
	{
		int count = info.indexOfField("field_count"), total = info.indexOfField("field_total");
		info.setIntField(count, 4);
		assertEquals(4, sample.count);
		// An int field widens to long, but the long total cannot be read as int.
		assertEquals(4L, info.getLongField(count));
		assertEquals(7L, info.getLongField(total));
		assertThrows(IllegalArgumentException.class, () -> info.getIntField(total));
		assertFalse(info.isFieldReadOnly(count));
		assertTrue(info.isFieldReadOnly(total));
		assertTrue(info.isFieldPublic(total));
		assertFalse(info.isFieldProtected(total));
		assertFalse(info.isFieldPrivate(total));
	}

	@Test
	public void propertiesReadAndWriteAndRefuseMethods() throws Exception
	{
		int size = info.indexOf("size");
		// The setter sets count to 9, and the getter then reads 9 back.
		info.setIntProperty(size, 9);
		assertEquals(9, sample.count);
		assertEquals(9, info.getIntProperty(size));
		assertEquals('q', info.getCharProperty(info.indexOf("letter")));
		assertTrue(info.isPropertyRead(size));
		// Property accessors reject a method's index.
		assertThrows(RuntimeException.class, () -> info.getObjectProperty(info.indexOf("scale")));
	}

	@Test
	public void methodsInvokeAndReportTargetFailuresAndRefuseProperties() throws Exception
	{
		// With count 3, scale(2.0, "x") gives 3 * 2.0 = 6.0.
		assertEquals(6.0, info.invokeDoubleMethod(info.indexOf("scale"), new Object[] {2.0, "x"}), 0);
		Exception e = assertThrows(Exception.class, () -> info.invokeVoidMethod(info.indexOf("fail"), new Object[0]));
		// The target's exception comes out with its toString as the message.
		assertEquals("java.lang.IllegalStateException: broken", e.getMessage());
		// Method invokers reject a property's index.
		assertThrows(RuntimeException.class, () -> info.invokeObjectMethod(info.indexOf("size"), new Object[0]));
	}
}
