package com.solrolin.epbtls.internal;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * An input verifier that adds its own check (selfishVerify) to the one it wraps: the input passes
 * when the wrapped verifier, if any, passes it and then the own check does.
 */
public abstract class AllInOneInputVerifierWrapper extends InputVerifier {

    private final InputVerifier wrappedInputVerifier;

    public AllInOneInputVerifierWrapper(InputVerifier wrappedInputVerifier) {
        this.wrappedInputVerifier = wrappedInputVerifier;
    }

    public abstract boolean selfishVerify(JComponent jc);

    @Override
    public boolean verify(JComponent input) {
        return (wrappedInputVerifier == null || wrappedInputVerifier.verify(input)) && selfishVerify(input);
    }
}
