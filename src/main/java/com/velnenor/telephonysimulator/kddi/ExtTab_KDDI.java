/*
 * Builds the KDDI "Ext" tab: a panel with the carrier icon, a divider, a label and two buttons,
 * laid out at fixed pixel positions. The constructor adds the panel to the simulator's tabbed
 * pane, so creating the object is enough. Each button's action joins the simulator's adb broadcast
 * header with one intent action and hands the result to sendIntent, which adds the SIM slot id and
 * runs the command.
 */
package com.velnenor.telephonysimulator.kddi;

import com.velnenor.telephonysimulator.TelSimulator;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Class for implementing the KDDI specific feature.
 */

public class ExtTab_KDDI extends JPanel {
  private static final long serialVersionUID = 1L;

  /** Blank constant */
  static final String BLANK = " ";

  /**
   * The leading space is needed because ACTION_HEADER ends in "-a" with no trailing space, so the
   * joined command reads "... -a com.telephony.mockcb...".
   */
  private static final String ACTION_SET_PRIVATE_NUMBER = " com.telephony.mockcb.intent.action.SET_PRIVATE_NUM";
  private static final String ACTION_FILL_CB_LIST = " com.telephony.mockcb.intent.action.FILL_CB_LIST";
  private static final ImageIcon AU_ICON = new ImageIcon(ExtTab_KDDI.class.getResource("/res/au.png"));


  private TelSimulator mTelSimulator;

  public ExtTab_KDDI(TelSimulator telSimulator)
  {
    mTelSimulator = telSimulator;
    // createExtTab ends by adding this panel as the "Ext" tab, so the caller can ignore the new
    // object.
    createExtTab(mTelSimulator.mTabbedPane);
  }

  /**
   * Creates the KDDI-specific features, here set private number and fill the call barring list.
   * @param tabbedPane The tabbed pane that is going to contain this panel.
   */
  private void createExtTab(JTabbedPane tabbedPane) {

    // the carrier icon
    JLabel iconAu = new JLabel("");
    iconAu.setIcon(AU_ICON);
    iconAu.setHorizontalAlignment(SwingConstants.LEFT);
    iconAu.setBounds(20, 0, 70, 70);
    add(iconAu);

    // a divider line
    JLabel divider = new JLabel("");
    divider.setIcon(TelSimulator.DIVIDER2);
    divider.setBounds(0, 70, 640, 13);
    add(divider);

    // With a null layout, placement comes only from each component's setBounds values; the earlier
    // add calls take effect under these same bounds.
    setLayout(null);

    JLabel lblCallBarringService = new JLabel("CALL BARRING SERVICE:");
    lblCallBarringService.setToolTipText("");
    lblCallBarringService.setFont(TelSimulator.FONT_BOLD);
    lblCallBarringService.setBounds(20, 110, 200, 13);
    add(lblCallBarringService);


    // the set private number feature
    JButton btnSetPrivateNumber = new JButton("SET PRIVATE NUMBER");
    Action privateNumAction = new PrivateNumAction(this);
    // setAction takes the button text from the Action's NAME, so the label shown comes from the
    // NAME set in PrivateNumAction.
    btnSetPrivateNumber.setAction(privateNumAction);
    btnSetPrivateNumber.setFont(TelSimulator.FONT_BTN);
    btnSetPrivateNumber.setBounds(200, 106, 200, 21);
    add(btnSetPrivateNumber);

    // the fill call barring list feature
    JButton btnFillCbList = new JButton("FILL CB LIST");
    Action fillCbListAction = new FillCbListAction(this);
    btnFillCbList.setAction(fillCbListAction);
    btnFillCbList.setFont(TelSimulator.FONT_BTN);
    btnFillCbList.setBounds(421, 106, 180, 21);
    add(btnFillCbList);

    tabbedPane.addTab("Ext", this);
  }

  /**
   * Kept static with an explicit panel reference, through which it reaches the private
   * mTelSimulator field of the enclosing class.
   */
  private static class PrivateNumAction extends AbstractAction
  {
    private static final long serialVersionUID = 1L;
    final ExtTab_KDDI extTab;

    public PrivateNumAction(ExtTab_KDDI extTab)
    {
      this.extTab = extTab;
      putValue(Action.NAME, "SET PRIVATE NUMBER");
    }

    public void actionPerformed(ActionEvent e)
    {
      String command = TelSimulator.ACTION_HEADER + ACTION_SET_PRIVATE_NUMBER;
      // sendIntent appends " -e simid " and the SIM tab's slot id, then runs the command through
      // Runtime.exec.
      extTab.mTelSimulator.sendIntent(command);
    }
  }

  private static class FillCbListAction extends AbstractAction
  {
    private static final long serialVersionUID = 1L;
    final ExtTab_KDDI extTab;

    public FillCbListAction(ExtTab_KDDI extTab)
    {
      this.extTab = extTab;
      putValue(Action.NAME, "FILL CB LIST");
    }

    public void actionPerformed(ActionEvent e)
    {
      // Same path as PrivateNumAction, with only the intent action string differing.
      String command = TelSimulator.ACTION_HEADER + ACTION_FILL_CB_LIST;
      extTab.mTelSimulator.sendIntent(command);
    }
  }
}
