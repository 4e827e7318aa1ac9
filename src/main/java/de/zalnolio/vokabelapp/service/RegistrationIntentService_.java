/*
 * Subclass that assigns the backend singleton before the base onCreate runs.
 */
package de.zalnolio.vokabelapp.service;

import de.zalnolio.vokabelapp.Backend_;

public final class RegistrationIntentService_
    extends RegistrationIntentService
{


    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    private void init_() {
        _backend = Backend_.getInstance_(this);
    }

}
