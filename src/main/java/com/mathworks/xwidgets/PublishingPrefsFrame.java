/*
 * Shows a window for editing the four publishing preferences: name, email, SMTP server and web
 * page directory. The fields are prefilled from the preference keys defined in PublishingFrame. OK
 * saves the trimmed text of all four fields under those keys and closes the window.
 */
package com.mathworks.xwidgets;

import com.mathworks.services.Prefs;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
* The PublishingPrefsFrame class implements the UI for users to set their 
* publishing preferences.  Current settings are stored in the Matlab
* preferences.
*/

public class PublishingPrefsFrame extends JFrame {

    private static final int FIELD_WIDTH = 32;

    private JLabel fNameLabel;
    private JLabel fEmailLabel;
    private JLabel fSMTPLabel;
    private JLabel fWebLabel;

    private JTextField fNameField;
    private JTextField fEmailField;
    private JTextField fSMTPField;
    private JTextField fWebField;

    private JButton fOKButton = new JButton("OK");
    private JButton fCancelButton = new JButton("Cancel");

    private String fNamePref = "";
    private String fEmailPref = "";
    private String fSMTPPref = "";
    private String fWebPref = "";

    public PublishingPrefsFrame() {  
 	super("Publishing Preferences");
	// Closing the window any other way disposes it without calling savePrefs, so edits are
	// dropped.
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // initialize labels for grid

        fNameLabel = new JLabel("Name:", SwingConstants.RIGHT);
        fEmailLabel = new JLabel("Email:", SwingConstants.RIGHT);
        fSMTPLabel = new JLabel("SMTP Server:", SwingConstants.RIGHT);
        fWebLabel = new JLabel("Web Page Directory:", SwingConstants.RIGHT);
 
        // read the latest values from the preferences

	readPrefs(); 

        // text fields prefilled with the current values

	fNameField = new JTextField(fNamePref, FIELD_WIDTH);
	fEmailField = new JTextField(fEmailPref, FIELD_WIDTH);
	fSMTPField = new JTextField(fSMTPPref, FIELD_WIDTH);
	fWebField = new JTextField(fWebPref, FIELD_WIDTH);

	fOKButton = new JButton("OK");
	fOKButton.addActionListener(
	    new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Saving comes before dispose, so the preferences are written even though the window
		    // and its fields are released right after.
		    savePrefs(); 	   
		    dispose();
		}
	    }
	);

	fCancelButton = new JButton("Cancel");

	JPanel fields = new JPanel();
	fields.setLayout(new GridBagLayout());

	// One constraints object is reused for every cell, which works because each add takes its own
	// copy; labels go in column 0 and fields in column 1, on rows 0 to 3.
	GridBagConstraints c = new GridBagConstraints();
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(2,2,2,2);
	c.gridy = 0;
	c.gridx = 0;
	fields.add(fNameLabel,c);
	c.gridx = 1;
	fields.add(fNameField,c);
	c.gridy = 1;
	c.gridx = 0;
	fields.add(fEmailLabel,c);
	c.gridx = 1;
	fields.add(fEmailField,c);
	c.gridy = 2;
	c.gridx = 0;
	fields.add(fSMTPLabel,c);
	c.gridx = 1;
	fields.add(fSMTPField,c);
	c.gridy = 3;
	c.gridx = 0;
	fields.add(fWebLabel,c);
	c.gridx = 1;
	fields.add(fWebField,c);

	Container pane = getContentPane(); 
	pane.setLayout(new BorderLayout());
	pane.add(fields, BorderLayout.CENTER); 
	JPanel buttonPanel = new JPanel(); 
	buttonPanel.add(fOKButton, BorderLayout.SOUTH);
	pane.add(buttonPanel,BorderLayout.SOUTH);
	pack();
        setVisible(true);
	}

	// Read values from Matlab preference file
	private void readPrefs() {
	    // Each key falls back to the field's current value, which is still the empty string when
	    // this runs from the constructor.
	    fNamePref = Prefs.getStringPref(PublishingFrame.NAME_PREF,fNamePref);
	    fEmailPref = Prefs.getStringPref(PublishingFrame.EMAIL_PREF,fEmailPref);
	    fSMTPPref = Prefs.getStringPref(PublishingFrame.SMTP_PREF,fSMTPPref);
	    fWebPref = Prefs.getStringPref(PublishingFrame.WEB_PREF,fWebPref);
            }

	// Save values to Matlab preference file
	private void savePrefs() {
	    // Values are trimmed before storing, and the web directory key is the same one
	    // PublishingFrame reads to prefill its target folder.
	    Prefs.setStringPref(PublishingFrame.NAME_PREF,fNameField.getText().trim());
	    Prefs.setStringPref(PublishingFrame.EMAIL_PREF,fEmailField.getText().trim());
	    Prefs.setStringPref(PublishingFrame.SMTP_PREF,fSMTPField.getText().trim());
	    Prefs.setStringPref(PublishingFrame.WEB_PREF,fWebField.getText().trim());
	    }

}
