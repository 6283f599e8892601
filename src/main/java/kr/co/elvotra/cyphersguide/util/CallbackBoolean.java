package kr.co.elvotra.cyphersguide.util;

/**
 * Tells a dialog's caller how it was closed.
 */
public interface CallbackBoolean {
    void callback(boolean result);
}
