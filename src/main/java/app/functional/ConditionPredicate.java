/*
 * Stateless predicates chosen by id: null and non-null checks on several input types, an
 * annotation-type test on a Class, an empty-string test, a constant true, an initializer's
 * completion state, a nonzero Integer test and a check for the read-only-override delete option.
 * The casts act as type assertions, so a wrongly typed input fails with ClassCastException even
 * where only nullness is tested.
 */
package app.functional;

import java.io.Writer;
import java.lang.annotation.Annotation;
import java.nio.file.OpenOption;
import java.util.Objects;
import java.util.function.Predicate;

import org.apache.commons.io.file.DeleteOption;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.file.StandardDeleteOption;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.commons.text.translate.CharSequenceTranslator;

public final class ConditionPredicate implements Predicate {
    public final int id;

    public ConditionPredicate(int i) {
        this.id = i;
    }

    @Override
    public final boolean test(Object obj) {
        switch (id) {
            case 0:
                return Objects.nonNull((Throwable) obj);
            case 1:
                return Objects.nonNull((CharSequenceTranslator) obj);
            case 2:
                return Objects.nonNull((Writer) obj);
            case 3:
                return Annotation.class.isAssignableFrom((Class) obj);
            case 4:
                // StringUtils.isEmpty counts both null and "" as empty, but not whitespace such as
                // " ".
                return StringUtils.isEmpty((String) obj);
            case 5:
                return Objects.nonNull(obj);
            case 6:
                return Objects.isNull(obj);
            case 7:
                return true;
            case 8:
                return ((BackgroundInitializer) obj).isInitialized();
            case 9:
                // A null Integer throws NullPointerException on unboxing.
                return ((Integer) obj).intValue() != 0;
            case 10:
                OpenOption[] unused = PathUtils.a;
                return ((DeleteOption) obj) == StandardDeleteOption.OVERRIDE_READ_ONLY;
            // Same test as case 10 with the operands swapped; every id above 10, and any negative
            // id, lands here, and identity comparison is exact because StandardDeleteOption is an
            // enum.
            default:
                return StandardDeleteOption.OVERRIDE_READ_ONLY == ((DeleteOption) obj);
        }
    }
}
