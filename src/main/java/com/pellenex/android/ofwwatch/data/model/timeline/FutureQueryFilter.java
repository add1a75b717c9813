/*
 * Collects data-type and item-type values and builds an SQL fragment that keeps rows whose
 * item_guid matches a SavedRecipes guid of a listed type. Callers add values with the two add
 * methods, then call build. Its output begins with AND, so it can be appended to an existing WHERE
 * clause.
 */
package com.pellenex.android.ofwwatch.data.model.timeline;

import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class FutureQueryFilter {

    public static final String COL_ITEM_TYPE = "item_type";
    public static final String COL_DATA_TYPE = "data_type";

    private HashMap<String, List<String>> filters = new HashMap<>();

    /**
     * Both lists are created up front, so the add and get methods never get a null list from the
     * map.
     */
    public FutureQueryFilter(){
        this.filters.put(COL_DATA_TYPE, new ArrayList<String>());
        this.filters.put(COL_ITEM_TYPE, new ArrayList<String>());
    }

    public void addDataTypeFilter(String filter){
        this.filters.get(COL_DATA_TYPE).add(filter);
    }

    public void addItemTypeFilter(String filter){
        this.filters.get(COL_ITEM_TYPE).add(filter);
    }

    public List<String> getDataTypeFilters(){
        return this.filters.get(COL_DATA_TYPE);
    }

    public List<String> getItemTypeFilters(){
        return this.filters.get(COL_ITEM_TYPE);
    }

    /**
     * With data type a and item types b and c, the result is AND (item_guid IN (... data_type IN
     * ('a')) OR item_guid IN (... item_type IN ('b','c'))). With both lists empty it is the empty
     * string. A null value reaches Guava's Joiner, which throws NullPointerException.
     */
    public String build(){
        String filter = "";

        filter += " AND (";
        boolean alreadyHasFilters = false;
        if (!getDataTypeFilters().isEmpty()){
            filter += "item_guid IN (SELECT guid FROM SavedRecipes WHERE data_type IN ('"
                    + Joiner.on("','").join(escape(getDataTypeFilters())) + "'))";
            alreadyHasFilters = true;
        }
        if (!getItemTypeFilters().isEmpty()){

            if (alreadyHasFilters){
                filter += " OR ";
            }

            filter += "item_guid IN (SELECT guid FROM SavedRecipes WHERE item_type IN ('"
                    + Joiner.on("','").join(escape(getItemTypeFilters())) + "'))";
            alreadyHasFilters = true;
        }
        if (alreadyHasFilters){
            filter += ")";
        } else {
            filter = "";
        }

        Timber.d("the filter query --> " + filter);

        return filter;
    }

    // doubles single quotes so a value cannot break out of its SQL string literal
    private static List<String> escape(List<String> values){
        List<String> escaped = new ArrayList<>();
        for (String value : values){
            escaped.add(value == null ? null : value.replace("'", "''"));
        }
        return escaped;
    }
}
