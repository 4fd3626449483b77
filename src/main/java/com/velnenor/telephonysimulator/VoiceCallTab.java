/*
 * Builds the VoiceCall tab of the simulator's tabbed pane and turns its form fields into "adb
 * shell am broadcast" command lines, which are handed to TelSimulator.sendIntent. The constructor
 * places every control at fixed coordinates and registers the panel as a tab. After that, nested
 * AbstractAction classes do all the work when controls are pressed. Four of them read the panel's
 * fields through a back reference and build a broadcast: accepting or placing a call, ending a
 * call, changing the codec, or sending a supplementary-service notification. The other five only
 * switch which input controls are enabled, and all of them depend on fields the constructor
 * assigns.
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

public class VoiceCallTab extends JPanel {

  private static final long serialVersionUID = 1L;
  /**
   * A single space, used by replaceAll as a regular expression to strip every space from typed
   * numbers, names and indexes before they go into a command.
   */
  private static final String BLANK = " ";
  /**
   * The action strings begin with a space so they can follow "-a" directly, giving "-a
   * com.telephony.mockril.intent.action.CALL_STATE_CHANGED". The extra keys below also start and
   * end with a space, so a value can be appended right after the key.
   */
  private static final String ACTION_CALL_CHANGE = " com.telephony.mockril.intent.action.CALL_STATE_CHANGED";
  private static final String ACTION_SUPP_SERVICE_NOTIFICATION = " com.telephony.mockril.intent.action.SUPP_SERVICE_NOTIFICATION";

  /**
   * Every key that starts with -e sends its value as a string extra. The --ei keys below send an
   * integer extra.
   */
  private static final String EXTRA_CALL_FAIL_CAUSE = " -e failcause ";
  private static final String EXTRA_SUPP_NOTIFICATION_TYPE = " -e supptype ";
  private static final String EXTRA_SUPP_CODE = " -e suppcode ";
  private static final String EXTRA_CALL_COMMAND = " -e callcommand ";
  private static final String EXTRA_INCOMING_NUMBER = " -e incomingnumber ";
  private static final String EXTRA_NUMBER_PRESENTATION = " -e numpresentation ";
  private static final String EXTRA_NAME = " -e incomingname ";
  /**
   * Name presentation goes out as an integer extra, while number presentation uses -e, although
   * both values are selected combo indexes.
   */
  private static final String EXTRA_NAME_PRESENTATION = " --ei namepresentation ";
  private static final String EXTRA_VOICE_CODEC = " -e voicecodec ";
  /**
   * The end-call index is sent as an integer, so EndCallButtonAction appends it only after
   * TelSimulator.isNumberString accepts it.
   */
  private static final String EXTRA_END_CALL_INDEX = " --ei endcallindex ";
  private static final String EXTRA_END_CALL_NUMBER = " -e endcallnumber ";

  /**
   * Both icons are loaded from the classpath when the class is first initialised.
   */
  private static final ImageIcon VOICE_TITLE_ICON =
      new ImageIcon(VoiceCallTab.class.getResource("/res/phone.png"));
  private static final ImageIcon VOICE_TAB_ICON =
      new ImageIcon(VoiceCallTab.class.getResource("/res/voiceTab.png"));

  /**
   * Values of the callcommand extra. They tell the shared CALL_STATE_CHANGED broadcast which of
   * the three call buttons was pressed.
   */
  private static final String CALL_COMMAND_ACCEPT_OR_INCOMING = "ACCEPT_OR_INCOMING";
  private static final String CALL_COMMAND_ENDCALL = "ENDCALL";
  private static final String CALL_COMMAND_CHANGE_CODEC = "CODEC_CHANGE";

  /**
   * Codec labels shared by both codec combo boxes. "Null" is a sentinel that suppresses the
   * voicecodec extra; any other label is sent with a "Codec=" prefix.
   */
  private static String[] VOICE_CODECS = new String[] {"Null", "QCELP13K", "EVRC", "EVRC_B",
      "EVRC_WB", "EVRC_NW", "AMR_NB", "AMR_WB", "GSM_EFR", "GSM_FR", "GSM_HR"};

  /**
   * Back reference that supplies the tabbed pane during construction and the sendIntent method
   * used by every sending action.
   */
  private TelSimulator mTelSimulator;
  /**
   * Chooses how a call is ended. mEndCallRegGroup keeps only one of these two radios selected, and
   * EndCallButtonAction checks mRdbtnIndexToEnd to decide which text field to read.
   */
  private JRadioButton mRdbtnIndexToEnd;
  private JRadioButton mRdbtnNumberToEnd;
  private ButtonGroup mEndCallRegGroup;
  private JTextField mIndexEndCall;
  private JTextField mNumberEndCall;
  private JTextField mNumber;
  private JComboBox mCbBoxNumPresentation;
  private JTextField mName;
  private JComboBox mCbBoxNamePresentation;
  private JComboBox mCbBoxVoiceCodec;
  /**
   * The fail cause comes either from mCbBoxFailCause or from this free-text field;
   * mRdbtnDirectInput decides which one is read.
   */
  private JTextField mFailCause;
  private JComboBox mCbBoxFailCause;
  private JRadioButton mRdbtnDirectInput;
  private ButtonGroup mSsRegGroup;
  /**
   * MO and MT radios pick the code list and the notification type for SendSsNotificationAction.
   */
  private JRadioButton mRdbtnMo;
  private JRadioButton mRdbtnMt;
  private JLabel mLblMoCode;
  private JComboBox mCbBoxMoCode;
  private JLabel mLblMtCode;
  private JComboBox mCbBoxMtCode;
  private JButton mBtnSendSsNotification;

  /**
   * Codec choice for the change-codec section. It is independent of mCbBoxVoiceCodec, which is
   * used only when accepting or placing a call.
   */
  private JComboBox mCbBoxVoiceCodec2;

  /**
   * Create the panel.
   */
  public VoiceCallTab(TelSimulator t) {
    // Must be assigned before createVoiceCallTab runs, because that method reads mTabbedPane
    // through it.
    this.mTelSimulator = t;

    createVoiceCallTab(this.mTelSimulator.mTabbedPane);
  }

  private void createVoiceCallTab(JTabbedPane tabbedPane) {

    // With no layout manager, every control below is positioned only by its setBounds call, so
    // coordinates must be edited by hand when adding controls.
    setLayout(null);

    // First Voice Call Panel for Accepting or Making a Call
    JLabel label_phone = new JLabel("");
    label_phone.setHorizontalAlignment(SwingConstants.LEFT);
    label_phone.setIcon(VOICE_TITLE_ICON);
    label_phone.setFont(TelSimulator.FONT_BOLD);
    label_phone.setBounds(20, 0, 70, 70);
    add(label_phone);

    JLabel labelVoiceCall = new JLabel("VOICE CALL");
    labelVoiceCall.setFont(TelSimulator.FONT_TITLE);
    labelVoiceCall.setBounds(110, 27, 192, 20);
    add(labelVoiceCall);

    JLabel divider = new JLabel("");
    divider.setIcon(TelSimulator.DIVIDER2);
    divider.setBounds(0, 70, 640, 13);
    add(divider);

    JButton btnEndCall = new JButton("");
    Action endCallAction = new EndCallButtonAction(this);
    // setAction copies the action's properties onto the button, so the icon and tooltip are set
    // afterwards; setting them first could let setAction overwrite them.
    btnEndCall.setAction(endCallAction);
    btnEndCall.setToolTipText("End call");
    btnEndCall.setIcon(TelSimulator.END_ICON);
    btnEndCall.setForeground(Color.WHITE);
    btnEndCall.setFont(TelSimulator.FONT_BTN);
    btnEndCall.setBackground(Color.RED);
    btnEndCall.setBounds(20, 110, 180, 36);
    add(btnEndCall);

    // Selected by default, so ending by index is the starting mode, which matches mNumberEndCall
    // starting disabled.
    mRdbtnIndexToEnd = new JRadioButton("INDEX:", true);
    Action indexEndCallRadioButtonAction = new IndexEndCallRadioButtonAction(this);
    // The action's NAME, "INDEX", replaces the "INDEX:" text passed to the constructor as the
    // visible label.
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
    // Disabled until the NUMBER radio is chosen, matching the index radio's default selection.
    mNumberEndCall.setEnabled(false);
    mNumberEndCall.setText("9876543210");
    mNumberEndCall.setColumns(10);
    mNumberEndCall.setBounds(450, 116, 150, 21);
    add(mNumberEndCall);

    // The group makes the two end-call radios exclusive. Their actions only toggle which text
    // field is enabled.
    mEndCallRegGroup = new ButtonGroup();
    mEndCallRegGroup.add(mRdbtnIndexToEnd);
    mEndCallRegGroup.add(mRdbtnNumberToEnd);

    JButton btnStartCall = new JButton("");
    Action activeCallAction = new ActiveCallButtonAction(this);
    btnStartCall.setAction(activeCallAction);
    btnStartCall.setToolTipText("Accept or Make a call");
    btnStartCall.setIcon(TelSimulator.ACCEPT_ICON);
    btnStartCall.setForeground(Color.WHITE);
    btnStartCall.setBackground(TelSimulator.GREEN);
    btnStartCall.setFont(TelSimulator.FONT_BTN);
    btnStartCall.setBounds(20, 165, 180, 36);
    add(btnStartCall);

    JLabel divider1 = new JLabel("");
    divider1.setIcon(TelSimulator.DIVIDER);
    divider1.setBounds(20, 220, 580, 13);
    add(divider1);

    JLabel lblNumber = new JLabel("NUMBER:");
    lblNumber.setFont(TelSimulator.FONT_BOLD);
    lblNumber.setBounds(20, 255, 86, 13);
    add(lblNumber);

    mNumber = new JTextField();
    mNumber.setText("9876543210");
    mNumber.setColumns(10);
    mNumber.setBounds(89, 251, 150, 21);
    add(mNumber);

    JLabel lblNumberPresentation = new JLabel("PRESENTATION:");
    lblNumberPresentation.setFont(TelSimulator.FONT_BOLD);
    lblNumberPresentation.setBounds(270, 255, 110, 13);
    add(lblNumberPresentation);

    mCbBoxNumPresentation = new JComboBox();
    mCbBoxNumPresentation.setBackground(Color.WHITE);
    // The selected index, not the label, is what ActiveCallButtonAction sends as numpresentation.
    mCbBoxNumPresentation.setModel(new DefaultComboBoxModel(TelSimulator.PRESENTATIONS));
    mCbBoxNumPresentation.setSelectedIndex(0);
    mCbBoxNumPresentation.setBounds(390, 251, 210, 21);
    add(mCbBoxNumPresentation);

    JLabel lblName = new JLabel("NAME:");
    lblName.setFont(TelSimulator.FONT_BOLD);
    lblName.setBounds(20, 290, 86, 13);
    add(lblName);

    // Starts empty. An empty name, or one made only of spaces and quotes, leaves the incomingname
    // extra out of the command.
    mName = new JTextField();
    mName.setColumns(10);
    mName.setBounds(89, 286, 150, 21);
    add(mName);

    JLabel lblNamePresentation = new JLabel("PRESENTATION:");
    lblNamePresentation.setFont(TelSimulator.FONT_BOLD);
    lblNamePresentation.setBounds(270, 290, 110, 13);
    add(lblNamePresentation);

    mCbBoxNamePresentation = new JComboBox();
    mCbBoxNamePresentation.setModel(new DefaultComboBoxModel(TelSimulator.PRESENTATIONS));
    mCbBoxNamePresentation.setSelectedIndex(0);
    mCbBoxNamePresentation.setBackground(Color.WHITE);
    mCbBoxNamePresentation.setBounds(390, 286, 210, 21);
    add(mCbBoxNamePresentation);

    JLabel lblVoiceCodec = new JLabel("VOICE CODEC:");
    lblVoiceCodec.setFont(TelSimulator.FONT_BOLD);
    lblVoiceCodec.setBounds(20, 325, 130, 13);
    add(lblVoiceCodec);

    mCbBoxVoiceCodec = new JComboBox();
    // Eleven rows equals the length of VOICE_CODECS, so the whole list shows without scrolling.
    mCbBoxVoiceCodec.setMaximumRowCount(11);
    mCbBoxVoiceCodec.setModel(new DefaultComboBoxModel(VOICE_CODECS));
    mCbBoxVoiceCodec.setSelectedIndex(0);
    mCbBoxVoiceCodec.setBackground(Color.WHITE);
    mCbBoxVoiceCodec.setBounds(170, 321, 430, 21);
    add(mCbBoxVoiceCodec);

    JLabel lblFailCause = new JLabel("CALL FAIL CAUSE:");
    lblFailCause.setFont(TelSimulator.FONT_BOLD);
    lblFailCause.setBounds(20, 360, 142, 13);
    add(lblFailCause);

    mCbBoxFailCause = new JComboBox();
    mCbBoxFailCause.setMaximumRowCount(10);
    mCbBoxFailCause.setBackground(Color.WHITE);
    // The order of this list must match the switch in EndCallButtonAction, which maps a position
    // to a cause code. Inserting an entry in the middle shifts every later index and sends the
    // wrong code.
    mCbBoxFailCause.setModel(new DefaultComboBoxModel(new String[] {"1 - UNOBTAINABLE_NUMBER",
        "3 - NO_ROUTE_TO_DEST", "6 - CHANNEL_UNACCEPTABLE", "8 - OPERATOR_DETERMINED_BARRING",
        "16 - NORMAL", "17 - BUSY", "18 - NO_USER_RESPONDING", "19 - USER_ALERTING_NO_ANSWER",
        "21 - CALL_REJECTED", "22 - NUMBER_CHANGED", "25 - PRE_EMPTION",
        "26 - NON_SELECTED_USER_CLEARING", "27 - DESTINATION_OUT_OF_ORDER",
        "28 - INVALID_NUMBER_FORMAT", "29 - FACILITY_REJECTED",
        "30 - RESPONSE_TO_STATUS_ENQUIRY", "31 - NORMAL_UNSPECIFIED", "34 - CONGESTION",
        "38 - NETWORK_OUT_OF_ORDER", "41 - TEMPORARY_FAILURE",
        "42 - SWITCHING_EQUIPMENT_CONGESTION", "43 - ACCESS_INFORMATION_DISCARDED",
        "44 - REQUESTED_CIRCUIT_CHANNEL_NOT_AVAILABLE",
        "47 - RESOURCES_UNAVAILABLE_UNSPECIFIED", "49 - QUALITY_OF_SERVICE_UNAVAILABLE",
        "50 - REQUESTED_FACILITY_NOT_SUBSCRIBED", "55 - INCOMING_CALL_BARRED_WITHIN_CUG",
        "57 - BEARER_CAPABILITY_NOT_AUTHORISED", "58 - BEARER_CAPABILITY_NOT_PRESENTLY_AVAILABLE",
        "63 - SERVICE_OR_OPTION_NOT_AVAILABLE", "65 - BEARER_SERVICE_NOT_IMPLEMENTED",
        "68 - ACM_LIMIT_EXCEEDED", "69 - REQUESTED_FACILITY_NOT_IMPLEMENTED",
        "70 - ONLY_RESTRICTED_DIGITAL_INFO_BC_AVAILABLE",
        "79 - SERVICE_OR_OPTION_NOT_IMPLEMENTED", "81 - INVALID_TRANSACTION_ID_VALUE",
        "87 - USER_NOT_MEMBER_OF_CUG", "88 - INCOMPATIBLE_DESTINATION",
        "91 - INVALID_TRANSIT_NETWORK_SELECTION", "95 - SEMANTICALLY_INCORRECT_MESSAGE",
        "96 - INVALID_MANDATORY_INFORMATION", "97 - MESSAGE_TYPE_NON_EXISTENT",
        "98 - MESSAGE_TYPE_NOT_COMPATIBLE_WITH_PROT_STATE",
        "99 - IE_NON_EXISTENT_OR_NOT_IMPLEMENTED", "100 - CONDITIONAL_IE_ERROR",
        "101 - MESSAGE_NOT_COMPATIBLE_WITH_PROTOCOL_STATE", "102 - RECOVERY_ON_TIMER_EXPIRY",
        "111 - PROTOCOL_ERROR_UNSPECIFIED", "127 - INTERWORKING_UNSPECIFIED",
        "130 - ACCESS_CLASS_BLOCKED", "240 - CALL_BARRED",
        "241 - FDN_BLOCKED", "242 - IMSI_UNKNOWN_IN_VLR", "243 - IMEI_NOT_ACCEPTED",
        "244 - DIAL_MODIFIED_TO_USSD", "245 - DIAL_MODIFIED_TO_SS",
        "246 - DIAL_MODIFIED_TO_DIAL", "1000 - CDMA_LOCKED_UNTIL_POWER_CYCLE", "1001 - CDMA_DROP",
        "1002 - CDMA_INTERCEPT", "1003 - CDMA_REORDER", "1004 - CDMA_SO_REJECT",
        "1005 - CDMA_RETRY_ORDER", "1006 - CDMA_ACCESS_FAILURE", "1007 - CDMA_PREEMPTED",
        "1008 - CDMA_NOT_EMERGENCY", "1009 - CDMA_ACCESS_BLOCKED", "65535 - ERROR_UNSPECIFIED"}));
    // Index 4 is "16 - NORMAL", the default cause.
    mCbBoxFailCause.setSelectedIndex(4);
    mCbBoxFailCause.setBounds(170, 356, 430, 21);
    add(mCbBoxFailCause);

    // This radio is in no ButtonGroup, so each click toggles it on or off.
    // FailCauseRadioButtonAction reads the resulting state.
    mRdbtnDirectInput = new JRadioButton("DIRECT INPUT:", false);
    mRdbtnDirectInput.setFont(TelSimulator.FONT_NORMAL);
    mRdbtnDirectInput.setBounds(170, 383, 119, 21);
    Action failCauseRadioButtonAction = new FailCauseRadioButtonAction(this);
    mRdbtnDirectInput.setAction(failCauseRadioButtonAction);
    add(mRdbtnDirectInput);

    mFailCause = new JTextField();
    // Starts disabled and read-only to match the unselected direct-input radio.
    mFailCause.setEnabled(false);
    mFailCause.setEditable(false);
    mFailCause.setColumns(10);
    mFailCause.setBounds(295, 383, 305, 21);
    add(mFailCause);

    // Second Voice Call Panel for Changing Codec
    JLabel divider2 = new JLabel("");
    divider2.setIcon(TelSimulator.DIVIDER);
    divider2.setBounds(20, 420, 580, 13);
    add(divider2);

    JLabel lblVoiceCodec2 = new JLabel("VOICE CODEC:");
    lblVoiceCodec2.setFont(TelSimulator.FONT_BOLD);
    lblVoiceCodec2.setBounds(20, 455, 130, 13);
    add(lblVoiceCodec2);

    mCbBoxVoiceCodec2 = new JComboBox();
    mCbBoxVoiceCodec2.setMaximumRowCount(11);
    // Uses the same label array as the first codec box, but each box gets its own model, so their
    // selections stay independent.
    mCbBoxVoiceCodec2.setModel(new DefaultComboBoxModel(VOICE_CODECS));
    mCbBoxVoiceCodec2.setSelectedIndex(0);
    mCbBoxVoiceCodec2.setBackground(Color.WHITE);
    mCbBoxVoiceCodec2.setBounds(170, 448, 195, 21);
    add(mCbBoxVoiceCodec2);

    JButton btnChangeCodec = new JButton("");
    Action changeCodecAction = new ChangeCodecButtonAction(this);
    btnChangeCodec.setAction(changeCodecAction);
    btnChangeCodec.setFont(TelSimulator.FONT_BTN);
    btnChangeCodec.setBounds(390, 448, 210, 21);
    add(btnChangeCodec);

    // Third Panel for Supplementary Services Notification
    JLabel divider3 = new JLabel("");
    divider3.setIcon(TelSimulator.DIVIDER);
    divider3.setBounds(20, 490, 580, 13);
    add(divider3);

    JLabel lblSSNotification = new JLabel("SS NOTIFICATION:");
    lblSSNotification.setFont(TelSimulator.FONT_BOLD);
    lblSSNotification.setBounds(20, 525, 130, 13);
    add(lblSSNotification);

    // MO is the default, which is why the MT label and combo below start disabled.
    mRdbtnMo = new JRadioButton("MO", true);
    Action ssMoRadioButtonAction = new SsMoRadioButtonAction(this);
    mRdbtnMo.setAction(ssMoRadioButtonAction);
    mRdbtnMo.setFont(TelSimulator.FONT_NORMAL);
    mRdbtnMo.setBounds(170, 521, 53, 21);
    add(mRdbtnMo);

    mRdbtnMt = new JRadioButton("MT");
    Action ssMtRadioButtonAction = new SsMtRadioButtonAction(this);
    mRdbtnMt.setAction(ssMtRadioButtonAction);
    mRdbtnMt.setFont(TelSimulator.FONT_NORMAL);
    mRdbtnMt.setBounds(260, 521, 58, 21);
    add(mRdbtnMt);

    mSsRegGroup = new ButtonGroup();
    mSsRegGroup.add(mRdbtnMo);
    mSsRegGroup.add(mRdbtnMt);

    mBtnSendSsNotification = new JButton("SEND SS NOTIFICATION");
    Action ssNotificationAction = new SendSsNotificationAction(this);
    mBtnSendSsNotification.setAction(ssNotificationAction);
    mBtnSendSsNotification.setFont(TelSimulator.FONT_BTN);
    mBtnSendSsNotification.setBounds(390, 521, 210, 21);
    add(mBtnSendSsNotification);

    mLblMoCode = new JLabel("MO CODE:");
    mLblMoCode.setFont(TelSimulator.FONT_BOLD);
    mLblMoCode.setBounds(20, 555, 70, 13);
    add(mLblMoCode);

    mCbBoxMoCode = new JComboBox();
    mCbBoxMoCode.setMaximumRowCount(9);
    // The selected position in this list is sent as the suppcode value, so reordering
    // TelSimulator.MO_CODES changes the codes sent.
    mCbBoxMoCode.setModel(new DefaultComboBoxModel(TelSimulator.MO_CODES));
    mCbBoxMoCode.setSelectedIndex(0);
    mCbBoxMoCode.setBackground(Color.WHITE);
    mCbBoxMoCode.setBounds(170, 551, 430, 21);
    add(mCbBoxMoCode);

    mLblMtCode = new JLabel("MT CODE:");
    mLblMtCode.setEnabled(false);
    mLblMtCode.setFont(TelSimulator.FONT_BOLD);
    mLblMtCode.setBounds(20, 585, 70, 13);
    add(mLblMtCode);

    mCbBoxMtCode = new JComboBox();
    mCbBoxMtCode.setMaximumRowCount(11);
    mCbBoxMtCode.setEnabled(false);
    mCbBoxMtCode.setModel(new DefaultComboBoxModel(TelSimulator.MT_CODES));
    mCbBoxMtCode.setSelectedIndex(0);
    mCbBoxMtCode.setBackground(Color.WHITE);
    mCbBoxMtCode.setBounds(170, 581, 430, 21);
    add(mCbBoxMtCode);

    // Add an Icon to the Main Tab Menu for VoiceCall
    tabbedPane.addTab("VoiceCall", VOICE_TAB_ICON, this);
  }

  /**
   * Actions for the "Accept or Make a call" button to send Accept or Incoming Call from Telephony
   * Simulator Tool
   */
  private static class ActiveCallButtonAction extends AbstractAction {
    final VoiceCallTab voiceCallTab;
    private static final long serialVersionUID = 1L;

    public ActiveCallButtonAction(VoiceCallTab tab) {
      this.voiceCallTab = tab;
      // Only a tooltip is set, with no NAME, so the button shows just the icon set in
      // createVoiceCallTab.
      putValue(SHORT_DESCRIPTION, "Accept or Make a call");
    }

    @Override
    public void actionPerformed(ActionEvent e) {

      // The command is assembled in a fixed order: action, callcommand, optional number,
      // numpresentation, optional name, namepresentation, optional codec. With the defaults
      // (number 9876543210, both presentations at index 0, empty name, codec Null), it becomes
      // "... -a com.telephony.mockril.intent.action.CALL_STATE_CHANGED -e callcommand
      // ACCEPT_OR_INCOMING -e incomingnumber " plus the shellQuote result, then " -e
      // numpresentation 0 --ei namepresentation 0".
      StringBuilder command = new StringBuilder();
      command.append("adb shell am broadcast --user 0 -a");
      command.append(ACTION_CALL_CHANGE);
      command.append(EXTRA_CALL_COMMAND).append(CALL_COMMAND_ACCEPT_OR_INCOMING);

      String number = voiceCallTab.mNumber.getText();
      if (number != null) {
        // Spaces are removed first, so "98 76" becomes "9876". If nothing is left, the
        // incomingnumber extra is omitted entirely.
        number = number.replaceAll(BLANK, "");
        if (number.length() > 0) {
          command.append(new StringBuffer(EXTRA_INCOMING_NUMBER)
              .append(TelSimulator.shellQuote(number)).toString());
        }
      }

      // Number presentation is always appended, even when the number itself was omitted.
      String numPresentation =
          Integer.toString(voiceCallTab.mCbBoxNumPresentation.getSelectedIndex());
      command.append(
          new StringBuffer(EXTRA_NUMBER_PRESENTATION).append(numPresentation).toString());

      String name = voiceCallTab.mName.getText();
      if (name != null) {
        // Both spaces and double quotes are stripped before shellQuote, so "Ann Lee" is sent as
        // "AnnLee".
        name = name.replaceAll(BLANK, "");
        name = name.replaceAll("\"", "");
        if (name.length() > 0) {
          command.append(
              new StringBuffer(EXTRA_NAME).append(TelSimulator.shellQuote(name)).toString());
        }
      }

      String namePresentation =
          Integer.toString(voiceCallTab.mCbBoxNamePresentation.getSelectedIndex());
      command.append(new StringBuffer(EXTRA_NAME_PRESENTATION).append(namePresentation).toString());

      // The cast holds because the combo is filled only from VOICE_CODECS. Picking "AMR_WB"
      // appends "-e voicecodec Codec=AMR_WB", while "Null" adds nothing.
      String voiceCodecString = (String) voiceCallTab.mCbBoxVoiceCodec.getSelectedItem();
      if (!voiceCodecString.equals("Null")) {
        voiceCodecString = new StringBuffer("Codec=").append(voiceCodecString).toString();
        command.append(new StringBuffer(EXTRA_VOICE_CODEC).append(voiceCodecString).toString());
      }

      // The finished command string is passed to the simulator, which is responsible for running
      // it.
      voiceCallTab.mTelSimulator.sendIntent(command.toString());
    }
  }


  /**
   * Actions for the "End call" button to send End Call from Telephony Simulator Tool
   */
  private static class EndCallButtonAction extends AbstractAction {
    final VoiceCallTab voiceCallTab;
    private static final long serialVersionUID = 1L;

    public EndCallButtonAction(VoiceCallTab tab) {
      this.voiceCallTab = tab;
      putValue(SHORT_DESCRIPTION, "End call");
    }

    @Override
    public void actionPerformed(ActionEvent e) {

      // Order of the command: action, callcommand ENDCALL, failcause (always present), then either
      // endcallindex or endcallnumber, depending on the selected radio.
      StringBuilder command = new StringBuilder();
      command.append("adb shell am broadcast --user 0 -a");
      command.append(ACTION_CALL_CHANGE);
      command.append(EXTRA_CALL_COMMAND).append(CALL_COMMAND_ENDCALL);

      String stringFailCause;
      // In direct-input mode, the typed text is appended as-is; unlike the number, name and index
      // fields, no spaces are stripped and nothing is checked.
      if (voiceCallTab.mRdbtnDirectInput.isSelected()) {
        stringFailCause = voiceCallTab.mFailCause.getText();
      } else {
        int failCause;
        // Maps the combo position to the cause code printed at the start of each label. For
        // example, the default index 4 gives 16, and index 66 gives 1009.
        switch (voiceCallTab.mCbBoxFailCause.getSelectedIndex()) {
          case 0: // "1 - UNOBTAINABLE_NUMBER"
            failCause = 1;
            break;
          case 1: // "3 - NO_ROUTE_TO_DEST"
            failCause = 3;
            break;
          case 2: // "6 - CHANNEL_UNACCEPTABLE"
            failCause = 6;
            break;
          case 3: // "8 - OPERATOR_DETERMINED_BARRING"
            failCause = 8;
            break;
          case 4: // "16 - NORMAL"
            failCause = 16;
            break;
          case 5: // "17 - BUSY"
            failCause = 17;
            break;
          case 6: // "18 - NO_USER_RESPONDING"
            failCause = 18;
            break;
          case 7: // "19 - USER_ALERTING_NO_ANSWER"
            failCause = 19;
            break;
          case 8: // "21 - CALL_REJECTED"
            failCause = 21;
            break;
          case 9: // "22 - NUMBER_CHANGED"
            failCause = 22;
            break;
          case 10: // "25 - PRE_EMPTION"
            failCause = 25;
            break;
          case 11: // "26 - NON_SELECTED_USER_CLEARING"
            failCause = 26;
            break;
          case 12: // "27 - DESTINATION_OUT_OF_ORDER"
            failCause = 27;
            break;
          case 13: // "28 - INVALID_NUMBER_FORMAT"
            failCause = 28;
            break;
          case 14: // "29 - FACILITY_REJECTED"
            failCause = 29;
            break;
          case 15: // "30 - RESPONSE_TO_STATUS_ENQUIRY"
            failCause = 30;
            break;
          case 16: // "31 - NORMAL_UNSPECIFIED"
            failCause = 31;
            break;
          case 17: // "34 - CONGESTION"
            failCause = 34;
            break;
          case 18: // "38 - NETWORK_OUT_OF_ORDER"
            failCause = 38;
            break;
          case 19: // "41 - TEMPORARY_FAILURE"
            failCause = 41;
            break;
          case 20: // "42 - SWITCHING_EQUIPMENT_CONGESTION"
            failCause = 42;
            break;
          case 21: // "43 - ACCESS_INFORMATION_DISCARDED"
            failCause = 43;
            break;
          case 22: // "44 - REQUESTED_CIRCUIT_CHANNEL_NOT_AVAILABLE"
            failCause = 44;
            break;
          case 23: // "47 - RESOURCES_UNAVAILABLE_UNSPECIFIED"
            failCause = 47;
            break;
          case 24: // "49 - QUALITY_OF_SERVICE_UNAVAILABLE"
            failCause = 49;
            break;
          case 25: // "50 - REQUESTED_FACILITY_NOT_SUBSCRIBED"
            failCause = 50;
            break;
          case 26: // "55 - INCOMING_CALL_BARRED_WITHIN_CUG"
            failCause = 55;
            break;
          case 27: // "57 - BEARER_CAPABILITY_NOT_AUTHORISED"
            failCause = 57;
            break;
          case 28: // "58 - BEARER_CAPABILITY_NOT_PRESENTLY_AVAILABLE"
            failCause = 58;
            break;
          case 29: // "63 - SERVICE_OR_OPTION_NOT_AVAILABLE"
            failCause = 63;
            break;
          case 30: // "65 - BEARER_SERVICE_NOT_IMPLEMENTED"
            failCause = 65;
            break;
          case 31: // "68 - ACM_LIMIT_EXCEEDED"
            failCause = 68;
            break;
          case 32: // "69 - REQUESTED_FACILITY_NOT_IMPLEMENTED"
            failCause = 69;
            break;
          case 33: // "70 - ONLY_RESTRICTED_DIGITAL_INFO_BC_AVAILABLE"
            failCause = 70;
            break;
          case 34: // "79 - SERVICE_OR_OPTION_NOT_IMPLEMENTED"
            failCause = 79;
            break;
          case 35: // "81 - INVALID_TRANSACTION_ID_VALUE"
            failCause = 81;
            break;
          case 36: // "87 - USER_NOT_MEMBER_OF_CUG"
            failCause = 87;
            break;
          case 37: // "88 - INCOMPATIBLE_DESTINATION"
            failCause = 88;
            break;
          case 38: // "91 - INVALID_TRANSIT_NETWORK_SELECTION"
            failCause = 91;
            break;
          case 39: // "95 - SEMANTICALLY_INCORRECT_MESSAGE"
            failCause = 95;
            break;
          case 40: // "96 - INVALID_MANDATORY_INFORMATION"
            failCause = 96;
            break;
          case 41: // "97 - MESSAGE_TYPE_NON_EXISTENT"
            failCause = 97;
            break;
          case 42: // "98 - MESSAGE_TYPE_NOT_COMPATIBLE_WITH_PROT_STATE"
            failCause = 98;
            break;
          case 43: // "99 - IE_NON_EXISTENT_OR_NOT_IMPLEMENTED"
            failCause = 99;
            break;
          case 44: // "100 - CONDITIONAL_IE_ERROR"
            failCause = 100;
            break;
          case 45: // "101 - MESSAGE_NOT_COMPATIBLE_WITH_PROTOCOL_STATE"
            failCause = 101;
            break;
          case 46: // "102 - RECOVERY_ON_TIMER_EXPIRY"
            failCause = 102;
            break;
          case 47: // "111 - PROTOCOL_ERROR_UNSPECIFIED"
            failCause = 111;
            break;
          case 48: // "127 - INTERWORKING_UNSPECIFIED"
            failCause = 127;
            break;
          case 49: // "130 - ACCESS_CLASS_BLOCKED"
            failCause = 130;
            break;
          case 50: // "240 - CALL_BARRED"
            failCause = 240;
            break;
          case 51: // "241 - FDN_BLOCKED"
            failCause = 241;
            break;
          case 52: // "242 - IMSI_UNKNOWN_IN_VLR"
            failCause = 242;
            break;
          case 53: // "243 - IMEI_NOT_ACCEPTED"
            failCause = 243;
            break;
          case 54: // "244 - DIAL_MODIFIED_TO_USSD"
            failCause = 244;
            break;
          case 55: // "245 - DIAL_MODIFIED_TO_SS"
            failCause = 245;
            break;
          case 56: // "246 - DIAL_MODIFIED_TO_DIAL"
            failCause = 246;
            break;
          case 57: // "1000 - CDMA_LOCKED_UNTIL_POWER_CYCLE"
            failCause = 1000;
            break;
          case 58: // "1001 - CDMA_DROP"
            failCause = 1001;
            break;
          case 59: // "1002 - CDMA_INTERCEPT"
            failCause = 1002;
            break;
          case 60: // "1003 - CDMA_REORDER"
            failCause = 1003;
            break;
          case 61: // "1004 - CDMA_SO_REJECT"
            failCause = 1004;
            break;
          case 62: // "1005 - CDMA_RETRY_ORDER"
            failCause = 1005;
            break;
          case 63: // "1006 - CDMA_ACCESS_FAILURE"
            failCause = 1006;
            break;
          case 64: // "1007 - CDMA_PREEMPTED"
            failCause = 1007;
            break;
          case 65: // "1008 - CDMA_NOT_EMERGENCY"
            failCause = 1008;
            break;
          case 66: // "1009 - CDMA_ACCESS_BLOCKED"
            failCause = 1009;
            break;
          // The last list entry, index 67 "65535 - ERROR_UNSPECIFIED", has no case of its own and
          // lands here. So does -1, which is returned when nothing is selected.
          default: // ERROR_UNSPECIFIED
            failCause = 65535;
            break;
        }
        stringFailCause = Integer.toString(failCause);
      }
      // The failcause extra is appended on every end-call command, whichever source supplied it.
      command.append(new StringBuffer(EXTRA_CALL_FAIL_CAUSE).append(stringFailCause).toString());

      // The radio group ensures exactly one branch applies: the index radio selected means the
      // index field is read, otherwise the number field is read.
      if (voiceCallTab.mRdbtnIndexToEnd.isSelected()) {
        String endIndex = voiceCallTab.mIndexEndCall.getText();
        if (endIndex != null) {
          endIndex = endIndex.replaceAll(BLANK, "");
          // An empty or non-numeric index silently drops the endcallindex extra. A spaced entry
          // such as "1 2" is sent as 12.
          if ((endIndex.length() > 0) && (TelSimulator.isNumberString(endIndex))) {
            command.append(new StringBuffer(EXTRA_END_CALL_INDEX).append(endIndex).toString());
          }
        }
      } else {
        String endNumber = voiceCallTab.mNumberEndCall.getText();
        if (endNumber != null) {
          endNumber = endNumber.replaceAll(BLANK, "");
          if (endNumber.length() > 0) {
            // The end number is passed through shellQuote, like the incoming number, while the
            // numeric index is sent unquoted.
            command.append(new StringBuffer(EXTRA_END_CALL_NUMBER)
                .append(TelSimulator.shellQuote(endNumber)).toString());
          }
        }
      }

      voiceCallTab.mTelSimulator.sendIntent(command.toString());
    }
  }

  /**
   * Actions for the "CHANGE CODEC" button to send a Change Codec Intent from Telephony Simulator
   * Tool
   */
  private static class ChangeCodecButtonAction extends AbstractAction {
    final VoiceCallTab voiceCallTab;
    private static final long serialVersionUID = 1L;

    public ChangeCodecButtonAction(VoiceCallTab tab) {
      this.voiceCallTab = tab;
      // NAME becomes the button's text, "CHANGE CODEC".
      putValue(NAME, "CHANGE CODEC");
    }

    @Override
    public void actionPerformed(ActionEvent e) {

      StringBuilder command = new StringBuilder();
      command.append("adb shell am broadcast --user 0 -a");
      command.append(ACTION_CALL_CHANGE);
      // Only the callcommand and an optional codec are sent. Choosing "Null" sends CODEC_CHANGE
      // with no voicecodec extra.
      command.append(EXTRA_CALL_COMMAND).append(CALL_COMMAND_CHANGE_CODEC);

      String voiceCodecString = (String) voiceCallTab.mCbBoxVoiceCodec2.getSelectedItem();
      if (!voiceCodecString.equals("Null")) {
        voiceCodecString = new StringBuffer("Codec=").append(voiceCodecString).toString();
        command.append(new StringBuffer(EXTRA_VOICE_CODEC).append(voiceCodecString).toString());
      }

      voiceCallTab.mTelSimulator.sendIntent(command.toString());
    }
  }

  /**
   * Actions for the "DIRECT INPUT" fail cause radio button to set the state
   */
  private static class FailCauseRadioButtonAction extends AbstractAction {
    final VoiceCallTab voiceCallTab;
    private static final long serialVersionUID = 1L;

    public FailCauseRadioButtonAction(VoiceCallTab tab) {
      this.voiceCallTab = tab;
      putValue(NAME, "DIRECT INPUT:");
    }

    /**
     * By the time this runs, isSelected already reflects the click. Exactly one of the combo and
     * the text field is left enabled, matching the source EndCallButtonAction reads.
     */
    public void actionPerformed(ActionEvent e) {
      if (voiceCallTab.mRdbtnDirectInput.isSelected()) {
        voiceCallTab.mCbBoxFailCause.setEnabled(false);
        voiceCallTab.mFailCause.setEnabled(true);
        // Editability is toggled along with enablement, restoring the read-only state set in
        // createVoiceCallTab when direct input is turned off.
        voiceCallTab.mFailCause.setEditable(true);
      } else {
        voiceCallTab.mCbBoxFailCause.setEnabled(true);
        voiceCallTab.mFailCause.setEnabled(false);
        voiceCallTab.mFailCause.setEditable(false);
      }
    }
  }

  /**
   * Actions for the "INDEX" radiobutton to set the state
   */
  private static class IndexEndCallRadioButtonAction extends AbstractAction {
    final VoiceCallTab voiceCallTab;
    private static final long serialVersionUID = 1L;

    public IndexEndCallRadioButtonAction(VoiceCallTab tab) {
      this.voiceCallTab = tab;
      putValue(NAME, "INDEX");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Only enablement changes here; the ButtonGroup handles the radio selection, and the
      // disabled field keeps its text for later.
      voiceCallTab.mIndexEndCall.setEnabled(true);
      voiceCallTab.mNumberEndCall.setEnabled(false);
    }
  }

  /**
   * Actions for the "NUMBER" radiobutton to set the state
   */
  private static class NumberEndCallRadioButtonAction extends AbstractAction {
    final VoiceCallTab voiceCallTab;
    private static final long serialVersionUID = 1L;

    public NumberEndCallRadioButtonAction(VoiceCallTab tab) {
      this.voiceCallTab = tab;
      putValue(NAME, "NUMBER");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Mirror of IndexEndCallRadioButtonAction: the number field becomes editable and the index
      // field is greyed out.
      voiceCallTab.mIndexEndCall.setEnabled(false);
      voiceCallTab.mNumberEndCall.setEnabled(true);
    }
  }

  /**
   * Actions for the "SEND SS NOTIFICATION" button to send a Supplementary Service Notification
   */
  private static class SendSsNotificationAction extends AbstractAction {
    final VoiceCallTab voiceCallTab;
    private static final long serialVersionUID = 1L;

    public SendSsNotificationAction(VoiceCallTab tab) {
      this.voiceCallTab = tab;
      // The NAME set here becomes the button text, replacing the label passed to the JButton
      // constructor.
      putValue(NAME, "SEND SS NOTIFICATION");
      putValue(SHORT_DESCRIPTION, "Send a Supplementary Service Notification");
    }

    @Override
    public void actionPerformed(ActionEvent e) {

      StringBuilder command = new StringBuilder();
      command.append("adb shell am broadcast --user 0 -a");
      // No callcommand extra is added; this broadcast uses its own SUPP_SERVICE_NOTIFICATION
      // action.
      command.append(ACTION_SUPP_SERVICE_NOTIFICATION);

      String notificationType, notificationCode;
      // MO sends supptype 0 with the position in the MO list; MT sends supptype 1 with the
      // position in the MT list. For example, MT with its third entry selected sends supptype 1
      // and suppcode 2.
      if (voiceCallTab.mRdbtnMo.isSelected()) {
        notificationType = "0";
        notificationCode = Integer.toString(voiceCallTab.mCbBoxMoCode.getSelectedIndex());
      } else {
        notificationType = "1";
        notificationCode = Integer.toString(voiceCallTab.mCbBoxMtCode.getSelectedIndex());
      }
      command.append(new StringBuffer(EXTRA_SUPP_NOTIFICATION_TYPE).append(notificationType)
          .toString());
      command.append(new StringBuffer(EXTRA_SUPP_CODE).append(notificationCode).toString());

      voiceCallTab.mTelSimulator.sendIntent(command.toString());
    }
  }

  /**
   * Actions for the SS "MO" radio button to set the state
   */
  private static class SsMoRadioButtonAction extends AbstractAction {
    final VoiceCallTab voiceCallTab;
    private static final long serialVersionUID = 1L;

    public SsMoRadioButtonAction(VoiceCallTab tab) {
      this.voiceCallTab = tab;
      putValue(NAME, "MO");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Enables the MO label and list and disables the MT ones, so only the list that
      // SendSsNotificationAction will read can be edited.
      voiceCallTab.mLblMoCode.setEnabled(true);
      voiceCallTab.mCbBoxMoCode.setEnabled(true);
      voiceCallTab.mLblMtCode.setEnabled(false);
      voiceCallTab.mCbBoxMtCode.setEnabled(false);
    }
  }

  /**
   * Actions for the SS "MT" radio button to set the state
   */
  private static class SsMtRadioButtonAction extends AbstractAction {
    final VoiceCallTab voiceCallTab;
    private static final long serialVersionUID = 1L;

    public SsMtRadioButtonAction(VoiceCallTab tab) {
      this.voiceCallTab = tab;
      putValue(NAME, "MT");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Mirror of SsMoRadioButtonAction: only the MT controls are left enabled, matching the
      // branch SendSsNotificationAction takes when MO is not selected.
      voiceCallTab.mLblMoCode.setEnabled(false);
      voiceCallTab.mCbBoxMoCode.setEnabled(false);
      voiceCallTab.mLblMtCode.setEnabled(true);
      voiceCallTab.mCbBoxMtCode.setEnabled(true);
    }
  }
}
