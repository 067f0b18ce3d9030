/*
 * Runs transformations in sequence, with each one receiving the previous one's output, and returns
 * the last output. Intermediate results are recycled as the chain advances. The id is every
 * member's id concatenated in order, built once and then cached.
 */
package app.transform;

import com.bumptech.glide.load.engine.Resource;

import java.util.Arrays;
import java.util.Collection;

public class MultiTransformation<T> implements Transformation<T>{
    private final Collection<? extends Transformation<T>> transformations;
    private String cachedId;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations){
        // An empty chain is rejected; otherwise transform would return its input unchanged and
        // getId would return an empty string.
        if(transformations.length < 1){
            throw new IllegalArgumentException(
                    "MultiTransformation must contain at least one Transformation");
        }
        this.transformations = Arrays.asList(transformations);
    }

    public MultiTransformation(Collection<? extends Transformation<T>> transformations) {
        if(transformations.size() < 1){
            throw new IllegalArgumentException(
                    "MultiTransformation must contain at least one Transformation");
        }
        this.transformations = transformations;
    }

    @Override
    public Resource<T> transform(Resource<T> resource, int outWidth, int outHeight) {
        Resource<T> previous = resource;
        // Example with A then B: A turns the input into R1 and B turns R1 into R2; R1 is recycled
        // after B runs. The caller's input is never recycled here, and neither is a result that a
        // step returned unchanged.
        for (Transformation<T> transformation : transformations) {
            Resource<T> transformed = transformation.transform(previous, outWidth, outHeight);
            // recycle intermediate results that are neither the input nor the new result
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }
        return previous;
    }

    @Override
    public String getId() {
        if (cachedId == null) {
            StringBuilder result = new StringBuilder();
            for (Transformation<T> transformation : transformations) {
                result.append(transformation.getId());
            }
            cachedId = result.toString();
        }
        return cachedId;
    }
}
