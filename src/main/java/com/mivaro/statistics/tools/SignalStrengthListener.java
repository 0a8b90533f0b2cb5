/*
 * Phone state listener that picks which SignalStrength reading to record, based on the reported
 * signal type and the service's networkCode.
 */
package com.mivaro.statistics.tools;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Stores the latest signal strength as a decimal string in the static mobileSignalStrength.
 */
class SignalStrengthListener extends PhoneStateListener {

	SignalStrengthListener(StatisticsService statisticsService) {
		this.service = statisticsService;
	}
	
	final StatisticsService service;
	
	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		// For non-GSM signals, networkCode 2 selects the CDMA dBm reading and 3 selects the EVDO
		// dBm reading; any other code falls back to the GSM reading.
		if (!signalStrength.isGsm()) {
			if (service.networkCode == 2) {
				StatisticsService.mobileSignalStrength = Integer
						.toString(signalStrength.getCdmaDbm());
			} else if (service.networkCode == 3) {
				StatisticsService.mobileSignalStrength = Integer
						.toString(signalStrength.getEvdoDbm());
			} else {
				StatisticsService.mobileSignalStrength = Integer
						.toString(signalStrength.getGsmSignalStrength());
			}
		} else {
			// getGsmSignalStrength uses the 0–31 ASU scale with 99 meaning unknown, not dBm, so
			// the unit of the stored string depends on which branch ran.
			StatisticsService.mobileSignalStrength = Integer
					.toString(signalStrength.getGsmSignalStrength());
		}
		
	}
}
