/*
 * Builds a Swing panel, laid out with absolute coordinates, that drives a mock IMS service on an
 * Android device by composing `adb shell am broadcast` command lines. Each command button is wired
 * to a nested AbstractAction. The action reads the panel's current widget state, appends an action
 * string and extras to a StringBuilder, and passes the finished text to the owning TelSimulator's
 * sendIntent. The radio-button actions only toggle which input fields are enabled, so the end-call
 * target fields and the MO/MT supplementary-code fields follow the selected mode. The panel adds
 * itself to the simulator's tabbed pane while it is being constructed, so that pane must already
 * exist when the constructor runs.
 */
package com.velnenor.telephonysimulator;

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

/**
 * <p>
 * The tab of TelSimulator for VoLTE and ViLTE.
 * </p>
 */
public class VolteVilteTab extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Used as a regular expression in replaceAll. A single space matches only literal spaces, so
     * tabs and other whitespace typed by the user are left in place.
     */
    private static final String BLANK = " ";

    /**
     * Every action string begins with a space because it is appended directly after "-a" with no
     * separator. Dropping that space would fuse the flag and the action name into one shell word.
     */
    private static final String ACTION_IMS_STATE_CHANGE =
           " com.telephony.mockims.intent.action.IMS_STATE_CHANGED";

    private static final String ACTION_IMS_CALL_STATE_CHANGE =
           " com.telephony.mockims.intent.action.CALL_STATE_CHANGED";

    private static final String ACTION_DOWNGRADE_UPGRADE =
           " com.telephony.mockims.intent.action.ACTION_DOWNGRADE_UPGRADE";

    private static final String ACTION_VIDEO_SHARE =
           " com.telephony.mockims.intent.action.VIDEO_SHARE";

    private static final String ACTION_REJECT_DOWNGRADE_UPGRADE =
           " com.telephony.mockims.intent.action.ACTION_REJECT_DOWNGRADE_UPGRADE";

    private static final String ACTION_SUPP_SERVICE_NOTIFICATION_IMS =
           " com.telephony.mockims.intent.action.SUPP_SERVICE_NOTIFICATION";

    /**
     * Extra fragments have spaces on both sides so each flag, key and value can be appended back
     * to back. For am broadcast, "-e" adds a string extra and "--ei" adds an integer extra, so the
     * value written after an "--ei" fragment must be an integer.
     */
    private static final String EXTRA_IMS_REG_STATE =
           " -e imsregstate ";

    private static final String EXTRA_CALL_COMMAND =
           " -e callcommand ";

    private static final String EXTRA_NUMBER =
           " -e incomingnumber ";

    private static final String EXTRA_NUMBER_PRESENTATION =
           " -e numpresentation ";

    private static final String EXTRA_NAME =
           " -e incomingname ";

    /**
     * This is the only presentation extra sent as an integer. The number presentation above goes
     * out as a string extra, although both values are produced the same way, from a combo box
     * index.
     */
    private static final String EXTRA_NAME_PRESENTATION =
           " --ei namepresentation ";

    private static final String EXTRA_CALL_TYPE =
           " -e incomingtype ";

    private static final String EXTRA_CALL_FAIL_CODE =
           " -e failcode ";

    private static final String EXTRA_VOICE_CODEC =
           " -e voicecodec ";

    private static final String EXTRA_SUPP_NOTIFICATION_TYPE_IMS =
           " --ei supptype ";

    private static final String EXTRA_SUPP_CODE_IMS =
           " --ei suppcode ";

    private static final String EXTRA_END_CALL_INDEX =
           " --ei endcallindex ";

    private static final String EXTRA_END_CALL_NUMBER =
           " -e endcallnumber ";

    /**
     * Values for the callcommand extra. The accept/incoming, end-call and codec-change actions
     * each send exactly one of these three.
     */
    private static final String CALL_COMMAND_ACCEPT_OR_INCOMING =
           "ACCEPT_OR_INCOMING";

    private static final String CALL_COMMAND_ENDCALL =
           "ENDCALL";

    private static final String CALL_COMMAND_CODEC_CHANGE =
           "CODEC_CHANGE";


    /**
     * The icons are loaded once from the classpath under /res when the class is initialised, and
     * all instances share them.
     */
    private static final ImageIcon VOLTE_TITLE_ICON =
        new ImageIcon(VolteVilteTab.class.getResource("/res/video.png"));
    private static final ImageIcon VOLTE_TAB_ICON =
        new ImageIcon(VolteVilteTab.class.getResource("/res/videoTab.png"));
    private static final ImageIcon SWITCH_ICON =
        new ImageIcon(VolteVilteTab.class.getResource("/res/switch.png"));
    private static final ImageIcon REJECT_ICON =
        new ImageIcon(VolteVilteTab.class.getResource("/res/reject.png"));
    private static final ImageIcon SHARE_ICON =
        new ImageIcon(VolteVilteTab.class.getResource("/res/share.png"));

    /**
     * Both codec combo boxes use this array. The selected entry's text is sent verbatim after
     * "Codec=", so the spelling of each entry is exactly what the receiver gets.
     */
    private static String[] VOICE_CODECS = new String[] {"QCELP13K", "EVRC", "EVRC_B", "EVRC_WB",
        "EVRC_NW", "AMR_NB", "AMR_WB", "GSM_EFR", "GSM_FR", "GSM_HR" };

    /**
     * The owning simulator. It supplies the tabbed pane during construction and the sendIntent
     * method that every command action ends with.
     */
    private TelSimulator mTelSimulator;

    private JButton mBtnEndCallIms;
    private JRadioButton mRdbtnIndexToEnd;
    private JRadioButton mRdbtnNumberToEnd;
    /**
     * Each ButtonGroup allows only one selected radio button at a time. The end-call action checks
     * only the INDEX radio, so any state other than INDEX selected is treated as number mode.
     */
    private ButtonGroup mEndCallRegGroup;
    private JTextField mIndexEndCall;
    private JTextField mNumberEndCall;
    private JButton mBtnStartCallIms;
    private JButton mBtnSwitchVideo;
    private JButton mBtnReject;
    private JButton mBtnShare;
    private JTextField mNameIms;
    /**
     * For the presentation boxes, the selected index is sent rather than the text. The order of
     * TelSimulator.PRESENTATIONS therefore defines the values the receiver sees.
     */
    private JComboBox mCbBoxNamePresentationIms;
    private JTextField mNumberIms;
    private JComboBox mCbBoxNumPresentationIms;
    private JComboBox mCbBoxVoiceCodec;
    private JComboBox mCbBoxVoiceCodec2;
    private ButtonGroup mCallTypeGroup;
    private JRadioButton mRdbtnVoice;
    private JRadioButton mRdbtnVt;
    /**
     * Read only by the end-call action. Its selected index is turned into a numeric fail code by a
     * switch, so the order of its entries matters.
     */
    private JComboBox mCbBoxFailCauseIms;
    private ButtonGroup mSsRegGroupIms;
    private JRadioButton mRdbtnMoIms;
    private JRadioButton mRdbtnMtIms;
    private JLabel mLblMoCodeIms;
    private JComboBox mCbBoxMoCodeIms;
    private JLabel mLblMtCodeIms;
    private JComboBox mCbBoxMtCodeIms;
    private JButton mBtnSendSsNotificationIms;

    /**
     * Stores the simulator before building the UI, because createVolteVilteTab and every action
     * read it through this tab.
     */
    public VolteVilteTab(TelSimulator t) {
        mTelSimulator = t;
        createVolteVilteTab(mTelSimulator.mTabbedPane);
    }

    /**
     * With a null layout, each component is placed only by its setBounds call. Moving or resizing
     * a control means editing its coordinates and checking it against its neighbours; the top
     * divider spans 640 pixels.
     */
    private void createVolteVilteTab(JTabbedPane tabbedPane) {
        /** VoLTE / VILTE Panel */
        setLayout(null);

        JLabel lbl_video = new JLabel("");
        lbl_video.setIcon(VOLTE_TITLE_ICON);
        lbl_video.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_video.setBounds(20, 0, 140, 70);
        add(lbl_video);

        JLabel labelVolteVilte = new JLabel("VoLTE / ViLTE");
        labelVolteVilte.setFont(TelSimulator.FONT_TITLE);
        labelVolteVilte.setBounds(170, 27, 192, 20);
        add(labelVolteVilte);

        JLabel divider = new JLabel("");
        divider.setIcon(TelSimulator.DIVIDER2);
        divider.setBounds(0, 70, 640, 13);
        add(divider);

        mBtnEndCallIms = new JButton("");
        // setAction reconfigures the button from the action: its text becomes the action's NAME,
        // which is empty here. Its icon and tooltip are taken from the action, which has none. For
        // that reason the icon and tooltip are set after setAction; setting them earlier would
        // lose them.
        Action endImsCallAction = new EndImsCallButtonAction(this);
        mBtnEndCallIms.setAction(endImsCallAction);
        mBtnEndCallIms.setIcon(TelSimulator.END_ICON);
        mBtnEndCallIms.setToolTipText("End IMS call");
        mBtnEndCallIms.setForeground(Color.WHITE);
        mBtnEndCallIms.setFont(TelSimulator.FONT_BTN);
        mBtnEndCallIms.setBackground(Color.RED);
        mBtnEndCallIms.setBounds(20, 110, 180, 36);
        add(mBtnEndCallIms);

        // setAction replaces the "INDEX:" label with the action's NAME, "INDEX". This radio starts
        // selected, which matches the enabled index field and the disabled number field below.
        // Those enabled states change only when a radio button's action runs.
        mRdbtnIndexToEnd = new JRadioButton("INDEX:", true);
        Action indexEndCallRadioButtonAction = new IndexEndCallRadioButtonAction(this);
        mRdbtnIndexToEnd.setAction(indexEndCallRadioButtonAction);
        mRdbtnIndexToEnd.setToolTipText("Index to end call");
        mRdbtnIndexToEnd.setFont(TelSimulator.FONT_BOLD);
        mRdbtnIndexToEnd.setBounds(220, 116, 75, 21);
        add(mRdbtnIndexToEnd);

        mIndexEndCall = new JTextField();
        mIndexEndCall.setText("1");
        mIndexEndCall.setColumns(10);
        mIndexEndCall.setBounds(295, 116, 50, 21);
        add(mIndexEndCall);

        mRdbtnNumberToEnd = new JRadioButton("NUMBER:", false);
        Action numberEndCallRadioButtonAction = new NumberEndCallRadioButtonAction(this);
        mRdbtnNumberToEnd.setAction(numberEndCallRadioButtonAction);
        mRdbtnNumberToEnd.setToolTipText("Number to end call");
        mRdbtnNumberToEnd.setFont(TelSimulator.FONT_BOLD);
        mRdbtnNumberToEnd.setBounds(360, 116, 90, 21);
        add(mRdbtnNumberToEnd);

        mNumberEndCall = new JTextField();
        // Starts disabled to match the initially selected INDEX radio. The radio actions keep the
        // two fields in step from then on.
        mNumberEndCall.setEnabled(false);
        mNumberEndCall.setText("9876543210");
        mNumberEndCall.setColumns(10);
        mNumberEndCall.setBounds(450, 116, 150, 21);
        add(mNumberEndCall);

        mEndCallRegGroup = new ButtonGroup();
        mEndCallRegGroup.add(mRdbtnIndexToEnd);
        mEndCallRegGroup.add(mRdbtnNumberToEnd);

        // Fires the accept/incoming broadcast, built from the number, name, presentation, call
        // type and codec fields further down the panel.
        mBtnStartCallIms = new JButton("");
        Action activeImsCallAction = new ActiveImsCallButtonAction(this);
        mBtnStartCallIms.setAction(activeImsCallAction);
        mBtnStartCallIms.setIcon(TelSimulator.ACCEPT_ICON);
        mBtnStartCallIms.setToolTipText("Accept or Make an IMS call");
        mBtnStartCallIms.setForeground(Color.WHITE);
        mBtnStartCallIms.setFont(TelSimulator.FONT_BTN);
        mBtnStartCallIms.setBackground(TelSimulator.GREEN);
        mBtnStartCallIms.setBounds(20, 165, 180, 36);
        add(mBtnStartCallIms);

        // Each of these three buttons sends a bare broadcast with no extras, so nothing else on
        // the panel affects what it sends.
        mBtnSwitchVideo = new JButton("");
        Action switchImsCallAction = new SwitchImsCallButtonAction(this);
        mBtnSwitchVideo.setAction(switchImsCallAction);
        mBtnSwitchVideo.setIcon(SWITCH_ICON);
        mBtnSwitchVideo.setToolTipText("Switch Video and Voice");
        mBtnSwitchVideo.setForeground(Color.WHITE);
        mBtnSwitchVideo.setFont(TelSimulator.FONT_BTN);
        mBtnSwitchVideo.setBackground(TelSimulator.BLUE);
        mBtnSwitchVideo.setBounds(228, 165, 110, 36);
        add(mBtnSwitchVideo);

        mBtnReject = new JButton("");
        Action rejectDowngradeUpgradeAction = new RejectDowngradeUpgradeButtonAction(this);
        mBtnReject.setAction(rejectDowngradeUpgradeAction);
        mBtnReject.setIcon(REJECT_ICON);
        mBtnReject.setToolTipText("Reject Downgrade and Upgrade");
        mBtnReject.setForeground(Color.WHITE);
        mBtnReject.setFont(TelSimulator.FONT_BTN);
        mBtnReject.setBackground(Color.RED);
        mBtnReject.setBounds(360, 165, 110, 36);
        add(mBtnReject);

        mBtnShare = new JButton("");
        Action shareVideoAction = new ShareVideoAction(this);
        mBtnShare.setAction(shareVideoAction);
        mBtnShare.setIcon(SHARE_ICON);
        mBtnShare.setToolTipText("Share Video");
        mBtnShare.setForeground(Color.WHITE);
        mBtnShare.setFont(TelSimulator.FONT_BTN);
        mBtnShare.setBackground(new Color(138, 43, 226));
        mBtnShare.setBounds(490, 165, 110, 36);
        add(mBtnShare);

        JLabel divider1 = new JLabel("");
        divider1.setIcon(TelSimulator.DIVIDER);
        divider1.setBounds(20, 220, 580, 13);
        add(divider1);

        JLabel lblimsRegState = new JLabel("IMS REGISTRATION STATE:");
        lblimsRegState.setFont(TelSimulator.FONT_BOLD);
        lblimsRegState.setBounds(20, 255, 210, 13);
        add(lblimsRegState);

        // The button text is overwritten by the action's NAME, which is also "REGISTER". Changing
        // the label means changing the action.
        JButton btnRegister = new JButton("REGISTER");
        Action registerAction = new ImsRegisterButtonAction(this);
        btnRegister.setAction(registerAction);
        btnRegister.setFont(TelSimulator.FONT_BTN);
        btnRegister.setBounds(430, 251, 170, 21);
        add(btnRegister);

        JButton btnUnregister = new JButton("UNREGISTER");
        Action unregisterAction = new ImsUnregisterButtonAction(this);
        btnUnregister.setAction(unregisterAction);
        btnUnregister.setFont(TelSimulator.FONT_BTN);
        btnUnregister.setBounds(228, 251, 170, 21);
        add(btnUnregister);

        JLabel divider2 = new JLabel("");
        divider2.setIcon(TelSimulator.DIVIDER);
        divider2.setBounds(20, 290, 580, 13);
        add(divider2);

        JLabel lblNumberIms = new JLabel("NUMBER:");
        lblNumberIms.setFont(TelSimulator.FONT_BOLD);
        lblNumberIms.setBounds(20, 325, 86, 13);
        add(lblNumberIms);

        mNumberIms = new JTextField();
        mNumberIms.setText("9876543210");
        mNumberIms.setColumns(10);
        mNumberIms.setBounds(89, 321, 150, 21);
        add(mNumberIms);

        JLabel lblNumberPresentationIms = new JLabel("PRESENTATION:");
        lblNumberPresentationIms.setFont(TelSimulator.FONT_BOLD);
        lblNumberPresentationIms.setBounds(270, 325, 110, 13);
        add(lblNumberPresentationIms);

        mCbBoxNumPresentationIms = new JComboBox();
        mCbBoxNumPresentationIms.setModel(new DefaultComboBoxModel(TelSimulator.PRESENTATIONS));
        // Index 0 is selected by default, so a fresh panel sends presentation 0 for both the
        // number and the name.
        mCbBoxNumPresentationIms.setSelectedIndex(0);
        mCbBoxNumPresentationIms.setBackground(Color.WHITE);
        mCbBoxNumPresentationIms.setBounds(390, 321, 210, 21);
        add(mCbBoxNumPresentationIms);

        JLabel lblNameIms = new JLabel("NAME:");
        lblNameIms.setFont(TelSimulator.FONT_BOLD);
        lblNameIms.setBounds(20, 360, 86, 13);
        add(lblNameIms);

        mNameIms = new JTextField();
        mNameIms.setColumns(10);
        mNameIms.setBounds(89, 356, 150, 21);
        add(mNameIms);

        JLabel lblNamePresentationIms = new JLabel("PRESENTATION:");
        lblNamePresentationIms.setFont(TelSimulator.FONT_BOLD);
        lblNamePresentationIms.setBounds(270, 360, 110, 13);
        add(lblNamePresentationIms);

        mCbBoxNamePresentationIms = new JComboBox();
        mCbBoxNamePresentationIms.setModel(new DefaultComboBoxModel(TelSimulator.PRESENTATIONS));
        mCbBoxNamePresentationIms.setSelectedIndex(0);
        mCbBoxNamePresentationIms.setBackground(Color.WHITE);
        mCbBoxNamePresentationIms.setBounds(390, 356, 210, 21);
        add(mCbBoxNamePresentationIms);

        JLabel lblVoiceCodec = new JLabel("VOICE CODEC:");
        lblVoiceCodec.setFont(TelSimulator.FONT_BOLD);
        lblVoiceCodec.setBounds(271, 395, 100, 13);
        add(lblVoiceCodec);

        mCbBoxVoiceCodec = new JComboBox();
        mCbBoxVoiceCodec.setMaximumRowCount(10);
        mCbBoxVoiceCodec.setModel(new DefaultComboBoxModel(VOICE_CODECS));
        // Index 6 selects "AMR_WB", so without any change the accept action sends "Codec=AMR_WB".
        mCbBoxVoiceCodec.setSelectedIndex(6);
        mCbBoxVoiceCodec.setBackground(Color.WHITE);
        mCbBoxVoiceCodec.setBounds(390, 391, 210, 21);
        add(mCbBoxVoiceCodec);

        JLabel lblCallType = new JLabel("CALL TYPE:");
        lblCallType.setFont(TelSimulator.FONT_BOLD);
        lblCallType.setBounds(20, 395, 77, 13);
        add(lblCallType);

        // The call-type radios have no action. Their state is read only when the accept/incoming
        // action runs, and VT selected sends "vt"; otherwise "voice" is sent.
        mRdbtnVoice = new JRadioButton("VOICE", true);
        mRdbtnVoice.setFont(TelSimulator.FONT_NORMAL);
        mRdbtnVoice.setBounds(105, 391, 70, 21);
        add(mRdbtnVoice);

        mRdbtnVt = new JRadioButton("VT");
        mRdbtnVt.setFont(TelSimulator.FONT_NORMAL);
        mRdbtnVt.setBounds(179, 391, 50, 21);
        add(mRdbtnVt);

        mCallTypeGroup = new ButtonGroup();
        mCallTypeGroup.add(mRdbtnVoice);
        mCallTypeGroup.add(mRdbtnVt);

        JLabel lblFailCauseIms = new JLabel("CALL FAIL CAUSE:");
        lblFailCauseIms.setFont(TelSimulator.FONT_BOLD);
        lblFailCauseIms.setBounds(20, 430, 142, 13);
        add(lblFailCauseIms);

        mCbBoxFailCauseIms = new JComboBox();
        mCbBoxFailCauseIms.setMaximumRowCount(10);
        // The 33 entries line up by position with the switch in EndImsCallButtonAction. Inserting
        // or reordering an entry shifts the fail code sent for every later entry.
        mCbBoxFailCauseIms.setModel(new DefaultComboBoxModel(new String[] {
                "UNOBTAINABLE_NUMBER",
                "NORMAL",
                "BUSY",
                "CONGESTION",
                "INCOMPATIBILITY_DESTINATIO",
                "CALL_BARRED",
                "NETWORK_UNAVAILABLE",
                "FEATURE_UNAVAILABLE",
                "SIP_Error (481/408)",
                "MISC",
                "ANSWERED_ELSEWHERE",
                "SIP_REDIRECTED (3xx)",
                "SIP_BAD_REQUEST (400)",
                "SIP_FORBIDDEN (403)",
                "SIP_NOT_FOUND (404)",
                "SIP_NOT_SUPPORTED (415/416/420)",
                "SIP_REQUEST_TIMEOUT (408)",
                "SIP_TEMPORARILY UNAVAILABLE (480)",
                "SIP_BAD_ADDRESS (484)",
                "SIP_BUSY (486/600)",
                "SIP_REQUEST_CANCELLED (487)",
                "SIP_NOT_ACCEPTABLE (406/488/606)",
                "SIP_NOT_REACHABLE (410/604)",
                "SIP_SERVER_INTERNAL ERROR (501)",
                "SIP_SERVICE_UNAVAILABLE (305)",
                "SIP_SERVER_TIMEOUT (504)",
                "SIP_USER_REJECTED (603)",
                "SIP_GLOBAL_ERROR",
                "MEDIA_INIT_FAILED",
                "MEDIA_NO_DATA (RTP TIMEOUT)",
                "MEDIA_NOT_ACCEPTABLE",
                "MEDIA_UNSPECIFIED_ERROR",
                "ERROR_UNSPECIFIED" }));
        // Default "NORMAL", which the end-call switch maps to fail code 16.
        mCbBoxFailCauseIms.setSelectedIndex(1);
        mCbBoxFailCauseIms.setBackground(Color.WHITE);
        mCbBoxFailCauseIms.setBounds(170, 426, 430, 21);
        add(mCbBoxFailCauseIms);

        JLabel divider3 = new JLabel("");
        divider3.setIcon(TelSimulator.DIVIDER);
        divider3.setBounds(20, 465, 580, 13);
        add(divider3);

        JLabel lblVoiceCodec2 = new JLabel("VOICE CODEC:");
        lblVoiceCodec2.setFont(TelSimulator.FONT_BOLD);
        lblVoiceCodec2.setBounds(20, 500, 106, 13);
        add(lblVoiceCodec2);

        mCbBoxVoiceCodec2 = new JComboBox();
        mCbBoxVoiceCodec2.setMaximumRowCount(10);
        mCbBoxVoiceCodec2.setModel(new DefaultComboBoxModel(VOICE_CODECS));
        mCbBoxVoiceCodec2.setSelectedIndex(6);
        mCbBoxVoiceCodec2.setBackground(Color.WHITE);
        mCbBoxVoiceCodec2.setBounds(170, 496, 192, 21);
        add(mCbBoxVoiceCodec2);

        // The label "CHANGE CODEC" comes from the action's NAME, and the button sends the codec
        // chosen in the combo box next to it.
        JButton btnChangeCodec = new JButton("");
        Action changeCodecAction = new ChangeCodecButtonAction(this);
        btnChangeCodec.setAction(changeCodecAction);
        btnChangeCodec.setFont(TelSimulator.FONT_BTN);
        btnChangeCodec.setBounds(390, 496, 210, 21);
        add(btnChangeCodec);

        JLabel divider4 = new JLabel("");
        divider4.setIcon(TelSimulator.DIVIDER);
        divider4.setBounds(20, 535, 580, 13);
        add(divider4);

        JLabel lblSSNotificationIms = new JLabel("SS NOTIFICATION:");
        lblSSNotificationIms.setFont(TelSimulator.FONT_BOLD);
        lblSSNotificationIms.setBounds(20, 570, 130, 13);
        add(lblSSNotificationIms);

        // MO starts selected, so the MT label and combo box below are created disabled to match.
        // The MO/MT actions swap these enabled states.
        mRdbtnMoIms = new JRadioButton("MO", true);
        Action ssMoRadioButtonActionIms = new SsMoRadioButtonActionIms(this);
        mRdbtnMoIms.setAction(ssMoRadioButtonActionIms);
        mRdbtnMoIms.setFont(TelSimulator.FONT_NORMAL);
        mRdbtnMoIms.setBounds(170, 566, 50, 21);
        add(mRdbtnMoIms);

        mRdbtnMtIms = new JRadioButton("MT");
        Action ssMtRadioButtonActionIms = new SsMtRadioButtonActionIms(this);
        mRdbtnMtIms.setAction(ssMtRadioButtonActionIms);
        mRdbtnMtIms.setFont(TelSimulator.FONT_NORMAL);
        mRdbtnMtIms.setBounds(260, 566, 43, 21);
        add(mRdbtnMtIms);

        mSsRegGroupIms = new ButtonGroup();
        mSsRegGroupIms.add(mRdbtnMoIms);
        mSsRegGroupIms.add(mRdbtnMtIms);

        mLblMoCodeIms = new JLabel("MO CODE:");
        mLblMoCodeIms.setFont(TelSimulator.FONT_BOLD);
        mLblMoCodeIms.setBounds(20, 600, 70, 13);
        add(mLblMoCodeIms);

        mCbBoxMoCodeIms = new JComboBox();
        mCbBoxMoCodeIms.setMaximumRowCount(9);
        mCbBoxMoCodeIms.setModel(new DefaultComboBoxModel(TelSimulator.MO_CODES));
        mCbBoxMoCodeIms.setSelectedIndex(0);
        mCbBoxMoCodeIms.setBackground(Color.WHITE);
        mCbBoxMoCodeIms.setBounds(170, 596, 430, 21);
        add(mCbBoxMoCodeIms);

        mLblMtCodeIms = new JLabel("MT CODE:");
        mLblMtCodeIms.setFont(TelSimulator.FONT_BOLD);
        mLblMtCodeIms.setEnabled(false);
        mLblMtCodeIms.setBounds(20, 630, 70, 13);
        add(mLblMtCodeIms);

        mCbBoxMtCodeIms = new JComboBox();
        mCbBoxMtCodeIms.setMaximumRowCount(11);
        mCbBoxMtCodeIms.setModel(new DefaultComboBoxModel(TelSimulator.MT_CODES));
        mCbBoxMtCodeIms.setSelectedIndex(0);
        mCbBoxMtCodeIms.setEnabled(false);
        mCbBoxMtCodeIms.setBackground(Color.WHITE);
        mCbBoxMtCodeIms.setBounds(170, 626, 430, 21);
        add(mCbBoxMtCodeIms);

        // The tooltip comes from the action's SHORT_DESCRIPTION when setAction runs, because no
        // tooltip is set on the button itself.
        mBtnSendSsNotificationIms = new JButton("SEND SS NOTIFICATION");
        Action ssNotificationActionIms = new SendSsNotificationActionIms(this);
        mBtnSendSsNotificationIms.setAction(ssNotificationActionIms);
        mBtnSendSsNotificationIms.setFont(TelSimulator.FONT_BTN);
        mBtnSendSsNotificationIms.setBounds(390, 566, 210, 21);
        add(mBtnSendSsNotificationIms);

        // Add tab
        tabbedPane.addTab("VoLTE/ViLTE", VOLTE_TAB_ICON, this);
    }

    /**
     * Sends `adb shell am broadcast --user 0 -a
     * com.telephony.mockims.intent.action.IMS_STATE_CHANGED -e imsregstate 1`. It takes nothing
     * from the panel's fields.
     */
    private static class ImsRegisterButtonAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        final VolteVilteTab tab;

        public ImsRegisterButtonAction(VolteVilteTab tab) {
            this.tab = tab;
            putValue(Action.NAME, "REGISTER");
        }

        public void actionPerformed(ActionEvent e) {
            StringBuilder command = new StringBuilder();
            command.append("adb shell am broadcast --user 0 -a");
            command.append(ACTION_IMS_STATE_CHANGE);
            command.append(EXTRA_IMS_REG_STATE);
            command.append("1");

            tab.mTelSimulator.sendIntent(command.toString());
        }
    }

    /**
     * Builds the same broadcast as the register action, with imsregstate 2 instead of 1.
     */
    private static class ImsUnregisterButtonAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        final VolteVilteTab tab;

        public ImsUnregisterButtonAction(VolteVilteTab tab) {
            this.tab = tab;
            putValue(Action.NAME, "UNREGISTER");
        }

        public void actionPerformed(ActionEvent e) {
            StringBuilder command = new StringBuilder();
            command.append("adb shell am broadcast --user 0 -a");
            command.append(ACTION_IMS_STATE_CHANGE);
            command.append(EXTRA_IMS_REG_STATE);
            command.append("2");

            tab.mTelSimulator.sendIntent(command.toString());
        }
    }

    /**
     * Builds an ENDCALL call-state broadcast. It always carries a fail code taken from the
     * fail-cause box, plus an optional end-call index or number, depending on the selected radio.
     */
    private static class EndImsCallButtonAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        final VolteVilteTab tab;

        public EndImsCallButtonAction(VolteVilteTab tab) {
            this.tab = tab;
            putValue(Action.NAME, "");
        }

        public void actionPerformed(ActionEvent e) {
            StringBuilder command = new StringBuilder();
            command.append("adb shell am broadcast --user 0 -a");
            command.append(ACTION_IMS_CALL_STATE_CHANGE);
            command.append(EXTRA_CALL_COMMAND);
            command.append(CALL_COMMAND_ENDCALL);

            // getSelectedIndex returns -1 when nothing is selected, and the switch then falls
            // through to the default.
            int index = tab.mCbBoxFailCauseIms.getSelectedIndex();
            // Map the selected fail cause entry to its fail code
            int failCause = 65535;
            // Positions 0 to 31 in the fail-cause list each map to one code. The last entry,
            // ERROR_UNSPECIFIED at index 32, and the value -1 have no case, so they keep 65535.
            // For example, index 2 ("BUSY") sends " -e failcode 17".
            switch (index) {
                case 0: failCause = 1; break;
                case 1: failCause = 16;  break;
                case 2: failCause = 17; break;
                case 3: failCause = 34;  break;
                case 4: failCause = 88;  break;
                case 5: failCause = 240;  break;
                case 6: failCause = 1010;  break;
                case 7: failCause = 1011;  break;
                case 8: failCause = 1012;  break;
                case 9: failCause = 1013;  break;
                case 10: failCause = 1014;  break;
                case 11: failCause = 2001;  break;
                case 12: failCause = 2002;  break;
                case 13: failCause = 2003;  break;
                case 14: failCause = 2004;  break;
                case 15: failCause = 2005;  break;
                case 16: failCause = 2006;  break;
                case 17: failCause = 2007;  break;
                case 18: failCause = 2008;  break;
                case 19: failCause = 2009;  break;
                case 20: failCause = 2010;  break;
                case 21: failCause = 2011;  break;
                case 22: failCause = 2012;  break;
                case 23: failCause = 2013;  break;
                case 24: failCause = 2014;  break;
                case 25: failCause = 2015;  break;
                case 26: failCause = 2016;  break;
                case 27: failCause = 2017;  break;
                case 28: failCause = 3001;  break;
                case 29: failCause = 3002;  break;
                case 30: failCause = 3003;  break;
                case 31: failCause = 3004;  break;
                default: break;
            }
            String stringFailCause = Integer.toString(failCause);
            // The fail code is appended on every path, even when no index or number extra follows.
            command.append(new StringBuffer(EXTRA_CALL_FAIL_CODE).append(stringFailCause));

            // INDEX mode reads the index field; any other state reads the number field.
            if (tab.mRdbtnIndexToEnd.isSelected()) {
                String endIndex = tab.mIndexEndCall.getText();
                if (endIndex != null) {
                    endIndex = endIndex.replaceAll(BLANK, "");
                    // Spaces are stripped before the checks. For example, " 2 " becomes "2" and
                    // appends " --ei endcallindex 2". An empty or non-numeric value drops the
                    // extra, but the broadcast is still sent without a target.
                    if (endIndex.length() > 0 && TelSimulator.isNumberString(endIndex)) {
                        command.append(new StringBuffer(EXTRA_END_CALL_INDEX).append(endIndex));
                    }
                }
            } else {
                String endNumber = tab.mNumberEndCall.getText();
                if (endNumber != null) {
                    endNumber = endNumber.replaceAll(BLANK, "");
                    if (endNumber.length() > 0) {
                        // The number is passed through TelSimulator.shellQuote after its spaces
                        // are removed. For example, "987 654" becomes "987654", and an all-space
                        // entry adds no number extra.
                        command.append(new StringBuffer(EXTRA_END_CALL_NUMBER)
                                .append(TelSimulator.shellQuote(endNumber)));
                    }
                }
            }

            tab.mTelSimulator.sendIntent(command.toString());
        }
    }

    private static class IndexEndCallRadioButtonAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        final VolteVilteTab tab;

        public IndexEndCallRadioButtonAction(VolteVilteTab tab) {
            this.tab = tab;
            putValue(Action.NAME, "INDEX");
        }

        /**
         * Enables only the index field, so the field the user can edit is the one the end-call
         * action will read.
         */
        public void actionPerformed(ActionEvent e) {
            tab.mIndexEndCall.setEnabled(true);
            tab.mNumberEndCall.setEnabled(false);
        }
    }

    private static class NumberEndCallRadioButtonAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        final VolteVilteTab tab;

        public NumberEndCallRadioButtonAction(VolteVilteTab tab) {
            this.tab = tab;
            putValue(Action.NAME, "NUMBER");
        }

        /**
         * Enables only the number field, which is the mirror image of the INDEX action.
         */
        public void actionPerformed(ActionEvent e) {
            tab.mIndexEndCall.setEnabled(false);
            tab.mNumberEndCall.setEnabled(true);
        }
    }

    /**
     * Builds the ACCEPT_OR_INCOMING broadcast from the number, presentation, name, call-type and
     * first codec widgets, in that order.
     */
    private static class ActiveImsCallButtonAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        final VolteVilteTab tab;

        public ActiveImsCallButtonAction(VolteVilteTab tab) {
            this.tab = tab;
            putValue(Action.NAME, "");
        }

        public void actionPerformed(ActionEvent e) {
            StringBuilder command = new StringBuilder();
            command.append("adb shell am broadcast --user 0 -a");
            command.append(ACTION_IMS_CALL_STATE_CHANGE);
            command.append(EXTRA_CALL_COMMAND);
            command.append(CALL_COMMAND_ACCEPT_OR_INCOMING);

            String number = tab.mNumberIms.getText();
            if (number != null) {
                // Spaces are removed before the emptiness check, so a blank number field sends no
                // number extra. The presentation extra is still appended.
                number = number.replaceAll(BLANK, "");
                if (number.length() > 0) {
                    command.append(new StringBuffer(EXTRA_NUMBER)
                            .append(TelSimulator.shellQuote(number)));
                }
            }
            // The combo box's position, not its text, becomes the presentation value. For example,
            // the third entry sends " -e numpresentation 2".
            String numPresentation = Integer.toString(tab.mCbBoxNumPresentationIms
                    .getSelectedIndex());
            command.append(new StringBuffer(EXTRA_NUMBER_PRESENTATION).append(numPresentation));

            String name = tab.mNameIms.getText();
            if (name != null) {
                // Double quotes and spaces are both removed before quoting. For example, `Test "A"
                // User` becomes "TestAUser". A name left empty after this sends no name extra.
                name = name.replaceAll("\"", "");
                name = name.replaceAll(BLANK, "");
                if (name.length() > 0) {
                    command.append(new StringBuffer(EXTRA_NAME)
                            .append(TelSimulator.shellQuote(name)));
                }
            }
            String namePresentation = Integer.toString(tab.mCbBoxNamePresentationIms
                    .getSelectedIndex());
            command.append(new StringBuffer(EXTRA_NAME_PRESENTATION).append(namePresentation));

            String callType = "voice";
            if (tab.mRdbtnVt.isSelected()) {
                callType = "vt";
            }
            command.append(new StringBuffer(EXTRA_CALL_TYPE).append(callType));

            // The selected item is cast to String and prefixed, so AMR_WB produces " -e voicecodec
            // Codec=AMR_WB".
            String voiceCodecString = (String) tab.mCbBoxVoiceCodec.getSelectedItem();
            voiceCodecString = new StringBuffer("Codec=").append(voiceCodecString).toString();
            command.append(new StringBuffer(EXTRA_VOICE_CODEC).append(voiceCodecString));

            tab.mTelSimulator.sendIntent(command.toString());
        }
    }

    /**
     * Sends the downgrade/upgrade action with no extras, so the panel's fields have no effect on
     * it.
     */
    private static class SwitchImsCallButtonAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        final VolteVilteTab tab;

        public SwitchImsCallButtonAction(VolteVilteTab tab) {
            this.tab = tab;
            putValue(Action.NAME, "");
        }

        public void actionPerformed(ActionEvent e) {
            StringBuilder command = new StringBuilder();
            command.append("adb shell am broadcast --user 0 -a");
            command.append(ACTION_DOWNGRADE_UPGRADE);

            tab.mTelSimulator.sendIntent(command.toString());
        }
    }

    /**
     * Sends the reject-downgrade/upgrade action with no extras.
     */
    private static class RejectDowngradeUpgradeButtonAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        final VolteVilteTab tab;

        public RejectDowngradeUpgradeButtonAction(VolteVilteTab tab) {
            this.tab = tab;
            putValue(Action.NAME, "");
        }

        public void actionPerformed(ActionEvent e) {
            StringBuilder command = new StringBuilder();
            command.append("adb shell am broadcast --user 0 -a");
            command.append(ACTION_REJECT_DOWNGRADE_UPGRADE);

            tab.mTelSimulator.sendIntent(command.toString());
        }
    }

    /**
     * Reads the second codec box, which is independent of the codec chosen for starting a call. It
     * sends CODEC_CHANGE with, for example, " -e voicecodec Codec=EVRC".
     */
    private static class ChangeCodecButtonAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        final VolteVilteTab tab;

        public ChangeCodecButtonAction(VolteVilteTab tab) {
            this.tab = tab;
            putValue(Action.NAME, "CHANGE CODEC");
        }

        public void actionPerformed(ActionEvent e) {
            StringBuilder command = new StringBuilder();
            command.append("adb shell am broadcast --user 0 -a");
            command.append(ACTION_IMS_CALL_STATE_CHANGE);
            command.append(EXTRA_CALL_COMMAND);
            command.append(CALL_COMMAND_CODEC_CHANGE);

            String voiceCodecString = (String) tab.mCbBoxVoiceCodec2.getSelectedItem();
            voiceCodecString = new StringBuffer("Codec=").append(voiceCodecString).toString();
            command.append(new StringBuffer(EXTRA_VOICE_CODEC).append(voiceCodecString));

            tab.mTelSimulator.sendIntent(command.toString());
        }
    }

    /**
     * Sends the video-share action with no extras.
     */
    private static class ShareVideoAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        final VolteVilteTab tab;

        public ShareVideoAction(VolteVilteTab tab) {
            this.tab = tab;
            putValue(Action.NAME, "");
        }

        public void actionPerformed(ActionEvent e) {
            StringBuilder command = new StringBuilder();
            command.append("adb shell am broadcast --user 0 -a");
            command.append(ACTION_VIDEO_SHARE);

            tab.mTelSimulator.sendIntent(command.toString());
        }
    }

    /**
     * Enables the MO code controls and disables the MT ones, so only the list the send action will
     * read is editable.
     */
    private static class SsMoRadioButtonActionIms extends AbstractAction {
        private static final long serialVersionUID = 1L;
        final VolteVilteTab tab;

        public SsMoRadioButtonActionIms(VolteVilteTab tab) {
            this.tab = tab;
            putValue(Action.NAME, "MO");
        }

        public void actionPerformed(ActionEvent e) {
            tab.mLblMoCodeIms.setEnabled(true);
            tab.mCbBoxMoCodeIms.setEnabled(true);
            tab.mLblMtCodeIms.setEnabled(false);
            tab.mCbBoxMtCodeIms.setEnabled(false);
        }
    }

    /**
     * The mirror of the MO action: it enables the MT code controls and disables the MO ones.
     */
    private static class SsMtRadioButtonActionIms extends AbstractAction {
        private static final long serialVersionUID = 1L;
        final VolteVilteTab tab;

        public SsMtRadioButtonActionIms(VolteVilteTab tab) {
            this.tab = tab;
            putValue(Action.NAME, "MT");
        }

        public void actionPerformed(ActionEvent e) {
            tab.mLblMoCodeIms.setEnabled(false);
            tab.mCbBoxMoCodeIms.setEnabled(false);
            tab.mLblMtCodeIms.setEnabled(true);
            tab.mCbBoxMtCodeIms.setEnabled(true);
        }
    }

    /**
     * Sends a supplementary-service notification whose type and code both come from the MO/MT
     * radios and their code boxes.
     */
    private static class SendSsNotificationActionIms extends AbstractAction {
        private static final long serialVersionUID = 1L;
        final VolteVilteTab tab;

        public SendSsNotificationActionIms(VolteVilteTab tab) {
            this.tab = tab;
            putValue(Action.NAME, "SEND SS NOTIFICATION");
            putValue(Action.SHORT_DESCRIPTION, "Send a Supplementary Service Notification");
        }

        public void actionPerformed(ActionEvent e) {
            StringBuilder command = new StringBuilder();
            command.append("adb shell am broadcast --user 0 -a");
            command.append(ACTION_SUPP_SERVICE_NOTIFICATION_IMS);

            String notificationType;
            String notificationCode;
            // The type is 0 for MO and 1 for MT. The code is the selected position in
            // TelSimulator.MO_CODES or MT_CODES. For example, MT with its second entry selected
            // sends " --ei supptype 1 --ei suppcode 1".
            if (tab.mRdbtnMoIms.isSelected()) {
                notificationType = "0";
                notificationCode = Integer.toString(tab.mCbBoxMoCodeIms.getSelectedIndex());
            } else {
                notificationType = "1";
                notificationCode = Integer.toString(tab.mCbBoxMtCodeIms.getSelectedIndex());
            }
            command.append(new StringBuffer(EXTRA_SUPP_NOTIFICATION_TYPE_IMS)
                    .append(notificationType));
            command.append(new StringBuffer(EXTRA_SUPP_CODE_IMS).append(notificationCode));
            tab.mTelSimulator.sendIntent(command.toString());
        }
    }
}
