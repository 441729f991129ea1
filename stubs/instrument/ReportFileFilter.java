// Stand-in for the Facebook SDK's filter of exception-analysis report files (a lambda of the served InstrumentUtility)
// under its renamed name: the files named with the served analysis report prefix and a number.
package instrument;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.io.FileFilter;

public final class ReportFileFilter implements FileFilter {
    public static final ReportFileFilter INSTANCE = new ReportFileFilter();

    @Override
    public boolean accept(File file) {
        return file.getName().matches("^" + InstrumentUtility.ANALYSIS_REPORT_PREFIX + "[0-9]+\\.json$");
    }
}
