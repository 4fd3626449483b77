/*
 * Builds an "Ext" tab panel with absolute positioning, holding a carrier logo, the simulator's
 * shared divider image and a placeholder label, then adds itself to the simulator's tabbed pane;
 * the constructor does all of this.
 */
package com.velnenor.telephonysimulator.verizon;

import com.velnenor.telephonysimulator.TelSimulator;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class ExtTab_Verizon extends JPanel {
	
	private static final long serialVersionUID = 1L;
	static final String BLANK = " ";
	/**
	 * UI
	 */
	private static final ImageIcon VZW_ICON = new ImageIcon(ExtTab_Verizon.class.getResource("/res/vzw.png"));
	
	private TelSimulator mTelSimulator;
	public ExtTab_Verizon(TelSimulator telSimulator) {
		mTelSimulator = telSimulator;
		// The simulator's tabbed pane must already exist here, because the panel registers itself
		// while being constructed.
		createExtTab(mTelSimulator.mTabbedPane);
	}

	private void createExtTab(JTabbedPane tabbedPane) {
		JLabel iconVzw = new JLabel("");
		iconVzw.setIcon(VZW_ICON);
		iconVzw.setHorizontalAlignment(SwingConstants.LEFT);
		iconVzw.setBounds(20, 0, 120, 70);
		add(iconVzw);
		
		JLabel divider = new JLabel("");
		divider.setIcon(TelSimulator.DIVIDER2);
		// The logo ends at y 70, so the divider starts there and runs 640 pixels wide.
		divider.setBounds(0, 70, 640, 13);
		add(divider);
		
		// The null layout makes the panel use each label's setBounds position and size.
		setLayout(null);
		JLabel lblTest = new JLabel("Add new features here.");
		lblTest.setFont(TelSimulator.FONT_BOLD);
		lblTest.setBounds(20, 110, 233, 13);
		add(lblTest);
		
		tabbedPane.addTab("Ext", this);
	}
}
