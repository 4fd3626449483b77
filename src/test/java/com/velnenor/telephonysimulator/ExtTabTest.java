/*
 * Checks the carrier Ext tab. Each click is compared with the adb command line the program logs.
 * For KDDI, the two buttons send broadcasts. For docomo, Softbank and Verizon, the tab shows the
 * carrier icon as its first label and placeholder text as its third.
 */
package com.velnenor.telephonysimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

/** Jobs 21 and 22: the carriers' Ext tabs. */
public class ExtTabTest {

  @Test
  public void kddiSetsThePrivateNumberAndFillsTheCbList() throws Exception {
    JPanel ext = Ui.tab(Ui.start("KDDI"), "Ext");
    // Both KDDI buttons share this command shape and differ only in the action name put in for %s;
    // simid stays 0 because no SIM slot was chosen.
    String expected = "adb shell am broadcast --user 0 -a com.telephony.mockcb.intent.action.%s"
        + " -e simid 0";
    assertEquals(String.format(expected, "SET_PRIVATE_NUM"), Ui.click(ext, "SET PRIVATE NUMBER"));
    assertEquals(String.format(expected, "FILL_CB_LIST"), Ui.click(ext, "FILL CB LIST"));
  }

  @Test
  public void otherCarriersShowTheirIconAndThePlaceForNewFeatures() throws Exception {
    String[][] carrierAndIcon = {{"docomo", "dcm"}, {"Softbank", "sbm"}, {"Verizon", "vzw"}};
    for (String[] c : carrierAndIcon) {
      JPanel ext = Ui.tab(Ui.start(c[0]), "Ext");
      // Index 0 is the first JLabel met as Ui.find walks the panel depth-first in the order
      // components were added.
      JLabel icon = Ui.find(ext, JLabel.class, 0);
      // Only the ending of the icon description is compared, so any path before /res/ is accepted.
      assertTrue(((ImageIcon) icon.getIcon()).getDescription().endsWith("/res/" + c[1] + ".png"));
      assertEquals("Add new features here.", Ui.find(ext, JLabel.class, 2).getText());
    }
  }
}
