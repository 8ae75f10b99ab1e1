/*
 * Base class for named work that runs on its own thread and can be interrupted from another one.
 * run records the running thread, calls the subclass's execute, keeps anything thrown instead of
 * letting it escape, and then clears the thread. Meanwhile other threads read the shared
 * ProgressStatus, and after the run they read the stored exception.
 */
package com.quadalin.task;

import com.quadalin.annotation.NotApi;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public abstract class Task implements Runnable {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final String name;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final ProgressStatus status = new ProgressStatus();

    /**
     * Set only while run is executing, so interrupt reaches the worker then and does nothing
     * before or after. It is volatile so the UI thread sees the current value.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private volatile Thread thread;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private volatile Throwable exception;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public Task(String name) {
        this.name = name;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public String getName() {
        return name;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public abstract void execute() throws Exception;

    @Override
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void run() {
        thread = Thread.currentThread();
        try {
            execute();
        } catch (Throwable t) {
            // Catching Throwable keeps Errors as well, so the caller can rethrow them on its own
            // thread after join; nothing is logged here.
            exception = t;
        } finally {
            thread = null;
        }
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void interrupt() {
        interruptAndStop();
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void interruptAndStop() {
        // Read once into a local, because run may clear the field between the null check and the
        // interrupt call.
        Thread t = thread;
        if (t != null) {
            t.interrupt();
        }
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public ProgressStatus getStatus() {
        return status;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public Throwable getException() {
        return exception;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public boolean isException() {
        return exception != null;
    }
}
