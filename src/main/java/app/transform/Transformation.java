package app.transform;

import com.bumptech.glide.load.engine.Resource;

/**
 * May return the input resource unchanged. MultiTransformation compares results with equals so it
 * does not recycle that input.
 */
public interface Transformation<T> {
    /**
     * Returns a transformed resource given an input resource and a requested output width and height.
     *
     * @param resource  The resource to transform.
     * @param outWidth  The requested width of the transformed resource.
     * @param outHeight The requested height of the transformed resource.
     */
    Resource<T> transform(Resource<T> resource, int outWidth, int outHeight);

    /**
     * Returns an id that identifies this transformation.
     */
    String getId();
}
