/*
 * Carries a task's progress between the thread doing the work and the thread displaying it: a
 * position, an upper bound, a text, and whether the amount is unknown. Every accessor is
 * synchronized on the instance, so each single value is read and written whole and is visible
 * across threads. A reader that takes several values one call at a time may still see them from
 * different updates.
 */
package com.quadalin.task;

import com.quadalin.annotation.NotApi;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class ProgressStatus {

    /**
     * Work done so far, in the same units as max; BaseProgressMonitor shows it as current*1000/max
     * on a 0 to 1000 bar.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private long current;

    /**
     * Upper bound for current. Zero or less means no bound is known, and the monitor's bar then
     * stays at 0.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private long max;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private String description;

    /**
     * When true, the monitor switches its bar to indeterminate mode.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private boolean indeterminate;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public synchronized void reset() {
        // Restores the state of a fresh instance: both counts zero, no text, determinate.
        current = 0;
        max = 0;
        description = null;
        indeterminate = false;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public synchronized void setCurrent(long current) {
        this.current = current;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public synchronized long getCurrent() {
        return current;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public synchronized void setMax(long max) {
        this.max = max;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public synchronized long getMax() {
        return max;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public synchronized void setDescription(String description) {
        this.description = description;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public synchronized String getDescription() {
        return description;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public synchronized void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public synchronized boolean isIndeterminate() {
        return indeterminate;
    }
}
