/*
 * An Encoder that writes Resource-wrapped values of type T.
 */
package app.transform;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
}
