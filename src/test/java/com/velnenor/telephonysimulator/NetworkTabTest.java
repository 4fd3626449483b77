package com.velnenor.telephonysimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

/** Jobs 2 to 5: the Network tab. */
public class NetworkTabTest {

  private static final String BROADCAST = "adb shell am broadcast --user 0 -a ";

  @Test
  public void registerSendsEveryFieldAndLeavesOutEmptyOnes() throws Exception {
    JPanel tab = Ui.tab(Ui.start("Generic"), "Network");
    // All edits run in one event-thread step, so the whole form is set before REGISTER is clicked.
    Ui.onEdt(() -> {
      // Clearing this field drops its extra altogether: the expected command goes straight from
      // mcc to sid, so an empty field is left out rather than sent empty.
      Ui.find(tab, JTextField.class, 2).setText("");
      Ui.find(tab, JTextField.class, 3).setText("3");
      Ui.find(tab, JTextField.class, 4).setText("4");
      Ui.find(tab, JTextField.class, 5).setText("1");
      Ui.find(tab, JComboBox.class, 0).setSelectedIndex(5);
      Ui.find(tab, JComboBox.class, 3).setSelectedIndex(18);
      Ui.button(tab, "Unregister").doClick();
      Ui.button(tab, "3GPP2").doClick();
      // A fail cause other than index 0 enables the retry field, as the fail-cause test shows, so
      // the 500 typed next appears as retrytime 500.
      Ui.find(tab, JComboBox.class, 4).setSelectedIndex(1);
      Ui.find(tab, JTextField.class, 6).setText("500");
    });
    String command = Ui.click(tab, "REGISTER");
    assertEquals(BROADCAST
        + "com.telephony.mockril.intent.action.NETWORK_STATE_CHANGED"
        + " -e opname Network_Operator_Name -e mcc 001 -e sid 3 -e nid 4 -e roamind 1"
        + " -e imsregstate 0 -e imsregrat 2 -e voiceregstate 5 -e voicerat 14"
        + " -e dataregstate 1 -e datarat 18 --ei dcfailcause 8 --ei retrytime 500 -e simid 0", command);
  }

  @Test
  public void rebootOnTheNetworkAndSimTabRunsPlainAdbReboot() throws Exception {
    TelSimulator frame = Ui.start("Generic");
    // One frame serves both tabs, and each REBOOT yields a bare adb reboot rather than a
    // broadcast.
    assertEquals("adb reboot", Ui.click(Ui.tab(frame, "Network"), "REBOOT"));
    assertEquals("adb reboot", Ui.click(Ui.tab(frame, "SIM"), "REBOOT"));
  }

  @Test
  public void dcFailCauseEnablesTheRetryTimeAndSendsItsCode() throws Exception {
    JPanel tab = Ui.tab(Ui.start("Generic"), "Network");
    JComboBox<?> cause = Ui.find(tab, JComboBox.class, 4);
    JTextField retry = Ui.find(tab, JTextField.class, 6);
    String expected = BROADCAST + "com.telephony.mockril.intent.action.CHANGE_DC_FAIL_CAUSE"
        + " --ei dcfailcause %s --ei retrytime %s -e simid 0";

    // Index 13 is sent as code 50, and picking it enables the retry field.
    Ui.onEdt(() -> cause.setSelectedIndex(13));
    assertTrue(retry.isEnabled());
    Ui.onEdt(() -> retry.setText("3000"));
    assertEquals(String.format(expected, 50, 3000), Ui.click(tab, "SEND DC FAIL CAUSE"));
    Ui.onEdt(() -> retry.setText(""));
    // An empty retry time is sent as -1 rather than left out, unlike empty fields under REGISTER.
    assertEquals(String.format(expected, 50, -1), Ui.click(tab, "SEND DC FAIL CAUSE"));

    Ui.onEdt(() -> {
      retry.setText("3000");
      // The retry text is set before cause index 0 is picked, so the -1 that follows shows that a
      // disabled field's 3000 is ignored.
      cause.setSelectedIndex(0);
    });
    assertFalse(retry.isEnabled());
    assertEquals(String.format(expected, 0, -1), Ui.click(tab, "SEND DC FAIL CAUSE"));
  }

  @Test
  public void unregisterSendsOutOfService() throws Exception {
    // UNREGISTER sends out-of-service with no extras except simid.
    assertEquals(BROADCAST + "com.telephony.mockril.intent.action.OUT_OF_SERVICE -e simid 0",
        Ui.click(Ui.tab(Ui.start("Generic"), "Network"), "UNREGISTER"));
  }
}
