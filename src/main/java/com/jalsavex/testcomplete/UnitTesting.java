/*
 * Builds one object per distinct class by reflection and keeps them in a static list that callers
 * read back by index.
 */
package com.jalsavex.testcomplete;

import java.lang.reflect.Constructor;
import java.util.Vector;

//Internal class to support app Unit Testing.
final public class UnitTesting {
	private static UnitTesting instance;
	private static Vector UnitTestObjects = new Vector();
	protected void UnitTesting() {
	}
	
	/**
	 * Returns null if the class is not found, has no public no-argument constructor, or its
	 * constructor throws, because every exception is swallowed.
	 */
	private static Object CreateNewInstance(String sClassName) {
		Class testClass;
		Object obj = null;
		try {
			testClass = Class.forName(sClassName);
			Constructor cr = testClass.getConstructor();
			obj = cr.newInstance();
		} catch (Exception e) { }
		return obj;
	}

	public static void AddClasses(Class[] classes) {
		Object obj;
		int nIndex;
		boolean bNeedToAdd;
		for (int i = 0; i < classes.length; i++) {
		
			bNeedToAdd = true;
		
			// Matches by full class name, so a class given twice or in a later call gets only one
			// object.
			for (nIndex = 0; nIndex < UnitTestObjects.size(); nIndex++) {
				obj = UnitTestObjects.elementAt(nIndex);
				if (obj.getClass().getName().compareTo(classes[i].getName()) == 0) {
					// there is instance of such class in collection
					bNeedToAdd = false;
					break;
				}
			}
			
			// add new instance of class
			
			if (bNeedToAdd) {
				obj = CreateNewInstance(classes[i].getName());
				// Failed creations are skipped, so the count can be smaller than the number of
				// classes passed.
				if (obj != null) {
					UnitTestObjects.addElement(obj);
				}
			}
		}
	}
	
	public static int getUnitTestingObjectCount() {
		return UnitTestObjects.size();
	}
	
	public static Object getUnitTestingObject(int nIndex) {
		// The index must be from 0 to count minus 1; otherwise elementAt throws.
		return UnitTestObjects.elementAt(nIndex);
	}
}
