/*
 * Builds the "SIM" tab: MCC and MNC fields, toggles for the CSIM and ISIM applications,
 * insert/remove/reboot buttons and a three-way SIM slot choice, and adds the panel to the owner's
 * tabbed pane at construction. Static nested Actions read the widgets at click time. REFRESH sends
 * an IMSI-change broadcast carrying the MCC/MNC, INSERT and REMOVE send an ICC-state broadcast,
 * and REBOOT goes through sendCommandToDevice instead of sendIntent. No command here carries the
 * slot choice; getSimSlotId exposes it as a zero-based string.
 */
package com.velnenor.telephonysimulator;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SimTab extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Used as a regular expression by replaceAll in the REFRESH action; a single space matches
     * only literal spaces, so tabs or other whitespace stay in the MCC/MNC text.
     */
    private static final String BLANK = " ";
    /**
     * Each action and extra constant starts with a space so it can be appended directly onto this
     * prefix and onto the others.
     */
    private static final String ADB_SHELL_CMD = "adb shell am broadcast --user 0 -a";
    private static final String ACTION_IMSI_CHANGE = " com.telephony.mockril.intent.action.IMSI_CHANGED";
    private static final String ACTION_ICC_STATE_CHANGE = " com.telephony.mockril.intent.action.ICC_STATE_CHANGED";
    private static final String EXTRA_SIM_MCC = " -e simmcc ";
    private static final String EXTRA_SIM_MNC = " -e simmnc ";
    /**
     * These --ez extras carry booleans: INSERT sends all three, each as "true" or "false", while
     * REMOVE sends only hasicc with "false".
     */
    private static final String EXTRA_HAS_ICC = " --ez hasicc ";
    private static final String EXTRA_HAS_CSIM = " --ez hascsim ";
    private static final String EXTRA_HAS_ISIM = " --ez hasisim ";

    private static final ImageIcon SIM_TITLE_ICON = new ImageIcon(
            SimTab.class.getResource("/res/simcard.png"));
    private static final ImageIcon SIM_TAB_ICON = new ImageIcon(
            SimTab.class.getResource("/res/simTab.png"));

    private TelSimulator mTelSimulator;

    /**
     * Read at click time by SimRefreshButtonAction; the defaults "001" and "01" are sent exactly
     * as typed, with only spaces removed and no numeric check.
     */
    private JTextField mSimMcc;
    private JTextField mSimMnc;
    private JButton mBtnRemove;
    private JButton mBtnInsert;

    /**
     * Read by InsertSimBtnAction to set hascsim and hasisim. They are in no ButtonGroup, so each
     * toggles on its own, and both start selected.
     */
    private JRadioButton mRdbtnCsimApp;
    private JRadioButton mRdbtnIsimApp;

    /**
     * Kept as fields so getSimSlotId can ask which slot button is selected.
     */
    private JRadioButton mRdbtnSim1;
    private JRadioButton mRdbtnSim2;
    private JRadioButton mRdbtnSim3;
    private ButtonGroup mSimSlotGroup;

    public SimTab(TelSimulator t) {
        mTelSimulator = t;
        // The owner's mTabbedPane must exist before this constructor runs, because createSimTab
        // registers the panel on it.
        createSimTab(mTelSimulator.mTabbedPane);
    }

    /**
     * Add the 'SIM Tab' panel to the tabbed pane.
     *
     * @param tabbedPane the tabbedPane where the 'SIM Tab' panel to be added.
     */
    private void createSimTab(JTabbedPane tabbedPane) {

        setLayout(null);

        JLabel label_sim = new JLabel("");
        label_sim.setIcon(SIM_TITLE_ICON);
        label_sim.setHorizontalAlignment(SwingConstants.LEFT);
        label_sim.setBounds(20, 0, 70, 70);
        add(label_sim);

        JLabel lblSim = new JLabel("SIM");
        lblSim.setFont(TelSimulator.FONT_TITLE);
        lblSim.setBounds(110, 27, 192, 20);
        add(lblSim);

        JLabel divider = new JLabel("");
        divider.setIcon(TelSimulator.DIVIDER2);
        divider.setBounds(0, 70, 640, 13);
        add(divider);

        JLabel lblSimMcc = new JLabel("USIM MCC:");
        lblSimMcc.setFont(TelSimulator.FONT_BOLD);
        lblSimMcc.setBounds(20, 110, 92, 13);
        add(lblSimMcc);

        mSimMcc = new JTextField();
        mSimMcc.setText("001");
        mSimMcc.setColumns(10);
        mSimMcc.setBounds(99, 106, 50, 21);
        add(mSimMcc);

        JLabel lblSimMnc = new JLabel("USIM MNC:");
        lblSimMnc.setFont(TelSimulator.FONT_BOLD);
        lblSimMnc.setBounds(218, 110, 92, 13);
        add(lblSimMnc);

        mSimMnc = new JTextField();
        mSimMnc.setText("01");
        mSimMnc.setColumns(10);
        mSimMnc.setBounds(298, 106, 50, 21);
        add(mSimMnc);

        JButton btnRefresh = new JButton("REFRESH");
        Action simRefreshAction = new SimRefreshButtonAction(this);
        // Once setAction runs, the button's label comes from the Action's NAME rather than the
        // constructor text.
        btnRefresh.setAction(simRefreshAction);
        btnRefresh.setFont(TelSimulator.FONT_BTN);
        btnRefresh.setBounds(420, 106, 180, 21);
        add(btnRefresh);

        JLabel divider1 = new JLabel("");
        divider1.setIcon(TelSimulator.DIVIDER);
        divider1.setBounds(20, 145, 580, 13);
        add(divider1);

        // Shown selected and disabled so the user cannot turn it off; no command built here
        // carries a USIM flag.
        JRadioButton rdbtnUsimApp = new JRadioButton("USIM APP");
        rdbtnUsimApp.setSelected(true);
        rdbtnUsimApp.setFont(TelSimulator.FONT_NORMAL);
        rdbtnUsimApp.setEnabled(false);
        rdbtnUsimApp.setBounds(20, 180, 99, 21);
        add(rdbtnUsimApp);

        mRdbtnCsimApp = new JRadioButton("CSIM APP");
        mRdbtnCsimApp.setSelected(true);
        mRdbtnCsimApp.setFont(TelSimulator.FONT_NORMAL);
        mRdbtnCsimApp.setBounds(151, 180, 99, 21);
        add(mRdbtnCsimApp);

        mRdbtnIsimApp = new JRadioButton("ISIM APP");
        mRdbtnIsimApp.setSelected(true);
        mRdbtnIsimApp.setFont(TelSimulator.FONT_NORMAL);
        mRdbtnIsimApp.setBounds(280, 180, 99, 21);
        add(mRdbtnIsimApp);

        mBtnInsert = new JButton("INSERT");
        Action insertSimAction = new InsertSimBtnAction(this);
        mBtnInsert.setAction(insertSimAction);
        mBtnInsert.setFont(TelSimulator.FONT_BTN);
        mBtnInsert.setBounds(420, 180, 180, 21);
        add(mBtnInsert);

        mBtnRemove = new JButton("REMOVE");
        Action removeSimAction = new RemoveSimBtnAction(this);
        mBtnRemove.setAction(removeSimAction);
        mBtnRemove.setFont(TelSimulator.FONT_BTN);
        mBtnRemove.setBounds(420, 220, 180, 21);
        add(mBtnRemove);

        JButton btnReboot = new JButton("REBOOT");
        Action rebootAction = new RebootButtonAction(this);
        btnReboot.setAction(rebootAction);
        btnReboot.setFont(TelSimulator.FONT_BTN);
        btnReboot.setBounds(420, 260, 180, 21);
        add(btnReboot);

        JLabel divider2 = new JLabel("");
        divider2.setIcon(TelSimulator.DIVIDER);
        divider2.setBounds(20, 300, 580, 13);
        add(divider2);

        JLabel lblSimSlot = new JLabel("SIM SLOT:");
        lblSimSlot.setFont(TelSimulator.FONT_BOLD);
        lblSimSlot.setBounds(20, 335, 92, 13);
        add(lblSimSlot);

        // SIM - 1 starts selected, and the ButtonGroup below keeps at most one of the three
        // selected at a time.
        mRdbtnSim1 = new JRadioButton("SIM - 1", true);
        mRdbtnSim1.setFont(TelSimulator.FONT_NORMAL);
        mRdbtnSim1.setBounds(116, 331, 70, 21);
        add(mRdbtnSim1);

        mRdbtnSim2 = new JRadioButton("SIM - 2", false);
        mRdbtnSim2.setFont(TelSimulator.FONT_NORMAL);
        mRdbtnSim2.setBounds(205, 331, 70, 21);
        add(mRdbtnSim2);

        mRdbtnSim3 = new JRadioButton("SIM - 3", false);
        mRdbtnSim3.setFont(TelSimulator.FONT_NORMAL);
        mRdbtnSim3.setBounds(290, 331, 70, 21);
        add(mRdbtnSim3);

        // Grouping makes the slot buttons mutually exclusive; without it, SIM - 2 and SIM - 3
        // could both be selected, and getSimSlotId would report "1".
        mSimSlotGroup = new ButtonGroup();
        mSimSlotGroup.add(mRdbtnSim1);
        mSimSlotGroup.add(mRdbtnSim2);
        mSimSlotGroup.add(mRdbtnSim3);

        tabbedPane.addTab("SIM", SIM_TAB_ICON, this);
    }

    /**
     * Listener for "REFRESH" button.
     */
    private static class SimRefreshButtonAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        final SimTab simTab;

        public SimRefreshButtonAction(SimTab tab) {
            simTab = tab;
            putValue(NAME, "REFRESH");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            StringBuilder command = new StringBuilder();
            command.append(ADB_SHELL_CMD).append(ACTION_IMSI_CHANGE);

            // Each of MCC and MNC is appended only when it is non-empty after spaces are removed.
            // For example, " 3 10 " becomes " -e simmcc 310", a blank MNC drops the simmnc extra,
            // and with both blank the broadcast carries no extras at all.
            String mcc = simTab.mSimMcc.getText();
            if (mcc != null) {
                mcc = mcc.replaceAll(BLANK, "");
                if (mcc.length() > 0) {
                    command.append(EXTRA_SIM_MCC + mcc);
                }
            }
            String mnc = simTab.mSimMnc.getText();
            if (mnc != null) {
                mnc = mnc.replaceAll(BLANK, "");
                if (mnc.length() > 0) {
                    command.append(EXTRA_SIM_MNC + mnc);
                }
            }
            simTab.mTelSimulator.sendIntent(command.toString());
        }
    }

    /**
     * Listener for "REMOVE" button.
     */
    private static class RemoveSimBtnAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        final SimTab simTab;

        public RemoveSimBtnAction(SimTab tab) {
            simTab = tab;
            putValue(NAME, "REMOVE");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            StringBuilder command = new StringBuilder();
            // Removal sends only hasicc=false, giving "adb shell am broadcast --user 0 -a
            // com.telephony.mockril.intent.action.ICC_STATE_CHANGED --ez hasicc false".
            command.append(ADB_SHELL_CMD).append(ACTION_ICC_STATE_CHANGE + EXTRA_HAS_ICC + "false");
            simTab.mTelSimulator.sendIntent(command.toString());
        }
    }

    /**
     * Listener for "INSERT" button.
     */
    private static class InsertSimBtnAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        final SimTab simTab;

        public InsertSimBtnAction(SimTab tab) {
            simTab = tab;
            putValue(NAME, "INSERT");
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            StringBuilder command = new StringBuilder();
            command.append(ADB_SHELL_CMD).append(ACTION_ICC_STATE_CHANGE + EXTRA_HAS_ICC + "true");

            // With the default selections the full command ends "--ez hasicc true --ez hascsim
            // true --ez hasisim true"; clearing CSIM turns the middle value into false.
            command.append(EXTRA_HAS_CSIM);
            if (simTab.mRdbtnCsimApp.isSelected()) {
                command.append("true");
            } else {
                command.append("false");
            }

            command.append(EXTRA_HAS_ISIM);
            if (simTab.mRdbtnIsimApp.isSelected()) {
                command.append("true");
            } else {
                command.append("false");
            }
            simTab.mTelSimulator.sendIntent(command.toString());
        }
    }

    /**
     * Listener for "REBOOT" button.
     */
    private static class RebootButtonAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        final SimTab simTab;

        public RebootButtonAction(SimTab tab) {
            simTab = tab;
            // setAction also takes the tooltip from SHORT_DESCRIPTION, so the button shows "Reboot
            // Phone" on hover.
            putValue(AbstractAction.NAME, "REBOOT");
            putValue(AbstractAction.SHORT_DESCRIPTION, "Reboot Phone");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // This is a plain adb command rather than a broadcast, so it goes through
            // sendCommandToDevice instead of sendIntent.
            simTab.mTelSimulator.sendCommandToDevice("adb reboot");
        }
    }

    /**
     * Get the selected sim slot index.
     *
     * @return the slot index
     */
    public String getSimSlotId() {
        // Maps the selected button to a zero-based index: SIM - 2 gives "1" and SIM - 3 gives "2",
        // while SIM - 1 or no selection falls through to "0".
        if (mRdbtnSim2.isSelected()) {
            return "1";
        } else if (mRdbtnSim3.isSelected()) {
            return "2";
        } else { // Sim1 is the default option.
            return "0";
        }
    }
}
