// Stand-in for the old Java Plug-in's class.
package sun.plugin.com;

public class TypeConverter {

    public static Object convertObject(Class<?> type, String value) {
        if (type == int.class) {
            return Integer.valueOf(value);
        }
        return type == double.class ? Double.valueOf(value) : value;
    }
}
