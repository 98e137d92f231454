/*
 * Connects the spell checker dialog to one of two text sources: a MATLAB editor file, or an HTML
 * help page shown in its own browser frame. The constructor picks the mode from the help flag,
 * sets the file type and find option, then either registers as an editor application listener and
 * opens the dialog, or builds the browser frame, whose page changes reopen the dialog. The dialog
 * then calls getText, find, replace and replaceAll; editor mode works on the last active syntax
 * pane, help mode on the browser's renderer, and replacing happens only in editor mode. Closing
 * the help frame or the matching editor calls closing, which notifies the parent listener and
 * releases the references.
 */
package com.mathworks.xwidgets;

import com.mathworks.matlab.api.datamodel.StorageLocation;
import com.mathworks.matlab.api.editor.Editor;
import com.mathworks.matlab.api.editor.EditorApplicationListener;
import com.mathworks.mlservices.MLEditorServices;
import com.mathworks.mlwidgets.html.HTMLBrowserPanel;
import com.mathworks.mlwidgets.html.PageChangedListener;
import com.mathworks.mwswing.MJFrame;
import com.mathworks.test.tools.MJAccessor;
import com.mathworks.widgets.SyntaxTextPaneUtilities;
import com.mathworks.widgets.datamodel.FileStorageLocation;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*
 * MySpellCheckerClient
 *
 */

public class MySpellCheckerClient extends MJFrame implements SpellCheckerClientInterface, SpellCheckerParentListener,EditorApplicationListener
	{

	/**
	 * Stays this instance until cleanUp sets it to null; cleanUp and editorClosed treat null as a
	 * sign that cleanup has already run.
	 */
	private MySpellCheckerClient fSpellCheckerClient;
	/**
	 * Only one parent listener is held; adding replaces it.
	 */
	private SpellCheckerParentListener fSpellCheckerParentListener;
	private MJFrame fFrame;
	private HTMLBrowserPanel fBrowserPanel;
	private MyPageChangedListener fMyPageChangedListener;
	private static boolean debug = false;

	/**
	 * None of these search flags change anywhere here: searches are case-sensitive, whole-word,
	 * forward and without wrap-around.
	 */
	private boolean fMatchCase = true;
	private boolean fWholeWord = true;
	private boolean fWrapAround = false;
	private boolean fBackwards = false;
	private boolean fEditor = false;
	private String fFilename;
	private String fSearchString;
	private int fFileType;
	private int fFindOption;


	/**
	 * With help false, filename names an editor file; with help true it is used as the URL to load
	 * in the browser frame.
	 */
	public MySpellCheckerClient(String filename,boolean help)
		{
		fSpellCheckerClient = this;
		fEditor = !help;
		this.fFilename = filename;
		if(fEditor)
			{
			MLEditorServices.getEditorApplication().addEditorApplicationListener(fSpellCheckerClient);

			// Trimming and lowercasing makes the suffix test case-insensitive, e.g. " Report.HTM "
			// becomes "report.htm" and gets HTML_FILE_TYPE.
			String filenameLowerCase = filename.trim().toLowerCase();
			fFindOption = SpellCheckerDialog.FIND_REPLACE;
			// set the file type: 1 = M-code, 2 = HTML, 0 = other
			if (filenameLowerCase.endsWith(".m"))
				fFileType = SpellCheckerDialog.M_FILE_TYPE;
			else if (filenameLowerCase.endsWith(".html") || filenameLowerCase.endsWith(".htm"))
				fFileType = SpellCheckerDialog.HTML_FILE_TYPE;
			else
				fFileType = SpellCheckerDialog.TXT_FILE_TYPE;
			// Editor mode opens the dialog here once, with find and replace; help mode opens it
			// only from MyPageChangedListener.
			SpellCheckerDialog.invoke(fSpellCheckerClient, fFindOption);
			}
		else
			{
			fFindOption = SpellCheckerDialog.FIND;
			fFileType = SpellCheckerDialog.HTML_FILE_TYPE;
			createHelp(fFilename);
			}
		}

	private void createHelp(String url)
		{
		fFrame = new MJFrame();
		fBrowserPanel = new HTMLBrowserPanel();
		fMyPageChangedListener = new MyPageChangedListener();
		fBrowserPanel.addToolbar();
		fBrowserPanel.getHTMLRenderer().addPageChangedListener(fMyPageChangedListener);
		fFrame.setSize(900, 700);
		fFrame.getContentPane().add(fBrowserPanel, BorderLayout.CENTER);
		// Add window listener - to close with the frame and bring the dialog forward on restore
		fFrame.addWindowListener(new WindowAdapter()
			{
			public void windowClosing(WindowEvent evt)
				{
				closing(fSpellCheckerClient);
				}

			public void windowDeiconified(WindowEvent evt)
				{
				SpellCheckerDialog.myBringForward();
				}
			});
		// Add window focus listener - to bring the dialog forward when the frame regains focus
		fFrame.addWindowFocusListener(new WindowAdapter()
			{
			public void windowGainedFocus(WindowEvent evt)
				{
				bringForward();
				}
			});
		// A null argument centers the frame on the screen.
		fFrame.setLocationRelativeTo(null);
		fFrame.setVisible(true);
		fBrowserPanel.setCurrentLocation(url);
		}

	public static void setDebug(boolean debug)
		{
		MySpellCheckerClient.debug = debug;
		}


	private class MyPageChangedListener implements PageChangedListener
		{
		/**
		 * Each page change retitles the frame with the page title and invokes the dialog again
		 * with the same client and FIND option.
		 */
		public void pageChanged(PageChangedListener.PageChangedEvent evt)
			{
				fFrame.setTitle(evt.getTitle());
				SpellCheckerDialog.invoke(fSpellCheckerClient,fFindOption);
			}
		}

	public HTMLBrowserPanel getHelpPanel()
		{
		return fBrowserPanel;
		}

	/**
	 * Editor mode reads whichever syntax pane was last active, with no check against fFilename.
	 */
	public String getText()
		{
		if(fEditor)
			return SyntaxTextPaneUtilities.getLastActiveComponent().getText();
		else
			return fBrowserPanel.getHTMLRenderer().getHtmlText();
		}

	public int getFileType()
		{
		return fFileType;
		}

	public void addSpellCheckerParentListener(SpellCheckerParentListener spellCheckerParentListener)
		{
		display("addFindParentListener");
		fSpellCheckerParentListener = spellCheckerParentListener;
		}

	public void removeSpellCheckerParentListener(SpellCheckerParentListener spellCheckerParentListener)
		{
		display("removeFindParentListener");
		// The argument is ignored; any call clears the single stored listener.
		fSpellCheckerParentListener = null;
		}

	/**
	 * Synchronized so find, replace and replaceAll on one client never run at the same time.
	 */
	public synchronized void find(SpellCheckerEvent evt)
		{
		display("findForward");
		doFind(evt.getFindString());
		}

	public synchronized void replace(SpellCheckerEvent evt)
		{
		display("replace");
		if(fEditor)
			SyntaxTextPaneUtilities.replaceString(evt.getFindString(), evt.getReplaceString(), true, fWholeWord, fWrapAround, fMatchCase);
		}

	public synchronized void replaceAll(SpellCheckerEvent evt)
		{
		display("replaceAll");
		if(fEditor)
			{
			// The caret is saved and restored so replaceAll leaves it where the user had it, or at
			// the end of a text that got shorter than that.
			int pos = SyntaxTextPaneUtilities.getLastActiveComponent().getCaretPosition();
			SyntaxTextPaneUtilities.replaceAll(evt.getFindString(), evt.getReplaceString(), fWholeWord, fWrapAround, fMatchCase);
			// E.g. a caret at 120 in a text that shrinks to 100 characters ends up at 100.
			SyntaxTextPaneUtilities.getLastActiveComponent().setCaretPosition(Math.min(pos, SyntaxTextPaneUtilities.getLastActiveComponent().getDocument().getLength()));
			}
		}

	/**
	 * Returns this frame itself, even in help mode where the visible window is fFrame.
	 */
	public Frame getParentFrame()
		{
		display("getParentFrame");
		return fSpellCheckerClient;
		}

	public void bringForward()
		{
		display("bringForward");
		// Editor mode requests focus for the container of the last active pane's root pane; help
		// mode brings the dialog forward instead.
		if(fEditor)
			SyntaxTextPaneUtilities.getLastActiveComponent().getRootPane().getParent().requestFocus();
		else
			SpellCheckerDialog.myBringForward();
		}

	public void addNotify()
		{
		display("addNotify");
		super.addNotify();
		}

	public void removeNotify()
		{
		display("removeNotify");
		super.removeNotify();
		}

	public void focusGained(SpellCheckerClientInterface scc)
		{
		display("focusGained");
		}

	/**
	 * The argument is ignored; the parent is told about this client before cleanUp clears the
	 * listener reference.
	 */
	public void closing(SpellCheckerClientInterface scc)
		{
		display("closing...");
		if(fSpellCheckerParentListener != null)
			fSpellCheckerParentListener.closing(fSpellCheckerClient);
		cleanUp();
		display("is closed.");
		}


	// Clean up -------------------------------------------------

	private void cleanUp()
		{
		display("clean up...");
		// Once cleanup has run this field is null, so a second closing call skips the release
		// steps and, with the parent listener also cleared, notifies no one.
		if(fSpellCheckerClient != null)
			{
			if(fEditor)
				MLEditorServices.getEditorApplication().removeEditorApplicationListener(fSpellCheckerClient);
			else
				{
				// Detaching the page listener stops later page changes from reopening the dialog
				// for a closed frame.
				fFrame.dispose();
				fBrowserPanel.getHTMLRenderer().removePageChangedListener(fMyPageChangedListener);
				}
			fFrame = null;
			fFilename = null;
			fBrowserPanel = null;
			fSpellCheckerClient = null;
			fMyPageChangedListener = null;
			fSpellCheckerParentListener = null;
			}
		display("done clean up.");
		}

	// misc methods -------------------------------------------

	private void doFind(String searchString)
		{
		fSearchString = searchString;

		if(fEditor)
			SyntaxTextPaneUtilities.findString(fSearchString, fBackwards, fWholeWord, fWrapAround, fMatchCase);
		else
			{
			// Help mode passes the search string with fixed flags rather than the fields; a
			// reflection failure is only printed.
			try
				{
				// calls the renderer's search method by reflection
				MJAccessor.invoke(fBrowserPanel.getHTMLRenderer(),
									"search", new Object[]
										{
										fSearchString, Boolean.FALSE, Boolean.TRUE, Boolean.TRUE, Boolean.FALSE
										});
				}
			catch (Exception exception) {exception.printStackTrace();}
			}
		}

	/**
	 * Tracing prints only after setDebug(true); the flag is static, so it covers every instance.
	 */
	private void display(String s)
		{
		if(debug)
			System.out.println("MySpellCheckerClient --> " + s);
		}




	// Editor listeners


	public void editorOpened(Editor editor)
		{
		}


	/**
	 * Only a closed editor whose storage location matches fFilename triggers closing, and the null
	 * check skips it once cleanup has run.
	 */
	public void editorClosed(Editor editor)
		{
		StorageLocation assignedDataFile = new FileStorageLocation(fFilename);
		StorageLocation closedEditorLocation = editor.getStorageLocation();
		// check if the closed file is this file
		if (assignedDataFile.isTheSameAs(closedEditorLocation))
			{
			display("Editor file closed");
			if(fSpellCheckerClient != null)
				closing(fSpellCheckerClient);
			}
		}

	}
