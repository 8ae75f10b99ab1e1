/*
 * Runs a Task on a new worker thread and, only if the task is still running after a grace period,
 * shows a modal progress dialog until it ends; start returns once the worker has finished. A Swing
 * timer polls the task's ProgressStatus into a label and a bar, and disposes the dialog when the
 * worker dies. executeWithProgress wraps a RunnableWithProgress in such a Task and rethrows, on
 * the calling thread, any unchecked exception or error it left behind.
 */
package com.quadalin.ui;

import com.quadalin.annotation.NotApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.task.ProgressStatus;
import com.quadalin.task.RunnableWithProgress;
import com.quadalin.task.Task;
import com.quadalin.task.TaskConfig;
import com.quadalin.utils.Utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

@NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
@Deprecated
public class BaseProgressMonitor {

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final Frame parent;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final Task task;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private final TaskConfig config;

    /**
     * Grace period in milliseconds. With zero or less, the dialog appears at once if the worker is
     * still alive.
     */
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private int millisToDecideToPopup = 500;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private int updateFrequency = 100;

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public BaseProgressMonitor(Frame parent, Task task, TaskConfig config) {
        this.parent = parent;
        this.task = task;
        this.config = config;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void setMillisToDecideToPopup(int millis) {
        millisToDecideToPopup = millis;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void setUpdateFrequency(int millis) {
        updateFrequency = millis;
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public void start() {
        Thread worker = new Thread(task, task.getName());
        worker.start();
        // With the default 500 ms, a task that ends after 300 ms never shows a dialog, while one
        // that takes 2 s shows it after 500 ms.
        if (millisToDecideToPopup > 0) {
            join(worker, millisToDecideToPopup);
        }
        if (worker.isAlive()) {
            // Blocks here until the modal dialog is disposed, which the timer does only after the
            // worker has ended. If start is called on the event thread, the dialog runs inline.
            Utilities.invokeAndWaitOnDispatcher(() -> showDialog(worker));
        }
        // A join of 0 waits with no time limit, which covers the path where no dialog was shown.
        join(worker, 0);
    }

    // The modal dialog's own event loop runs the timer, which closes it once the task has ended.
    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private void showDialog(Thread worker) {
        JDialog dialog = new JDialog(parent, task.getName(), true);
        // The user cannot close the dialog from its frame; it ends only when the timer sees that
        // the worker has stopped.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        JLabel label = new JLabel(" ");
        JProgressBar bar = new JProgressBar(0, 1000);
        bar.setPreferredSize(new Dimension(360, bar.getPreferredSize().height));
        JPanel panel = new JPanel(new BorderLayout(8, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(label, BorderLayout.NORTH);
        panel.add(bar, BorderLayout.CENTER);
        if (config == TaskConfig.MODAL_CANCEL_NEW_THREAD) {
            JButton cancel = new JButton(Messages.getString("CANCEL"));
            cancel.addActionListener(e -> {
                // Disabled after one press, because cancelling only interrupts the worker; the
                // task must react to the interrupt before the dialog can close.
                cancel.setEnabled(false);
                task.interrupt();
            });
            JPanel buttons = new JPanel();
            buttons.add(cancel);
            panel.add(buttons, BorderLayout.SOUTH);
        }
        dialog.setContentPane(panel);
        Timer timer = new Timer(updateFrequency, null);
        timer.addActionListener(e -> {
            ProgressStatus status = task.getStatus();
            label.setText(status.getDescription());
            bar.setIndeterminate(status.isIndeterminate());
            long max = status.getMax();
            // The bar spans 0 to 1000, so current 3 of max 8 shows 375. A max of zero or less
            // shows 0 instead of dividing by zero.
            bar.setValue(max > 0 ? (int) (status.getCurrent() * 1000 / max) : 0);
            if (!worker.isAlive()) {
                timer.stop();
                dialog.dispose();
            }
        });
        // An initial delay of 0 fills the label and bar on the first tick instead of after a full
        // period.
        timer.setInitialDelay(0);
        timer.start();
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    private static void join(Thread worker, int millis) {
        try {
            worker.join(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join cleared, so the caller can still see the
            // interruption after start returns.
            Thread.currentThread().interrupt();
        }
    }

    @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
    @Deprecated
    public static void executeWithProgress(RunnableWithProgress run, String title, boolean cancelable) {
        Task task = new Task(title) {
            @Override
            @NotApi(reason = "Acme internal source code. This code can be obfuscated and changed on each build.")
            @Deprecated
            public void execute() {
                run.run(getStatus());
            }
        };
        new BaseProgressMonitor(null, task,
                cancelable ? TaskConfig.MODAL_CANCEL_NEW_THREAD : TaskConfig.MODAL_NEW_THREAD).start();
        // Only RuntimeExceptions and Errors are thrown again here; a checked exception stays
        // stored in the task.
        Throwable t = task.getException();
        if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
    }
}
