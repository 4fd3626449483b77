package com.velnenor.telephonysimulator;

import com.velnenor.telephonysimulator.docomo.ExtTab_Docomo;
import com.velnenor.telephonysimulator.kddi.ExtTab_KDDI;
import com.velnenor.telephonysimulator.softbank.ExtTab_Softbank;
import com.velnenor.telephonysimulator.verizon.ExtTab_Verizon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * \brief This application is a user friendly interface for sending ADB broadcast intents.
 * It is easier to generate ADB intents using this application than to use a text based approach.
 *
 * Once started, you need to select the Carrier which you need for the right intents to be used for the simulation.
 * To choose another Carrier restart the application.
 */
public class TelSimulator extends JFrame
{
  /**
   * Fixed serial version for JFrame's Serializable contract; instances are never serialized here.
   */
  private static final long serialVersionUID = 1L;
  /** Blank constant */
  static final          String BLANK = " ";

  /**
   * Commands are built as this header plus an action string that starts with a space, then any
   * extras.
   */
  public final static   String ACTION_HEADER = "adb shell am broadcast --user 0 -a";

  /** Android intent extra definitions used to specify the simcard id to which the intent is destined */
  private final static  String EXTRA_SIM_ID = " -e simid ";

  public static final Color    GREEN = new Color(34, 139, 34);
  public static final Color    BLUE = new Color(0, 0, 255);
  public final static int      SIMULATOR_HEIGHT = 770;
  public final static int      SIMULATOR_WIDTH = 640;
  private static String        FONT = "Arial";
  public static Font           FONT_NORMAL = new Font(FONT, Font.PLAIN, 12);
  public static Font           FONT_BOLD = new Font(FONT, Font.BOLD, 12);
  public static Font           FONT_TITLE = new Font(FONT, Font.BOLD, 18);
  public static Font           FONT_TAB = new Font(FONT, Font.BOLD, 13);
  public static Font           FONT_BTN = new Font(FONT, Font.BOLD, 12);

  /**
   * Images load from /res on the classpath. A missing file leaves getResource returning null, and
   * class initialization then fails.
   */
  public static final ImageIcon DIVIDER = new ImageIcon(TelSimulator.class.getResource("/res/divider.png"));
  public static final ImageIcon DIVIDER2 = new ImageIcon(TelSimulator.class.getResource("/res/divider2.png"));
  public static final ImageIcon END_ICON = new ImageIcon(TelSimulator.class.getResource("/res/end.png"));
  public static final ImageIcon ACCEPT_ICON = new ImageIcon(TelSimulator.class.getResource("/res/accept.png"));

  /** Enumeration(codes) for the "Additional MO" feature */
  public static String[] MO_CODES = {
    "0 - UNCONDITIONAL_CF_ACTIVE",
    "1 - SOME_CF_ACTIVE",
    "2 - CALL_FORWARDED",
    "3 - CALL_IS_WAITING",
    "4 - CUG_CALL",
    "5 - OUTGOING_CALLS_BARRED",
    "6 - INCOMING_CALLS_BARRED",
    "7 - CLIR_SUPPRESSION_REJECTED",
    "8 - CALL_DEFLECTED"
  };
  /** Enumeration(codes) for the "Additional MT" notifications */
  public static String[] MT_CODES = {
    "0 - FORWARDED_CALL",
    "1 - CUG_CALL",
    "2 - CALL_ON_HOLD",
    "3 - CALL_RETRIEVED",
    "4 - MULTI_PARTY_CALL",
    "5 - ON_HOLD_CALL_RELEASE",
    "6 - FORWARD_CHECK_RECEIVED",
    "7 - CALL_CONNECTING_ECT",
    "8 - CALL_CONNECTED_ECT",
    "9 - DEFLECTED_CALL",
    "10 - ADDITIONAL_CALL_FORWARDED",
  };

  public static String[] PRESENTATIONS = {
    "0 - Allowed",
    "1 - Restricted",
    "2 - Not Specified/Unknown",
    "3 - Payphone",
  };
  private static String[] CARRIER = {"Generic", "docomo", "KDDI", "Softbank", "Verizon"};


  /** Main entry point */
  public static void main(String[] args)
  {
    // The frame is built on the Swing event thread, so the carrier dialog in the constructor also
    // runs there.
    EventQueue.invokeLater(new Runnable()
    {
        public void run()
        {
          try
          {
            TelSimulator frame = new TelSimulator();
            frame.setVisible(true);
          }
          catch(Exception e)
          {
            e.printStackTrace();
          }
        }
    });
  }

  public TelSimulator()
  {
    // UIManager keys are global, so every later option pane in the process also shows "Launch" and
    // "Cancel".
    UIManager.put("OptionPane.okButtonText", "Launch");
    UIManager.put("OptionPane.cancelButtonText", "Cancel");
    String chosen;

    // init the program by selecting carrier to focus on
    JFrame help = new JFrame();
    Object selected = JOptionPane.showInputDialog(help,
        "Select a Carrier",
        "Telephony Simulator",
        JOptionPane.PLAIN_MESSAGE,
        null,
        CARRIER,
        CARRIER[0]);

    // showInputDialog returns null when the dialog is cancelled or closed; the program then exits
    // without showing the frame.
    if (selected == null) {
      // user canceled the run
      System.exit(0);
      return;
    }
    // The cast holds because the only choices offered are the CARRIER strings.
    chosen = (String)selected;

    // initialize the main GUI frame
    getContentPane().setLocation(43, 0);
    setTitle("Telephony Simulator");
    // Closing the frame ends the JVM, not just the window.
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    setBounds(100, 100, SIMULATOR_WIDTH, SIMULATOR_HEIGHT);
    // mTabbedPane is a field initializer, so it already exists here even though it is declared at
    // the end of the class.
    mTabbedPane.setFont(TelSimulator.FONT_TAB);
    getContentPane().add(mTabbedPane, BorderLayout.CENTER);

    // create generic tabs of the simulator
    new NetworkTab(this);
    new VoiceCallTab(this);
    new VolteVilteTab(this);
    // Only the SIM tab is kept, because every sent command reads the current slot id from it.
    mSimTab = new SimTab(this);
    new MoreTab(this);

    // depending on what has been selected from the beginning, create specific tab need
    if (chosen.equals("docomo")) {
      new ExtTab_Docomo(this);
    } else if (chosen.equals("KDDI")) {
      new ExtTab_KDDI(this);
    } else if (chosen.equals("Softbank")) {
      new ExtTab_Softbank(this);
    } else if (chosen.equals("Verizon")) {
      new ExtTab_Verizon(this);
    }
  }

  /**
   * Appends the SIM slot id to the broadcast command and sends it to the device.
   * @param intent The broadcast command.
   */
  public void sendIntent(String intent) {

    intent = intent + EXTRA_SIM_ID + mSimTab.getSimSlotId();
    sendCommandToDevice(intent);
  }
  public void sendCommandToDevice(String command)
  {
    try
    {
        Runtime rt = Runtime.getRuntime();
        // Runtime.exec(String) splits the command on whitespace and runs no shell, so arguments
        // cannot contain spaces or use quoting. Output is not read and the process is not waited
        // for. Only a launch failure is reported, as a printed stack trace.
        rt.exec(command);
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Checks whether a string consists of digits only.
   * @param number The string to be checked.
   * @return True if the string contains only digits, false otherwise.
   */
  public static boolean isNumberString(String number)
  {
    if (number == null)
    {
      return false;
    }
    // "+" needs at least one digit, so an empty string returns false. Without
    // UNICODE_CHARACTER_CLASS, \d covers only ASCII 0-9. "$" also matches before a final line
    // terminator, so "12\n" returns true as well.
    Pattern p = Pattern.compile("^\\d+$");
    Matcher m = p.matcher(number);
    return m.find();
  }

  /**
   * Quotes a typed value for the phone's shell, which runs the command line that "adb shell" hands
   * it. A value of letters, digits and _+.,:@%/=- only is returned as it is; any other is put in
   * single quotes, with each single quote in it written as '\''.
   * @param value The value, without spaces.
   * @return The value as one shell word.
   */
  public static String shellQuote(String value)
  {
    if (value.matches("[\\w+.,:@%/=-]*"))
    {
      return value;
    }
    return "'" + value.replace("'", "'\\''") + "'";
  }

  /**
   * Public so the carrier tabs can add themselves to it.
   */
  public JTabbedPane mTabbedPane = new JTabbedPane(SwingConstants.BOTTOM);
  private SimTab mSimTab;
}
