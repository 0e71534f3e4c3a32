/*
 * Converts objects to JSON text and parses JSON text into typed objects.
 */
package briveren.http;

public interface JsonParser2 {
    String toJson(Object obj) throws Exception;

    <T> T parse(String json, Class<T> cls) throws Exception;
}
