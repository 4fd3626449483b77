/*
 * Covers start-up. The carrier dialog lists five carriers, and Launch with Generic shows the
 * titled frame with five tabs. A carrier such as KDDI adds an Ext tab. Cancel is tested in a
 * separate JVM running Ui.main, because the program ends its JVM.
 */
package com.velnenor.telephonysimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.Test;

/** Job 1: start, choose a carrier, get the frame with its tabs; Cancel ends the program. */
public class StartTest {

  @Test
  public void genericLaunchesTheFrameWithTheFiveTabs() throws Exception {
    JDialog dialog = Ui.openDialog();
    JComboBox<?> carriers = Ui.find(dialog, JComboBox.class, 0);
    // The combo's items are copied by index so the whole list, in order, can be compared at once.
    Object[] offered = new Object[carriers.getItemCount()];
    for (int i = 0; i < offered.length; i++) {
      offered[i] = carriers.getItemAt(i);
    }
    assertEquals(Arrays.asList("Generic", "docomo", "KDDI", "Softbank", "Verizon"),
        Arrays.asList(offered));

    TelSimulator frame = Ui.answer(dialog, "Generic", "Launch");
    assertEquals("Telephony Simulator", frame.getTitle());
    assertEquals(Arrays.asList("Network", "VoiceCall", "VoLTE/ViLTE", "SIM", "More"),
        Ui.tabTitles(frame));
  }

  @Test
  public void aCarrierAddsTheExtTab() throws Exception {
    assertEquals(Arrays.asList("Network", "VoiceCall", "VoLTE/ViLTE", "SIM", "More", "Ext"),
        Ui.tabTitles(Ui.start("KDDI")));
  }

  @Test
  public void cancelEndsTheProgramWithoutAFrame() throws Exception {
    // The child JVM uses this run's Java installation and class path, so it can start Ui.main
    // together with the program classes.
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
        Ui.class.getName()).inheritIO().start();
    // A true result means the child ended within 30 seconds; Ui.main exits with 1 if a frame
    // appears, so exit value 0 points to the program ending the child on Cancel.
    assertTrue(process.waitFor(30, TimeUnit.SECONDS));
    assertEquals(0, process.exitValue());
  }
}
