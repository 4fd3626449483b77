/*
 * Checks the VoiceCall tab. Most buttons send one mockril call-state broadcast with a different
 * callcommand, while SS notification uses its own action. Accept sends the number, both
 * presentations, a cleaned name and an optional codec. End call takes its fail cause from the list
 * or from typed text and names the call by index or by number. Radio-style buttons switch which
 * inputs are enabled, and the tests check both the enabled state and the command sent.
 */
package com.velnenor.telephonysimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

/** Jobs 6 to 9: the VoiceCall tab. */
public class VoiceCallTabTest {

  private static final String CALL = "adb shell am broadcast --user 0 -a"
      + " com.telephony.mockril.intent.action.CALL_STATE_CHANGED -e callcommand ";

  @Test
  public void acceptSendsNumberPresentationsNameAndCodec() throws Exception {
    JPanel tab = Ui.tab(Ui.start("Generic"), "VoiceCall");
    Ui.onEdt(() -> {
      // Quotes and spaces are stripped from the name, so Jo "Ann" Smith is sent as JoAnnSmith.
      Ui.find(tab, JTextField.class, 3).setText("Jo \"Ann\" Smith");
      // The selected indexes themselves are sent: combo 0 at 1 gives numpresentation 1, and combo
      // 1 at 2 gives namepresentation 2.
      Ui.find(tab, JComboBox.class, 0).setSelectedIndex(1);
      Ui.find(tab, JComboBox.class, 1).setSelectedIndex(2);
    });
    // The %s holds the codec part, which stays empty until a codec is chosen in the first codec
    // list.
    String expected = CALL + "ACCEPT_OR_INCOMING -e incomingnumber 9876543210 -e numpresentation 1"
        + " -e incomingname JoAnnSmith --ei namepresentation 2%s -e simid 0";
    assertEquals(String.format(expected, ""), Ui.click(tab, "Accept or Make a call"));
    Ui.onEdt(() -> Ui.find(tab, JComboBox.class, 2).setSelectedItem("AMR_WB"));
    assertEquals(String.format(expected, " -e voicecodec Codec=AMR_WB"),
        Ui.click(tab, "Accept or Make a call"));
  }

  @Test
  public void endCallSendsTheListedOrTypedFailCause() throws Exception {
    JPanel tab = Ui.tab(Ui.start("Generic"), "VoiceCall");
    JComboBox<?> causes = Ui.find(tab, JComboBox.class, 3);
    JTextField typed = Ui.find(tab, JTextField.class, 4);
    String expected = CALL + "ENDCALL -e failcause %s --ei endcallindex 1 -e simid 0";
    // Untouched, the first cause in the list gives failcause 16, and the index field gives
    // endcallindex 1.
    assertEquals(String.format(expected, 16), Ui.click(tab, "End call"));
    // List position 67 sends 65535, so a cause's position and its code differ.
    Ui.onEdt(() -> causes.setSelectedIndex(67));
    assertEquals(String.format(expected, 65535), Ui.click(tab, "End call"));

    // DIRECT INPUT moves the cause from the list to the typed field: the list is disabled, the
    // field becomes editable, and its 1234 is sent.
    Ui.onEdt(() -> Ui.button(tab, "DIRECT INPUT:").doClick());
    assertFalse(causes.isEnabled());
    assertTrue(typed.isEditable());
    Ui.onEdt(() -> typed.setText("1234"));
    assertEquals(String.format(expected, 1234), Ui.click(tab, "End call"));
  }

  @Test
  public void endCallNamesTheCallByDigitIndexOrByNumber() throws Exception {
    JPanel tab = Ui.tab(Ui.start("Generic"), "VoiceCall");
    JTextField index = Ui.find(tab, JTextField.class, 0);
    JTextField number = Ui.find(tab, JTextField.class, 1);
    // Spaces are removed from the index, so "1 2" becomes endcallindex 12.
    Ui.onEdt(() -> index.setText("1 2"));
    assertEquals(CALL + "ENDCALL -e failcause 16 --ei endcallindex 12 -e simid 0",
        Ui.click(tab, "End call"));
    // Text that is not all digits, such as "x1", drops endcallindex from the command rather than
    // failing.
    Ui.onEdt(() -> index.setText("x1"));
    assertEquals(CALL + "ENDCALL -e failcause 16 -e simid 0", Ui.click(tab, "End call"));

    // NUMBER enables the number field and disables the index field; spaces in the number are also
    // stripped, giving endcallnumber 5551234.
    Ui.onEdt(() -> Ui.button(tab, "NUMBER").doClick());
    assertTrue(number.isEnabled());
    assertFalse(index.isEnabled());
    Ui.onEdt(() -> number.setText("555 1234"));
    assertEquals(CALL + "ENDCALL -e failcause 16 -e endcallnumber 5551234 -e simid 0",
        Ui.click(tab, "End call"));
  }

  @Test
  public void changeCodecSendsTheSecondCodecList() throws Exception {
    JPanel tab = Ui.tab(Ui.start("Generic"), "VoiceCall");
    // With no codec chosen in the second list, CODEC_CHANGE carries no voicecodec extra.
    assertEquals(CALL + "CODEC_CHANGE -e simid 0", Ui.click(tab, "CHANGE CODEC"));
    Ui.onEdt(() -> Ui.find(tab, JComboBox.class, 4).setSelectedItem("EVRC_B"));
    assertEquals(CALL + "CODEC_CHANGE -e voicecodec Codec=EVRC_B -e simid 0",
        Ui.click(tab, "CHANGE CODEC"));
  }

  @Test
  public void ssNotificationSendsTheMoOrMtCode() throws Exception {
    JPanel tab = Ui.tab(Ui.start("Generic"), "VoiceCall");
    JComboBox<?> mo = Ui.find(tab, JComboBox.class, 5);
    JComboBox<?> mt = Ui.find(tab, JComboBox.class, 6);
    String expected = "adb shell am broadcast --user 0 -a"
        + " com.telephony.mockril.intent.action.SUPP_SERVICE_NOTIFICATION"
        + " -e supptype %s -e suppcode %s -e simid 0";
    // MO is the default choice: supptype 0, with the list index as suppcode, so index 3 gives 3;
    // both go as string extras with -e.
    Ui.onEdt(() -> mo.setSelectedIndex(3));
    assertEquals(String.format(expected, 0, 3), Ui.click(tab, "SEND SS NOTIFICATION"));

    Ui.onEdt(() -> {
      // Clicking MT enables the MT list, disables the MO list and sets supptype 1; the code is
      // still the list index, 10.
      Ui.button(tab, "MT").doClick();
      mt.setSelectedIndex(10);
    });
    assertTrue(mt.isEnabled());
    assertFalse(mo.isEnabled());
    assertEquals(String.format(expected, 1, 10), Ui.click(tab, "SEND SS NOTIFICATION"));
  }
}
