/*
 * Fixed compression limits. Outside this package they can only be made through
 * CompressConfigBuilder, since the constructor is package-private. The values are not checked.
 */
package app.media.compress.core;

/**
 * Limits for an image compression: the largest width and height in pixels and the largest file
 * size in bytes.
 */
public class CompressConfig {
    public final int maxWidth;
    public final int maxHeight;
    public final int maxSize;

    CompressConfig(int maxWidth, int maxHeight, int maxSize) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.maxSize = maxSize;
    }

    public static class CompressConfigBuilder {
        /**
         * These defaults apply when a setter is not called: 1080 by 1080 pixels and 200 * 1024 =
         * 204800 bytes.
         */
        private int maxWidth = 1080;
        private int maxHeight = 1080;
        private int maxSize = 200 * 1024;

        public CompressConfigBuilder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public CompressConfigBuilder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public CompressConfigBuilder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can make
         * several configs.
         */
        public CompressConfig create() {
            return new CompressConfig(maxWidth, maxHeight, maxSize);
        }
    }
}
