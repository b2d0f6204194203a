/*
 * Builds a Jetifier processor from its default config, pairs each input path with the output path
 * after it, and passes every pair to the processor in one transform call.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Moves AARs built on the old support library to AndroidX: java Jetify.java in1 out1 [in2 out2 ...]. */
public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null);
        Set<FileMapping> files = new HashSet<>();
        // Arguments are read two at a time, so a trailing odd argument has no partner and is
        // dropped; three arguments yield one mapping.
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        processor.transform2(files, true, false);
    }
}
