package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu location's LocationClient (library not served), a device stand-in: the
 * position is the one the settings give, System properties "oa.location.city" and
 * "oa.location.address" (defaults below); an empty address means no fix (locType 167). Fixes are
 * delivered on the main thread to the registered listeners: one when started, one for each
 * requestLocation, and every scan span when that is 1000 ms or more. The address fields are filled
 * only when the option asks for the address.
 */
public class LocationClient {

    private static final String DEFAULT_CITY = "北京市";
    private static final String DEFAULT_ADDRESS = "北京市东城区东长安街1号";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            deliver();
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored here, unlike Baidu's client, which needs it to reach its location
     * service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Asks for a fix now; 0 when one will be delivered, 1 when the client is not started.
     */
    public int requestLocation() {
        // Never returns 2 (no listener registered) or 6 (asked too soon after the last request),
        // which Baidu's requestLocation can return.
        if (!started) {
            return 1;
        }
        handler.post(this::deliver);
        return 0;
    }

    private void deliver() {
        if (!started) {
            return;
        }
        String address = System.getProperty("oa.location.address", DEFAULT_ADDRESS);
        String city = System.getProperty("oa.location.city", DEFAULT_CITY);
        BDLocation location = address.isEmpty()
                ? new BDLocation(BDLocation.TypeServerError, null, null)
                : new BDLocation(BDLocation.TypeNetWorkLocation,
                        option.isNeedAddress ? city : null,
                        option.isNeedAddress ? address : null);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
