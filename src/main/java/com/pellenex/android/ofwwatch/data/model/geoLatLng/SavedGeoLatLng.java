/*
 * Stores one saved place in the SavedGeoLatLng table as six plain strings: address, one LatLng
 * text value, title, directory type slug, category and an id. Instances are filled through the
 * six-argument constructor or field by field, and copyItem takes all six values from another
 * instance.
 */
package com.pellenex.android.ofwwatch.data.model.geoLatLng;

import com.orm.dsl.Table;

@SuppressWarnings("unused")
@Table(name = "SavedGeoLatLng")
public class SavedGeoLatLng {

    private String Address;
    private String LatLng;
    private String Title;
    private String directoryTypeSlug;
    private String category;
    private String _id;

    /**
     * The argument order differs from the field order: the id comes fifth and category sixth. Both
     * are Strings, so swapping them still compiles.
     */
    public SavedGeoLatLng(String address, String latLng, String title, String directoryTypeSlug, String _id, String category) {
        Address = address;
        LatLng = latLng;
        Title = title;
        this.directoryTypeSlug = directoryTypeSlug;
        this._id = _id;
        this.category = category;
    }

    public SavedGeoLatLng() {
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLatLng() {
        return LatLng;
    }

    public void setLatLng(String latLng) {
        LatLng = latLng;
    }

    public String getTitle() {
        return Title;
    }

    public String getDirectoryTypeSlug() {
        return directoryTypeSlug;
    }

    public String getId() {
        return _id;
    }


    public void setTitle(String title) {
        this.Title = title;
    }

    public void setDirectoryTypeSlug(String directoryTypeSlug) {
        this.directoryTypeSlug = directoryTypeSlug;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Copies each value through the setters, id included, so the target ends up holding the same
     * six values as the source.
     */
    public void copyItem(SavedGeoLatLng item) {
        this.setAddress(item.getAddress());
        this.setLatLng(item.getLatLng());
        this.set_id(item.getId());
        this.setTitle(item.getTitle());
        this.setDirectoryTypeSlug(item.getDirectoryTypeSlug());
        this.setCategory(item.getCategory());
    }
}
