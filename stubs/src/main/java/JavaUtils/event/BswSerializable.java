// Stand-in for the maker's library (JavaUtils.event): written from its callers in BraleTor.
package JavaUtils.event;

import java.io.IOException;

/** An object that writes itself into an event and reads itself back in the same order. */
public interface BswSerializable {
    void SerializeTo(OutputBswEvent out) throws IOException;

    void SerializeFrom(InputBswEvent in) throws IOException;
}
