package com.velnenor.telephonysimulator;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program through TelSimulator.main, answers its carrier dialog and finds
 * and works the controls of the frame on the Swing event thread. Frames are left open, because
 * closing one ends the JVM.
 */
final class Ui {

  private static final Set<Window> sSeen = new HashSet<>();

  /** Starts the program and waits for its carrier dialog. */
  static JDialog openDialog() throws Exception {
    TelSimulator.main(new String[0]);
    return waitFor(() -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          return (JDialog) w;
        }
      }
      return null;
    });
  }

  /** Chooses the carrier in the dialog's list, presses the button and waits for the new frame. */
  static TelSimulator answer(JDialog dialog, String carrier, String button) throws Exception {
    onEdt(() -> {
      find(dialog, JComboBox.class, 0).setSelectedItem(carrier);
      button(dialog, button).doClick();
    });
    return waitFor(() -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof TelSimulator && w.isShowing() && sSeen.add(w)) {
          return (TelSimulator) w;
        }
      }
      return null;
    });
  }

  static TelSimulator start(String carrier) throws Exception {
    return answer(openDialog(), carrier, "Launch");
  }

  static List<String> tabTitles(TelSimulator frame) {
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < frame.mTabbedPane.getTabCount(); i++) {
      titles.add(frame.mTabbedPane.getTitleAt(i));
    }
    return titles;
  }

  static JPanel tab(TelSimulator frame, String title) {
    return (JPanel) frame.mTabbedPane.getComponentAt(frame.mTabbedPane.indexOfTab(title));
  }

  /** The index-th component of the type in the container, in the order they were added. */
  static <T> T find(Container container, Class<T> type, int index) {
    List<T> found = new ArrayList<>();
    collect(container, type, found);
    return found.get(index);
  }

  private static <T> void collect(Container container, Class<T> type, List<T> found) {
    for (Component c : container.getComponents()) {
      if (type.isInstance(c)) {
        found.add(type.cast(c));
      }
      if (c instanceof Container) {
        collect((Container) c, type, found);
      }
    }
  }

  /** The button showing the text, or, for the icon buttons, with it as tooltip. */
  static AbstractButton button(Container container, String text) {
    List<AbstractButton> buttons = new ArrayList<>();
    collect(container, AbstractButton.class, buttons);
    for (AbstractButton b : buttons) {
      if (text.equals(b.getText()) || text.equals(b.getToolTipText())) {
        return b;
      }
    }
    throw new AssertionError("no button " + text);
  }

  interface Step {
    void run() throws Exception;
  }

  static void onEdt(Step step) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      try {
        step.run();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
  }

  /**
   * Does the step on the event thread and returns the next command line that the adb stand-in
   * records in ADB_LOG. The program does not wait for adb, so neither can the click.
   */
  static String send(Step step) throws Exception {
    Path log = Paths.get(System.getenv("ADB_LOG"));
    int before = lines(log).size();
    onEdt(step);
    return waitFor(() -> {
      List<String> lines = lines(log);
      return lines.size() > before ? lines.get(before) : null;
    });
  }

  static String click(Container container, String button) throws Exception {
    return send(() -> button(container, button).doClick());
  }

  private static List<String> lines(Path log) throws Exception {
    return Files.exists(log) ? Files.readAllLines(log) : new ArrayList<>();
  }

  static <T> T waitFor(Callable<T> probe) throws Exception {
    for (int i = 0; i < 200; i++) {
      T value = probe.call();
      if (value != null) {
        return value;
      }
      Thread.sleep(50);
    }
    fail("timed out");
    return null;
  }

  /**
   * Run in a JVM of its own by the start test: cancels the carrier dialog. The program should end
   * with 0 there; a frame showing instead ends this JVM with 1.
   */
  public static void main(String[] args) throws Exception {
    answer(openDialog(), "Generic", "Cancel");
    System.exit(1);
  }
}
