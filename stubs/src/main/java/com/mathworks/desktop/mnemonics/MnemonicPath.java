package com.mathworks.desktop.mnemonics;

import java.util.List;

/** Stands in for the host's MnemonicPath: the key tips typed so far, first one first. */
public class MnemonicPath {
    private final List<Mnemonic> fPath;

    MnemonicPath(Mnemonic... path) {
        fPath = List.of(path);
    }

    public List<Mnemonic> getPath() {
        return fPath;
    }

    public boolean isEmpty() {
        return fPath.isEmpty();
    }

    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Mnemonic mnemonic : fPath)
            text.append(mnemonic.getMnemonic());
        return text.toString();
    }
}
