package app.transform;

import java.io.OutputStream;

/**
 * Writes data of a given type to an output stream.
 *
 * @param <T> The type of the data to write.
 */
public interface Encoder<T> {
    /**
     * Writes the given data to the given output stream.
     *
     * @param data   The data to write.
     * @param os     The output stream to write the data to.
     */
    boolean encode(T data, OutputStream os);

    /**
     * Returns an id that identifies this encoder.
     */
    String getId();
}
