/*
 * Builds a Swing panel where a user sets simulated network registration values, and turns them
 * into shell command strings that are handed to the owning TelSimulator. The constructor places
 * labels, text fields, combo boxes and radio buttons at fixed pixel positions, then adds the panel
 * to the owner's tabbed pane as a tab. Each button, and the fail-cause combo box, is bound to a
 * static nested Action that keeps a reference back to this panel and reads its private widgets
 * when fired. The register action assembles every field into one broadcast command, the fail-cause
 * action sends only the fail cause and retry time, and the unregister and reboot actions send
 * fixed commands. Combo-box indices are sent directly as numbers, except the DC fail cause, which
 * getSelectedDcFailCause maps to its code.
 */
package com.velnenor.telephonysimulator;

import static com.velnenor.telephonysimulator.TelSimulator.DIVIDER;
import static com.velnenor.telephonysimulator.TelSimulator.DIVIDER2;
import static com.velnenor.telephonysimulator.TelSimulator.FONT_BOLD;
import static com.velnenor.telephonysimulator.TelSimulator.FONT_BTN;
import static com.velnenor.telephonysimulator.TelSimulator.FONT_NORMAL;
import static com.velnenor.telephonysimulator.TelSimulator.FONT_TITLE;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class NetworkTab extends JPanel {

    private static final long serialVersionUID = 1L;
    /**
     * A single space, used as the regex argument to replaceAll, where a space matches itself, to
     * strip or replace spaces in field text.
     */
    private static final String BLANK = " ";
    /**
     * Each action string starts with a space so it can be appended straight after "-a" in the
     * command. Each extra name has a space on both sides so the value can follow directly.
     */
    private static final String ACTION_NW_CHANGE =
            " com.telephony.mockril.intent.action.NETWORK_STATE_CHANGED";
    private static final String ACTION_UNREGISTER =
            " com.telephony.mockril.intent.action.OUT_OF_SERVICE";
    private static final String ACTION_CHANGE_DC_FAIL_CAUSE =
            " com.telephony.mockril.intent.action.CHANGE_DC_FAIL_CAUSE";
    private static final String EXTRA_OPERATOR = " -e opname ";
    private static final String EXTRA_MCC = " -e mcc ";
    private static final String EXTRA_MNC = " -e mnc ";
    private static final String EXTRA_VOICE_REG_STATE = " -e voiceregstate ";
    private static final String EXTRA_VOICE_RAT = " -e voicerat ";
    private static final String EXTRA_SID = " -e sid ";
    private static final String EXTRA_NID = " -e nid ";
    private static final String EXTRA_ROAM_IND = " -e roamind ";
    private static final String EXTRA_DATA_REG_STATE = " -e dataregstate ";
    private static final String EXTRA_DATA_RAT = " -e datarat ";
    private static final String EXTRA_IMS_REG_STATE = " -e imsregstate ";
    private static final String EXTRA_IMS_REG_RAT = " -e imsregrat ";

    /**
     * Under adb's am tool, "--ei" marks an integer extra, unlike the "-e" string extras above, so
     * the fail cause and retry time must be valid integers for the broadcast to parse.
     */
    private static final String EXTRA_DC_FAIL_CAUSE = " --ei dcfailcause ";
    private static final String EXTRA_RETRY_TIME = " --ei retrytime ";
    private static final ImageIcon NW_TITLE_ICON =
            new ImageIcon(NetworkTab.class.getResource("/res/nw.png"));
    private static final ImageIcon NW_TAB_ICON =
            new ImageIcon(NetworkTab.class.getResource("/res/nwTab.png"));
    /**
     * The position of each entry is the number that is sent, because the register action sends
     * getSelectedIndex(). Index 5 sends "5", so inserting or reordering entries changes the values
     * sent. Both the voice and data state combo boxes share this array.
     */
    private static String[] REGISTRATION_STATES = {
        "0 - Not registered",
        "1 - Registered (Home)",
        "2 - Not registered (Searching)",
        "3 - Registration denied",
        "4 - Unknown",
        "5 - Registered (Roaming)"
    };
    /**
     * As with the states, the index is sent as the value, so "14 - LTE" sends "14". The 20 entries
     * match setMaximumRowCount(20) on both RAT combo boxes, so the whole list shows without
     * scrolling.
     */
    private static String[] RADIO_TECHNOLOGIES =
    {
        "0 - UNKNOWN",
        "1 - GPRS",
        "2 - EDGE",
        "3 - UMTS",
        "4 - IS95A",
        "5 - IS95B",
        "6 - 1xRTT",
        "7 - EVDO_0",
        "8 - EVDO_A",
        "9 - HSDPA",
        "10 - HSUPA",
        "11 - HSPA",
        "12 - EVDO_B",
        "13 - EHRPD",
        "14 - LTE",
        "15 - HSPAP",
        "16 - GSM",
        "17 - TD_SCDMA",
        "18 - IWLAN",
        "19 - HSPAP_DC",
    };

    /**
     * The order must stay in step with the switch in getSelectedDcFailCause, which maps index to
     * code; the labels are for display only. Index 0 is the "none" entry, which disables the retry
     * time. The last entry, index 23, reaches the switch's default and yields 0xFFFF.
     */
    private static String[] DC_FAIL_CAUSE =
    {
        "PDP_FAIL_NONE (0)",
        "PDP_FAIL_OPERATOR_BARRED (0x08)",
        "PDP_FAIL_INSUFFICIENT_RESOURCES (0x1A)",
        "PDP_FAIL_MISSING_UKNOWN_APN (0x1B)",
        "PDP_FAIL_UNKNOWN_PDP_ADDRESS_TYPE (0x1C)",
        "PDP_FAIL_USER_AUTHENTICATION (0x1D)",
        "PDP_FAIL_ACTIVATION_REJECT_GGSN (0x1E)",
        "PDP_FAIL_ACTIVATION_REJECT_UNSPECIFIED (0x1F)",
        "PDP_FAIL_SERVICE_OPTION_NOT_SUPPORTED (0x20)", //PS Data Service Option Not Supported
        "PDP_FAIL_SERVICE_OPTION_NOT_SUBSCRIBED (0x21)",
        "PDP_FAIL_SERVICE_OPTION_OUT_OF_ORDER (0x22)",   //PS Data Service Option Temporarily Out of Order
        "PDP_FAIL_NSAPI_IN_USE (0x23)",
        "PDP_FAIL_REGULAR_DEACTIVATION (0x24)",          //PS Regular Deactivation
        "PDP_FAIL_ONLY_IPV4_ALLOWED (0x32)",             //PS Data Only IPV4 Allowed
        "PDP_FAIL_ONLY_IPV6_ALLOWED (0x33)",             //PS Data Only IPV6 Allowed
        "PDP_FAIL_ONLY_SINGLE_BEARER_ALLOWED (0x34)",    //PS Data Only Single Bearer Allowed
        "PDP_FAIL_PROTOCOL_ERRORS (0x6F)",
        "PDP_FAIL_VOICE_REGISTRATION_FAIL (-1)",         //Voice Call Registration Failure
        "PDP_FAIL_DATA_REGISTRATION_FAIL (-2)",          //Data Call Registration Failure
        "PDP_FAIL_SIGNAL_LOST (-3)",                     //PS Data Call Signal Lost
        "PDP_FAIL_PREF_RADIO_TECH_CHANGED (-4)",         //Preferred Radio Technology Changed
        "PDP_FAIL_RADIO_POWER_OFF (-5)",                 //Radio Power Off
        "PDP_FAIL_TETHERED_CALL_ACTIVE (-6)",            //Tethered Call Is Active
        "PDP_FAIL_ERROR_UNSPECIFIED (0xffff)"            //PS Data Error Unspecified
    };

    /**
     * The owner supplies the tabbed pane this panel joins, and the sendIntent and
     * sendCommandToDevice calls that carry out the built commands.
     */
    private TelSimulator mTelSimulator;
    private JTextField mOperatorName;
    private JTextField mMcc;
    private JTextField mMnc;
    private JTextField mSid;
    private JTextField mNid;
    private JTextField mRoamInd;
    /**
     * These are raw combo boxes; only their selected index is read, never the item text.
     */
    private JComboBox mCbBoxVoiceState;
    private JComboBox mCbBoxVoiceRat;
    private JComboBox mCbBoxDataState;
    private JComboBox mCbBoxDataRat;
    /**
     * Makes the Register and Unregister IMS radio buttons mutually exclusive, so exactly one
     * decides the "imsregstate" value.
     */
    private ButtonGroup mImsRegGroup;
    private JRadioButton mRdbtn3gpp;
    private JRadioButton mRdbtn3gpp2;
    /**
     * Makes the 3GPP and 3GPP2 buttons mutually exclusive; the choice decides the "imsregrat"
     * value.
     */
    private ButtonGroup mImsRatFamilyGroup;
    private JRadioButton mRdbtnNotRegistered;
    private JRadioButton mRdbtnRegistered;

    private JComboBox mCbBoxDcFailCause;
    private JLabel    mLblRetryTime;
    private JTextField  mRetryTime;

    /**
     * The owner's mTabbedPane must already exist, because createNetworkTab ends by adding this
     * panel to it.
     */
    public NetworkTab(TelSimulator t) {
        mTelSimulator = t;

        createNetworkTab(mTelSimulator.mTabbedPane);
    }

    private void createNetworkTab(JTabbedPane tabbedPane) {
        // With a null layout, every component is placed only by its setBounds call. Moving or
        // resizing a widget means adjusting the pixel coordinates by hand, and nothing reflows
        // when the window resizes.
        setLayout(null);

        JLabel iconNw = new JLabel("");
        iconNw.setIcon(NW_TITLE_ICON);
        iconNw.setHorizontalAlignment(SwingConstants.LEFT);
        iconNw.setBounds(20, 0, 70, 70);

        add(iconNw);

        JLabel lblNetwork = new JLabel("NETWORK");
        lblNetwork.setFont(FONT_TITLE);
        lblNetwork.setBounds(110, 27, 192, 20);

        add(lblNetwork);

        JLabel divider = new JLabel("");
        divider.setIcon(DIVIDER2);
        divider.setBounds(0, 70, 640, 13);

        add(divider);

        JLabel lblOperatorName = new JLabel("OPERATOR NAME:");
        lblOperatorName.setFont(FONT_BOLD);
        lblOperatorName.setBounds(20, 110, 123, 13);

        add(lblOperatorName);

        mOperatorName = new JTextField();
        // Default text. On non-Windows hosts the register action sends it as
        // "Network_Operator_Name".
        mOperatorName.setText("Network Operator Name");
        mOperatorName.setBounds(163, 106, 186, 21);

        add(mOperatorName);
        mOperatorName.setColumns(10);

        JLabel lblMcc = new JLabel("MCC:");
        lblMcc.setFont(FONT_BOLD);
        lblMcc.setBounds(370, 110, 50, 13);

        add(lblMcc);

        mMcc = new JTextField();
        // Default values "001" and "01" are sent as typed, after spaces are removed.
        mMcc.setText("001");
        mMcc.setColumns(10);
        mMcc.setBounds(410, 106, 50, 21);

        add(mMcc);

        JLabel lblMnc = new JLabel("MNC:");
        lblMnc.setFont(FONT_BOLD);
        lblMnc.setBounds(510, 110, 50, 13);

        add(lblMnc);

        mMnc = new JTextField();
        mMnc.setText("01");
        mMnc.setColumns(10);
        mMnc.setBounds(550, 106, 50, 21);

        add(mMnc);

        JLabel divider1 = new JLabel("");
        divider1.setIcon(DIVIDER);
        divider1.setBounds(20, 145, 580, 13);

        add(divider1);

        JLabel lblVoiceRegistrationState = new JLabel("VOICE REGISTRATION STATE:");
        lblVoiceRegistrationState.setFont(FONT_BOLD);
        lblVoiceRegistrationState.setBounds(20, 180, 216, 13);

        add(lblVoiceRegistrationState);

        mCbBoxVoiceState = new JComboBox<>();
        mCbBoxVoiceState.setBackground(Color.WHITE);
        mCbBoxVoiceState.setModel(new DefaultComboBoxModel<>(REGISTRATION_STATES));
        // Index 1 selects "1 - Registered (Home)" as the default voice state.
        mCbBoxVoiceState.setSelectedIndex(1);
        mCbBoxVoiceState.setBounds(240, 176, 360, 21);

        add(mCbBoxVoiceState);

        JLabel lblVoiceRadioTechnology = new JLabel("VOCIE RADIO TECHNOLOGY:");
        lblVoiceRadioTechnology.setFont(FONT_BOLD);
        lblVoiceRadioTechnology.setBounds(20, 210, 216, 13);

        add(lblVoiceRadioTechnology);

        mCbBoxVoiceRat = new JComboBox<>();
        mCbBoxVoiceRat.setMaximumRowCount(20);
        mCbBoxVoiceRat.setBackground(Color.WHITE);
        mCbBoxVoiceRat.setModel(new DefaultComboBoxModel<>(RADIO_TECHNOLOGIES));
        // Index 14 selects "14 - LTE" as the default voice technology.
        mCbBoxVoiceRat.setSelectedIndex(14);
        mCbBoxVoiceRat.setBounds(240, 207, 360, 19);

        add(mCbBoxVoiceRat);

        JLabel lblSid = new JLabel("SID:");
        lblSid.setFont(FONT_BOLD);
        lblSid.setBounds(20, 245, 34, 13);

        add(lblSid);

        // The SID, NID and roaming fields start empty. The register action leaves out any extra
        // whose field is empty after spaces are removed, so by default none of these three are
        // sent.
        mSid = new JTextField();
        mSid.setColumns(10);
        mSid.setBounds(55, 241, 50, 21);

        add(mSid);

        JLabel lblNid = new JLabel("NID:");
        lblNid.setFont(FONT_BOLD);
        lblNid.setBounds(150, 245, 34, 13);

        add(lblNid);

        mNid = new JTextField();
        mNid.setColumns(10);
        mNid.setBounds(185, 241, 50, 21);

        add(mNid);

        JLabel lblRoamingIndicator = new JLabel("ROAMING INDICATOR:");
        lblRoamingIndicator.setFont(FONT_BOLD);
        lblRoamingIndicator.setBounds(290, 245, 149, 13);

        add(lblRoamingIndicator);

        mRoamInd = new JTextField();
        mRoamInd.setColumns(10);
        mRoamInd.setBounds(452, 241, 148, 21);

        add(mRoamInd);

        JLabel divider2 = new JLabel("");
        divider2.setIcon(DIVIDER);
        divider2.setBounds(20, 280, 580, 13);

        add(divider2);

        JLabel lblDataRegistrationState = new JLabel("DATA REGISTRATION STATE:");
        lblDataRegistrationState.setFont(FONT_BOLD);
        lblDataRegistrationState.setBounds(20, 315, 210, 13);

        add(lblDataRegistrationState);

        mCbBoxDataState = new JComboBox<>();
        mCbBoxDataState.setBackground(Color.WHITE);
        mCbBoxDataState.setModel(new DefaultComboBoxModel<>(REGISTRATION_STATES));
        mCbBoxDataState.setSelectedIndex(1);
        mCbBoxDataState.setBounds(240, 311, 360, 21);

        add(mCbBoxDataState);

        JLabel lblDataRadioTechnology = new JLabel("DATA RADIO TECHNOLOGY:");
        lblDataRadioTechnology.setFont(FONT_BOLD);
        lblDataRadioTechnology.setBounds(20, 345, 210, 13);

        add(lblDataRadioTechnology);

        mCbBoxDataRat = new JComboBox<>();
        mCbBoxDataRat.setMaximumRowCount(20);
        mCbBoxDataRat.setBackground(Color.WHITE);
        mCbBoxDataRat.setModel(new DefaultComboBoxModel<>(RADIO_TECHNOLOGIES));
        mCbBoxDataRat.setSelectedIndex(14);
        mCbBoxDataRat.setBounds(240, 342, 360, 19);

        add(mCbBoxDataRat);

        JLabel divider3 = new JLabel("");
        divider3.setIcon(DIVIDER);
        divider3.setBounds(20, 380, 580, 13);

        add(divider3);

        JLabel lblImsRegistrationState = new JLabel("IMS REGISTRATION STATE (RIL):");
        lblImsRegistrationState.setFont(FONT_BOLD);
        lblImsRegistrationState.setBounds(20, 415, 209, 13);

        add(lblImsRegistrationState);

        // 3GPP is selected by default, which the register action sends as imsregrat 1.
        mRdbtn3gpp = new JRadioButton("3GPP", true);
        mRdbtn3gpp.setFont(FONT_NORMAL);
        mRdbtn3gpp.setBounds(487, 411, 113, 21);

        add(mRdbtn3gpp);

        mRdbtn3gpp2 = new JRadioButton("3GPP2");
        mRdbtn3gpp2.setFont(FONT_NORMAL);
        mRdbtn3gpp2.setBounds(487, 431, 113, 21);

        add(mRdbtn3gpp2);

        mImsRatFamilyGroup = new ButtonGroup();
        mImsRatFamilyGroup.add(mRdbtn3gpp);
        mImsRatFamilyGroup.add(mRdbtn3gpp2);

        // Register is selected by default, so imsregstate 1 is sent. It sits below Unregister (y
        // 431 versus 411), the reverse of the creation order.
        mRdbtnRegistered = new JRadioButton("Register");
        mRdbtnRegistered.setSelected(true);
        mRdbtnRegistered.setFont(FONT_NORMAL);
        mRdbtnRegistered.setBounds(240, 431, 130, 21);

        add(mRdbtnRegistered);

        mRdbtnNotRegistered = new JRadioButton("Unregister", false);
        mRdbtnNotRegistered.setFont(FONT_NORMAL);
        mRdbtnNotRegistered.setBounds(240, 411, 130, 21);

        add(mRdbtnNotRegistered);

        mImsRegGroup = new ButtonGroup();
        mImsRegGroup.add(mRdbtnNotRegistered);
        mImsRegGroup.add(mRdbtnRegistered);     

        JLabel divider4 = new JLabel("");
        divider4.setIcon(DIVIDER);
        divider4.setBounds(20, 470, 580, 13);

        add(divider4);

        JLabel lblDCFailCause = new JLabel("DC FAIL CAUSE:");
        lblDCFailCause.setFont(FONT_BOLD);
        lblDCFailCause.setBounds(20, 505, 123, 13);

        add(lblDCFailCause);

        mCbBoxDcFailCause = new JComboBox<>();
        mCbBoxDcFailCause.setMaximumRowCount(10);
        mCbBoxDcFailCause.setModel(new DefaultComboBoxModel<>(DC_FAIL_CAUSE));
        // Index 0 is PDP_FAIL_NONE, which is why the retry-time label and field are created
        // disabled below. setAction is called after this selection, so the action does not set the
        // initial state.
        mCbBoxDcFailCause.setSelectedIndex(0);
        mCbBoxDcFailCause.setBackground(Color.WHITE);
        mCbBoxDcFailCause.setBounds(180, 502, 420, 19);

        add(mCbBoxDcFailCause);

        Action dcFailCauseAction = new DcFailCauseAction(this);
        // A combo box fires its action when the selection changes, so picking a cause re-enables
        // or disables the retry-time widgets.
        mCbBoxDcFailCause.setAction(dcFailCauseAction);

        mLblRetryTime = new JLabel("RETRY TIME (ms):");
        mLblRetryTime.setEnabled(false);
        mLblRetryTime.setFont(FONT_BOLD);
        mLblRetryTime.setBounds(20, 535, 123, 13);

        add(mLblRetryTime);

        mRetryTime = new JTextField();
        mRetryTime.setEnabled(false);
        // "-1" is also the value the actions send when the field is empty or the cause is
        // PDP_FAIL_NONE.
        mRetryTime.setText("-1");
        mRetryTime.setColumns(10);
        mRetryTime.setBounds(180, 531, 200, 21);

        add(mRetryTime);

        // The button text comes from the action's NAME, so the empty label here is replaced by
        // "SEND DC FAIL CAUSE".
        JButton btnSendDcFail = new JButton("");

        Action sendFailCause = new SendDcFailCauseButtonAction(this);
        btnSendDcFail.setAction(sendFailCause);
        btnSendDcFail.setFont(FONT_BTN);
        btnSendDcFail.setBounds(400, 531, 200, 21);

        add(btnSendDcFail);

        JLabel divider5 = new JLabel("");
        divider5.setIcon(DIVIDER);
        divider5.setBounds(20, 575, 580, 13);

        add(divider5);

        // setAction replaces this text with the action's NAME, which is the same string.
        JButton btnRegister = new JButton("REGISTER");

        Action registerAction = new RegisterButtonAction(this);
        btnRegister.setAction(registerAction);
        btnRegister.setFont(FONT_BTN);
        btnRegister.setBounds(400, 610, 200, 21);

        add(btnRegister);

        JButton btnUnregister = new JButton("UNREGISTER");

        Action unregisterAction = new UnregisterButtonAction(this);
        btnUnregister.setAction(unregisterAction);
        btnUnregister.setFont(FONT_BTN);
        btnUnregister.setBounds(180, 610, 200, 21);

        add(btnUnregister);

        JButton btnReboot = new JButton("REBOOT");

        Action rebootAction = new RebootButtonAction(this);
        btnReboot.setAction(rebootAction);
        btnReboot.setFont(FONT_BTN);
        btnReboot.setBounds(20, 610, 100, 21);

        add(btnReboot);

        // Adding the tab last means the panel joins the pane already fully built.
        tabbedPane.addTab("Network", NW_TAB_ICON, this);
    }

    /**
     * A static nested action keeps an explicit reference to the panel rather than an implicit
     * outer instance. It reads the panel's private fields directly, which the enclosing class
     * allows.
     */
    private static class DcFailCauseAction extends AbstractAction {

        private static final long serialVersionUID = 1L;
        final NetworkTab networkTab;

        private DcFailCauseAction(NetworkTab tab) {
            networkTab = tab;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Index 0 (PDP_FAIL_NONE) means no failure, so a retry time has no use. Any other
            // cause enables the field.
            if (networkTab.mCbBoxDcFailCause.getSelectedIndex() == 0) {
                networkTab.mLblRetryTime.setEnabled(false);
                networkTab.mRetryTime.setEnabled(false);
            } else {
                networkTab.mLblRetryTime.setEnabled(true);
                networkTab.mRetryTime.setEnabled(true);
            }
        }
    }

    /**
     * Builds a single broadcast command carrying the whole network state shown on the panel. Text
     * extras are appended only when non-empty, and every IMS, voice, data, fail-cause and retry
     * extra is always appended, in a fixed order.
     */
    private static class RegisterButtonAction extends AbstractAction {

        private static final long serialVersionUID = 1L;
        final NetworkTab networkTab;

        public RegisterButtonAction(NetworkTab tab) {
            networkTab = tab;
            putValue(NAME, "REGISTER");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            StringBuilder command = new StringBuilder();
            command.append("adb shell am broadcast --user 0 -a");
            command.append(ACTION_NW_CHANGE);

            String opName = networkTab.mOperatorName.getText();

            if (opName != null) {
                // Double quotes are stripped first so user text cannot unbalance the quoting. On
                // Windows the name is then wrapped in quotes so its spaces survive; elsewhere,
                // spaces become underscores. For example, "My Net" becomes "\"My Net\"" on Windows
                // and "My_Net" elsewhere.
                opName = opName.replaceAll("\"", "");

                if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
                    opName = new StringBuffer("\"").
                             append(opName).
                             append("\"").
                             toString();
                } else {
                    opName = opName.replaceAll(BLANK, "_");
                }

                // On Windows the added quotes make the length at least 2, so an empty name is
                // still sent as a pair of quotes. Elsewhere an empty name leaves the opname extra
                // out.
                if (opName.length() > 0) {
                    command.append(new StringBuffer(EXTRA_OPERATOR).
                                                    append(opName).
                                                    toString());
                }
            }

            String mcc = networkTab.mMcc.getText();

            if (mcc != null) {
                // All spaces are removed, not just trimmed, so " 0 01" becomes "001". Other
                // whitespace such as tabs is kept.
                mcc = mcc.replaceAll(BLANK, "");

                if (mcc.length() > 0) {
                    command.append(new StringBuffer(EXTRA_MCC).
                                                    append(mcc).
                                                    toString());
                }
            }

            String mnc = networkTab.mMnc.getText();

            if (mnc != null) {
                mnc = mnc.replaceAll(BLANK, "");

                if (mnc.length() > 0) {
                    command.append(new StringBuffer(EXTRA_MNC).
                                                    append(mnc).
                                                    toString());
                }
            }

            String sid = networkTab.mSid.getText();

            if (sid != null) {
                sid = sid.replaceAll(BLANK, "");

                if (sid.length() > 0) {
                    command.append(new StringBuffer(EXTRA_SID).
                                                    append(sid).
                                                    toString());
                }
            }

            String nid = networkTab.mNid.getText();

            if (nid != null) {
                nid = nid.replaceAll(BLANK, "");

                if (nid.length() > 0) {
                    command.append(new StringBuffer(EXTRA_NID).
                                                    append(nid).
                                                    toString());
                }
            }

            String roamInd = networkTab.mRoamInd.getText();

            if (roamInd != null) {
                roamInd = roamInd.replaceAll(BLANK, "");

                if (roamInd.length() > 0) {
                    command.append(new StringBuffer(EXTRA_ROAM_IND).
                                                    append(roamInd).
                                                    toString());
                }
            }

            // Starts at "0" and becomes "1" only when the Register radio button is selected.
            String imsState = "0";

            if (networkTab.mRdbtnRegistered.isSelected()) {
                imsState = "1";
            }

            command.append(new StringBuffer(EXTRA_IMS_REG_STATE).
                                            append(imsState).
                                            toString());
            // "1" for 3GPP and "2" for 3GPP2; the button group ensures only one of them is
            // selected.
            String imsRat = "1";

            if (networkTab.mRdbtn3gpp2.isSelected()) {
                imsRat = "2";
            }

            command.append(new StringBuffer(EXTRA_IMS_REG_RAT).
                                            append(imsRat).
                                            toString());

            // The selected index is the value sent, so "5 - Registered (Roaming)" gives "5". The
            // same holds for the three combo boxes that follow.
            String voiceState = Integer.toString(networkTab.mCbBoxVoiceState.getSelectedIndex());

            command.append(new StringBuffer(EXTRA_VOICE_REG_STATE).
                                            append(voiceState).
                                            toString());

            String voiceRat = Integer.toString(networkTab.mCbBoxVoiceRat.getSelectedIndex());

            command.append(new StringBuffer(EXTRA_VOICE_RAT).
                                            append(voiceRat).
                                            toString());

            String dataState = Integer.toString(networkTab.mCbBoxDataState.getSelectedIndex());

            command.append(new StringBuffer(EXTRA_DATA_REG_STATE).
                                            append(dataState).
                                            toString());

            String dataRat = Integer.toString(networkTab.mCbBoxDataRat.getSelectedIndex());

            command.append(new StringBuffer(EXTRA_DATA_RAT).
                                            append(dataRat).
                                            toString());

            // The fail cause is always included, even when the retry widgets are disabled. For
            // example, index 1 maps to 0x08 and is sent as decimal "8".
            int dcFailCause  = networkTab.getSelectedDcFailCause();
            String stringFailCause = Integer.toString(dcFailCause);

            command.append(new StringBuffer(EXTRA_DC_FAIL_CAUSE).
                                            append(stringFailCause).
                                            toString());

            String retryTime = networkTab.mRetryTime.getText();

            // The retry text is sent unvalidated and untrimmed unless it is empty or the cause is
            // 0, in which case "-1" is sent. A disabled field's stale text is therefore never sent
            // with PDP_FAIL_NONE.
            if (retryTime == null || retryTime.length() == 0 || dcFailCause == 0) { //PDP_FAIL_NONE
                retryTime = "-1";
            }

            command.append(new StringBuffer(EXTRA_RETRY_TIME).
                                            append(retryTime).
                                            toString());
            // The finished string goes to the owner's sendIntent as a whole.
            networkTab.mTelSimulator.sendIntent(command.toString());
        }
    }

    /**
     * Sends only the fail cause and retry time, under a separate broadcast action. The voice, data
     * and IMS state are left out.
     */
    private static class SendDcFailCauseButtonAction extends AbstractAction {

        private static final long serialVersionUID = 1L;
        final NetworkTab networkTab;

        public SendDcFailCauseButtonAction(NetworkTab tab) {
            networkTab = tab;
            putValue(NAME, "SEND DC FAIL CAUSE");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            StringBuilder command = new StringBuilder();
            command.append("adb shell am broadcast --user 0 -a");
            command.append(ACTION_CHANGE_DC_FAIL_CAUSE);

            int dcFailCause  = networkTab.getSelectedDcFailCause();
            String stringFailCause = Integer.toString(dcFailCause);

            command.append(new StringBuffer(EXTRA_DC_FAIL_CAUSE).
                                            append(stringFailCause).
                                            toString());

            String retryTime = networkTab.mRetryTime.getText();

            // Applies the same "-1" fallback as the register action, so both commands agree on the
            // retry value for a given panel state.
            if (retryTime == null || retryTime.length() == 0 || dcFailCause == 0) { //PDP_FAIL_NONE
                retryTime = "-1";
            }

            command.append(new StringBuffer(EXTRA_RETRY_TIME).
                                            append(retryTime).
                                            toString());

            networkTab.mTelSimulator.sendIntent(command.toString());
        }
     }

    /**
     * Sends the out-of-service broadcast with no extras; none of the panel's fields are read.
     */
    private static class UnregisterButtonAction extends AbstractAction {

        private static final long serialVersionUID = 1L;
        final NetworkTab networkTab;

        public UnregisterButtonAction(NetworkTab tab) {
            networkTab = tab;
            putValue(NAME, "UNREGISTER");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            String command = "adb shell am broadcast --user 0 -a" + ACTION_UNREGISTER;
            networkTab.mTelSimulator.sendIntent(command);
        }
    }

    /**
     * Unlike the other actions, this goes through sendCommandToDevice with a plain "adb reboot"
     * rather than an am broadcast.
     */
    private static class RebootButtonAction extends AbstractAction{
        private static final long serialVersionUID = 1L;
        final NetworkTab networkTab;

        public RebootButtonAction(NetworkTab tab) {
            networkTab = tab;
            putValue(NAME, "REBOOT");
            putValue(SHORT_DESCRIPTION, "Reboot Phone");
        }

        @Override
        public void actionPerformed(ActionEvent e){
            networkTab.mTelSimulator.sendCommandToDevice("adb reboot");
        }
    }

    /**
     * Maps the fail-cause combo index to the code shown in parentheses in its label, following
     * DC_FAIL_CAUSE order. Codes are written in hex, but callers format them in decimal: index 13
     * gives 0x32, which is sent as "50". Indices 17 to 22 give -1 to -6. Index 23, or any other
     * index including -1 for no selection, falls to the default 0xFFFF (65535).
     */
    private int getSelectedDcFailCause() {
        int dcFailCause;
        int index = mCbBoxDcFailCause.getSelectedIndex();

        switch(index) {
        case 0:  dcFailCause = 0x00;
                 break;
        case 1:  dcFailCause = 0x08;
                 break;
        case 2:  dcFailCause = 0x1A;
                 break;
        case 3:  dcFailCause = 0x1B;
                 break;
        case 4:  dcFailCause = 0x1C;
                 break;
        case 5:  dcFailCause = 0x1D;
                 break;
        case 6:  dcFailCause = 0x1E;
                 break;
        case 7:  dcFailCause = 0x1F;
                 break;
        case 8:  dcFailCause = 0x20;   //PS Data Service Option Not Supported
                 break;
        case 9:  dcFailCause = 0x21;
                 break;
        case 10: dcFailCause = 0x22;   //PS Data Service Option Temporarily Out of Order
                 break;
        case 11: dcFailCause = 0x23;
                 break;
        case 12: dcFailCause = 0x24;   //PS Regular Deactivation
                 break;
        case 13: dcFailCause = 0x32;   //PS Data Only IPV4 Allowed
                 break;
        case 14: dcFailCause = 0x33;   //PS Data Only IPV6 Allowed
                 break;
        case 15: dcFailCause = 0x34;   //PS Data Only Single Bearer Allowed
                 break;
        case 16: dcFailCause = 0x6F;
                 break;
        case 17: dcFailCause = -1;     //Voice Call Registration Failure
                 break;
        case 18: dcFailCause = -2;     //Data Call Registration Failure
                 break;
        case 19: dcFailCause = -3;     //PS Data Call Signal Lost
                 break;
        case 20: dcFailCause = -4;     //Preferred Radio Technology Changed
                 break;
        case 21: dcFailCause = -5;     //Radio Power Off
                 break;
        case 22: dcFailCause = -6;     //Tethered Call Is Active
                 break;
        default: dcFailCause = 0xFFFF; //PS Data Error Unspecified
                 break;

        }
        return dcFailCause;
    }
}
