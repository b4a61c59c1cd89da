package com.selverio.db;

/**
 * Row object for the map_search table: a saved place (name, address and coordinates) from the
 * waybill location search. Every field is boxed, so each may be null and is stored as SQL NULL.
 */
public class MapSearch {

    private Long id;
    private String name;
    private String address;
    private Double lat;
    private Double lng;
    /** True for a place picked from the input tips, stored as INTEGER 1 or 0. */
    private Boolean is_input_tip;

    public MapSearch() {
    }

    /**
     * Argument order is the table's column order, as MapSearchDao.readEntity passes them.
     */
    public MapSearch(Long id, String name, String address, Double lat, Double lng, Boolean is_input_tip) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.is_input_tip = is_input_tip;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Boolean getIs_input_tip() {
        return is_input_tip;
    }

    public void setIs_input_tip(Boolean is_input_tip) {
        this.is_input_tip = is_input_tip;
    }

}
