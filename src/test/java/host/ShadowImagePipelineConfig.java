package host;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineExperiments;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host side: Fresco keeps encoded images in native memory chunks (libimagepipeline.so), which a
 * device loads and the JVM cannot; here the pipeline keeps them in Java byte buffers instead
 * (Fresco's own BUFFER_MEMORY chunks), whatever config the app builds.
 */
@Implements(value = ImagePipelineConfig.class, isInAndroidSdk = false)
public class ShadowImagePipelineConfig {

  @Implementation
  protected static int getMemoryChunkType(ImagePipelineConfig.Builder builder, ImagePipelineExperiments experiments) {
    return MemoryChunkType.BUFFER_MEMORY;
  }
}
