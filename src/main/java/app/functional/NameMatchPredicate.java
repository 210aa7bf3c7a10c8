/*
 * Predicates that test inputs against a string fixed at construction, with id choosing the
 * comparison: a Pair's key, a Method's name, plain string equality, an IOCase's name, locale
 * country or language filters, a field of f_2, or a filename wildcard match. The same stored
 * string is read on every call.
 */
package app.functional;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Locale;
import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.commons.lang3.time.f_2;
import org.apache.commons.lang3.tuple.Pair;

public final class NameMatchPredicate implements Predicate {
    public final int id;
    public final String name;

    public NameMatchPredicate(String str, int i) {
        this.id = i;
        this.name = str;
    }

    @Override
    public final boolean test(Object obj) {
        String str = this.name;
        switch (id) {
            // Cases 0 to 2 all compare the pair's key with StringUtils.equals, which is null-safe
            // and treats two nulls as equal.
            case 0:
                return StringUtils.equals(str, (CharSequence) ((Pair) obj).getKey());
            case 1:
                return StringUtils.equals(str, (CharSequence) ((Pair) obj).getKey());
            case 2:
                return StringUtils.equals(str, (CharSequence) ((Pair) obj).getKey());
            // Exact, case-sensitive name match, so every overload sharing the name passes.
            case 3:
                Comparator unused = MethodUtils.a;
                return ((Method) obj).getName().equals(str);
            case 4:
                Comparator unused2 = MethodUtils.a;
                return ((Method) obj).getName().equals(str);
            case 5:
                // A null input gives false; a null stored string throws NullPointerException.
                return str.equals((String) obj);
            case 6:
                IOCase unused3 = IOCase.SENSITIVE;
                return ((IOCase) obj).getName().equals(str);
            // Keeps locales whose country is str and that have no variant: for "FR", fr_FR passes
            // but fr_FR_POSIX does not.
            case 7:
                LocaleUtils.languagesByCountry(str);
                Locale locale = (Locale) obj;
                return str.equals(locale.getCountry()) && locale.getVariant().isEmpty();
            // Keeps locales of language str that have a country and no variant: for "fr", fr_FR
            // passes, while bare fr and fr_FR_POSIX do not.
            case 8:
                LocaleUtils.countriesByLanguage(str);
                Locale locale2 = (Locale) obj;
                return str.equals(locale2.getLanguage()) && !locale2.getCountry().isEmpty() && locale2.getVariant().isEmpty();
            case 9:
                return str == ((f_2) obj).a;
            default:
                // The stored string is passed as the file name and obj as the wildcard pattern,
                // and this two-argument form matches case-sensitively.
                return FilenameUtils.wildcardMatch(str, (String) obj);
        }
    }
}
