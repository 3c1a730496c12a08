/*
 * A Retrofit converter factory that reads every response body with the app's shared Jackson
 * ObjectMapper. It supplies only response converters; request bodies are left to other factories,
 * because Converter.Factory returns null for them by default.
 */
package com.elvatra.mvpframework.http.gson;

import com.cyrovan.foresighttower.utils.XJsonUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Reads a JSON response body into the declared type with the app's lenient ObjectMapper. */
public class JacksonConverterFactory extends Converter.Factory {

    private final ObjectMapper mapper;

    private JacksonConverterFactory(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    public static JacksonConverterFactory create() {
        // Shares the same mapper that SPUtils uses, so JSON settings match across the app.
        return new JacksonConverterFactory(XJsonUtils.getObjectMapper());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Built once per declared return type, so generic types such as List of an entity keep
        // their type parameters.
        final ObjectReader reader = mapper.readerFor(mapper.getTypeFactory().constructType(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // charStream decodes the body with its declared charset, and with UTF-8 when
                    // none is declared.
                    return reader.readValue(value.charStream());
                } finally {
                    // Closing in finally releases the connection even when parsing throws.
                    value.close();
                }
            }
        };
    }
}
