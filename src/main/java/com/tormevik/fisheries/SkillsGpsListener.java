/*
 * Writes a status line to the skills activity's GPS info text on each event. Satellite-status
 * events count satellites into the activity's shared resultCode field. Start and stop events
 * append a note to the default prefix, and any other event shows the prefix alone.
 */
package com.tormevik.fisheries;

import android.location.GpsSatellite;
import android.location.GpsStatus;

// Listen for the gps status - is it connected and how many satellite can we see.
class SkillsGpsListener implements GpsStatus.Listener {

	final PACSFishHHSkillsActivity activity;

	SkillsGpsListener(PACSFishHHSkillsActivity parent)
	{
		this.activity = parent;
	}

	public void onGpsStatusChanged(int event) {
		String gpsUpdate = "GPS Staellite Update: ";
		switch (event) {
		case GpsStatus.GPS_EVENT_SATELLITE_STATUS :
			try{
				Iterable<GpsSatellite> gpsSatArry = activity.locationManager.getGpsStatus(null).getSatellites();
				// Reset before counting so each event reports only the current satellites; if
				// fetching the status throws, the count is set to 4.
				activity.resultCode = 0;
				for(GpsSatellite s:gpsSatArry){
					activity.resultCode++;
				}					
			}catch(Exception e){
				e.printStackTrace();
				activity.resultCode = 4;
			}
			gpsUpdate = "GPS Satellite Count = " + activity.resultCode;
			break;
		case GpsStatus.GPS_EVENT_STARTED :
			gpsUpdate += "GPS system is Started";
			break;
		case GpsStatus.GPS_EVENT_STOPPED :
			gpsUpdate += "GPS system is Stopped";
			break;
		}
		activity.gpsInfoText.setText(gpsUpdate);
	}
	

}
