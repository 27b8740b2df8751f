// Stand-in for the ad SDK's reflection context: no bundled code, so methods are looked up by plain class and method name.
package unnamed;

import java.lang.reflect.Method;

public class ReflectionContext {
    public TimingReporter reporter;

    public Method findMethod(String className, String methodName) {
        try {
            return Class.forName(className).getMethod(methodName);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
