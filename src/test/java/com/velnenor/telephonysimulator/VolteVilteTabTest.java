/*
 * Checks the VoLTE/ViLTE tab, whose commands go to mockims actions. They cover IMS register state,
 * incoming IMS calls, ending calls, video switching and sharing, codec change and SS
 * notifications. Call commands share one CALL_STATE_CHANGED prefix followed by a callcommand. As
 * on the other tabs, each click is read back from the adb log.
 */
package com.velnenor.telephonysimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

/** Jobs 10 to 15: the VoLTE/ViLTE tab. */
public class VolteVilteTabTest {

  private static final String IMS = "adb shell am broadcast --user 0 -a"
      + " com.telephony.mockims.intent.action.";
  private static final String CALL = IMS + "CALL_STATE_CHANGED -e callcommand ";

  @Test
  public void imsRegisterAndUnregister() throws Exception {
    JPanel tab = Ui.tab(Ui.start("Generic"), "VoLTE/ViLTE");
    // REGISTER sends imsregstate 1 and UNREGISTER sends 2, both through IMS_STATE_CHANGED.
    assertEquals(IMS + "IMS_STATE_CHANGED -e imsregstate 1 -e simid 0", Ui.click(tab, "REGISTER"));
    assertEquals(IMS + "IMS_STATE_CHANGED -e imsregstate 2 -e simid 0",
        Ui.click(tab, "UNREGISTER"));
  }

  @Test
  public void acceptSendsNumberPresentationsNameCallTypeAndCodec() throws Exception {
    JPanel tab = Ui.tab(Ui.start("Generic"), "VoLTE/ViLTE");
    // The second %s holds the name part, so an empty name leaves incomingname out entirely.
    String expected = CALL + "ACCEPT_OR_INCOMING -e incomingnumber 9876543210 -e numpresentation %s"
        + "%s --ei namepresentation %s -e incomingtype %s -e voicecodec Codec=%s -e simid 0";
    // Untouched, the tab sends presentations 0, call type voice and codec AMR_WB, so unlike the
    // VoiceCall tab a codec is sent with no choice made.
    assertEquals(String.format(expected, 0, "", 0, "voice", "AMR_WB"),
        Ui.click(tab, "Accept or Make an IMS call"));

    Ui.onEdt(() -> {
      // Quotes and spaces are stripped, giving JoAnn; presentation indexes 3 and 1 are sent as
      // they are.
      Ui.find(tab, JTextField.class, 3).setText("Jo \"Ann\"");
      Ui.find(tab, JComboBox.class, 0).setSelectedIndex(3);
      Ui.find(tab, JComboBox.class, 1).setSelectedIndex(1);
      Ui.find(tab, JComboBox.class, 2).setSelectedItem("EVRC");
      // VT switches incomingtype from voice to vt.
      Ui.button(tab, "VT").doClick();
    });
    assertEquals(String.format(expected, 3, " -e incomingname JoAnn", 1, "vt", "EVRC"),
        Ui.click(tab, "Accept or Make an IMS call"));
  }

  @Test
  public void endCallSendsTheFailCodeByIndexOrNumber() throws Exception {
    JPanel tab = Ui.tab(Ui.start("Generic"), "VoLTE/ViLTE");
    JComboBox<?> causes = Ui.find(tab, JComboBox.class, 3);
    JTextField index = Ui.find(tab, JTextField.class, 0);
    JTextField number = Ui.find(tab, JTextField.class, 1);
    // Causes are picked by item text; this one sends failcode 1012, while ERROR_UNSPECIFIED below
    // sends 65535.
    Ui.onEdt(() -> causes.setSelectedItem("SIP_Error (481/408)"));
    assertEquals(CALL + "ENDCALL -e failcode 1012 --ei endcallindex 1 -e simid 0",
        Ui.click(tab, "End IMS call"));
    // As on the VoiceCall tab, an index that is not all digits drops endcallindex.
    Ui.onEdt(() -> index.setText("x1"));
    assertEquals(CALL + "ENDCALL -e failcode 1012 -e simid 0", Ui.click(tab, "End IMS call"));

    Ui.onEdt(() -> {
      causes.setSelectedItem("ERROR_UNSPECIFIED");
      // NUMBER enables the number field, which untouched sends 9876543210, the same default number
      // the accept command carries.
      Ui.button(tab, "NUMBER").doClick();
    });
    assertTrue(number.isEnabled());
    assertFalse(index.isEnabled());
    assertEquals(CALL + "ENDCALL -e failcode 65535 -e endcallnumber 9876543210 -e simid 0",
        Ui.click(tab, "End IMS call"));
  }

  @Test
  public void switchRejectAndShareVideo() throws Exception {
    JPanel tab = Ui.tab(Ui.start("Generic"), "VoLTE/ViLTE");
    // These three buttons send bare actions whose only extra is simid.
    assertEquals(IMS + "ACTION_DOWNGRADE_UPGRADE -e simid 0",
        Ui.click(tab, "Switch Video and Voice"));
    assertEquals(IMS + "ACTION_REJECT_DOWNGRADE_UPGRADE -e simid 0",
        Ui.click(tab, "Reject Downgrade and Upgrade"));
    assertEquals(IMS + "VIDEO_SHARE -e simid 0", Ui.click(tab, "Share Video"));
  }

  @Test
  public void changeCodecSendsTheSecondCodecList() throws Exception {
    JPanel tab = Ui.tab(Ui.start("Generic"), "VoLTE/ViLTE");
    // The second codec list, combo 4, feeds CODEC_CHANGE.
    Ui.onEdt(() -> Ui.find(tab, JComboBox.class, 4).setSelectedItem("GSM_HR"));
    assertEquals(CALL + "CODEC_CHANGE -e voicecodec Codec=GSM_HR -e simid 0",
        Ui.click(tab, "CHANGE CODEC"));
  }

  @Test
  public void ssNotificationSendsIntegerExtras() throws Exception {
    JPanel tab = Ui.tab(Ui.start("Generic"), "VoLTE/ViLTE");
    JComboBox<?> mo = Ui.find(tab, JComboBox.class, 5);
    JComboBox<?> mt = Ui.find(tab, JComboBox.class, 6);
    // Unlike on the VoiceCall tab, type and code are sent as integer extras with --ei.
    String expected = IMS + "SUPP_SERVICE_NOTIFICATION --ei supptype %s --ei suppcode %s -e simid 0";
    Ui.onEdt(() -> mo.setSelectedIndex(8));
    assertEquals(String.format(expected, 0, 8), Ui.click(tab, "SEND SS NOTIFICATION"));

    Ui.onEdt(() -> {
      // MT swaps which list is enabled and sets supptype 1, with list index 2 sent as the code.
      Ui.button(tab, "MT").doClick();
      mt.setSelectedIndex(2);
    });
    assertTrue(mt.isEnabled());
    assertFalse(mo.isEnabled());
    assertEquals(String.format(expected, 1, 2), Ui.click(tab, "SEND SS NOTIFICATION"));
  }
}
