package de.zalnolio.vokabelapp;

/**
 * Keeps the running application so that beans can reach it without a context.
 */
public final class VokabelApplication_
    extends VokabelApplication
{

    private static VokabelApplication INSTANCE_;

    public static VokabelApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        super.onCreate();
    }

}
