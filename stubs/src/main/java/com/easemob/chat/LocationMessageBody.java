/*
 * Stand-in for com.easemob.chat.LocationMessageBody of the Easemob chat SDK, which no registry
 * serves: a place, {address, latitude, longitude} on the wire.
 */
package com.easemob.chat;

import com.alibaba.fastjson.JSONObject;

public class LocationMessageBody extends MessageBody {
    private final String address;
    private final double latitude;
    private final double longitude;

    public LocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("address", address);
        json.put("latitude", latitude);
        json.put("longitude", longitude);
        return json;
    }

    @Override
    public String toString() {
        return "location:" + address;
    }
}
