/*
 * Stateless mapping functions chosen by id, used as key and value extractors, factories and
 * converters. They cover pair and map-entry accessors, reflection helpers, Base64 coding,
 * environment and system-property lookups, finishing DoubleFormat builders, a MutableCount
 * factory, and color rules that pick a palette or a tone from a DynamicScheme. The local d starts
 * at 100 on every call and only the tone branches change it.
 */
package app.functional;

import app.counting.MutableCount;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Variant;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Function;
import java.util.stream.Stream;

import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.text.lookup.StringLookup;
import org.apache.commons.text.lookup.StringLookupFactory;
import org.apache.commons.text.numbers.DoubleFormat;

public final class MappingFunction implements Function {
    public final int id;

    public MappingFunction(int i) {
        this.id = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Light-theme tone shared by the tone branches below; it is local, so each call starts
        // again from 100.
        double d = 100.0d;
        switch (id) {
            case 0:
                return ((Pair) obj).getValue();
            case 1:
                return (String) ((Pair) obj).getKey();
            case 2:
                Comparator unused4 = MethodUtils.a;
                // A new list on every call, so no list is shared between keys or callers.
                return new ArrayList();
            case 3:
                // Only methods declared by the class itself, private ones included; inherited
                // methods are not returned.
                return ((Class) obj).getDeclaredMethods();
            case 4:
                return Stream.of((Method[]) obj);
            case 5:
                return String.valueOf((Class) obj);
            case 6:
                return ((Method) obj).toString();
            case 7:
                return ((StringBuilder) obj).toString();
            case 8:
                return ((StringJoiner) obj).toString();
            case 9:
                String key = (String) ((Map.Entry) obj).getKey();
                StringLookupFactory unused5 = StringLookupFactory.INSTANCE;
                // Locale.ROOT keeps the lower-cased key independent of the default locale, where
                // for example a Turkish locale would lower-case "I" differently.
                return key.toLowerCase(Locale.ROOT);
            case 10:
                return (StringLookup) ((Map.Entry) obj).getValue();
            case 11:
                StringLookupFactory unused = StringLookupFactory.INSTANCE;
                // Decodes Base64 and maps each byte to one char through ISO-8859-1, so any byte
                // sequence survives a round trip with case 12; malformed Base64 throws
                // IllegalArgumentException.
                return new String(Base64.getDecoder().decode((String) obj), StandardCharsets.ISO_8859_1);
            case 12:
                StringLookupFactory unused2 = StringLookupFactory.INSTANCE;
                // ISO-8859-1 covers only U+0000 to U+00FF, so any higher char becomes '?' before
                // encoding.
                return Base64.getEncoder().encodeToString(((String) obj).getBytes(StandardCharsets.ISO_8859_1));
            case 13:
                // Gives null when the variable is not set; case 15 does the same for an unset
                // property.
                return System.getenv((String) obj);
            case 14:
                StringLookupFactory unused3 = StringLookupFactory.INSTANCE;
                // Returns null whatever the input.
                return null;
            case 15:
                return System.getProperty((String) obj);
            // Cases 16 to 19 all simply build the given DoubleFormat builder.
            case 16:
                return ((DoubleFormat.Builder) obj).build();
            case 17:
                return ((DoubleFormat.Builder) obj).build();
            case 18:
                return ((DoubleFormat.Builder) obj).build();
            case 19:
                return ((DoubleFormat.Builder) obj).build();
            case 20:
                // Counter factory; ActionConsumer case 8 passes this id, 20, to computeIfAbsent.
                return new MutableCount();
            case 21:
                return (CharSequence) ((Map.Entry) obj).getValue();
            case 22:
                return (CharSequence) ((Map.Entry) obj).getKey();
            case 23:
                return ((DynamicScheme) obj).neutralPalette;
            case 24:
                return ((DynamicScheme) obj).secondaryPalette;
            // Monochrome schemes give 10 when dark and 100 when light; other variants give 20 when
            // dark and keep d at 100 when light.
            case 25:
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                if (dynamicScheme.variant != Variant.MONOCHROME) {
                    if (dynamicScheme.isDark) {
                        d = 20.0d;
                    }
                    return Double.valueOf(d);
                }
                return Double.valueOf(dynamicScheme.isDark ? 10.0d : 100.0d);
            case 26:
                return ((DynamicScheme) obj).secondaryPalette;
            case 27:
                // Tone 40 in a light scheme, 80 in a dark one.
                return Double.valueOf(((DynamicScheme) obj).isDark ? 80.0d : 40.0d);
            case 28:
                return ((DynamicScheme) obj).neutralPalette;
            // Every id above 28, and any negative id, gives 4 in a dark scheme and 100 in a light
            // one.
            default:
                if (((DynamicScheme) obj).isDark) {
                    d = 4.0d;
                }
                return Double.valueOf(d);
        }
    }
}
