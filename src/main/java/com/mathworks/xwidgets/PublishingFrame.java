/*
 * Builds a window for gathering a list of files and copying them into one folder. A function name
 * sent through the Add Associated Files button (or Enter) asks Matlab where the function lives
 * and, if the DEPFUN box is ticked, for its dependent files. The two replies arrive through
 * CompletionObserver callbacks that add paths to the shared list model, and each sets its own done
 * flag. The function controls stay disabled until both flags are true. Publish copies every listed
 * path into the folder typed in the target field, which is also kept in the WEB_PREF preference.
 */
package com.mathworks.xwidgets;

import com.mathworks.jmi.CompletionObserver;
import com.mathworks.jmi.Matlab;
import com.mathworks.services.Prefs;
import com.mathworks.util.FileUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* The PublishingFrame class searches for functions and their dependents
* and produces a list of the dependent files.
*/

public class PublishingFrame extends JFrame 
    implements ActionListener, ListDataListener {

    private static final int FIELD_WIDTH = 32;
    public static final String NAME_PREF = "PublishName";
    public static final String EMAIL_PREF = "PublishEmail";
    public static final String SMTP_PREF = "PublishSMTP";
    public static final String WEB_PREF = "PublishWeb";

    private static final String ACTION_GENERATE = "Generate";
    private static final String ACTION_GENERATE_ENTER = "GenerateEnter";
    private static final String ACTION_PUBLISH = "Publish";
    private static final String ACTION_PUBLISH_ENTER = "PublishEnter";
    private static final String ACTION_ADD = "Add";
    private static final String ACTION_REMOVE = "Remove";

    private JLabel fFunctionLabel;
    private JTextField fFunctionField;

    private JLabel fTargetLabel; 
    private JTextField fTargetField;

    private JCheckBox fDepfunCheckbox;
    private JButton fGenerateButton;

    private JList fFileList;
    private Matlab fMatlab;

    private JButton fAddButton; 
    private JButton fRemoveButton;
    private JButton fPublishButton;

    // The following flags are used to determine when both WHICH and DEPFUN have completed.
    private volatile boolean fWhichDone = false; 
    /**
     * Reset by doGenerate before any request is sent; each observer sets its own flag, and
     * whichever finishes second re-enables the controls.
     */
    private volatile boolean fDepfunDone = false; 

    /**
    * Constructor that creates a text field for entering a function name and 
    * an Add Associated Files button.  It also creates the button bar with 
    * buttons to remove selections and add and remove files, along with a 
    * multi-select list containing the selected files.  A final set of Panels
    * organizes the slots for the directory name, which is a prefilled text field,
    * with a Publish button in the south spot.
    */

    public PublishingFrame() {
	super("Publishing"); 

        // A failure to switch to the system look and feel is ignored, and the frame keeps the
        // default one.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            SwingUtilities.updateComponentTreeUI(getContentPane());
        } catch (Exception  e) {
        }	

	fMatlab = new Matlab();

	// Function Name text field
	fFunctionLabel = new JLabel("Function Name: ", SwingConstants.RIGHT);
	fFunctionField = new JTextField("",FIELD_WIDTH);
	// Enter in this field sends its own command, which doGenerateEnter turns into a click on the
	// Generate button.
	fFunctionField.setActionCommand(ACTION_GENERATE_ENTER);
	fFunctionField.addActionListener(this);
	JPanel functionFieldHolder = new JPanel();
	functionFieldHolder.setLayout(new BorderLayout());
	functionFieldHolder.add(fFunctionLabel, BorderLayout.WEST);
	functionFieldHolder.add(fFunctionField, BorderLayout.CENTER);
        functionFieldHolder.setBorder(new TitledBorder("Add Functions And Associated Files"));
   
	Container contentPane = getContentPane(); 
	contentPane.setLayout(new BorderLayout());
	contentPane.add(functionFieldHolder, BorderLayout.NORTH); 

	// Add Associated Files button and DEPFUN checkbox
	JPanel generateButtonHolder = new JPanel();
	fGenerateButton = new JButton("Add Associated Files");
	fGenerateButton.setActionCommand(ACTION_GENERATE);
	fGenerateButton.addActionListener(this);
	fDepfunCheckbox = new JCheckBox("Use DEPFUN When Adding to List"); 
	JPanel buttonHolder = new JPanel();
	buttonHolder.setLayout(new FlowLayout());
	buttonHolder.add(fGenerateButton); 
	buttonHolder.add(fDepfunCheckbox); 
  	generateButtonHolder.add(buttonHolder, BorderLayout.SOUTH);
	functionFieldHolder.add(generateButtonHolder, BorderLayout.SOUTH); 

	// List of the files to publish
	JPanel panel1 = new JPanel();
	panel1.setLayout(new BorderLayout());
	panel1.setBorder(new TitledBorder("Add and Remove Individual Files"));
	fFileList = new JList();
	DefaultListModel listModel = new DefaultListModel();
	fFileList.setModel(listModel); 
	// The frame listens to the model itself, so every add or remove, including those from the
	// Matlab callbacks, refreshes the button states.
	listModel.addListDataListener(this);
	JScrollPane listScroller = new JScrollPane(fFileList);
	panel1.add(listScroller, BorderLayout.CENTER); 
	contentPane.add(panel1, BorderLayout.CENTER); 

	// Add, Remove and Publish Buttons
	fAddButton = new JButton("Add File...");
	fAddButton.setActionCommand(ACTION_ADD);
	fAddButton.addActionListener(this);
	fRemoveButton = new JButton("Remove Selection");
	fRemoveButton.setActionCommand(ACTION_REMOVE);
	fRemoveButton.addActionListener(this);
	fPublishButton = new JButton("Publish");
	fPublishButton.setActionCommand(ACTION_PUBLISH);
	fPublishButton.addActionListener(this);

	JPanel fileButtonHolder = new JPanel();
	fileButtonHolder.setLayout(new FlowLayout());
	fileButtonHolder.add(fAddButton);
	fileButtonHolder.add(fRemoveButton);
	panel1.add(fileButtonHolder, BorderLayout.SOUTH);

	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new FlowLayout());
	JPanel wrapper = new JPanel();
	buttonPanel.setLayout(new FlowLayout());
	JPanel panel2 = new JPanel();
	panel2.setLayout(new BorderLayout());
	fTargetLabel = new JLabel("Folder to Publish to: ");
	// Prefilled from the same WEB_PREF key that the preferences window saves as the web page
	// directory; an unset preference gives an empty field.
	fTargetField = new JTextField(Prefs.getStringPref(WEB_PREF,""), 24);
	fTargetField.setActionCommand(ACTION_PUBLISH_ENTER);
	fTargetField.addActionListener(this);
	buttonPanel.add(fTargetLabel,BorderLayout.WEST);
	buttonPanel.add(fTargetField,BorderLayout.CENTER);
	wrapper.add(fPublishButton, BorderLayout.SOUTH);
	panel2.add(buttonPanel, BorderLayout.CENTER);
	panel2.add(wrapper, BorderLayout.SOUTH);
        panel2.setBorder(new TitledBorder("Publish Files"));

	contentPane.add(panel2, BorderLayout.SOUTH); 

	// Applying the ListSelectionListener
	fFileList.addListSelectionListener(
		new ListSelectionListener() {
		    public void valueChanged(ListSelectionEvent e) {
			changeButtonStates();
			}
		    }
		    );
	
	// Run once here so the frame opens with Remove and Publish disabled, since the list starts
	// empty and nothing is selected.
	changeButtonStates();
	pack();
        // The constructor shows the frame itself, so callers need only construct it.
        setVisible(true);
	fFunctionField.requestFocus();
	}

	public void contentsChanged(ListDataEvent e) {
	    changeButtonStates();
	    }
	    
       public void intervalAdded(ListDataEvent e) {
	    changeButtonStates();
	    }

	public void intervalRemoved(ListDataEvent e) {
	    changeButtonStates();
	    }

	private void changeButtonStates() {
	    // The cast holds because the constructor installs a DefaultListModel and nothing replaces
	    // it.
	    boolean empty = ((DefaultListModel) fFileList.getModel()).isEmpty();
	    fAddButton.setEnabled(true);
	    fRemoveButton.setEnabled(fFileList.getSelectedIndex() != -1);
	    fPublishButton.setEnabled(!empty);
        } 
    

   /**
    * The six command strings are distinct, so at most one branch runs per event; an unknown
    * command does nothing.
    */
   public void actionPerformed(ActionEvent e) {
	if (e.getActionCommand().equals(ACTION_GENERATE)) doGenerate();
	if (e.getActionCommand().equals(ACTION_GENERATE_ENTER)) doGenerateEnter();
	if (e.getActionCommand().equals(ACTION_ADD)) doAdd();
	if (e.getActionCommand().equals(ACTION_REMOVE)) doRemove();
	if (e.getActionCommand().equals(ACTION_PUBLISH)) doPublish();
	if (e.getActionCommand().equals(ACTION_PUBLISH_ENTER)) doPublishEnter();
    }

    private void doGenerateEnter() {
	// Going through doClick means Enter does nothing while the button is disabled, because a
	// disabled button model ignores the press.
	fGenerateButton.doClick();
	}

     private void doPublishEnter() {
	// Enter in the target field likewise publishes only when the Publish button is enabled, that
	// is, when the list is not empty.
	fPublishButton.doClick();
	}

   private void doAdd() {
	JFileChooser chooser = new JFileChooser();
	int result = chooser.showOpenDialog(null);
	File selectedFile = chooser.getSelectedFile();
	// A cancelled or closed dialog returns a result other than APPROVE_OPTION, so nothing is
	// added.
	if ((selectedFile != null) && (result == JFileChooser.APPROVE_OPTION)) {
	    String path = selectedFile.getPath();
	    final DefaultListModel lm = (DefaultListModel) fFileList.getModel();
	    lm.addElement(path);
	    // Deferred until pending events have run, then scrolls to the last index, where addElement
	    // put the new path.
	    SwingUtilities.invokeLater(
		new Runnable() {
		    public void run() {
			fFileList.ensureIndexIsVisible(lm.getSize() - 1); 
		    }
		}
	    );
	}
    }

    private void doRemove() {
	int[] selected = fFileList.getSelectedIndices();
	DefaultListModel m = (DefaultListModel) fFileList.getModel();  
	for (int i = 0; i < selected.length; i++) {
	    // The selected indices come in increasing order and each removal shifts later items down
	    // by one, so the i-th removal subtracts i: with rows 1 and 3 selected, row 1 goes first
	    // and the old row 3 is then removed at index 2.
	    m.removeElementAt(selected[i] - i);
	}
	changeButtonStates();
    }

    private void doPublish() {
	    String targetdir = fTargetField.getText().trim();
	    // The folder is saved before the empty check, so an empty entry is stored too.
	    Prefs.setStringPref(WEB_PREF, targetdir);
	    // An empty folder would stand for the file system's root, so nothing is copied.
	    if (targetdir.length() == 0) {
		JOptionPane.showMessageDialog(this, "Enter the folder to publish to.");
		return;
	    }
	    // Gathers one newline-prefixed path per failed copy, so it stays empty when every copy
	    // succeeds.
	    String failed = "";
	    DefaultListModel m = (DefaultListModel) fFileList.getModel();  
	    for (int i = 0; i < m.getSize(); ++i) { 
		File srcFile = new File((String)m.elementAt(i));
		// Only the source's base name is kept, so two listed files with the same name in different
		// folders map to the same destination path.
		File dstFile = new File(targetdir,srcFile.getName()); 
	        try {
			// A failed copy is printed and listed, and the loop goes on with the next file.
			FileUtils.copyFile(srcFile,dstFile);
		}
		catch(IOException exc) { exc.printStackTrace(); failed = failed + "\n" + srcFile; }
	    }
	    if (failed.length() > 0) {
		JOptionPane.showMessageDialog(this, "Could not publish:" + failed, getTitle(), JOptionPane.ERROR_MESSAGE);
	    }
    }

    private void doGenerate() {
	fWhichDone = false; 
	// With the box unticked no depfun request is sent, so its flag starts true and only the which
	// reply is awaited before the controls come back.
	fDepfunDone = ! fDepfunCheckbox.isSelected();
	enableFunctionControls(false); 

	// Issues async "which" to Matlab.

	fMatlab.eval("which('" +
	    fFunctionField.getText().trim() + "')", new WhichObserver(3));

	// Issues async "depfun" call and adds functions to file list.

	if (fDepfunCheckbox.isSelected()) {
	    // The reply goes to FunctionListObserver, which casts it to a String array.
	    fMatlab.feval("depfunnoml", new String[] { fFunctionField.getText().trim() },
		new FunctionListObserver(3));
	}
    }

    /**
     * Receives the depfun reply, appends each returned path to the list, then marks its half of
     * the request as finished.
     */
    class FunctionListObserver implements CompletionObserver {
	int fReplyType;

	public FunctionListObserver(int reply_type) {
		this.fReplyType = reply_type;
	    }

	public void completed(int reply_type, Object arg) {
		if (arg != null) {
		    DefaultListModel m = (DefaultListModel) fFileList.getModel();
		    // Any non-null reply must be a String array, or the cast throws before the flag is
		    // set.
		    String[] fl = (String[]) arg;
		    for (int i=0; i<fl.length; ++i) {
			    m.addElement(fl[i]);
			}
		}

		fDepfunDone = true;
		if (fDepfunDone && fWhichDone) {
			// re-enable controls
			enableFunctionControls(true);
		    }
		}
	}

   class WhichObserver implements CompletionObserver {
	int fReplyType;

	public WhichObserver(int reply_type) {
		fReplyType = reply_type; 
	    }

	public void completed(int reply_type, Object arg) {
		if (arg != null) {
		    // The reply is trimmed and its parent folder taken, so a reply of "/a/b/foo.m"
		    // searches "/a/b"; a reply with no parent adds nothing.
		    String dir = (new File(((String) arg).trim())).getParent();
		    if (dir != null) {
			getAuxFiles(dir,fFunctionField.getText().trim());
		    }
		}

		fWhichDone = true;
		if (fDepfunDone && fWhichDone) {
			// re-enable controls
			enableFunctionControls(true);
		    }
		}
	}

	/**
	 * Lists the function's folder through FunctionFilter and appends each accepted name as an
	 * absolute path.
	 */
	private void getAuxFiles(String dir, String function) {
	    final File f = new File(dir); 
	    // File.list returns null when the folder cannot be read or is not a folder, which the
	    // check below turns into adding nothing.
	    String[] fl = f.list(new FunctionFilter()); 
	    if (fl != null) {
		    DefaultListModel m = (DefaultListModel) fFileList.getModel();
		    for (int i=0; i<fl.length; ++i) {
			    m.addElement(new File(dir,fl[i]).getAbsolutePath());
		    }
		}
	}

    class FunctionFilter implements FilenameFilter {
    public boolean accept(File dir, String name) {
	boolean res = false;
	// This is a plain prefix test, so for the name "foo" both "foo.m" and "foobar.m" pass.
	if (name.startsWith(fFunctionField.getText().trim())) {
	    if (! fDepfunCheckbox.isSelected()) {
		res = true;
	    }
	    else {
		// With DEPFUN ticked, only the exact name plus ".m" is dropped, so "foo.m" is skipped
		// while "foo.mat" and "foo.txt" are still accepted.
		if (! name.equals(fFunctionField.getText().trim() + ".m")) {
		    res = true;
		}
	    }
	}

	return res; }
    }

/**
 * Toggles just the Generate button and the function label and field together; doGenerate turns
 * them off and the last observer reply turns them back on.
 */
private void enableFunctionControls(boolean enable) {
	fGenerateButton.setEnabled(enable);
	fFunctionLabel.setEnabled(enable);
	fFunctionField.setEnabled(enable);
    }


}
