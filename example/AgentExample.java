import com.jalsavex.testcomplete.JavaSpy;
import com.jalsavex.testcomplete.ObjectInfo;
import com.jalsavex.testcomplete.UnitTesting;

/**
 * Plays the host's part. As the application, it makes an object of each class named on the
 * command line and registers it; as the agent, it starts the agent thread and prints what
 * ObjectInfo reports for each user object.
 */
public class AgentExample
{
	public static void main(String[] args) throws Exception
	{
		Class[] classes = new Class[args.length];
		for (int i = 0; i < args.length; i++)
			classes[i] = Class.forName(args[i]);
		UnitTesting.AddClasses(classes);
		for (int i = 0; i < UnitTesting.getUnitTestingObjectCount(); i++)
			JavaSpy.addObject(UnitTesting.getUnitTestingObject(i));

		JavaSpy.init();
		for (int n = 0; n < JavaSpy.getObjectCount(); n++)
		{
			Object obj = JavaSpy.getUserObject(n);
			ObjectInfo info = new ObjectInfo(obj);
			System.out.println(obj.getClass().getName());
			for (int i = 0; i < info.getMemberCount(); i++)
			{
				boolean property = info.getMemberType(i) == ObjectInfo.MEMBER_PROPERTY;
				System.out.println("  " + info.getMemberName(i) + (property ? " property" : " method")
					+ " VT " + info.getMemberVarType(i) + " params " + info.getMemberParamCount(i)
					+ (property ? " = " + propertyValue(info, i) : ""));
			}
			for (int i = 0; i < info.getFieldCount(); i++)
				System.out.println("  " + info.getFieldName(i) + " VT " + info.getFieldVarType(i)
					+ (info.isFieldReadOnly(i) ? " read-only" : "") + " = " + info.getStringField(i));
		}
	}

	private static String propertyValue(ObjectInfo info, int i)
	{
		try
		{
			return info.getStringProperty(i);
		}
		catch (Exception e)
		{
			return e.toString();
		}
	}
}
