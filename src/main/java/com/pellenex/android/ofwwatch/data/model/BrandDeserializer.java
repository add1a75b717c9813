/*
 * Custom Gson deserializer that builds a Brand from a JSON object. It reads _id, prescriptionId,
 * isActive and type, then parses value according to the resolved type.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class BrandDeserializer implements JsonDeserializer<Brand> {

    @Override
    public Brand deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement type = jsonObject.get("type");

        Brand brand = new Brand();
        brand.setId(jsonObject.get("_id").getAsString());
        brand.setPrescriptionId(jsonObject.get("prescriptionId").getAsString());
        brand.setIsActive(jsonObject.get("isActive").getAsBoolean());
        // Enum valueOf is case-sensitive, so only "Doctor" or "Partner" is accepted. Any other
        // string throws IllegalArgumentException, and a missing key fails on the null element.
        brand.setType(Brand.Type.valueOf(type.getAsString()));
        // A fresh Gson is used instead of the context, so adapters registered on the calling Gson
        // do not apply to value.
        Gson gson = new Gson();
        if(brand.getType() == Brand.Type.Doctor) {
            brand.setValue(gson.fromJson(jsonObject.get("value"), Doctor.class));
        } else {
            // Partner values are parsed as a generic Object, which gives Gson's maps, lists and
            // primitives.
            brand.setValue(gson.fromJson(jsonObject.get("value"), Object.class));
        }
        return brand;
    }
}
