package buba.electric.mobileelectrician.pro.general;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

/**
 * Writes the report under the typed name: source 0 into the Report folder, any other source into
 * a cleared TempReport folder, from where it is shared.
 */
class ReportConfirmListener implements DialogInterface.OnClickListener {

    final ReportFragment report;
    final int source;

    ReportConfirmListener(ReportFragment report, int source) {
        this.report = report;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = report.sanitizeFileName(report.fileNameEdit.getText().toString());
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir;
        if (source == 0) {
            dir = new File(root + "/MobileElectrician/Report");
        } else {
            dir = new File(root + "/MobileElectrician/TempReport");
            // TempReport is emptied before each send, so the shared report is the only file in it.
            report.deleteRecursive(dir);
        }
        // Makes the folder and any missing parents. An existing folder is left as it is.
        dir.mkdirs();
        // Sharing happens only for sources other than 0 and only when writeFile reports success.
        // Reports saved with 0 stay in Report.
        if (report.writeFile(new File(dir, name + ".html"), report.reportData) && source != 0) {
            report.shareReport(name);
        }
        // Runs whether the write succeeded or not.
        report.resetSoftInputMode();
    }

}
