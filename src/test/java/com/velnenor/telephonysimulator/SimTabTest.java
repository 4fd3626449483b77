package com.velnenor.telephonysimulator;

import static org.junit.Assert.assertEquals;

import javax.swing.JPanel;

import org.junit.Test;

/** Jobs 16 to 18: the SIM tab. */
public class SimTabTest {

  private static final String BROADCAST = "adb shell am broadcast --user 0 -a ";

  @Test
  public void theChosenSlotEndsEveryLaterBroadcastOnce() throws Exception {
    TelSimulator frame = Ui.start("Generic");
    JPanel sim = Ui.tab(frame, "SIM");
    Ui.onEdt(() -> Ui.button(sim, "SIM - 2").doClick());
    assertEquals(BROADCAST + "com.telephony.mockril.intent.action.ICC_STATE_CHANGED"
        + " --ez hasicc false -e simid 1", Ui.click(sim, "REMOVE"));

    Ui.onEdt(() -> Ui.button(sim, "SIM - 3").doClick());
    assertEquals(BROADCAST + "com.telephony.mockims.intent.action.ACTION_NW_SERVICE_ERROR_MODE_CHANGED"
        + " --ez error_mode true -e simid 2", Ui.click(Ui.tab(frame, "More"), "ON"));
  }
}
