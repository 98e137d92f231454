/*
 * Runs a modeless spell-check dialog over a client's text, one misspelled word at a time. The text
 * is filtered by file type and split into lines, and each line is sent to the MATLAB function
 * wordspellcheck on the MATLAB thread. Its reply is parsed into entries, each a word and its
 * suggestions, which checkSpelling shows on the event thread. Each button, double-click or Enter
 * key goes through doActionStuff, which may ask the client to replace once or everywhere, clears
 * the fields and calls checkSpelling again to advance. Only one dialog lives at a time: the
 * instance, client and dialog parent window are static, the constructor closes any previous
 * instance, and closeSpellCheckerDialog releases them, after which checkSpelling does nothing.
 */
package com.mathworks.xwidgets;

import com.mathworks.jmi.Matlab;
import com.mathworks.mwswing.MJAbstractAction;
import com.mathworks.mwswing.MJButton;
import com.mathworks.mwswing.MJCheckBox;
import com.mathworks.mwswing.MJDialog;
import com.mathworks.mwswing.MJDialogParent;
import com.mathworks.mwswing.MJLabel;
import com.mathworks.mwswing.MJList;
import com.mathworks.mwswing.MJPanel;
import com.mathworks.mwswing.MJScrollPane;
import com.mathworks.mwswing.MJTextField;
import com.mathworks.util.PlatformInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Serves both as the dialog's content panel and as the listener the client calls through closing()
 * when it goes away.
 */
public class SpellCheckerDialog extends MJPanel implements SpellCheckerParentListener
{
  /**
   * Supplies the Close button and checkbox labels; every other label and button text is a literal
   * string.
   */
  private static ResourceBundle sRes = ResourceBundle.getBundle("com.mathworks.widgets.find.resources.RES_FindDialog");

  // Default Options
  public static final int FIND = 1;
  /**
   * Only FIND_REPLACE enables the Change and Change All buttons, both here in the constructor and
   * later in grayOutOptions.
   */
  public static final int FIND_REPLACE = 2;

  // Actions
  public static final int FIND_ACTION = 1;
  /**
   * Action codes passed to doActionStuff; FIND_ACTION is also stored as the options of the shared
   * event.
   */
  public static final int REPLACE_ACTION = 2;
  public static final int REPLACE_ALL_ACTION = 3;
  public static final int CLOSE_ACTION = 4;

  /**
   * Compared with the client's getFileType(); any value other than M_FILE_TYPE or HTML_FILE_TYPE
   * leaves the text unfiltered.
   */
  public static final int TXT_FILE_TYPE = 0;
  public static final int M_FILE_TYPE = 1;
  public static final int HTML_FILE_TYPE = 2;

  // Singleton
  private static SpellCheckerDialog sFindDialog = null;
  /**
   * Shared client; closeSpellCheckerDialog nulls it, and checkSpelling stops as soon as it is
   * null.
   */
  private static SpellCheckerClientInterface sClient = null;
  /**
   * Used both as the dialog title and as the name of the Windows dialog parent window.
   */
  private static String MY_NAME = " Spell Checker... (Version 1.0) ";
  private static MJDialogParent sDialogParent = null;
  /**
   * Holds the whole filtered text while the constructor runs, and afterwards the misspelled word
   * currently shown.
   */
  private String fSearchString;
  /**
   * The first suggestion for the current word, or empty when there is none; getReplaceText returns
   * this rather than the field's contents.
   */
  private String fReplaceString;

  private MJButton fFindButton;
  private MJButton fFindBackButton;
  private MJButton fReplaceButton;
  private MJButton fReplaceAllButton;
  private MJButton fCloseButton;

  private MJCheckBox fMatchCase;
  private MJCheckBox fWrapAround;
  private MJCheckBox fWholeWord;

  private MJTextField fText;
  private MJTextField fReplaceText;
  private MJList fSearchFilter;
  private MJScrollPane fMJScrollPane;
  private MJDialog fMyDialog;
  private MJLabel fReplaceLabel;
  private MJLabel fFindLabel;
  private MJLabel fLookinLabel;

  /**
   * Static, so it always reflects the mode of the most recently created dialog.
   */
  private static int fOptions;
  /**
   * Lines of filtered text; each call to wordspellcheck consumes one line.
   */
  private StringTokenizer fStringTokenizer;
  /**
   * Entries for the current line; null means the next line must be fetched.
   */
  private StringTokenizer fSuggestions;
  /**
   * A single event reused for every client call; its strings are overwritten before each call.
   */
  private SpellCheckerEvent fFindEvent;
  /**
   * Words to skip for the rest of the run. Ignore All adds to this list and Change All adds to the
   * next, and checkSpelling passes over any entry found in either.
   */
  private ArrayList fIgnoreAll;
  private ArrayList fChangedAll;

  /**
   * singleton, no public constructor.
   */
  private SpellCheckerDialog(SpellCheckerClientInterface client, final int options)
  {
    // Closing the old instance first releases its client listener and windows before the static
    // fields are overwritten.
    if (sFindDialog != null){
      sFindDialog.closeSpellCheckerDialog();
      sFindDialog = null;
    }

    // These fields are static, so assigning them through this sets them for the whole class.
    this.sClient = client;
    this.fOptions = options;
    this.sFindDialog = this;
    this.fSearchString = "";
    this.fReplaceString = "";
    this.fIgnoreAll = new ArrayList();
    this.fChangedAll = new ArrayList();

    //Find Button
    fFindButton = new MJButton(new MyFindAction("Ignore Once"));
    // Ignore Once uses the plain FIND_ACTION, which asks the client for nothing and only advances.
    fFindButton.setActionCommand("Find");
    fFindButton.setEnabled(true);
    fFindButton.setName("Find Button");

    //Find Back Button
    fFindBackButton = new MJButton(new MyFindBackAction("Ignore All"));
    fFindBackButton.setActionCommand("Find");
    fFindBackButton.setEnabled(true);
    fFindBackButton.setName("Find Back Button");

    //Replace Button
    fReplaceButton = new MJButton(new MyReplaceAction("Change"));
    fReplaceButton.setName("Replace Button");
    // Enabled only in FIND_REPLACE mode.
    fReplaceButton.setEnabled(fOptions == FIND_REPLACE);

    //Replace All Button
    fReplaceAllButton = new MJButton(new MyReplaceAllAction("Change All"));
    fReplaceAllButton.setName("ReplaceAll Button");
    fReplaceAllButton.setEnabled(fOptions == FIND_REPLACE);

    // Close Button
    fCloseButton = new MJButton(new MyCloseAction(sRes.getString("button.Close")));
    fCloseButton.setActionCommand("Close");
    fCloseButton.setName("Close Button");
    fCloseButton.getAccessibleContext().setAccessibleName(sRes.getString("button.Close"));

    //Find Text Field
    fText = new MJTextField();
    fText.setName("Find Field");
    fText.setActionCommand("FindWhat");
    // The misspelled word is read-only; only the Change to field takes typing.
    fText.setEditable(false); // disable direct editing

    //Replace with Text Field
    fReplaceText = new MJTextField();
    fReplaceText.setName("Replace Field");
    fReplaceText.setActionCommand("ReplaceWith");
    // Pressing Enter here acts as Ignore Once, not Change.
    fReplaceText.addKeyListener(new KeyEventHandler());
    fReplaceText.setEditable(true);

    // On X Windows, Close is the only default-capable button; elsewhere Ignore Once may be the
    // default as well.
    if (PlatformInfo.isXWindows()){
      // On X Windows, only the Close button may become the default button.

      // Close Button
      fCloseButton.setDefaultCapable(true);

      // Find Button
      fFindButton.setDefaultCapable(false);

      // Find Back Button
      fFindBackButton.setDefaultCapable(false);

      // Replace Button
      fReplaceButton.setDefaultCapable(false);

      // Replace All Button
      fReplaceAllButton.setDefaultCapable(false);
    }
    else {
      // Find Button
      fFindButton.setDefaultCapable(true);

      // Close Button
      fCloseButton.setDefaultCapable(true);
    }

    fSearchFilter = new MJList();
    // Single selection keeps the Change to field in step with exactly one suggestion.
    fSearchFilter.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    fSearchFilter.addListSelectionListener(new ListSelectionListener()
      {
        public void valueChanged(ListSelectionEvent event)
        {
          // Intermediate events are ignored; a null selection or the NoSpellingSuggestion
          // placeholder leaves the field unchanged.
          if(event.getValueIsAdjusting() == false){
            String replaceString = (String) fSearchFilter.getSelectedValue();
            if (!(replaceString == null || replaceString.indexOf("NoSpellingSuggestion") != -1))
              fReplaceText.setText(replaceString);
          }
        }
      });

    fSearchFilter.addMouseListener(new MouseAdapter()
      {
        public void mouseClicked(MouseEvent e)
        {
          // A double-click copies the suggestion and applies Change at once, which also moves on
          // to the next word.
          if (e.getClickCount() == 2){
            String replaceString = (String) fSearchFilter.getSelectedValue();
            if (!(replaceString == null || replaceString.indexOf("NoSpellingSuggestion") != -1))
            {
              fReplaceText.setText(replaceString);
              doActionStuff(REPLACE_ACTION);
            }
          }
        }
      });

    fMJScrollPane = new MJScrollPane(fSearchFilter, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    //Match Case
    fMatchCase = new MJCheckBox(sRes.getString("option.Matchcase"));

    //Whole Word
    fWholeWord = new MJCheckBox(sRes.getString("option.Wholeword"));

    //Wrap Around
    fWrapAround = new MJCheckBox(sRes.getString("option.Wraparound"));


    // Labels
    fFindLabel = new MJLabel("Not in dictionary:");
    fReplaceLabel = new MJLabel("Change to:");
    fLookinLabel = new MJLabel("Suggestions:");

    // Always built with the replace row; the false branch of layoutDialog is an alternate layout
    // with fewer rows.
    layoutDialog(true);

    // Sizes both fields to 34 widths of "a"; for example, a 7-pixel glyph gives 238 pixels.
    int width = fText.getFontMetrics(fText.getFont()).stringWidth("a")*34;

    fText.setPreferredSize(new Dimension(width,
      fText.getPreferredSize().height));
    fReplaceText.setPreferredSize(new Dimension(width,
      fReplaceText.getPreferredSize().height));

    // The list is as wide as the fields and 90 pixels tall.
    fMJScrollPane.setPreferredSize(new Dimension(width,90));

    // The dialog is built and shown before any text is read, and registering as the listener lets
    // the client close it through closing().
    addPanelToDialog(sClient.getParentFrame());
    sClient.addSpellCheckerParentListener(this.sFindDialog);
    sClient.bringForward();

    fSuggestions = null;

    // filter the client's text according to its file type
    switch(sClient.getFileType()){
      // M-file and HTML text is first passed through the SpellCheckerUtils filters.
      case M_FILE_TYPE:
        fSearchString = SpellCheckerUtils.mFilter(sClient.getText());
        break;
      case HTML_FILE_TYPE:
        fSearchString = SpellCheckerUtils.htmlFilter(sClient.getText());
        break;
      default:
        fSearchString = sClient.getText();
        break;
    }

    // Splitting on CR and LF makes each non-empty line one token, and each line is later sent
    // whole.
    fStringTokenizer = new StringTokenizer(fSearchString,"\r\n");

    // Create the SpellCheckerEvent passed to the client.
    fFindEvent = new SpellCheckerEvent(this,FIND_ACTION);

    // Get the ball rolling.
    checkSpelling();
  }

  /**
   * Advances to the next misspelled word. It takes the next entry from fSuggestions when one is
   * left; otherwise it fetches the next line's entries asynchronously and calls itself again. When
   * no lines remain, it closes the dialog.
   */
  private void checkSpelling()
  {
    // After a close, calls already queued through invokeLater return here and do nothing.
    if (sClient == null){
      return;
    }

    if (fSuggestions != null){
      if (fSuggestions.hasMoreTokens()){
        // An entry is "|"-separated: the first field is the word plus one trailing character, and
        // the remaining fields are suggestions.
        StringTokenizer ss = new StringTokenizer(fSuggestions.nextToken(),"|");
        String temp = ss.nextToken();
        fReplaceString = "";
        // Drops the last character of the first field; for example, a field of "teh" plus one
        // character yields "teh".
        fSearchString = temp.substring(0,temp.length()-1);

        // do we need to ignore this word?
        if (fIgnoreAll.contains(fSearchString) || fChangedAll.contains(fSearchString)){
          // Recursing skips the entry with no user input, moving to the next entry or, once the
          // entries run out, to the next line.
          checkSpelling();
          return;
        }

        fText.setText(fSearchString);
        fReplaceText.setText(fReplaceString);

        // Sized after the word token has been taken, so the array holds only the suggestions.
        final String[] finalSuggestions = new String[ss.countTokens()];

        int no = 0;
        while(ss.hasMoreTokens()){
          finalSuggestions[no] = ss.nextToken();
          no++;
        }

        SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              // Enables the buttons now that the word field is filled.
              grayOutOptions();
              try{
                fSearchFilter.setListData(finalSuggestions);
                // If the list is empty, reading index 0 throws, and the catch below clears the
                // replacement.
                if (!finalSuggestions[0].equalsIgnoreCase("NoSpellingSuggestion")){
                  fReplaceString = finalSuggestions[0];
                  fSearchFilter.setSelectedIndex(0);
                }

                fFindEvent.setFindString(fSearchString);
                fFindEvent.setReplaceString(fReplaceString);
                // Hands the word and its default replacement to the client's find.
                sClient.find(fFindEvent);

              } catch (Exception e){
                fReplaceString = "";
                fReplaceText.setText(fReplaceString);
              }
            }
          });
      }
      else{
        // This line's entries are used up, so clearing the field sends the recursive call on to
        // the next line.
        fSuggestions = null;
        checkSpelling();
      }
    }
    else{
      if (fStringTokenizer.hasMoreTokens()){
        // The MATLAB call runs in this runnable rather than on the event thread, so the clearing
        // of the fields is posted back to the event thread.
        Matlab.whenMatlabReady(new Runnable(){
            public void run()
            {
              String result;
              try{
                SwingUtilities.invokeLater(new Runnable()
                  {
                    public void run()
                    {
                      fText.setText("");
                      fReplaceText.setText("");
                    }
                  });
                // The whole trimmed line is passed as one argument, and one output is requested.
                String nextWord = fStringTokenizer.nextToken().trim();
                result = (String)Matlab.mtFeval("wordspellcheck",
                  new Object[]{nextWord},1);

                // An empty reply, or one containing WordSpellingIsCorrec, leaves fSuggestions null
                // so the next pass reads the following line; any other reply is split into entries
                // on "$".
                if (!result.equals("") && result.indexOf("WordSpellingIsCorrec") == -1){
                  fSuggestions = new StringTokenizer(result,"$");
                }

              } catch(Exception e){
              }
              // keep calling the spellcheck function on the event thread until we exhaust all
              // the tokens or the user says "stop".
              SwingUtilities.invokeLater(new Runnable()
                {
                  public void run()
                  {
                    checkSpelling();
                  }
                });
            }
          });
      }
      else{
        // No text left to check.
        closeSpellCheckerDialog();

        // Runs once every line has been consumed; the dialog is already closed when the message
        // appears, and the singleton is cleared afterwards.
        JOptionPane.showMessageDialog(sFindDialog, "The spelling check is complete.");
        sFindDialog = null;
      }
    }
  }

  /**
   * Builds a three-column grid: labels in column 0, the fields and list in column 1, and the
   * buttons in column 2.
   */
  private void layoutDialog(boolean hasReplace)
  {
    // Clearing first means a rebuild replaces the components rather than adding a second copy.
    this.removeAll();
    this.setLayout(new BorderLayout());

    //Layout for Form
    GridBagLayout formLayout = new GridBagLayout();
    GridBagConstraints aGbc = new GridBagConstraints();

    aGbc.anchor = GridBagConstraints.NORTHWEST;
    aGbc.insets = new Insets(7, 5, 0, 2);
    aGbc.weightx = 0;
    aGbc.weighty = 0;
    aGbc.gridwidth = 1;
    MJPanel formPanel = new MJPanel(formLayout);
    formPanel.setOpaque(false);

    //Find Label
    aGbc.gridx = 0;
    aGbc.gridy = 0;
    formLayout.setConstraints(fFindLabel, aGbc);
    formPanel.add(fFindLabel);

    // Tighter top inset for the rows below the first.
    aGbc.insets = new Insets(2, 5, 4, 2);
    // Replace Label
    if(hasReplace){
      aGbc.gridx = 0;
      aGbc.gridy = 1;
      formLayout.setConstraints(fReplaceLabel, aGbc);
      formPanel.add(fReplaceLabel);

      // Suggestions Label
      aGbc.gridx = 0;
      aGbc.gridy = 2;
      formLayout.setConstraints(fLookinLabel, aGbc);
      formPanel.add(fLookinLabel);
    }
    else{
      // Suggestions Label
      aGbc.gridx = 0;
      aGbc.gridy = 1;
      formLayout.setConstraints(fLookinLabel, aGbc);
      formPanel.add(fLookinLabel);
    }

    // Find Text Field
    aGbc.gridx = 1;
    aGbc.gridy = 0;
    // Fields stretch horizontally; fill stays set for the cells that follow.
    aGbc.fill = GridBagConstraints.HORIZONTAL;
    aGbc.insets = new Insets(7, 2, 0, 2);
    formLayout.setConstraints(fText, aGbc);
    formPanel.add(fText);

    // Replace Text Field
    aGbc.insets = new Insets(4, 2, 0, 2);
    if (hasReplace){
      aGbc.gridx = 1;
      aGbc.gridy = 1;
      formLayout.setConstraints(fReplaceText, aGbc);
      formPanel.add(fReplaceText);

      // Search filter
      aGbc.gridx = 1;
      aGbc.gridy = 2;
      // The list spans rows 2 and 3, beside the Change and Change All buttons.
      aGbc.gridheight = 2;
      formLayout.setConstraints(fMJScrollPane, aGbc);
      formPanel.add(fMJScrollPane);
    }
    else{
      aGbc.gridx = 1;
      aGbc.gridy = 1;
      aGbc.gridheight = 1;
      // Without the replace row, the bare list takes row 1 with no scroll pane.
      formLayout.setConstraints(fSearchFilter, aGbc);
      formPanel.add(fSearchFilter);

    }

    //Find Button
    aGbc.gridx = 2;
    aGbc.gridy = 0;
    aGbc.gridheight = 1;
    aGbc.insets = new Insets(4, 2, 2, 5);
    aGbc.fill = GridBagConstraints.HORIZONTAL;
    formLayout.setConstraints(fFindButton, aGbc);
    formPanel.add(fFindButton);

    //Find Back
    aGbc.gridx = 2;
    aGbc.gridy = 1;
    // The larger bottom inset separates the Ignore buttons from the Change buttons below.
    aGbc.insets = new Insets(2, 2, 15, 5);
    formLayout.setConstraints(fFindBackButton,  aGbc);
    formPanel.add(fFindBackButton);

    aGbc.insets = new Insets(2, 2, 2, 5);
    //Layout for option panel
    GridBagLayout optPanLayout = new GridBagLayout();
    GridBagConstraints opGbc = new GridBagConstraints();

    opGbc.anchor = GridBagConstraints.NORTHWEST;
    opGbc.insets = new Insets(7, 5, 0, 2);
    opGbc.weightx = 0;
    opGbc.weighty = 0;
    opGbc.gridwidth = 1;
    MJPanel optionsPanel  = new MJPanel(optPanLayout);

    //Match Case
    opGbc.gridx = 0;
    opGbc.gridy = 0;
    formLayout.setConstraints(fMatchCase, opGbc);
    optionsPanel.add(fMatchCase);

    //Whole Word
    opGbc.gridx = 1;
    opGbc.gridy = 0;
    formLayout.setConstraints(fWholeWord, opGbc);
    optionsPanel.add(fWholeWord);

    //Wrap Around
    opGbc.gridx = 2;
    opGbc.gridy = 0;
    formLayout.setConstraints(fWrapAround, opGbc);
    optionsPanel.setName("Options Panel");

    // Replace Button
    if (hasReplace){
      aGbc.gridx = 2;
      aGbc.gridy = 2;
      formLayout.setConstraints(fReplaceButton, aGbc);
      formPanel.add(fReplaceButton);

      //Replace All Button
      aGbc.gridx = 2;
      aGbc.gridy = 3;
      formLayout.setConstraints(fReplaceAllButton, aGbc);
      formPanel.add(fReplaceAllButton);

      // Close Button
      aGbc.gridx = 2;
      aGbc.gridy = 4;
      // The extra top inset sets Close apart from the buttons above it.
      aGbc.insets = new Insets(10, 2, 4, 5);
      formLayout.setConstraints(fCloseButton, aGbc);
      formPanel.add(fCloseButton);

      //Options Panel
      aGbc.gridx = 0;
      aGbc.gridy = 4;
      aGbc.anchor = GridBagConstraints.WEST;
      aGbc.fill = GridBagConstraints.NONE;
      aGbc.gridwidth = 2;
      formLayout.setConstraints(optionsPanel, aGbc);
    }
    else{
      // Close Button
      aGbc.gridx = 2;
      aGbc.gridy = 2;
      aGbc.insets = new Insets(10, 2, 4, 5);
      formLayout.setConstraints(fCloseButton, aGbc);
      formPanel.add(fCloseButton);

      //Options Panel
      aGbc.gridx = 0;
      aGbc.gridy = 2;
      aGbc.anchor = GridBagConstraints.WEST;
      aGbc.fill = GridBagConstraints.NONE;
      aGbc.gridwidth = 2;
      formLayout.setConstraints(optionsPanel, aGbc);
    }

    this.add(formPanel, BorderLayout.NORTH);
    this.setName("Dialog Panel");
  }

  /**
   * Wraps this panel in a non-resizable, modeless dialog over the parent frame, wires Escape to
   * close it, positions it and shows it.
   */
  private void addPanelToDialog(Frame parent)
  {
    fMyDialog = new MJDialog(parent, MY_NAME, false);
    fMyDialog.setName("SpellChecker");
    fMyDialog.getContentPane().add(this, BorderLayout.CENTER);
    fMyDialog.addKeyListener(new KeyEventHandler()); // listen to keys in dialog
    fMyDialog.setResizable(false);

    AbstractAction aAction = new javax.swing.AbstractAction()
      {
        public void actionPerformed(ActionEvent e){
          closeSpellCheckerDialog();
        }
      };
    // Escape closes the dialog from anywhere in the window.
    fMyDialog.getRootPane().registerKeyboardAction(aAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
      JComponent.WHEN_IN_FOCUSED_WINDOW);

    // Packing first gives the dialog its size, which the centring below depends on.
    fMyDialog.pack();

    // Centre dialog window.
    int width = fMyDialog.getSize().width;
    int height = fMyDialog.getSize().height;
    Rectangle rect = parent.getBounds();
    // For a parent at (0,0) of size 800x600 and a 400x200 dialog, x = 400-200 = 200 and y =
    // 200-100 = 100, which places the dialog one third of the way down.
    rect.x += rect.width/2 - width/2;
    rect.y += rect.height/3 - height/2;

    fMyDialog.setBounds(rect.x, rect.y, width, height);

    // The dialog is not yet showing at this point, so grayOutOptions returns at once and the
    // buttons keep their constructor states.
    grayOutOptions();

    // Make the Close button the default button
    fCloseButton.setDefaultCapable(true);
    // Close stays the default button until grayOutOptions clears it once a word is shown.
    fMyDialog.getRootPane().setDefaultButton(fCloseButton);
    fMyDialog.pack();

    //make the find button focusable
    fFindButton.setFocusable(true);

    // After the second pack, this re-centres the dialog on its parent.
    fMyDialog.setLocationRelativeTo(parent);
    fMyDialog.show();

    // On Windows, attach the dialog to a dialog parent window.
    if(PlatformInfo.isWindows()){
      // On Windows the dialog is attached to a named parent window, which myBringForward raises
      // and closeSpellCheckerDialog disposes.
      sDialogParent = new MJDialogParent(MY_NAME);
      sDialogParent.setVisible(true);
      sDialogParent.attachDialog(fMyDialog);
    }
  }

  /**
   * Called by the client when it goes away; closes everything and drops the singleton.
   */
  public void closing(SpellCheckerClientInterface sender)
  {
    closeSpellCheckerDialog();
    this.sFindDialog = null;
  }

  /**
   * invoke the dialog given some text area and options
   *
   * @param client SpellCheckerClientInterface the panel that uses the dialog to search the text
   * @param options int specify whether the dialog should be a find or
   *          find/replace dialog
   */
  public static void invoke(SpellCheckerClientInterface client, int options)
  {
    // Any mode other than 1 or 2 becomes FIND; for example, 0 or 3 both give FIND.
    if ((options <= 0) || (options > FIND_REPLACE)) {
      options = FIND;
    }
    // The constructor stores itself in sFindDialog, so the returned reference is not needed.
    new SpellCheckerDialog(client, options);
  }

  /**
   * Returns the live dialog, or null once it has been closed or the check has finished.
   */
  public static SpellCheckerDialog getReplaceDialog()
  {
    return sFindDialog;
  }

  /*
   If the what field is empty, disable the findWhat button, otherwise
   enable the button
   */
  private void grayOutOptions()
  {
    // Skipped while the dialog is hidden, as during construction.
    if (!this.isShowing())
      return;

    // An empty word disables every action except Close and makes Close the default; otherwise the
    // actions are enabled and the default button is cleared.
    if (fText.getText().trim().equals("")) {

      // disable the "Find" and "Replace" button
      fFindButton.setEnabled(false);
      fFindBackButton.setEnabled(false);
      fReplaceButton.setEnabled(false);
      fReplaceAllButton.setEnabled(false);
      fMyDialog.getRootPane().setDefaultButton(fCloseButton);

    } else {

      fFindButton.setEnabled(true);
      fFindBackButton.setEnabled(true);
      if(fOptions == FIND_REPLACE){
        fReplaceButton.setEnabled(true);
        fReplaceAllButton.setEnabled(true);
      }

      fMyDialog.getRootPane().setDefaultButton(null);
    }
  }

  /**
   * Applies the chosen action to the word shown, then always moves on through checkSpelling,
   * except for Close.
   */
  private void doActionStuff(int action)
  {
    if(action == CLOSE_ACTION){
      closeSpellCheckerDialog();
      return;
    }

    // When no word is shown, for example between fetches, no client call is made, but the check
    // still advances.
    if (!fText.getText().trim().equals("")) {
      fFindEvent.setFindString(fText.getText());
      fFindEvent.setReplaceString(fReplaceText.getText());

      // FIND_ACTION matches neither branch, so it only clears the fields and advances.
      if(action == REPLACE_ACTION ){
        sClient.replace(fFindEvent);
      }
      else if (action == REPLACE_ALL_ACTION){
        sClient.replaceAll(fFindEvent);
      }

      // reset the fields
      fText.setText("");
      // Clearing the fields ensures a repeated action before the next word arrives does nothing.
      fReplaceText.setText("");
    }

    // Move on to the next misspelled word.
    checkSpelling();
  }

  // Event Listener for Find button
  private class MyFindAction extends MJAbstractAction {

    public MyFindAction(String aString) {
      super(aString);
    }
    public void actionPerformed(ActionEvent e) {
      // Ignore Once: skips this occurrence only.
      doActionStuff(FIND_ACTION);
    }
  }

  // Event Listener for Find Back button
  private class MyFindBackAction extends MJAbstractAction {

    public MyFindBackAction(String aString) {
      super(aString);
    }
    public void actionPerformed(ActionEvent e) {
      // Recorded before doActionStuff clears the field, so later entries for this word are
      // skipped.
      fIgnoreAll.add(fText.getText());
      doActionStuff(FIND_ACTION);
    }
  }

  // Event Listener for Replace button
  private class MyReplaceAction extends MJAbstractAction {

    public MyReplaceAction(String aString) {
      super(aString);
    }
    public void actionPerformed(ActionEvent e) {
      doActionStuff(REPLACE_ACTION);
    }
  }

  // Event Listener for Replace All button
  private class MyReplaceAllAction extends MJAbstractAction {

    public MyReplaceAllAction(String aString) {
      super(aString);
    }
    public void actionPerformed(ActionEvent e) {
      // Recorded before the field is cleared; the client replaces every occurrence, and later
      // entries for the word are skipped.
      fChangedAll.add(fText.getText());
      doActionStuff(REPLACE_ALL_ACTION);
    }
  }

  // Event Listener for Close button
  private class MyCloseAction extends javax.swing.AbstractAction
  {
    public MyCloseAction(String aString)
    {
      super(aString);
    }

    public void actionPerformed(ActionEvent e)
    {
      doActionStuff(CLOSE_ACTION);
    }
  }

  //
  // Key handler for the replace field and the dialog.
  //
  class KeyEventHandler extends KeyAdapter
  {
    public void keyPressed(KeyEvent keyEvent) {
      //
      // ENTER acts like the Find button
      //
      if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER){
        // Enter skips the word without replacing it, from either the dialog or the Change to
        // field.
        doActionStuff(FIND_ACTION);
      }
    }
  }

  public String getText()
  {
    return fText.getText();
  }

  /**
   * Returns the stored first suggestion, not what the user may have typed.
   */
  public String getReplaceText()
  {
    return fReplaceString;
  }

  /**
   * Does nothing except on Windows while a dialog parent exists.
   */
  public static void myBringForward()
  {
    if (sDialogParent != null)
      sDialogParent.toFront();
  }

  /**
   * Detaches from the client, disposes both windows and drops the skip lists. Nulling sClient
   * makes any later checkSpelling return at once.
   */
  private void closeSpellCheckerDialog()
  {
    if (sClient != null) {
      sClient.removeSpellCheckerParentListener(this);
      sClient = null;
    }

    if (fMyDialog != null) {
      fMyDialog.dispose();
      fMyDialog = null;
    }

    if (sDialogParent != null) {
      sDialogParent.dispose();
      sDialogParent = null;
    }

    fIgnoreAll = null;
    fChangedAll = null;

    // Clean up the Word application for Windows.
    Matlab.whenMatlabReady(new Runnable()
      {
        public void run()
        {
          try{
            // Sends CloseWordApplication to wordspellcheck on the MATLAB thread with no outputs
            // requested; any error is ignored.
            Matlab.mtFeval("wordspellcheck",new Object[]{"CloseWordApplication"},0);
          } catch(Exception e){
          }
        }
      });

  }
}
