/*
 * Unlike the other replies, this does not extend ResponseMessageModel, so success is read from the
 * status string and not from a numeric code. Each result pairs a formatted address with
 * geometry.location.
 */
package com.zenmevo.app.brcarwash.customer.model;

import java.util.List;

/**
 * Reply of the reverse geocoding call: a status and the places found for the coordinates.
 */
public class LatLngFromAddressModel {
    private String status;
    /**
     * This may be null or empty when no place is found; getResults returns the stored list itself.
     */
    private List<ResultsBean> results;

    public String getStatus() {
        return status;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String formatted_address;
        private GeometryBean geometry;

        public String getFormatted_address() {
            return formatted_address;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }

        public static class GeometryBean {
            private LocationBean location;

            public LocationBean getLocation() {
                return location;
            }

            public static class LocationBean {
                /**
                 * Being primitive doubles, a missing lat or lng reads as 0.0 rather than null.
                 */
                private double lat;
                private double lng;

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }
            }
        }
    }
}
