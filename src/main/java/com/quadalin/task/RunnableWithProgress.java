/*
 * A unit of work that reports its progress into the ProgressStatus it is given;
 * BaseProgressMonitor.executeWithProgress runs it on a worker thread.
 */
package com.quadalin.task;

import com.quadalin.annotation.NotApi;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public interface RunnableWithProgress {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    void run(ProgressStatus status);
}
