/*
 * Stand-in for the Windows Java VM's window monitor, which this JDK lacks. It keeps each window
 * that its constructor adds: a native window handle and the object behind it.
 */
package com.ms.awt;

import java.util.Vector;

public class MSWindowMonitor
{
	private static Vector	windows = new Vector();
	private Object			target;
	private int				hwnd;

	public MSWindowMonitor(Object target, int hwnd)
	{
		this.target = target;
		this.hwnd = hwnd;
		windows.addElement(this);
	}

	public static Vector allWindows()
	{
		return windows;
	}

	public int getHwnd()
	{
		return hwnd;
	}

	public Object getTarget()
	{
		return target;
	}
}
