/*
 * Builds a reflective index of one target object so that a caller can read, write and invoke its
 * members by integer index. The constructor walks the class chain twice. The first walk collects
 * non-array fields into fieldMembers. The second collects non-static methods into meths and pairs
 * get/is/set methods into props, then flattens readable properties followed by methods into
 * members. A caller resolves an index with indexOf or indexOfField, reads its type code from a
 * var-type method, then calls the matching typed getter, setter or invoke method. Indices follow
 * Hashtable enumeration order, so they hold only within one ObjectInfo instance.
 */
package com.jalsavex.testcomplete;

import java.beans.Introspector;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ObjectInfo
{
	/**
	 * Every reflective get, set and invoke targets this object; a null here makes the constructor
	 * fail with IllegalArgumentException.
	 */
	private Object					object;
	/**
	 * Keyed by decapitalized property name, e.g. getWidth and setWidth both land under "width".
	 */
	private Hashtable				props	= new Hashtable();
	/**
	 * Keyed by upper-cased method name, so overloads and names that differ only in case share one
	 * slot.
	 */
	private Hashtable				meths	= new Hashtable();
	/**
	 * Keyed by "field_" plus the field name; the same string is the FieldInfo name that
	 * indexOfField matches.
	 */
	private Hashtable				fields	= new Hashtable();
	/**
	 * Readable properties first, then methods; filled only by the constructor.
	 */
	private MemberInfo [] 			members = new MemberInfo[0];
	private FieldInfo [] 			fieldMembers = new FieldInfo[0];
	/**
	 * Returned by MemberInfo.getMemberType to tell the three member kinds apart.
	 */
	public static final int			MEMBER_PROPERTY = 0;
	public static final int			MEMBER_METHOD = 1;
	public static final int			MEMBER_FIELD = 2;

	/**
	 * Each phase has a catch that turns any exception into a bare IllegalArgumentException,
	 * dropping the cause. fieldMembers is complete before the method phase starts.
	 */
	public ObjectInfo(Object obj)
	{
		object = obj;
		try
		{
			Vector vf = new Vector();
            // Walks from the concrete class up to Object, so subclass fields are collected before
            // inherited ones.
            Class objClass = object.getClass();
            while (objClass != null)
            {
                Field fldArray [] = objClass.getDeclaredFields();
                boolean  declaredAccess;

                // Non-public fields pass only when checkAccess grants declared-member access for
                // this class.
                declaredAccess = checkAccess(objClass);
                
                for (int i = 0; i < fldArray.length; i++)
                {
                    if (fldArray[i] != null)
					{
						if (Modifier.isPublic(fldArray[i].getModifiers()) || declaredAccess)
                        	vf.addElement(fldArray[i]);
					}
                }
                objClass = objClass.getSuperclass();
            }

			for (int i = 0; i < vf.size(); i++)
			{
				Field fld = (Field)vf.elementAt(i);
				// Array-typed fields are skipped. If a superclass field has the same name as a
				// subclass field, the later put replaces the earlier one, so the superclass field
				// is kept.
				if (!fld.getType().isArray())
					fields.put("field_"+fld.getName(), new FieldInfo("field_"+fld.getName(), fld));
			}
			
			Enumeration en = fields.elements();
			fieldMembers = new FieldInfo[fields.size()];
			int i = 0;
			while (en.hasMoreElements())
			{
				fieldMembers[i] = (FieldInfo)en.nextElement();
				i++;
			}
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException();
		}

		try
		{
			Vector ma = new Vector();
            Class objClass = object.getClass();
            while (objClass != null)
            {
                Method mArray[] = objClass.getDeclaredMethods();
                boolean  declaredAccess;

                declaredAccess = checkAccess(objClass);
                
                for (int i = 0; i < mArray.length; i++)
                {
                    if (mArray[i] != null)
					{
						if (Modifier.isPublic(mArray[i].getModifiers()) || declaredAccess)
                        	ma.addElement(mArray[i]);
					}
                }
                objClass = objClass.getSuperclass();
            }

			for (int i = 0; i < ma.size(); i++)
			{
				Method m = (Method)ma.elementAt(i);
				// Static methods never become methods or properties here.
				if (!Modifier.isStatic(m.getModifiers()))
				{
					boolean hasArrays = false;
					
					Class clss[] = m.getParameterTypes();
					for (int j = 0; j < clss.length; j++)
						if (clss[j].isArray())
							hasArrays = true;
					if (m.getReturnType().isArray())
						hasArrays = true;

					// A method with an array parameter or array return is kept out of meths. The
					// property pass below checks only the return type, so a one-argument setter
					// taking an array can still become a write method.
					if (!hasArrays)
						if (!meths.containsKey(m.getName().toUpperCase()))
							meths.put(m.getName().toUpperCase(), new MethodInfo(m.getName(), m));

					String methodName = m.getName();
					Class params[] = m.getParameterTypes();
					Class result = m.getReturnType();
					String name;
					int np = (params == null) ? 0 : params.length;
					if (!result.isArray())
					{
						try
						{
							// Example: getWidth() yields property "width", and boolean isVisible()
							// yields "visible" (only the primitive boolean return counts). A void
							// setWidth(x) supplies the write side of "width". Getters with
							// parameters and setters with a non-void return are ignored.
							if (np == 0)
							{
								// property getter e.g. int getX()
								if (methodName.startsWith("get"))
								{
									// decapitalize leaves names that start with two capitals
									// unchanged, so getURL gives "URL" while getUrl gives "url".
									name = Introspector.decapitalize(methodName.substring(3));
									PropertyInfo pd = getProperty(name);
									setReadMethod(pd, m);
								}
								// boolean property getter e.g.
								// boolean isX();
								else if ((result == Boolean.TYPE) && methodName.startsWith("is"))
								{
									name = Introspector.decapitalize(methodName.substring(2));
									PropertyInfo pd = getProperty(name);
									setReadMethod(pd, m);
								}
							}
							else if (np == 1 && result == Void.TYPE)
							{
								// property setter e.g.
								// void setX(int) {...}
								if (methodName.startsWith("set"))
								{
									name = Introspector.decapitalize(methodName.substring(3));
									PropertyInfo pd = getProperty(name);
									setWriteMethod(pd, m);
								}
							}
						}
						catch (Exception e)
						{
						}
					}
				}
			}

			Vector members_v = new Vector();
			
			// Only properties with a read method become members; a setter with no getter produces
			// nothing.
			Enumeration en = props.elements();
			while (en.hasMoreElements())
			{
				PropertyInfo memb_prop = (PropertyInfo)en.nextElement();
				if (memb_prop.getReadMethod() != null)
					members_v.addElement(memb_prop);
			}

			// Methods come after properties, so indexOf finds a property before a method whose
			// name matches it ignoring case.
			en = meths.elements();
			while (en.hasMoreElements())
			{
				MemberInfo memb_meth = (MemberInfo)en.nextElement();
				members_v.addElement(memb_meth);
			}
			members = new MemberInfo[members_v.size()];
			for (int i = 0; i < members_v.size(); i++)
				members[i] = (MemberInfo)members_v.elementAt(i);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException();
		}
	}

    /**
     * Returns true only when java.vendor contains the checked substring, a security manager is
     * installed, and that manager allows declared-member access to clazz. In every other case it
     * returns false, so non-public members are left out.
     */
    private boolean checkAccess(Class clazz)
    {
        if (System.getProperty("java.vendor").indexOf("Sun") != -1)
        {
            SecurityManager security = System.getSecurityManager();
            if (security != null)
            {
                try
                {
                    security.checkMemberAccess(clazz, Member.DECLARED);
                }
                catch (SecurityException e)
                {
                    return false;
                }
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }

    }
	
	/**
	 * Creates and stores an empty entry on first use, so a getter and a setter found in either
	 * order meet in the same PropertyInfo.
	 */
	private PropertyInfo getProperty(String name)
	{
		PropertyInfo pi = (PropertyInfo)props.get(name);
		if (pi == null)
		{
			pi = new PropertyInfo(name);
			props.put(name, pi);
		}
		return pi;
	}

	/**
	 * A getter always becomes the read method, and a later getter of the same name replaces it. An
	 * existing setter is dropped when its parameter type name differs from this getter's return
	 * type name; e.g. setX(String) is cleared once getX() returning int arrives.
	 */
	private void setReadMethod(PropertyInfo pd, Method meth)
	{
		Method write = pd.getWriteMethod();
		if (write != null)
		{
			Class cl[] = write.getParameterTypes();
			String name = cl[0].getName();
			Class result = meth.getReturnType();
			if (!result.getName().equals(name))
				pd.setWriteMethod(null);
			pd.setReadMethod(meth);
		}
		else
			pd.setReadMethod(meth);
	}
	
	/**
	 * If a getter is present, the setter is taken only when its parameter type name equals the
	 * getter's return type name. With no getter yet, any setter is taken and may be cleared later
	 * by setReadMethod. Among several matching setters, the last one seen wins.
	 */
	private void setWriteMethod(PropertyInfo pd, Method meth)
	{
		Method read = pd.getReadMethod();
		if (read != null)
		{
			Class cl[] = meth.getParameterTypes();
			String name = cl[0].getName();
			Class result = read.getReturnType();
			if (result.getName().equals(name))
				pd.setWriteMethod(meth);
		}
		else
			pd.setWriteMethod(meth);
	}

	/**
	 * Case-insensitive linear search returning the first match or -1. A property is found by its
	 * decapitalized name ("width"), and a method by its full name.
	 */
	public int indexOf(String name)
	{
		for (int i = 0; i < members.length; i++)
			if (members[i].getName().equalsIgnoreCase(name))
				return i;				
		return -1;
	}
	
	/**
	 * Names carry the "field_" prefix, so a field count is found as "field_count".
	 */
	public int indexOfField(String name)
	{
		for (int i = 0; i < fieldMembers.length; i++)
			if (fieldMembers[i].getName().equalsIgnoreCase(name))
				return i;				
		return -1;
	}

    public int getFieldCount()
    {
        return fieldMembers.length;
    }

    public int getMemberCount()
    {
        return members.length;
    }
    
    public String getFieldName(int index)
    {
		return fieldMembers[index].getName();
    }

    public String getMemberName(int i)
    {
        return members[i].getName();
    }

	public String getFieldDescription(int index)
    {
		return fieldMembers[index].getDescription();
    }

    public String getMemberDescription(int i)
    {
        return members[i].getDescription();
    }

    public int getMemberParamCount(int i)
    {
        return members[i].getParamCount();
    }

    public int getMemberType(int i)
    {
        return members[i].getMemberType();
    }

    /**
     * Maps a property's getter return type, or a method's return type, to a VT_ code. Only
     * primitives, void, String and arrays get specific codes. Any other class, wrappers included,
     * gives VT_DISPATCH: e.g. int gives VT_I4, but Integer.class gives VT_DISPATCH.
     */
    public int getMemberVarType(int i)
    {
    	Class clss = members[i].getVarType();
    	
    	if (clss == Void.TYPE)
    		return VT_EMPTY;
    	if (clss == Boolean.TYPE)
    		return VT_BOOL;
    	if (clss == Byte.TYPE)
    		return VT_I1;
    	if (clss == Character.TYPE)
    		return VT_UI2;
    	if (clss == Short.TYPE)
    		return VT_I2;
    	if (clss == Integer.TYPE)
    		return VT_I4;
    	if (clss == Long.TYPE)
    		return VT_I8;
    	if (clss == Float.TYPE)
    		return VT_R4;
    	if (clss == Double.TYPE)
    		return VT_R8;
    	if (clss == String.class)
    		return VT_BSTR;
    	if (clss.isArray())
    		return VT_SAFEARRAY;
    	return VT_DISPATCH;
    }

    /**
     * Same mapping as getMemberVarType, applied to the field's declared type; byte maps to VT_I1
     * and char to VT_UI2.
     */
    public int getFieldVarType(int i)
    {
    	Class clss = fieldMembers[i].getVarType();
    	
    	if (clss == Void.TYPE)
    		return VT_EMPTY;
    	else if (clss == Boolean.TYPE)
    		return VT_BOOL;
    	else if (clss == Byte.TYPE)
    		return VT_I1;
    	else if (clss == Character.TYPE)
    		return VT_UI2;
    	else if (clss == Short.TYPE)
    		return VT_I2;
    	else if (clss == Integer.TYPE)
    		return VT_I4;
    	else if (clss == Long.TYPE)
    		return VT_I8;
    	else if (clss == Float.TYPE)
    		return VT_R4;
    	else if (clss == Double.TYPE)
    		return VT_R8;
    	else if (clss == String.class)
    		return VT_BSTR;
    	else if (clss.isArray())
    		return VT_SAFEARRAY;
    	return VT_DISPATCH;
    }

	/**
	 * Makes the field accessible only when checkAccess allows it. Field.get ignores object for a
	 * static field and returns primitive values boxed.
	 */
	public Object getObjectField(int i) throws Exception
	{
        Class objClass = fieldMembers[i].getField().getDeclaringClass();
        if (checkAccess(objClass))
            fieldMembers[i].getField().setAccessible(true);
        return fieldMembers[i].getField().get(object);
	}
	
	public boolean getBooleanField(int i) throws Exception
	{
		return fieldMembers[i].getField().getBoolean(object);
	}
	
	public byte getByteField(int i) throws Exception
	{
		return fieldMembers[i].getField().getByte(object);
	}
	
	public char getCharField(int i) throws Exception
	{
		return fieldMembers[i].getField().getChar(object);
	}
	
	public short getShortField(int i) throws Exception
	{
		return fieldMembers[i].getField().getShort(object);
	}
	
	public int getIntField(int i) throws Exception
	{
        Class objClass = fieldMembers[i].getField().getDeclaringClass();
        if (checkAccess(objClass))
            fieldMembers[i].getField().setAccessible(true);
        return fieldMembers[i].getField().getInt(object);
	}
	
	/**
	 * Field.getLong widens smaller numeric primitives, so this also reads int, short, byte or char
	 * fields; a boolean or reference field throws IllegalArgumentException.
	 */
	public long getLongField(int i) throws Exception
	{
		return fieldMembers[i].getField().getLong(object);
	}
	
	public float getFloatField(int i) throws Exception
	{
		return fieldMembers[i].getField().getFloat(object);
	}
	
	public double getDoubleField(int i) throws Exception
	{
		return fieldMembers[i].getField().getDouble(object);
	}

	/**
	 * A null field value gives null rather than the text "null".
	 */
	public String getStringField(int i) throws Exception
	{
		Object obj = getObjectField(i);
		return obj != null ? obj.toString() : null;
	}
	
	/**
	 * Field.set unboxes a wrapper for a primitive field and throws IllegalArgumentException when
	 * the value does not convert to the field's type.
	 */
	public void setObjectField(int i, Object val) throws Exception
	{
		fieldMembers[i].getField().set(object, val);
	}
	
	public void setBooleanField(int i, boolean val) throws Exception
	{
		fieldMembers[i].getField().setBoolean(object, val);
	}
	
	public void setByteField(int i, byte val) throws Exception
	{
		fieldMembers[i].getField().setByte(object, val);
	}
	
	public void setCharField(int i, char val) throws Exception
	{
		fieldMembers[i].getField().setChar(object, val);
	}
	
	public void setShortField(int i, short val) throws Exception
	{
		fieldMembers[i].getField().setShort(object, val);
	}
	
	public void setIntField(int i, int val) throws Exception
	{
		fieldMembers[i].getField().setInt(object, val);
	}
	
	public void setLongField(int i, long val) throws Exception
	{
		fieldMembers[i].getField().setLong(object, val);
	}
	
	public void setFloatField(int i, float val) throws Exception
	{
		fieldMembers[i].getField().setFloat(object, val);
	}
	
	public void setDoubleField(int i, double val) throws Exception
	{
		fieldMembers[i].getField().setDouble(object, val);
	}

	/**
	 * Calls the read method with no arguments. An exception from the getter stays wrapped in
	 * InvocationTargetException, unlike in invokeObjectMethod. A method index throws
	 * RuntimeException.
	 */
	public Object getObjectProperty(int i) throws Exception
	{
		if (members[i] instanceof PropertyInfo)
		{
			Method method = ((PropertyInfo)members[i]).getReadMethod();
			return method.invoke(object);
		}
		else
			throw new RuntimeException("ObjectInfo.getSimpleProperty: Unknown member type");
	}
	
	/**
	 * Reflection boxes a primitive result, so the cast matches only a boolean or Boolean getter; a
	 * null from a Boolean getter throws NullPointerException.
	 */
	public boolean getBooleanProperty(int i) throws Exception
	{
		return ((Boolean)getObjectProperty(i)).booleanValue();
	}
	
	public byte getByteProperty(int i) throws Exception
	{
		return ((Byte)getObjectProperty(i)).byteValue();
	}
	
	public char getCharProperty(int i) throws Exception
	{
		return ((Character)getObjectProperty(i)).charValue();
	}
	
	public short getShortProperty(int i) throws Exception
	{
		return ((Short)getObjectProperty(i)).shortValue();
	}
	
	public int getIntProperty(int i) throws Exception
	{
		return ((Integer)getObjectProperty(i)).intValue();
	}
	
	public long getLongProperty(int i) throws Exception
	{
		return ((Long)getObjectProperty(i)).longValue();
	}
	
	public float getFloatProperty(int i) throws Exception
	{
		return ((Float)getObjectProperty(i)).floatValue();
	}
	
	public double getDoubleProperty(int i) throws Exception
	{
		return ((Double)getObjectProperty(i)).doubleValue();
	}

	public String getStringProperty(int i) throws Exception
	{
		Object obj = getObjectProperty(i);
		return obj != null ? obj.toString() : null;
	}
	
	/**
	 * The write method is null when no setter was found or one was dropped by the type check, so
	 * call isPropertyWrite first. Method.invoke unboxes val and allows widening, e.g. an Integer
	 * into a long setter.
	 */
	public void setObjectProperty(int i, Object val) throws Exception
	{
		if (members[i] instanceof PropertyInfo)
		{
			Method method = ((PropertyInfo)members[i]).getWriteMethod();
			method.invoke(object, new Object[] {val});
		}
		else
			throw new RuntimeException("ObjectInfo.setObjectProperty: Unknown member type");
	}
	
	/**
	 * Each typed setter boxes its value and delegates to setObjectProperty.
	 */
	public void setBooleanProperty(int i, boolean val) throws Exception
	{
		setObjectProperty(i, new Boolean(val));
	}
	
	public void setByteProperty(int i, byte val) throws Exception
	{
		setObjectProperty(i, new Byte(val));
	}
	
	public void setCharProperty(int i, char val) throws Exception
	{
		setObjectProperty(i, new Character(val));
	}
	
	public void setShortProperty(int i, short val) throws Exception
	{
		setObjectProperty(i, new Short(val));
	}
	
	public void setIntProperty(int i, int val) throws Exception
	{
		setObjectProperty(i, new Integer(val));
	}
	
	public void setLongProperty(int i, long val) throws Exception
	{
		setObjectProperty(i, new Long(val));
	}
	
	public void setFloatProperty(int i, float val) throws Exception
	{
		setObjectProperty(i, new Float(val));
	}
	
	public void setDoubleProperty(int i, double val) throws Exception
	{
		setObjectProperty(i, new Double(val));
	}

	public void invokeVoidMethod(int i, Object args[]) throws Exception
	{
		invokeObjectMethod(i, args);
	}

	/**
	 * Method.invoke treats a null args array as no arguments; otherwise args must match the
	 * parameter count and types. An exception thrown by the target is rethrown as a plain
	 * Exception carrying only its toString text, so its type and stack trace are lost.
	 */
	public Object invokeObjectMethod(int i, Object args[]) throws Exception
	{
		if (members[i] instanceof MethodInfo)
		{
			try
			{
				Method method = ((MethodInfo)members[i]).getMethod();
				return method.invoke(object, args);
			}
			catch (InvocationTargetException e)
			{
				throw new Exception(e.getTargetException().toString());
			}
		}
		else
			throw new RuntimeException("ObjectInfo.invokeMethod: Unknown member type");
	}

	/**
	 * The cast matches only the declared return type; a void method returns null, so the unboxing
	 * throws NullPointerException.
	 */
	public boolean invokeBooleanMethod(int i, Object args[]) throws Exception
	{
		return ((Boolean)invokeObjectMethod(i, args)).booleanValue();
	}
	
	public byte invokeByteMethod(int i, Object args[]) throws Exception
	{
		return ((Byte)invokeObjectMethod(i, args)).byteValue();
	}
	
	public char invokeCharMethod(int i, Object args[]) throws Exception
	{
		return ((Character)invokeObjectMethod(i, args)).charValue();
	}
	
	public short invokeShortMethod(int i, Object args[]) throws Exception
	{
		return ((Short)invokeObjectMethod(i, args)).shortValue();
	}
	
	public int invokeIntMethod(int i, Object args[]) throws Exception
	{
		return ((Integer)invokeObjectMethod(i, args)).intValue();
	}
	
	public long invokeLongMethod(int i, Object args[]) throws Exception
	{
		return ((Long)invokeObjectMethod(i, args)).longValue();
	}
	
	public float invokeFloatMethod(int i, Object args[]) throws Exception
	{
		return ((Float)invokeObjectMethod(i, args)).floatValue();
	}
	
	public double invokeDoubleMethod(int i, Object args[]) throws Exception
	{
		return ((Double)invokeObjectMethod(i, args)).doubleValue();
	}

	/**
	 * Null for a void method or a null result.
	 */
	public String invokeStringMethod(int i, Object args[]) throws Exception
	{
		Object res = invokeObjectMethod(i, args);
		return res != null ? res.toString() : null;
	}

	/**
	 * A non-public field is always reported read-only; a public field is read-only only when
	 * final.
	 */
	public boolean isFieldReadOnly(int i)
	{
		if (isFieldPublic(i))
			return fieldMembers[i].isReadOnly();
		else
			return true;
	}
	
	public boolean isFieldPublic(int i)
	{
        return Modifier.isPublic(fieldMembers[i].getField().getModifiers());
	}
	
	public boolean isFieldProtected(int i)
	{
		return Modifier.isProtected(fieldMembers[i].getField().getModifiers());
	}
	
	/**
	 * Package-private fields, which carry none of the three access modifiers, also count as
	 * private.
	 */
	public boolean isFieldPrivate(int i)
	{
		if (Modifier.isPrivate(fieldMembers[i].getField().getModifiers()))
			return true;
		else if (!Modifier.isPrivate(fieldMembers[i].getField().getModifiers()) &&
				 !Modifier.isProtected(fieldMembers[i].getField().getModifiers()) &&
				 !Modifier.isPublic(fieldMembers[i].getField().getModifiers()))
			return true;
		else
			return false;
	}

	/**
	 * Every property in members has a read method, so this is true for any property index; a
	 * method index throws RuntimeException.
	 */
	public boolean isPropertyRead(int i)
	{
		if (members[i] instanceof PropertyInfo)
		{
			Method read = ((PropertyInfo)members[i]).getReadMethod();
			return read != null;
		}
		else if (members[i] instanceof FieldInfo)
		{
			return true;
		}
		else
			throw new RuntimeException("ObjectInfo.isPropertyRead: Unknown member type");
	}
	
	/**
	 * True only when a setter survived the type checks in setReadMethod and setWriteMethod.
	 */
	public boolean isPropertyWrite(int i)
	{
		if (members[i] instanceof PropertyInfo)
		{
			Method write = ((PropertyInfo)members[i]).getWriteMethod();
			return write != null;
		}
		else if (members[i] instanceof FieldInfo)
		{
			return true;
		}
		else
			throw new RuntimeException("ObjectInfo.isPropertyWrite: Unknown member type");
	}

    /**
     * index picks a parameter and must be below getMemberParamCount(i). The mapping is the same as
     * in getMemberVarType.
     */
    public int getMethodParameterVarType(int i, int index)
    {
    	if (members[i] instanceof MethodInfo)
    	{
			Method method = ((MethodInfo)members[i]).getMethod();
			Class clss = method.getParameterTypes()[index];
	    	
	    	if (clss == Void.TYPE)
	    		return VT_EMPTY;
	    	if (clss == Boolean.TYPE)
	    		return VT_BOOL;
	    	if (clss == Byte.TYPE)
	    		return VT_I1;
	    	if (clss == Character.TYPE)
	    		return VT_UI2;
	    	if (clss == Short.TYPE)
	    		return VT_I2;
	    	if (clss == Integer.TYPE)
	    		return VT_I4;
	    	if (clss == Long.TYPE)
	    		return VT_I8;
	    	if (clss == Float.TYPE)
	    		return VT_R4;
	    	if (clss == Double.TYPE)
	    		return VT_R8;
	    	if (clss == String.class)
	    		return VT_BSTR;
	    	if (clss.isArray())
	    		return VT_SAFEARRAY;
	    	return VT_DISPATCH;
		}
    	else
			throw new RuntimeException("ObjectInfo.getMemberType: Unknown member type");
	}

    /**
     * Non-static inner class, so each instance is tied to its enclosing ObjectInfo; name is what
     * indexOf and indexOfField compare.
     */
    abstract class MemberInfo
    {
    	private String name = "";
    	
    	public abstract String	getDescription();
    	public abstract int		getMemberType();
    	public abstract Class	getVarType();
    	public abstract int		getParamCount();
    	
    	public MemberInfo(String name)
    	{
    		this.name = name;
    	}
    	
    	public String getName()
    	{
    		return name;
    	}
    } // class ObjectInfo.MemberInfo
    
    class PropertyInfo extends MemberInfo
    {
    	private Method readMethod = null;
    	private Method writeMethod = null;
    
    	public PropertyInfo(String name)
    	{
    		super(name);
    	}
    	
    	/**
    	 * Lines are joined with CRLF. readMethod must be set, which holds for every property
    	 * placed in members.
    	 */
    	public String getDescription()
    	{
			String res = "read method: "+readMethod.getName();
			if (writeMethod != null)
				res += "\r\nwrite method: "+writeMethod.getName();
    		return res;
    	}
    	
    	public int getMemberType()
    	{
    		return MEMBER_PROPERTY;
    	}
    	
    	public Class getVarType()
    	{
   			return readMethod.getReturnType();
    	}
    	
    	public int getParamCount()
    	{
    		return 0;
    	}
    	
    	public Method getReadMethod() 
    	{
    		return readMethod;
    	}

    	public void setReadMethod(Method read) 
    	{
    		readMethod = read;
    	}

    	public Method getWriteMethod() 
    	{
    		return writeMethod;
    	}

    	public void setWriteMethod(Method write) 
    	{
    		writeMethod = write;
    	}

    } // class ObjectInfo.PropertyInfo

    /**
     * name keeps the method's original case even though meths is keyed by the upper-cased name.
     */
    class MethodInfo extends MemberInfo
    {
    	private Method method = null;
    
    	public MethodInfo(String name, Method method)
    	{
    		super(name);
    		this.method = method;
    	}
    	
    	public String getDescription()
    	{
    		return method.toString();
    	}
    	
    	public int getMemberType()
    	{
    		return MEMBER_METHOD;
    	}
    	
    	public Class getVarType()
    	{
   			return method.getReturnType();
    	}
    	
    	/**
    	 * Reported through getMemberParamCount as the number of args that invokeObjectMethod
    	 * expects.
    	 */
    	public int getParamCount()
    	{
    		return method.getParameterTypes().length;
    	}

    	public Method getMethod()
    	{
    		return method;
    	}

    } // class ObjectInfo.MethodInfo

    class FieldInfo extends MemberInfo
    {
    	private Field field = null;
    
    	public FieldInfo(String name, Field field)
    	{
    		super(name);
    		this.field = field;
    	}
    	
    	public String getDescription()
    	{
    		return field.toString();
    	}

    	public boolean isReadOnly()
    	{
    		return Modifier.isFinal(field.getModifiers());
    	}
    	
    	public int getMemberType()
    	{
    		return MEMBER_FIELD;
    	}
    	
    	public Class getVarType()
    	{
   			return field.getType();
    	}
    	
    	public Field getField()
    	{
    		return field;
    	}
    	
    	public int getParamCount()
    	{
    		return 0;
    	}

    } // class ObjectInfo.FieldInfo
    
	/**
	 * Codes returned by getMemberVarType, getFieldVarType and getMethodParameterVarType.
	 */
	public static final int	VT_EMPTY		= 0;    
	public static final int	VT_I2			= 2;    
	public static final int	VT_I4			= 3;
	public static final int	VT_R4			= 4;
	public static final int	VT_R8			= 5;
	public static final int	VT_BSTR			= 8;
	public static final int	VT_DISPATCH		= 9;
	public static final int	VT_BOOL			= 11;
	public static final int	VT_I1			= 16;
	public static final int	VT_UI1			= 17;
	public static final int	VT_UI2			= 18;
	public static final int	VT_I8			= 20;
	public static final int	VT_SAFEARRAY	= 27;
}
