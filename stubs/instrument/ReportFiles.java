// Stand-in for the Facebook SDK's instrument report files (not served) under its renamed name:
// the SDK stores no reports here, so there is no report directory.
package instrument;

import java.io.File;

public final class ReportFiles {
    public static File reportDir() {
        return null;
    }
}
