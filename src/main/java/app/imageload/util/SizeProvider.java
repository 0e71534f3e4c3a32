package app.imageload.util;

/**
 * The size source that ImageLoaders holds for its callers (ImageLoaders.setSizeProvider /
 * getSizeProvider); no caller asks it for anything yet.
 */
public interface SizeProvider {
}
