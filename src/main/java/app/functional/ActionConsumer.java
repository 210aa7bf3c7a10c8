/*
 * Wraps one captured object in a Consumer whose action is chosen by an integer id. Each accept
 * call casts the captured argument, and the incoming value, to the types that id expects. It then
 * performs one side effect: printing a line, appending to a builder, adding to a list, set or
 * composite filter, attaching a suppressed exception, counting an occurrence or starting an
 * initializer. Both id and argument are fixed at construction and must agree, since a mismatched
 * pair or a wrongly typed input fails with ClassCastException only when accept runs.
 */
package app.functional;

import android.location.Location;

import app.counting.FrequencyCounter;
import app.counting.MutableCount;

import com.pusher.client.Pusher;
import com.pusher.client.channel.PusherEvent;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.commons.io.filefilter.AndFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.OrFileFilter;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.ArchUtils;
import org.apache.commons.lang3.CharSet;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.arch.Processor;
import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.commons.text.StrBuilder;
import org.apache.commons.text.TextStringBuilder;
import org.apache.commons.text.diff.CommandVisitor;
import org.apache.commons.text.diff.EditCommand;
import org.jsoup.parser.Tag;

public final class ActionConsumer implements Consumer {
    /**
     * Chooses the switch branch in accept; negative values and values above 21 all take the
     * default branch.
     */
    public final int id;
    /**
     * Target of the action, such as a stream, builder, list, exception or map entry, cast
     * differently by each branch of accept.
     */
    public final Object argument;

    public ActionConsumer(Object obj, int i) {
        this.id = i;
        this.argument = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (id) {
            case 0:
                ((PrintStream) this.argument).println((String) obj);
                return;
            case 1:
                ((PrintWriter) this.argument).println((String) obj);
                return;
            case 2:
                ((Function) this.argument).apply(obj);
                return;
            case 3:
                // Failable runs the consumer so that a checked exception it throws surfaces as an
                // unchecked one instead of having to be declared here.
                Failable.accept((FailableConsumer) this.argument, obj);
                return;
            case 4:
                ((List) this.argument).add((Method) obj);
                return;
            case 5:
                ((StrBuilder) this.argument).append(obj);
                return;
            case 6:
                ((TextStringBuilder) this.argument).append(obj);
                return;
            // Roles are reversed here: the incoming edit command is told to accept the stored
            // visitor, so the command decides which visitor method is called.
            case 7:
                ((EditCommand) obj).accept((CommandVisitor) this.argument);
                return;
            // Counts one occurrence of obj: computeIfAbsent creates a MutableCount through
            // MappingFunction id 20 only for a key not yet in the counter's map, then the count is
            // incremented in place, so each repeat of the same key adds one.
            case 8:
                ((MutableCount) ((FrequencyCounter) this.argument).counts.computeIfAbsent(obj, new MappingFunction(20))).value++;
                return;
            case 9:
                ((androidx.core.util.Consumer) this.argument).accept((Location) obj);
                return;
            // Keeps the incoming IOException attached to the stored exception as suppressed, so it
            // is reported with that failure rather than lost.
            case 10:
                ((Exception) this.argument).addSuppressed((IOException) obj);
                return;
            case 11:
                ((IOException) this.argument).addSuppressed((IOException) obj);
                return;
            // Registers the stored processor under obj in the static map taken from ArchUtils; a
            // key already present throws IllegalStateException before the put, so an existing
            // entry is never replaced.
            case 12:
                String key = (String) obj;
                HashMap processors = ArchUtils.a;
                if (processors.containsKey(key)) {
                    throw new IllegalStateException("Key " + key + " already exists in processor map");
                }
                processors.put(key, (Processor) this.argument);
                return;
            case 13:
                ((CharSet) this.argument).add((String) obj);
                return;
            case 14:
                Enum element = (Enum) obj;
                // A null element fails here with this message rather than later inside
                // EnumSet.add.
                Objects.requireNonNull(element, "null elements not permitted");
                ((EnumSet) this.argument).add(element);
                return;
            case 15:
                // Same pattern as case 3, but through the older Functions interface type.
                Functions.accept((Functions.FailableConsumer) this.argument, obj);
                return;
            case 16:
                BackgroundInitializer initializer = (BackgroundInitializer) obj;
                // The stored executor is supplied only when none is set, so an executor chosen
                // earlier is kept; start runs in both cases.
                if (initializer.getExternalExecutor() == null) {
                    initializer.setExternalExecutor((ExecutorService) this.argument);
                }
                initializer.start();
                return;
            case 17:
                // Same append as case 5, for the commons-lang3 text StrBuilder class.
                org.apache.commons.lang3.text.StrBuilder strBuilder = (org.apache.commons.lang3.text.StrBuilder) this.argument;
                strBuilder.append(obj);
                return;
            case 18:
                Tag tag = (Tag) obj;
                HashMap unused = Tag.k;
                tag.c = (String) ((Map.Entry) this.argument).getKey();
                return;
            // Cases 19 and 20 add obj to the stored composite filter: with AndFileFilter every
            // added filter must accept, with OrFileFilter any one is enough.
            case 19:
                ((AndFileFilter) this.argument).addFileFilter((IOFileFilter) obj);
                return;
            case 20:
                ((OrFileFilter) this.argument).addFileFilter((IOFileFilter) obj);
                return;
            case 21:
                Pusher.a((Pusher) this.argument, (PusherEvent) obj);
                return;
            // Any id not matched above, including negatives, ends here and adds obj as an observer
            // of the stored monitor.
            default:
                ((FileAlterationMonitor) this.argument).addObserver((FileAlterationObserver) obj);
                return;
        }
    }
}
