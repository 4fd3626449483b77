/*
 * Builds the "More" tab of the simulator window: a panel with a response-delay field and ON/OFF
 * error-mode buttons, added to the owner's tabbed pane when the panel is constructed. Each button
 * is wired to a static nested Action. When clicked, that Action joins the shared command constants
 * into one broadcast command string and hands it to the owning TelSimulator's sendIntent. Apart
 * from the owner reference, the only state the panel keeps is the delay field. The delay command
 * therefore reflects what that field holds at the moment of the click.
 */
package com.velnenor.telephonysimulator;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class MoreTab extends JPanel {

    private static final long serialVersionUID = 1L;

    static final String BLANK = " ";
    /**
     * The action and extra constants below each start with a space, so plain concatenation onto
     * this prefix yields separated tokens. For example, prefix + ACTION_DELAY_RESPONSE +
     * EXTRA_DELAY + "250" gives "adb shell am broadcast --user 0 -a
     * com.telephony.mockims.intent.action.ACTION_DELAY_RESPONSE --ei delay 250".
     */
    private static final String ADB_SHELL_CMD = "adb shell am broadcast --user 0 -a";
    private static final String ACTION_DELAY_RESPONSE = " com.telephony.mockims.intent.action.ACTION_DELAY_RESPONSE";
    private static final String ACTION_NW_SERVICE_ERROR_MODE_CHANGED = " com.telephony.mockims.intent.action.ACTION_NW_SERVICE_ERROR_MODE_CHANGED";
    private static final String EXTRA_DELAY = " --ei delay ";
    private static final String EXTRA_ERROR_MODE = " --ez error_mode ";

    private static final ImageIcon MORE_TITLE_ICON = new ImageIcon(
            MoreTab.class.getResource("/res/more.png"));
    private static final ImageIcon MORE_TAB_ICON = new ImageIcon(
            MoreTab.class.getResource("/res/moreTab.png"));

    private TelSimulator mTelSimulator;
    /**
     * Read by SendDelayButtonAction on each click, so the value sent is whatever text the field
     * holds then, not the initial "0".
     */
    private JTextField mDelayTime;

    public MoreTab(TelSimulator t) {
        mTelSimulator = t;
        // The owner's mTabbedPane must already exist before this runs, since createMoreTab adds
        // this panel to it as its last step.
        createMoreTab(mTelSimulator.mTabbedPane);
    }

    /**
     * Add the 'More Tab' panel to the tabbed pane.
     *
     * @param tabbedPane the tabbedPane where the 'More Tab' panel to be added.
     */
    private void createMoreTab(JTabbedPane tabbedPane) {

        // With no layout manager, each child is placed only by its setBounds call; a component
        // added without bounds would have zero size and not appear.
        setLayout(null);

        JLabel iconMore = new JLabel("");
        iconMore.setIcon(MORE_TITLE_ICON);
        iconMore.setHorizontalAlignment(SwingConstants.LEFT);
        iconMore.setBounds(20, 0, 70, 70);
        add(iconMore);

        JLabel lblMore = new JLabel("MORE");
        lblMore.setFont(TelSimulator.FONT_TITLE);
        lblMore.setBounds(110, 27, 97, 20);
        add(lblMore);

        JLabel divider = new JLabel("");
        divider.setIcon(TelSimulator.DIVIDER2);
        divider.setBounds(0, 70, 640, 13);
        add(divider);

        JLabel lblDelay = new JLabel("RESPONSE DELAY (ms):");
        lblDelay.setToolTipText("You can set the delay time of the solicited response.");
        lblDelay.setFont(TelSimulator.FONT_BOLD);
        lblDelay.setBounds(20, 110, 172, 13);
        add(lblDelay);

        mDelayTime = new JTextField();
        mDelayTime.setText("0");
        mDelayTime.setBounds(260, 106, 160, 21);
        add(mDelayTime);
        mDelayTime.setColumns(10);

        JButton btnSendDelayTime = new JButton("SEND DELAY TIME");
        // setAction replaces the button's text with the Action's NAME, which is why each Action
        // stores the same label under NAME in its constructor.
        Action sendDelayAction = new SendDelayButtonAction(this);
        btnSendDelayTime.setAction(sendDelayAction);
        btnSendDelayTime.setFont(TelSimulator.FONT_BTN);
        btnSendDelayTime.setBounds(440, 106, 160, 21);
        add(btnSendDelayTime);

        JLabel divider1 = new JLabel("");
        divider1.setIcon(TelSimulator.DIVIDER);
        divider1.setBounds(20, 145, 580, 13);
        add(divider1);

        JLabel labelErrorMode = new JLabel("NW SERVICE ERROR MODE:");
        labelErrorMode.setToolTipText("Return an error for IMS network service.");
        labelErrorMode.setFont(TelSimulator.FONT_BOLD);
        labelErrorMode.setBounds(20, 180, 187, 13);
        add(labelErrorMode);

        JButton btnErrorModeOn = new JButton("ON");
        btnErrorModeOn.setForeground(Color.WHITE);
        btnErrorModeOn.setBackground(TelSimulator.GREEN);
        Action errorModeOnAction = new ErrorModeOnButtonAction(this);
        btnErrorModeOn.setAction(errorModeOnAction);
        btnErrorModeOn.setFont(TelSimulator.FONT_BTN);
        btnErrorModeOn.setBounds(440, 176, 160, 21);
        add(btnErrorModeOn);

        JButton btnErrorModeOff = new JButton("OFF");
        btnErrorModeOff.setForeground(Color.WHITE);
        btnErrorModeOff.setBackground(Color.RED);
        Action errorModeOffAction = new ErrorModeOffButtonAction(this);
        btnErrorModeOff.setAction(errorModeOffAction);
        btnErrorModeOff.setFont(TelSimulator.FONT_BTN);
        btnErrorModeOff.setBounds(260, 176, 160, 21);
        add(btnErrorModeOff);

        // Registering the tab comes last, so the panel is fully built before the tabbed pane can
        // show it.
        tabbedPane.addTab("More", MORE_TAB_ICON, this);
    }

    /**
     * Listener for "SEND DELAY TIME" button.
     */
    private static class SendDelayButtonAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        final MoreTab moreTab;

        public SendDelayButtonAction(MoreTab tab) {
            moreTab = tab;
            putValue(NAME, "SEND DELAY TIME");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            String command = ADB_SHELL_CMD + ACTION_DELAY_RESPONSE;

            String delayTime = moreTab.mDelayTime.getText();
            // Text that TelSimulator.isNumberString rejects, such as "abc", is replaced by "0", so
            // the delay extra is never sent empty or with rejected text.
            if (!TelSimulator.isNumberString(delayTime)) {
                delayTime = "0";
            }
            command += EXTRA_DELAY + delayTime;

            moreTab.mTelSimulator.sendIntent(command);
        }
    }

    /**
     * Listener for "ON" button.
     */
    private static class ErrorModeOnButtonAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        final MoreTab moreTab;

        public ErrorModeOnButtonAction(MoreTab tab) {
            moreTab = tab;
            putValue(NAME, "ON");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The ON and OFF actions differ only in the boolean after --ez error_mode: "true"
            // here, "false" in ErrorModeOffButtonAction.
            String command = ADB_SHELL_CMD + ACTION_NW_SERVICE_ERROR_MODE_CHANGED
                    + EXTRA_ERROR_MODE + "true";

            moreTab.mTelSimulator.sendIntent(command);
        }
    }

    /**
     * Listener for "OFF" button.
     */
    private static class ErrorModeOffButtonAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        final MoreTab moreTab;

        public ErrorModeOffButtonAction(MoreTab tab) {
            moreTab = tab;
            putValue(NAME, "OFF");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            String command = ADB_SHELL_CMD + ACTION_NW_SERVICE_ERROR_MODE_CHANGED
                    + EXTRA_ERROR_MODE + "false";

            moreTab.mTelSimulator.sendIntent(command);
        }
    }
}
