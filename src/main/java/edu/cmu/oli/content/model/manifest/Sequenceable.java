package edu.cmu.oli.content.model.manifest;

import java.io.Serializable;

/**
 * Marks what can stand in the ordered content of {@link Sequences} and of a {@link Segment}: a
 * nested segment, an {@link Include} or an {@link ItemRef}.
 */
public interface Sequenceable extends Serializable {
}
