package app.media.compress.core;

/** One image of a compression: the path it came from and, once done, the compressed file's path. */
public class CompressResult {
    public String originalPath;
    public String compressPath;

    public static CompressResult of(String path) {
        CompressResult result = new CompressResult();
        result.originalPath = path;
        return result;
    }
}
