/*
 * Pairs a device id with a list of book ids and converts them into the network type
 * JDeviceRegistration.
 */
package de.zalnolio.vokabelapp.model;

import de.zalnolio.vokabelapp.net.JDeviceRegistration;

import java.util.ArrayList;
import java.util.List;

public class DeviceRegistration {
	private String _deviceId;
	private List<Long> _bookIds;

	public DeviceRegistration(String deviceId, List<Long> bookIds) {
		this._deviceId = deviceId;
		this._bookIds = bookIds;
	}

	/**
	 * Copies the ids into a new ArrayList, so the JSON object does not share the model's list. A
	 * null book list becomes an empty list.
	 */
	public static JDeviceRegistration toJson(DeviceRegistration deviceRegistration) {
		JDeviceRegistration jDeviceRegistration = new JDeviceRegistration();

		jDeviceRegistration.deviceId = deviceRegistration.getDeviceId();

		jDeviceRegistration.bookIds = new ArrayList<Long>();
		if (deviceRegistration.getBookIds() != null) {
			for (Long bookId : deviceRegistration.getBookIds()) {
				jDeviceRegistration.bookIds.add(bookId);
			}
		}

		return jDeviceRegistration;
	}

	public String getDeviceId() { return _deviceId; }

	public List<Long> getBookIds() { return _bookIds; }
}
