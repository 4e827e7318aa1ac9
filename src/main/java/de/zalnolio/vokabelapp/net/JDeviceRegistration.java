/*
 * Body that registerDevice posts as JSON: a device id and book ids.
 */
package de.zalnolio.vokabelapp.net;

import java.util.List;

public class JDeviceRegistration {
    public String deviceId;
    public List<Long> bookIds;
}
