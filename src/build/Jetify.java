// Build step: rewrites an AAR that uses the old android.support libraries to androidx, in place.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) throws Exception {
        // Expects the AAR path as the first argument; with no arguments, args[0] throws
        // ArrayIndexOutOfBoundsException before anything is written.
        File in = new File(args[0]);
        // The result goes to a separate sibling file, named as the input plus ".jetified", so the
        // processor never writes over the file it is still reading.
        File out = new File(in.getPath() + ".jetified");
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        processor.transform2(Set.of(new FileMapping(in, out)), true, false);
        // REPLACE_EXISTING is needed because the input still exists; without it Files.move throws
        // FileAlreadyExistsException and leaves the .jetified file behind.
        Files.move(out.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
