package com.mathworks.desktop.mnemonics;

import java.awt.Color;
import java.awt.Container;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

/**
 * Stands in for the host's key tip manager (getInstance gives the manager itself): pressing and
 * releasing Alt alone shows the key tips of the registered providers on their showing components;
 * typing a shown tip's letter hides the tips and selects that tip; Escape hides them.
 */
public class MnemonicsManagerFactory implements KeyEventDispatcher {
    private static MnemonicsManagerFactory sInstance;

    private final List<MnemonicsProvider> fProviders = new ArrayList<>();
    private final List<Tip> fTips = new ArrayList<>();
    private boolean fAltAlone;

    private record Tip(MnemonicsProvider provider, Mnemonic mnemonic, JLabel label) { }

    public static synchronized MnemonicsManagerFactory getInstance() {
        if (sInstance == null) {
            sInstance = new MnemonicsManagerFactory();
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(sInstance);
        }
        return sInstance;
    }

    public void register(MnemonicsProvider provider) {
        fProviders.add(provider);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ALT) {
            if (event.getID() == KeyEvent.KEY_PRESSED)
                fAltAlone = true;
            else if (event.getID() == KeyEvent.KEY_RELEASED && fAltAlone && fTips.isEmpty())
                showTips();
            return !fTips.isEmpty();
        }
        fAltAlone = false;
        if (fTips.isEmpty())
            return false;
        if (event.getID() == KeyEvent.KEY_PRESSED && event.getKeyCode() == KeyEvent.VK_ESCAPE)
            hideTips();
        else if (event.getID() == KeyEvent.KEY_TYPED) {
            for (Tip tip : fTips) {
                if (tip.mnemonic().getMnemonic().equalsIgnoreCase(String.valueOf(event.getKeyChar()))) {
                    hideTips();
                    tip.provider().select(new MnemonicPath(tip.mnemonic()));
                    break;
                }
            }
        }
        return true;
    }

    private void showTips() {
        for (MnemonicsProvider provider : fProviders) {
            for (Mnemonic mnemonic : provider.getMnemonics(new MnemonicPath()).fMnemonics) {
                JComponent component = mnemonic.getComponent();
                if (!component.isShowing())
                    continue;
                JLayeredPane layers = component.getRootPane().getLayeredPane();
                JLabel label = new JLabel(mnemonic.getMnemonic());
                label.setOpaque(true);
                label.setBackground(new Color(255, 255, 204));
                label.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
                Point at = SwingUtilities.convertPoint(component, mnemonic.getLocationOnComponent(), layers);
                label.setBounds(at.x, at.y, label.getPreferredSize().width + 4, label.getPreferredSize().height);
                label.setHorizontalAlignment(JLabel.CENTER);
                layers.add(label, JLayeredPane.POPUP_LAYER);
                layers.repaint();
                fTips.add(new Tip(provider, mnemonic, label));
            }
        }
    }

    private void hideTips() {
        for (Tip tip : fTips) {
            Container layers = tip.label().getParent();
            layers.remove(tip.label());
            layers.repaint();
        }
        fTips.clear();
    }
}
