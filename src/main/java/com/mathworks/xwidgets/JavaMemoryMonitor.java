/*
 * Shows a non-modal dialog with the JVM's free, total and used heap in K, refreshed by a timer
 * whose listener rereads the Runtime figures. The constructor builds the labels and buttons, packs
 * and shows the dialog, then starts the timer; main and the invoke helpers only construct it,
 * under a new frame when none is given. Force GC requests collection and finalization, while Close
 * and the title bar's close button both stop the timer and dispose the dialog.
 */
package com.mathworks.xwidgets;

import com.mathworks.mwswing.MJButton;
import com.mathworks.mwswing.MJDialog;
import com.mathworks.mwswing.MJFrame;
import com.mathworks.util.Timer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class JavaMemoryMonitor extends MJDialog
	{
	private MJButton fForceGCButton;
	private MJButton fCancelButton;
	private JLabel fFreeMemLabel;
	private JLabel fTotalMemLabel;
	private JLabel fUsedMemLabel;
	private Timer fTimer;

	public static void main(String args[])
		{
		JavaMemoryMonitor.invoke();
		}
	public static void invoke()
		{
		JavaMemoryMonitor.invoke(new MJFrame());
		}
	/**
	 * No reference is returned or kept: the constructor itself makes the dialog visible.
	 */
	public static void invoke(Frame aFrame)
		{
		new JavaMemoryMonitor(aFrame, "Java Memory Monitor");
		}
	/**
	 *	Constructor for the JavaMemoryMonitor object
	 *
	 *@param  title  The title to be used on the dialogframe.
	 */
	public JavaMemoryMonitor(Frame owner, String title)
		{
		super(owner, title, false);
		getContentPane().setLayout(new BorderLayout(5, 5));
		createDialog();
		}

	/**
	 *	Builds and shows the dialog and starts the update timer.
	 */
	private void createDialog()
		{
		fFreeMemLabel = new JLabel("Free memory: ");
		fTotalMemLabel = new JLabel("Total memory: ");
		fUsedMemLabel = new JLabel("Used Memory: ");

		JPanel memoryPanel = new JPanel(new GridLayout(3, 1));
		memoryPanel.add(fFreeMemLabel, BorderLayout.NORTH);
		memoryPanel.add(fTotalMemLabel, BorderLayout.CENTER);
		memoryPanel.add(fUsedMemLabel, BorderLayout.CENTER);
		MyActionListener al = new MyActionListener();
		fForceGCButton = new MJButton("Force GC");
		fForceGCButton.addActionListener(al);
		fCancelButton = new MJButton("Close");
		fCancelButton.addActionListener(al);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(fForceGCButton);
		buttonPanel.add(fCancelButton);
		getContentPane().add(memoryPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		pack();
		setVisible(true);
		setResizable(false);
		// The labels keep their placeholder text until UpdateListener runs for the first time.
		fTimer = new Timer(1000, new UpdateListener(), 1, "Memory monitor");
		fTimer.start();
		// The title bar's close button closes the dialog like the Close button does.
		addWindowListener(new WindowAdapter()
			{
			public void windowClosing(WindowEvent we)
				{
				fTimer.stop();
				dispose();
				}
			});
		}

	private class MyActionListener implements ActionListener
		{

		/**
		 * Only the two buttons register this listener, so any source other than fForceGCButton is
		 * the Close button.
		 */
		public void actionPerformed(ActionEvent ae)
			{
			if (ae.getSource() == fForceGCButton)
				{
				// These are only requests; their effect on the figures shows up on the next timer
				// update.
				System.gc();
				System.runFinalization();
				}
			else
				{
				fTimer.stop();
				dispose();
				}
			}
		}

	private class UpdateListener implements ActionListener
		{

		public void actionPerformed(ActionEvent ae)
			{
			// Byte counts are divided by 1000, so 5,000,000 free bytes shows as 5000 K.
			long freeLong = Math.abs((Runtime.getRuntime().freeMemory()) / 1000);
			long totalLong = Math.abs((Runtime.getRuntime().totalMemory()) / 1000);
			// Used is derived from the already divided values, e.g. total 64000 K minus free 5000
			// K gives 59000 K.
			long usedLong = totalLong - freeLong;

			fFreeMemLabel.setText("Free Memory: " + freeLong + " K");
			fTotalMemLabel.setText("Total Memory: " + totalLong + " K");
			fUsedMemLabel.setText("Used Memory: " + usedLong + " K");
			// The text length can change every update, so each label is revalidated to resize.
			fFreeMemLabel.revalidate();
			fTotalMemLabel.revalidate();
			fUsedMemLabel.revalidate();
			}
		}
	}
