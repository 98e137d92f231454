package com.mathworks.desktop.mnemonics;

import java.awt.Component;

import com.mathworks.util.async.Status;

/** Stands in for the host's MnemonicsProvider: offers key tips and acts when one is typed. */
public interface MnemonicsProvider {
    Status<Component> select(MnemonicPath path);

    Mnemonics getMnemonics(MnemonicPath path);

    boolean isDefaultFocusOwner();

    boolean isFocusOwner();
}
