package com.velnenor.telephonysimulator.docomo;

import com.velnenor.telephonysimulator.TelSimulator;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Class for implementing the docomo specific feature.
 */

public class ExtTab_Docomo extends JPanel {
  private static final long serialVersionUID = 1L;

  /** Blank constant */
  static final String BLANK = " ";

  private static final ImageIcon DCM_ICON = new ImageIcon(ExtTab_Docomo.class.getResource("/res/dcm.png"));

  private TelSimulator mTelSimulator;

  /**
   * Building the panel adds it to the frame's tabs, so callers can drop the reference.
   */
  public ExtTab_Docomo(TelSimulator telSimulator)
  {
    mTelSimulator = telSimulator;
    createExtTab(mTelSimulator.mTabbedPane);
  }

  /**
   * Creation of the docomo "Ext" tab.
   * @param tabbedPane The tabbed pane that is going to contain this panel.
   */
  private void createExtTab(JTabbedPane tabbedPane) {

    // the carrier icon
    JLabel iconDcm = new JLabel("");
    iconDcm.setIcon(DCM_ICON);
    iconDcm.setHorizontalAlignment(SwingConstants.LEFT);
    iconDcm.setBounds(20, 0, 180, 70);
    add(iconDcm);

    // a divider line
    JLabel divider = new JLabel("");
    divider.setIcon(TelSimulator.DIVIDER2);
    divider.setBounds(0, 70, 640, 13);
    add(divider);

    // Null layout makes the setBounds calls decide placement. This takes effect before the panel
    // is first laid out, so the earlier adds keep their bounds.
    setLayout(null);

    JLabel lblTest = new JLabel("Add new features here.");
    lblTest.setFont(TelSimulator.FONT_BOLD);
    lblTest.setBounds(20, 110, 233, 13);
    add(lblTest);

    // Added last, after all children are in place; the tab is titled "Ext".
    tabbedPane.addTab("Ext", this);
  }
}
