package com.mathworks.common.icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Stands in for the host's CommonIcon: its shared icons, plain 16x16 drawings here. */
public enum CommonIcon {
    DELETE;

    public Icon getIcon() {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(200, 40, 40));
        g.setStroke(new BasicStroke(2));
        g.drawLine(4, 4, 11, 11);
        g.drawLine(11, 4, 4, 11);
        g.dispose();
        return new ImageIcon(image);
    }
}
