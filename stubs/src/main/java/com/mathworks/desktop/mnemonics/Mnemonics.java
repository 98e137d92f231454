package com.mathworks.desktop.mnemonics;

import java.util.List;

/** Stands in for the host's Mnemonics: the key tips a provider offers at one path. */
public class Mnemonics {
    final List<Mnemonic> fMnemonics;

    public Mnemonics(Mnemonic... mnemonics) {
        fMnemonics = List.of(mnemonics);
    }
}
