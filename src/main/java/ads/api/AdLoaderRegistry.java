/*
 * Stores loaders under integer loader ids and looks them up by id.
 */
package ads.api;

public interface AdLoaderRegistry {
  <T> AdLoader<T> getLoader(int loaderId);

  void setLoader(int loaderId, AdLoader loader);

}
