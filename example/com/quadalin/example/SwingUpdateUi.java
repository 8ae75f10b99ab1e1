/*
 * Answers the auto-updater's questions with Swing option panes, all parented to the frame given at
 * construction, which may be null. The proxy and error prompts go through showOutsideProgress,
 * because they can be raised while the modal progress dialog of runWithProgress is up. The
 * message, confirm and import prompts call JOptionPane directly. runWithProgress hands the
 * caller's Runnable to a Task and a BaseProgressMonitor, so the work runs under the library's
 * progress UI.
 */
package com.quadalin.example;

import com.quadalin.autoupdate.ImportResult;
import com.quadalin.autoupdate.UpdateUi;
import com.quadalin.task.Task;
import com.quadalin.task.TaskConfig;
import com.quadalin.ui.BaseProgressMonitor;
import com.quadalin.utils.http.HttpProxy;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The caller's Swing answers to the auto-updater's questions.
 */
public class SwingUpdateUi implements UpdateUi
{
    /**
     * May be null, in which case JOptionPane centres its dialogs on the screen.
     */
    private final Frame parent;

    public SwingUpdateUi(Frame parent)
    {
        this.parent = parent;
    }

    @Override
    public HttpProxy askForProxy(HttpProxy current)
    {
        // The fields start from the current proxy; a null address becomes an empty host field.
        JTextField host = new JTextField(current.getAddress() == null ? "" : current.getAddress());
        JTextField port = new JTextField(Integer.toString(current.getPort()));
        JPanel panel = new JPanel(new GridLayout(2, 2));
        panel.add(new JLabel("Proxy host:"));
        panel.add(host);
        panel.add(new JLabel("Proxy port:"));
        panel.add(port);
        // getValue is null when the dialog is closed without pressing a button, so comparing with
        // equals treats closing like Cancel and returns null.
        if(!Integer.valueOf(JOptionPane.OK_OPTION).equals(showOutsideProgress(new JOptionPane(panel, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION), "Proxy")))
        {
            return null;
        }
        // The port is trimmed before parsing, and text that is not an integer makes parseInt throw
        // NumberFormatException to the caller. Example: host "proxy" and port " 8080 " give a
        // proxy with address "proxy" and port 8080.
        return new HttpProxy(true, host.getText(), Integer.parseInt(port.getText().trim()), false, null, null);
    }

    @Override
    public void showError(String message, Throwable error)
    {
        // When an error is given, its toString is appended on a line of its own below the message.
        showOutsideProgress(new JOptionPane(error == null ? message : message + "\n" + error, JOptionPane.ERROR_MESSAGE), "Error");
    }

    /**
     * Shows the pane so that a progress dialog that pops up after it does not block it: these are asked from inside
     * the task that {@link #runWithProgress} runs.
     */
    private Object showOutsideProgress(JOptionPane pane, String title)
    {
        // createDialog returns a modal dialog, so setVisible blocks until a button is pressed or
        // the window is closed; dispose then frees the dialog before the chosen value is read.
        JDialog dialog = pane.createDialog(this.parent, title);
        dialog.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        dialog.setVisible(true);
        dialog.dispose();
        return pane.getValue();
    }

    @Override
    public void runWithProgress(String title, String text, final Runnable task, boolean cancelable)
    {
        // The Runnable is wrapped so the task framework can run it; the status is set to
        // indeterminate because the Runnable reports no progress of its own.
        Task wrapper = new Task(text)
        {
            @Override
            public void execute()
            {
                task.run();
            }
        };
        wrapper.getStatus().setDescription(text);
        wrapper.getStatus().setIndeterminate(true);
        new BaseProgressMonitor(this.parent, wrapper, TaskConfig.MODAL_CANCEL_NEW_THREAD).start();
    }

    @Override
    public Frame getDialogParent()
    {
        return this.parent;
    }

    @Override
    public void showMessage(String message)
    {
        JOptionPane.showMessageDialog(this.parent, message);
    }

    @Override
    public boolean confirm(String message)
    {
        // Only Yes returns true; No or closing the dialog returns false.
        return JOptionPane.showConfirmDialog(this.parent, message, "Confirm", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    @Override
    public ImportResult selectImportSource(String curSourceDir, String message, boolean importUserConfig, boolean promptSkipped)
    {
        JTextField dir = new JTextField(curSourceDir, 40);
        JCheckBox delete = new JCheckBox("Delete the source afterwards");
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JTextArea(message), BorderLayout.NORTH);
        panel.add(dir, BorderLayout.CENTER);
        // The delete option is shown only when importing user configuration; when hidden it stays
        // unselected, so deleteSource comes back false.
        if(importUserConfig)
        {
            panel.add(delete, BorderLayout.SOUTH);
        }
        Object[] options = {"Import", "Use Default"};
        ImportResult result = new ImportResult();
        // confirmed is true only for "Import" at index 0; "Use Default" gives 1 and closing the
        // dialog gives -1, both false. The directory text is read either way.
        result.confirmed = JOptionPane.showOptionDialog(this.parent, panel, "Import Configuration", JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, options, options[0]) == 0;
        result.sourceDir = dir.getText();
        result.deleteSource = delete.isSelected();
        return result;
    }
}
