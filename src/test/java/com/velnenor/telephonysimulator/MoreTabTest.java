/*
 * Drives the More tab's delay and error-mode buttons, comparing each click with the adb command
 * line the program logs.
 */
package com.velnenor.telephonysimulator;

import static org.junit.Assert.assertEquals;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

/** Jobs 19 and 20: the More tab. */
public class MoreTabTest {

  private static final String BROADCAST =
      "adb shell am broadcast --user 0 -a com.telephony.mockims.intent.action.";

  @Test
  public void sendDelayTimeSendsTheNumberOrElseZero() throws Exception {
    JPanel more = Ui.tab(Ui.start("Generic"), "More");
    JTextField delay = Ui.find(more, JTextField.class, 0);
    String expected = BROADCAST + "ACTION_DELAY_RESPONSE --ei delay %s -e simid 0";
    // Each pair is the text typed and the delay expected in the command: digits pass through,
    // while empty or non-numeric text is sent as 0, so "abc" gives --ei delay 0.
    for (String[] typedAndSent : new String[][] {{"500", "500"}, {"", "0"}, {"abc", "0"}}) {
      // The field is set on the event thread before each click, so the click reads the new text.
      Ui.onEdt(() -> delay.setText(typedAndSent[0]));
      assertEquals(String.format(expected, typedAndSent[1]), Ui.click(more, "SEND DELAY TIME"));
    }
  }

  @Test
  public void errorModeOnAndOff() throws Exception {
    JPanel more = Ui.tab(Ui.start("Generic"), "More");
    String expected = BROADCAST + "ACTION_NW_SERVICE_ERROR_MODE_CHANGED --ez error_mode %s -e simid 0";
    // ON and OFF send the same action and differ only in the boolean passed with --ez error_mode.
    assertEquals(String.format(expected, "true"), Ui.click(more, "ON"));
    assertEquals(String.format(expected, "false"), Ui.click(more, "OFF"));
  }
}
