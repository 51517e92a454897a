/* Stand-in for datatransport's Uploader reschedule lambda under a renamed form: schedules the
   upload again with the uploader's scheduler (field p). */
package upload;

import com.google.android.gms.internal.ads.ul;
import scheduling.UploadScheduler;
import transport.TransportInfo;

public final class RescheduleTask implements Runnable {
    private final ul uploader;
    private final TransportInfo info;
    private final int attempt;

    public RescheduleTask(ul uploader, TransportInfo info, int attempt) {
        this.uploader = uploader;
        this.info = info;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        ((UploadScheduler) uploader.p).schedule(info, attempt + 1, false);
    }
}
