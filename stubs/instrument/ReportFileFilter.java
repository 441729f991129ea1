// Stand-in for the Facebook SDK's filter of crash-shield report files (not served) under its renamed name: JSON files.
package instrument;

import java.io.File;
import java.io.FileFilter;

public final class ReportFileFilter implements FileFilter {
    public static final ReportFileFilter INSTANCE = new ReportFileFilter();

    @Override
    public boolean accept(File file) {
        return file.getName().endsWith(".json");
    }
}
