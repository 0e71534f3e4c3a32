package ads.core;

/**
 * The settings as the running SDK reads them (ConfigWrapper adds the report URL fallback).
 */
public interface RuntimeSettings extends SdkSettings {
}
