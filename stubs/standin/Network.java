package standin;

import app.util.Device;

/** Stands in for Android's connectivity manager: connected, unless a test sets it offline. */
public class Network implements Device.Network {
    public boolean online = true;

    @Override
    public boolean isOnline() {
        return online;
    }
}
