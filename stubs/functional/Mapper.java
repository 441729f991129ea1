// Stand-in for the Guava Function (renamed) that ExoPlayer's Mp4Extractor applies to each track;
// app.tasks2.MediaDrmFactory implements it.
package functional;

import com.google.common.base.Function;

public interface Mapper extends Function<Object, Object> {
}
