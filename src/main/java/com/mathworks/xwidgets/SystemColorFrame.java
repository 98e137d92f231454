/*
 * Shows a window with one label for each system color, giving the color's name and its red, green
 * and blue parts as two-digit uppercase hex, painted on that color. getNames supplies the field
 * names, getColors reads the matching SystemColor fields by reflection in the same order, and the
 * constructor pairs the two arrays by index into a grid.
 */
package com.mathworks.xwidgets;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.lang.reflect.Field;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class SystemColorFrame extends JFrame
{
	public static void main(String[] argv) {
		String title = "";
		if (argv.length > 0)
			title = argv[0];
		new SystemColorFrame(title);		
	}
	
	public SystemColorFrame() {
		this("System Colors");
	}
	
	public SystemColorFrame(String title) {
		super("System Colors: " + title);
		String[] labels = getNames();
		Color[] colors = getColors();
		Container contentPanel = getContentPane();
		// The grid has 27 cells for the 26 names, so one cell stays empty.
		contentPanel.setLayout(new GridLayout(9, 3));
		JLabel[] labelArray = new JLabel[labels.length];
		for (int i = 0; i < labelArray.length; i++) {
			Color color = colors[i];
			int[] vals = {color.getRed(), color.getGreen(), color.getBlue()};
			String[] hexval = new String[3];
			int sum = 0;
			for (int j = 0; j < 3; j++) {
				hexval[j] = Integer.toHexString(vals[j]);
				// Pads single-digit hex values, so 10 gives "a", then "0a", then "0A".
				if (vals[j] < 16)
					hexval[j] = "0" + hexval[j];
				hexval[j] = hexval[j].toUpperCase();
				sum += Math.pow(vals[j], 2.0);
			}
			labelArray[i] = new JLabel(labels[i] + " " + hexval[0] + " " + hexval[1] + " " + hexval[2]);
			labelArray[i].setBackground(colors[i]);
			// Root mean square of the three components, so a gray of 128 in each gives 128, which
			// is below 150, and its text turns white.
			double length = Math.sqrt(sum / 3);
			if (length < 150)
				labelArray[i].setForeground(Color.white);
			contentPanel.add(labelArray[i]);
			labelArray[i].setOpaque(true);
		}
		setSize(700, 400);
		setVisible(true);
	}
	
	private String[] getNames() {
		return new String[] {
			"activeCaption",
			"activeCaptionBorder",
			"activeCaptionText",
			"control",
			"controlDkShadow",
			"controlHighlight",
			"controlLtHighlight",
			"controlShadow",
			"controlText",
			"desktop",
			"inactiveCaption",
			"inactiveCaptionBorder",
			"inactiveCaptionText",
			"info",
			"infoText",
			"menu",
			"menuText",
			"scrollbar",
			"text",
			"textHighlight",
			"textHighlightText",
			"textInactiveText",
			"textText",
			"window",
			"windowBorder",
			"windowText"};
	}
	
	private Color[] getColors() {
		SystemColor sysColor = SystemColor.desktop;
		Class sysColorClass = sysColor.getClass();
		String[] labels = getNames();
		Color[] colors = new Color[labels.length]; 
		try {
			for (int i = 0; i < labels.length; i++) {
				Field field = sysColorClass.getField(labels[i]);
				// The fields are static, so the desktop instance passed here is ignored and only
				// the class matters.
				colors[i] = (Color)field.get(sysColor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return colors;
	}	
}
