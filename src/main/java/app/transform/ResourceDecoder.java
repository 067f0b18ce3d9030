package app.transform;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * Decodes a source of type T into a resource of type Z for the requested width and height.
 */
public interface ResourceDecoder<T, Z> {
    Resource<Z> decode(T source, int width, int height) throws IOException;

    /**
     * Returns an id that identifies this decoder.
     */
    String getId();
}
