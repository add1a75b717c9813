package com.jsoniter.spi;

import com.jsoniter.output.JsonStream;

import java.io.IOException;

/**
 * A map key encoder that gives the key as text. jsoniter 0.9.23 keeps map key encoders as plain
 * Encoders that write the quoted key, so this one writes its text as a JSON string.
 */
public interface MapKeyEncoder extends Encoder {

    String encode(Object mapKey);

    @Override
    default void encode(Object mapKey, JsonStream stream) throws IOException {
        stream.writeVal(encode(mapKey));
    }
}
