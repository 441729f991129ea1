// Stand-in for the Facebook SDK's InstrumentData (not served) under its renamed name: a stored
// report, valid when its file holds a JSON object.
package instrument;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

public final class ReportData {
    private final JSONObject json;

    ReportData(JSONObject json) {
        this.json = json;
    }

    public boolean isValid() {
        return json != null;
    }

    @Override
    public String toString() {
        return String.valueOf(json);
    }

    public static final class Loader {
        public static ReportData load(File file) {
            try {
                return new ReportData(new JSONObject(new String(Files.readAllBytes(file.toPath()))));
            } catch (Exception e) {
                return new ReportData(null);
            }
        }
    }
}
