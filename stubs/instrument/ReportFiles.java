// Stand-in for the Facebook SDK's InstrumentUtility report directory under its renamed name, handing on to the
// served InstrumentUtility (the SDK's instrument directory in the app's cache).
package instrument;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;

public final class ReportFiles {
    public static File reportDir() {
        return InstrumentUtility.getInstrumentReportDir();
    }
}
