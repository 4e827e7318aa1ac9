/*
 * Single-method callback that passes on a language string once a language change is confirmed.
 */
package de.zalnolio.vokabelapp.ui.dialogs.listeners;

@FunctionalInterface
public interface ChangeLanguageConfirmListner {

    void onConfirmLanguageChange(String language);
}
