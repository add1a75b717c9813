/*
 * Supplies a map-key encoder that writes each key as its toString() text, caching one encoder per
 * key type through JsoniterSpi so later lookups for the same type get the cached instance.
 */
package com.jsoniter.output;

import com.jsoniter.spi.Encoder;
import com.jsoniter.spi.JsoniterSpi;
import com.jsoniter.spi.MapKeyEncoder;

import java.lang.reflect.Type;

class DefaultMapKeyEncoder implements MapKeyEncoder {

    public static MapKeyEncoder registerOrGetExisting(Type mapKeyType) {
        String cacheKey = JsoniterSpi.getMapKeyEncoderCacheKey(mapKeyType);
        Encoder cached = JsoniterSpi.getMapKeyEncoder(cacheKey);
        // A cached entry of any other Encoder type is not returned; a new default encoder is
        // registered under the same key instead.
        if (cached instanceof MapKeyEncoder) {
            return (MapKeyEncoder) cached;
        }
        MapKeyEncoder mapKeyEncoder = new DefaultMapKeyEncoder();
        JsoniterSpi.addNewMapEncoder(cacheKey, mapKeyEncoder);
        return mapKeyEncoder;
    }

    @Override
    public String encode(Object mapKey) {
        // A null key throws NullPointerException here.
        return mapKey.toString();
    }
}
