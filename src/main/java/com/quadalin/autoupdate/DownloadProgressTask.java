/*
 * Timer task that copies download progress into a ProgressStatus each time it runs. The download
 * side records the byte count and connection state through the setters, and the timer thread calls
 * run to publish them. onReconnected publishes at once instead of waiting for the next tick. The
 * description is chosen by connection state and formatted with the file name.
 */
package com.quadalin.autoupdate;

import com.quadalin.annotation.NotApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.task.ProgressStatus;

import java.util.TimerTask;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class DownloadProgressTask
    extends TimerTask
{
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final ProgressStatus status;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final String fileName;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final long size;

    /**
     * Both fields are volatile because the setters' caller writes them while the timer thread
     * reads them in run; connected starts true, so the first report uses the downloading text.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private volatile boolean connected = true;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private volatile long downloaded;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public DownloadProgressTask(ProgressStatus status, String fileName, long size)
    {
        this.status = status;
        this.fileName = fileName;
        this.size = size;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void setConnected(boolean connected)
    {
        this.connected = connected;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void setDownloaded(long downloaded)
    {
        this.downloaded = downloaded;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void onReconnected()
    {
        this.connected = true;
        // Calling run directly updates the status on the current thread right away, so the
        // reconnecting text is replaced without waiting for the timer.
        run();
    }

    @Override
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void run()
    {
        // A size of zero or less marks the bar indeterminate, as when the total is not known; max
        // and current are still set from size and downloaded.
        this.status.setIndeterminate(this.size <= 0);
        this.status.setMax(this.size);
        this.status.setCurrent(this.downloaded);
        String key = this.connected ? "DOWNLOADING_PROGRESS_" : "RECONNECTING_PROGRESS";
        this.status.setDescription(Messages.getStringFor(key, new String[] {this.fileName}));
    }
}
