/*
 * Wraps one captured object in a Function whose mapping is chosen by an integer id. Each apply
 * casts the argument and the input to the types that id expects and returns a value derived from
 * them: a related Throwable found by reflection, a property or map lookup, an array built from a
 * list, a color value, a computed task or a class-checked cast. Id and argument must agree, and
 * any id outside 0–10 casts the argument to Class and uses it to cast the input to Node.
 */
package app.functional;

import app.tasks.CallableTask;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;
import com.google.android.material.color.utilities.TonalPalette;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.concurrent.Computable;
import org.apache.commons.lang3.concurrent.FutureTasks;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.stream.Streams;
import org.jsoup.nodes.Node;

public final class CheckedFunction implements Function {
    public final int id;
    public final Object argument;

    public CheckedFunction(Object obj, int i) {
        this.id = i;
        this.argument = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (id) {
            // Looks up a public no-argument method named obj on the throwable's runtime class and
            // invokes it only if its return type is a Throwable, so "getCause" yields the cause. A
            // null name, a missing or inaccessible method, a non-Throwable return type or a
            // failing invocation all give null.
            case 0:
                Throwable throwable = (Throwable) this.argument;
                String str = (String) obj;
                if (str != null) {
                    Throwable cause = null;
                    Method method = null;
                    try {
                        method = throwable.getClass().getMethod(str, null);
                    } catch (NoSuchMethodException | SecurityException unused) {
                    }
                    if (method == null || !Throwable.class.isAssignableFrom(method.getReturnType())) {
                        return null;
                    }
                    try {
                        return (Throwable) method.invoke(throwable, null);
                    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException unused2) {
                        return cause;
                    }
                }
                return null;
            case 1:
                // Failable rethrows a checked exception from the function as an unchecked one, so
                // apply needs no throws clause.
                return Failable.apply((FailableFunction) this.argument, obj);
            case 2:
                List list = (List) obj;
                Streams.ArrayCollector arrayCollector = (Streams.ArrayCollector) this.argument;
                // An array of the collector's component type, sized to the list.
                return arrayCollector.finisher().apply(list);
            case 3:
                return ((Properties) this.argument).getProperty((String) obj);
            case 4:
                return ((Map) this.argument).get((String) obj);
            // The scheme is ignored: the same stored palette is returned for every input.
            case 5:
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                return (TonalPalette) this.argument;
            // Again the scheme is ignored; the result is the stored color's tone, boxed.
            case 6:
                DynamicScheme dynamicScheme2 = (DynamicScheme) obj;
                return Double.valueOf(((Hct) this.argument).getTone());
            case 7:
                Hct hct = (Hct) obj;
                return (Double) ((HashMap) ((TemperatureCache) this.argument).c()).get(hct);
            case 8:
                // Same as case 1, through the older Functions interface type.
                return Functions.apply((Functions.FailableFunction) this.argument, obj);
            case 9:
                List list2 = (List) obj;
                org.apache.commons.lang3.Streams.ArrayCollector arrayCollector2 = (org.apache.commons.lang3.Streams.ArrayCollector) this.argument;
                // Same as case 2, for the Streams.ArrayCollector in the base lang3 package.
                return arrayCollector2.finisher().apply(list2);
            case 10:
                // Wraps the stored computable and obj in a CallableTask and runs it at once
                // through FutureTasks; the returned future is already complete, so get yields the
                // result or the thrown exception.
                return FutureTasks.run(new CallableTask((Computable) this.argument, obj, 6));
            default:
                // Class.cast throws ClassCastException when the node is not an instance of the
                // stored class; a null node passes through as null.
                return ((Class) this.argument).cast((Node) obj);
        }
    }
}
