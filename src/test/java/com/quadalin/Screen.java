package com.quadalin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

/** Finds the windows on screen and clicks their buttons, as a user would. */
public final class Screen {

    private Screen() {
    }

    /** Waits up to 20 s for a showing window with a button of this text, clicks it and returns the window. */
    public static Window click(String text) throws Exception {
        // Polls every 50 ms until the deadline. Windows are checked in the order Window.getWindows
        // returns them, and the first match is clicked.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                // Windows that are not showing are skipped, so a closed dialog still in the list
                // is never clicked.
                AbstractButton button = window.isShowing() ? find(window, AbstractButton.class, text) : null;
                if (button != null) {
                    // The click runs on the event dispatch thread and this call waits for it, so
                    // the button's action has run before the window is returned.
                    SwingUtilities.invokeAndWait(button::doClick);
                    return window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window with the button " + text);
    }

    /** Clicks the buttons one after another on a thread of its own; join() it to wait for the last click. */
    public static Thread clickLater(String... texts) {
        Thread thread = new Thread(() -> {
            try {
                for (String text : texts) {
                    click(text);
                }
            } catch (Exception e) {
                // A button that never appears ends this thread with the AssertionError from click,
                // because that error is not an Exception and is not wrapped here.
                throw new IllegalStateException(e);
            }
        });
        // The thread is a daemon, so one still waiting for a button does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /** The texts of the buttons of a window, in layout order. */
    public static List<String> buttons(Container root) {
        List<String> texts = new ArrayList<>();
        collect(root, JButton.class, texts, null);
        return texts;
    }

    /** The first component of this type in the tree, with this text when text is not null. */
    public static <T extends Component> T find(Container root, Class<T> type, String text) {
        List<T> found = new ArrayList<>();
        collect(root, type, null, found);
        for (T component : found) {
            // When a text is given, only an AbstractButton whose text matches exactly is returned.
            if (text == null || (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText()))) {
                return component;
            }
        }
        return null;
    }

    private static <T extends Component> void collect(Container root, Class<T> type, List<String> texts, List<T> found) {
        for (Component child : root.getComponents()) {
            // A match is added before its own children are searched, so results come depth-first
            // in component order.
            if (type.isInstance(child)) {
                if (texts != null) {
                    // Texts are collected only for button types, which is how buttons() calls
                    // this; any other type would fail this cast.
                    texts.add(((AbstractButton) child).getText());
                } else {
                    found.add(type.cast(child));
                }
            }
            if (child instanceof Container) {
                collect((Container) child, type, texts, found);
            }
        }
    }
}
