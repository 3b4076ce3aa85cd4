package com.tormevik.fisheries;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

// To handle changes to GPS status
class GeoGpsStatusListener implements GpsStatus.Listener {

    final PACSFishWBGeoLocationActivity activity;

    GeoGpsStatusListener(final PACSFishWBGeoLocationActivity inActivity) {
        activity = inActivity;
    }

    public void onGpsStatusChanged(int event) {
        String message = "GPS Staellite Update: ";
        if (event == GpsStatus.GPS_EVENT_STARTED) {
            message = message + "GPS system is Started";
        } else if (event == GpsStatus.GPS_EVENT_STOPPED) {
            message = message + "GPS system is Stopped";
        } else if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            try {
                @SuppressWarnings("deprecation")
                Iterable<GpsSatellite> satellites =
                        activity.locationManager.getGpsStatus(null).getSatellites();
                // satelliteCount is reset to 0 and then counts every satellite reported, whether or
                // not it was used in a fix.
                activity.satelliteCount = 0;
                Iterator<GpsSatellite> siter = satellites.iterator();
                while (siter.hasNext()) {
                    siter.next();
                    activity.satelliteCount++;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // On failure, satelliteCount is set to the event constant, so the count shown is
                // that constant and not a real satellite count.
                activity.satelliteCount = GpsStatus.GPS_EVENT_SATELLITE_STATUS;
            }
            // This replaces the prefix instead of adding to it.
            message = "GPS Satellite Count = " + activity.satelliteCount;
        }
        activity.gpsInfoView.setText(message);
    }
}
