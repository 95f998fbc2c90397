package com.ixsaro.ramazan;

/**
 * One row of the place picker: a country, state or city id with its name.
 */
public class Place {
    private int placeId;
    private String placeName;

    public Place(int placeId, String placeName) {
        this.placeId = placeId;
        this.placeName = placeName;
    }

    public int getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }
}
