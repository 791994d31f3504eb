/*
 * Keeps a shared list of objects for native code to enumerate, runs a native loop on its own
 * thread, and maps between native window handles and Java components. getObjectFromHandle tries
 * three reflective lookups in turn, and getHandleFromObject asks the default toolkit. When a
 * needed class or method is absent, they return null or 0 instead.
 */
package com.jalsavex.testcomplete;

import java.awt.Component;
import java.awt.Toolkit;
import java.lang.reflect.Method;
import java.util.Vector;

public final class JavaSpy implements Runnable
{
	private static JavaSpy 	instance;
	/**
	 * Shared by all callers. Vector is synchronized, keeps duplicates, and shifts indices after
	 * removeObject, so an index from getUserObject is valid only until the next removal.
	 */
	private static Vector 	objects = new Vector();
	
	/**
	 * The body lives in the native library loaded by the static initializer; init runs it on a new
	 * thread.
	 */
	public native void run();
	
	protected void JavaSpy() {}
	
	public static void addObject(Object obj)
	{
		objects.addElement(obj);
	}

	public static void removeObject(Object obj)
	{
		objects.removeElement(obj);
	}
	
	public static int getObjectCount()
	{
		return objects.size();
	}
	
	public static Object getUserObject(int index)
	{
		return objects.elementAt(index);
	}
	
	/**
	 * Any exception from creating or starting the thread is discarded, so callers get no sign of
	 * failure.
	 */
	public static void init()
	{
		try
		{
			instance = new JavaSpy();
			(new Thread(instance)).start();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Each lookup is wrapped in catch Throwable, so a missing class or method falls through to the
	 * next one. The first non-null result wins; otherwise null.
	 */
	public static Object getObjectFromHandle(int handle)
	{
		try
		{
			Class cl = Class.forName("com.ms.wfc.ui.Control");
			Method m = cl.getMethod("fromChildHandle", new Class[] {Integer.TYPE});
			Object res = m.invoke(null, new Object[] {new Integer(handle)});
			if (res != null)
				return res;
		}
		catch (Throwable e) {}
		
		try
		{
			Class cl = Class.forName("com.ms.awt.MSWindowMonitor");
			Method m = cl.getMethod("allWindows", new Class[] {});
			Vector windows = (Vector)m.invoke(null, new Object[] {});
			// A window whose handle matches but whose target is null does not end the scan.
			for (int i = 0; i < windows.size(); i++)
			{
				Object window = windows.elementAt(i);
				m = window.getClass().getMethod("getHwnd", new Class[] {});
				int hwnd = ((Integer)m.invoke(window, new Object[] {})).intValue();
				if (hwnd == handle)
				{
					m = window.getClass().getMethod("getTarget", new Class[] {});
					Object res = m.invoke(window, new Object[] {});
					if (res != null)
						return res;
				}
			}
		}
		catch (Throwable e) {}
		
		try
		{
			Class[] cl = new Class[1];
			cl[0] = Integer.TYPE;
			Object [] args = new Object[1];
			args[0] = new Integer(handle);
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Method m = toolkit.getClass().getMethod("getComponentFromNativeWindowHandle", cl);
			if (m != null)
			{
				Object res = m.invoke(toolkit, args);
				if (res != null)
					return res;
			}
		}
		catch (Throwable e) {}
		
		return null;
	}

	/**
	 * Returns 0 when the toolkit class lacks this method or any step fails.
	 */
	public static int getHandleFromObject(Object window)
	{
		int res = 0;
		try
		{
			Class[] cl = new Class[1];
			cl[0] = Component.class;
			Object [] args = new Object[1];
			args[0] = window;
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Method m = toolkit.getClass().getMethod("getNativeWindowHandleFromComponent", cl);
			if (m != null)
			{
				res = ((Integer)m.invoke(toolkit, args)).intValue();
			}
		}
		catch (Throwable e) {}
		return res;
	}

	static 
	{
		System.loadLibrary("JavaClientApp");
	}
}
