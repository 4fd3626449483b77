/*
 * Checks the SIM tab. The slot chosen there sets the simid that ends broadcasts from any tab.
 * REFRESH strips spaces from the codes and drops empty ones. INSERT reports which apps the card
 * carries, and REMOVE reports no card.
 */
package com.velnenor.telephonysimulator;

import static org.junit.Assert.assertEquals;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

/** Jobs 16 to 18: the SIM tab. */
public class SimTabTest {

  private static final String BROADCAST = "adb shell am broadcast --user 0 -a ";

  @Test
  public void theChosenSlotEndsEveryLaterBroadcastOnce() throws Exception {
    TelSimulator frame = Ui.start("Generic");
    JPanel sim = Ui.tab(frame, "SIM");
    // Choosing SIM - 2 gives simid 1, so the slot buttons count from 1 while simid counts from 0.
    Ui.onEdt(() -> Ui.button(sim, "SIM - 2").doClick());
    assertEquals(BROADCAST + "com.telephony.mockril.intent.action.ICC_STATE_CHANGED"
        + " --ez hasicc false -e simid 1", Ui.click(sim, "REMOVE"));

    Ui.onEdt(() -> Ui.button(sim, "SIM - 3").doClick());
    // The slot choice carries over to other tabs: ON on the More tab ends with a single simid 2.
    assertEquals(BROADCAST + "com.telephony.mockims.intent.action.ACTION_NW_SERVICE_ERROR_MODE_CHANGED"
        + " --ez error_mode true -e simid 2", Ui.click(Ui.tab(frame, "More"), "ON"));
  }

  @Test
  public void refreshLeavesOutSpacesAndAnEmptyCode() throws Exception {
    JPanel sim = Ui.tab(Ui.start("Generic"), "SIM");
    Ui.onEdt(() -> {
      // Spaces inside " 3 10" are removed, giving simmcc 310, and the cleared second field adds no
      // extra.
      Ui.find(sim, JTextField.class, 0).setText(" 3 10");
      Ui.find(sim, JTextField.class, 1).setText("");
    });
    assertEquals(BROADCAST + "com.telephony.mockril.intent.action.IMSI_CHANGED -e simmcc 310"
        + " -e simid 0", Ui.click(sim, "REFRESH"));
  }

  @Test
  public void insertSendsTheCsimAndIsimAppsAndRemoveNoIcc() throws Exception {
    JPanel sim = Ui.tab(Ui.start("Generic"), "SIM");
    String expected = BROADCAST + "com.telephony.mockril.intent.action.ICC_STATE_CHANGED"
        + " --ez hasicc true --ez hascsim %s --ez hasisim %s -e simid 0";
    // Both app toggles start on: one click on CSIM APP gives hascsim false with hasisim still
    // true, and the next round turns CSIM back on and ISIM off.
    Ui.onEdt(() -> Ui.button(sim, "CSIM APP").doClick());
    assertEquals(String.format(expected, false, true), Ui.click(sim, "INSERT"));
    Ui.onEdt(() -> {
      Ui.button(sim, "CSIM APP").doClick();
      Ui.button(sim, "ISIM APP").doClick();
    });
    assertEquals(String.format(expected, true, false), Ui.click(sim, "INSERT"));
    assertEquals(BROADCAST + "com.telephony.mockril.intent.action.ICC_STATE_CHANGED"
        + " --ez hasicc false -e simid 0", Ui.click(sim, "REMOVE"));
  }
}
