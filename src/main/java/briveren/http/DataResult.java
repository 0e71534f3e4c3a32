/*
 * Pairs a status code with a string body returned by a fetch.
 */
package briveren.http;

public class DataResult {
    public int code;
    public String data;
    public DataResult(int code, String data){
        this.code = code;
        this.data = data;
    }
}
