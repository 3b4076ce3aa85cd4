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
        String s = "GPS Staellite Update: ";
        if (event == android.location.GpsStatus.GPS_EVENT_STARTED) {
            s = s + "GPS system is Started";
        } else if (event == android.location.GpsStatus.GPS_EVENT_STOPPED) {
            s = s + "GPS system is Stopped";
        } else if (event == android.location.GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            try {
                @SuppressWarnings("deprecation")
                Iterable<GpsSatellite> satellites =
                        activity.locationManager.getGpsStatus(null).getSatellites();
                // state is reset to 0 and then counts every satellite reported, whether or not it
                // was used in a fix.
                activity.state = 0;
                Iterator<GpsSatellite> siter = satellites.iterator();
                while (siter.hasNext()) {
                    GpsSatellite gss = siter.next();
                    activity.state++;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // On failure, state is set to the event constant, so the count shown is that
                // constant and not a real satellite count.
                activity.state = GpsStatus.GPS_EVENT_SATELLITE_STATUS;
            }
            // This replaces the prefix instead of adding to it.
            s = "GPS Satellite Count = " + activity.state;
        }
        activity.gpsInfoView.setText(s);
    }
}
